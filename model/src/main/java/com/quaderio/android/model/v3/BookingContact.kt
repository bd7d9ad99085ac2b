package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Who is contacted about a booking.
 */
data class BookingContact(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val phone: String? = null
) : Serializable
