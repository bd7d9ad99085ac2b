package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A driving licence sent with a provider registration.
 */
data class DrivingLicense(
    var number: String? = null,
    var expiringDate: Long? = null,
    var issuingDate: Long? = null,
    var issuingCountry: String? = null,
    var frontImage: String? = null,
    var backImage: String? = null
) : Serializable
