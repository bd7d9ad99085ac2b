package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * An amount of a ride (cost, estimate, cancellation fee), in hundredths of currency.
 */
data class Cost(
    val amount: Int? = null,
    val currency: String? = null,
    val label: String? = null
) : Serializable
