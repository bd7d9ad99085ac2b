/*
 * Fixed set of event names; each constant's name() is its exact identifier.
 */
package com.quaderio.android.util;

public enum EventName {

    taxiRide,

    updateToken,

    updateUser,

    ticketPurchased,

    evCurrentUpdate,

    ticketAtmEvent,

    ticketAtacEvent,
}
