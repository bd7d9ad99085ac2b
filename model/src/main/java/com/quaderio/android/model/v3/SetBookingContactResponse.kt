/*
 * Wraps one nullable booking contact, with the same shape as its request.
 */
package com.quaderio.android.model.v3

data class SetBookingContactResponse(
    val bookingContact: BookingContact?
)
