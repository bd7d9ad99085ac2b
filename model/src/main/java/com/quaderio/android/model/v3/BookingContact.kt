package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Who is contacted about a booking.
 */
data class BookingContact(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null
) : Serializable
