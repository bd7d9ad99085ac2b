/*
 * Optional reservations, rides and provider, all defaulting to null; reservations and provider
 * stay mutable.
 */
package com.quaderio.android.model.v3

data class ReservationRidesResponse(
		var reservations: List<Reservation>? = null,
		val rides: List<Ride>? = null,
		var provider: String? = null
)
