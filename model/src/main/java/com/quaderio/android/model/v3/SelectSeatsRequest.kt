package com.quaderio.android.model.v3

/**
 * The seats chosen for the return and outward trips.
 */
data class SelectSeatsRequest(
    val returnTripSelections: ArrayList<SeatSelection>?,
    val tripSelections: ArrayList<SeatSelection>?
)
