/*
 * Declares four passenger age groups, running from adult down to newborn.
 */
package com.quaderio.android.mobilitysharing.moby.models;

public enum TBPassengerAgeUI {
    ADULT,
    CHILD,
    INFANT,
    NEWBORN
}
