package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A ferry booking: the chosen estimate, the owner, the passengers and vehicles of each direction.
 */
data class BookingRequest(
    val childSeats: Int? = null,
    val discount: String? = null,
    val estimateCode: String? = null,
    val importId: String? = null,
    val owner: Owner? = null,
    val passengers: ArrayList<Passenger>? = null,
    val returnJourney: Boolean? = null,
    val returnPassengers: ArrayList<Passenger>? = null,
    val roundTrip: TripRequest? = null,
    val trip: TripRequest? = null
) : Serializable
