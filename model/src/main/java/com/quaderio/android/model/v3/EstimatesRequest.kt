package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Asks prices for the trips (and vehicles) of a ferry booking.
 */
data class EstimatesRequest(
    val includeDamageEstimate: Boolean?,
    val includeWinLoseLuck: Boolean?,
    val skipAgreements: Boolean?,
    val returnTripRequest: TripRequest?,
    val departureTripRequest: TripRequest?
) : Serializable
