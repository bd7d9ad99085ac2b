/*
 * Pairs a Double amount with a currency string, and is Serializable so it can be stored or passed
 * whole.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class PreauthCurrencyAmount(
                                 val amount: Double,
                                 val currency: String) : Serializable
