package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.io.Serializable

/**
 * A priced ferry solution; estimateCode identifies it for the sale.
 */
data class Estimate(
    val estimateCode: String,
    val surchPrice: BigDecimal,
    val taxPrice: BigDecimal,
    val totalDiscount: BigDecimal,
    val totalPrice: BigDecimal,
    val totalPriceNoDiscount: BigDecimal,
    val tripEstimate: TripEstimate,
    val returnTripEstimate: TripEstimate? = null
) : Serializable
