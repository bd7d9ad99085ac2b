package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * An amount of a ride (cost, estimate, cancellation fee), in hundredths of currency, and how the
 * provider prices it.
 */
data class Cost(
    val amount: Double? = null,
    val currency: String? = null,
    val label: String? = null,
    val pricingType: PricingType? = null
) : Serializable {

    enum class PricingType {
        maxPrice, range
    }
}
