package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.io.Serializable

/**
 * The price of one direction of a ferry booking, with its passenger, vehicle, cabin, tax and
 * surcharge parts.
 */
data class TripEstimate(
    val tripPrice: BigDecimal,
    val paxPrice: BigDecimal? = null,
    val taxPrice: BigDecimal = BigDecimal.ZERO,
    val surchPrice: BigDecimal = BigDecimal.ZERO,
    val vehiclesPrice: BigDecimal? = null,
    val accomodationsPrice: BigDecimal? = null
) : Serializable
