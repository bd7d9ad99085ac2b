package com.quaderio.android.model.v3

/**
 * The chosen outward (and return) option with the passengers' data.
 */
data class SelectTripRequest(
    val departureTripOptionSelection: TripOptionSelection?,
    val returnTripOptionSelection: TripOptionSelection? = null,
    val passengers: List<TripPassenger>? = null
)
