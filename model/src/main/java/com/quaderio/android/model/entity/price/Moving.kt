package com.quaderio.android.model.entity.price

import java.io.Serializable

/**
 * One price of a legacy price table. amount and fixed are in hundredths; offer names an offer
 * price (empty for the standard price).
 */
class Moving(
    var amount: Int = 0,
    var unit: String? = null,
    var offer: String? = null,
    var fixed: Double? = null,
    var customUnit: CustomUnit? = null
) : Serializable
