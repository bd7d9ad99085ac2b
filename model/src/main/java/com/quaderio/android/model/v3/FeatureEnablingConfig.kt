package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * Which ride actions the provider allows.
 */
data class FeatureEnablingConfig(
    val cancel: Boolean? = null,
    val supportsCallToDriver: Boolean? = null,
    val supportsScheduledReservation: Boolean? = null,
    val price: Boolean? = null,
    val voucher: Boolean? = null
) : Serializable
