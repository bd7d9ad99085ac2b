package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A station of a train or bus provider.
 */
data class BookingLocation(
    val id: String,
    val name: String?,
    val shortName: String? = null,
    val providerId: String? = null,
    val description: String? = null
) : Serializable
