package com.quaderio.android.model.v3

import java.math.BigDecimal
import java.io.Serializable

/**
 * The price of one direction of a ferry booking.
 */
data class TripEstimate(
    val tripPrice: BigDecimal,
    val paxPrice: BigDecimal? = null
) : Serializable
