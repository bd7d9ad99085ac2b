package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * An identity document sent with a provider registration.
 */
data class Identification(
    var type: String? = null,
    var number: String? = null,
    var expiringDate: Long? = null,
    var issuingCountry: String? = null
) : Serializable
