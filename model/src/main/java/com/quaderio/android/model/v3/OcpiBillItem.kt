/*
 * A serializable bill line with an integer amount and unit price and a BigDecimal quantity.
 */
package com.quaderio.android.model.v3

import java.io.Serializable
import java.math.BigDecimal

data class OcpiBillItem(
    val amount: Int,
    val quantity: BigDecimal,
    val unitPrice: Int,
) : Serializable
