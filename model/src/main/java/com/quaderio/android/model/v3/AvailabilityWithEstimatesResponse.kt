/*
 * Top-level response wrapping the trip list, which may itself be null rather than empty.
 */
package com.quaderio.android.model.v3

data class AvailabilityWithEstimatesResponse(
        val availabilityTrips: ArrayList<AvailabilityTrip>?
) {

}
