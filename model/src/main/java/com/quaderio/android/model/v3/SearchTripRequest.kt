package com.quaderio.android.model.v3

/**
 * A train or bus search: the passengers, the outward search (or, for the return search, the
 * chosen outward option) and the return search.
 */
data class SearchTripRequest(
    val passengers: List<TripPassenger>?,
    val returnTripSearch: TripSearch?,
    val departureTripOptionSelection: TripOptionSelection?,
    val departureTripSearch: TripSearch?
)
