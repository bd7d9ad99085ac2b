package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The seat maps of a trip.
 */
data class SeatMapsResponse(
    val seatMaps: ArrayList<SeatMap>
) : Serializable
