/*
 * Carries a trip-selection result: integer credit, due, penalty and ticket amounts, passengers,
 * trip options, a validity flag, and an optional currency, contact, invoice profile and message.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.Currency

data class SelectTripResponse(
    val creditAmount: Int,
    val currency: Currency?,
    val dueAmount: Int,
    val passengers: ArrayList<TripPassenger>,
    val penaltyAmount: Int,
    val ticketAmount: Int,
    val tripOptions: ArrayList<TripOption>,
    val valid: Boolean,
    val bookingContact: BookingContact?,
    val invoiceProfile: InvoiceProfile?,
    val message: String?
)
