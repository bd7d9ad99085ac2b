package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The seat chosen for a passenger on a trip.
 */
data class SeatSelection(
    val passengerId: String,
    val tripId: String?,
    val wagon: String?,
    val seatNumber: String?,
    val progressiveSeatNumber: Int? = null
) : Serializable
