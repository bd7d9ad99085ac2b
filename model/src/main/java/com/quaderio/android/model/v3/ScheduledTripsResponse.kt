package com.quaderio.android.model.v3

/**
 * The scheduled sailings of a route.
 */
data class ScheduledTripsResponse(
    val scheduledTrips: List<ScheduledTrip>
)
