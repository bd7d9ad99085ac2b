package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * One leg of a train or bus solution.
 */
data class Trip(
    val id: String,
    val departureTime: Long,
    val arrivalTime: Long,
    val departureTransportMean: TransportMean
) : Serializable
