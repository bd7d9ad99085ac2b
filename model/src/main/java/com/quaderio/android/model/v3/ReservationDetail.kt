/*
 * Holds one passenger's reservation against an offer, with optional seat, ticket and add-on data.
 */
package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.util.ArrayList

data class ReservationDetail(
		val offer: Offer,
		val passengerId: String,
		val status: Status,
		val addOnMap: Map<String, ArrayList<ReservationAddOn>>?,
		val bookingLoyaltyPoints: BigDecimal?,
		val cpCode: String?,
		val pnr: String?,
		val seat: String?,
		val service: TripService?,
		val ticketNumber: String?,
		val wagon: String?
) {
	/**
	 * States of the reservation; nothing here orders transitions between them.
	 */
	enum class Status {
		CANCELLED,
		OFFERED,
		SELECTED,
		SOLD
	}
}
