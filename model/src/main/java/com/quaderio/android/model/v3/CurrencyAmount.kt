package com.quaderio.android.model.v3

import java.io.Serializable

/**
 * An amount in hundredths of a currency.
 */
data class CurrencyAmount(
    val amount: Int,
    val currency: String
) : Serializable
