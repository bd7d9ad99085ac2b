package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A user's charging profile at an OCPI provider (its RFID token and payment data).
 */
data class OcpiUserProfileDto(
    val id: String,
    val provider: String,
    val tokenUid: String? = null,
    val tokenVisualNumber: String? = null,
    val paymentProviders: ArrayList<String>? = null
) : Serializable
