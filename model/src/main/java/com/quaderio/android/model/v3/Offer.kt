package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A commercial offer (fare) of a trip.
 */
data class Offer(
    val id: String = "",
    val name: String = "",
    val description: String? = null,
    val conditions: String? = null
) : Serializable
