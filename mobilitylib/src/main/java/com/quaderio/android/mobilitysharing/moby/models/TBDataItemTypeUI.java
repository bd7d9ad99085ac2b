/*
 * Declares four item kinds for UI data: label, passenger, vehicle and invoice.
 */
package com.quaderio.android.mobilitysharing.moby.models;

public enum TBDataItemTypeUI {
    LABEL,
    PASSENGER,
    VEHICLE,
    INVOICE
}
