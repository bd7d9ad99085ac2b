package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.io.Serializable

/**
 * The operator's confirmation of a ferry sale, kept in a shop item's originalData under
 * "confirmOptionResponse". ticketNumber is "departure - return" for a round trip.
 */
data class BookingResponse(
    val authorizationCode: String? = null,
    val ticketNumber: String,
    val totalPrice: BigDecimal? = null,
    val passengers: ArrayList<Passenger>? = null,
    val returnPassengers: ArrayList<Passenger>? = null,
    val tripRequest: TripRequest? = null,
    val returnTripRequest: TripRequest? = null
) : Serializable
