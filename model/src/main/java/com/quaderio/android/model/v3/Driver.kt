package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * The driver of a ride, as shown to the passenger.
 */
data class Driver(
    val name: String? = null,
    val phoneNumber: String? = null,
    val pictureUrl: String? = null,
    val rating: Double? = null
) : Serializable
