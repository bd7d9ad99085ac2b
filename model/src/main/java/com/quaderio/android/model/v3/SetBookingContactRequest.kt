/*
 * Wraps one nullable booking contact as a request value.
 */
package com.quaderio.android.model.v3

data class SetBookingContactRequest(
    val bookingContact: BookingContact?
)
