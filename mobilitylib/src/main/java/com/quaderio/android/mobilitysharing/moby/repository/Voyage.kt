/*
 * Bundles a selected route, a date and a chosen availability trip; each field is optional and null
 * by default.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.model.v3.AvailabilityTrip

import java.util.Date

data class Voyage(
    val route: RouteUi? = null,
    val date: Date?= null,
    val choosenTrip: AvailabilityTrip? = null
){
    /**
     * Tests only the route; the date is never checked.
     */
    fun isRouteNotNull(): Boolean {
        return route != null
    }

    fun isChoosenTripNotNull(): Boolean {
        return choosenTrip != null
    }
}
