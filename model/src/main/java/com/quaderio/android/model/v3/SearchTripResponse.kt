package com.quaderio.android.model.v3

/**
 * A page of train or bus solutions.
 */
data class SearchTripResponse(
    val passengers: ArrayList<TripPassenger>,
    val npages: Int,
    val pageIndex: Int,
    val tripOptions: ArrayList<TripOption>
)
