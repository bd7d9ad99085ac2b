package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * A fare type of a ferry estimate.
 */
data class OfferType(
    val code: String,
    val company: String?,
    val conditions: String?,
    val label: String?
) : Serializable
