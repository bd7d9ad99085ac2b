/*
 * Immutable holder pairing an offer's codes and texts with its exact BigDecimal price amounts and
 * optional outbound and return trip estimates.
 */
package com.quaderio.android.mobilitysharing.moby.models

import com.quaderio.android.model.v3.TripEstimate

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover all twelve properties.
 */
data class EstimatesWithOfferUi(
    val code: String,
    val company: String,
    val conditions: String?,
    val label: String?,
    val estimateCode: String,
    val surchPrice: BigDecimal,
    val taxPrice: BigDecimal,
    val totalDiscount: BigDecimal,
    val totalPrice: BigDecimal,
    val totalPriceNoDiscount: BigDecimal,
    val tripEstimate: TripEstimate?,
    val returnTripEstimate: TripEstimate?
)
