/*
 * Describes one purchasable plan: integer prices, a zone range, validity lists, instalments and
 * the accepted payment providers.
 */
package com.quaderio.android.model.v3

import com.quaderio.android.model.v3enum.PaymentModeProvider

data class AtmMilanoPaymentPlan(

    val cardPrice: Int,

    val currency: Currency?,

    val fromZone: String,

    val icon: String,

    val instalments: ArrayList<AtmMilanoInstalment>,

    val paymentProviders: ArrayList<PaymentModeProvider>,

    val shippingPrice: Int,

    val subscriptionPrice: Int,

    val toZone: String,

    val totalPrice: Int,

    val validityEnd: ArrayList<Int>,

    val validityStart: ArrayList<Int>,

    val name: String?,

    val shopItemTypeId: Int?,

    val zoomLink: String?
) {

    /**
     * Constants are lowercase ISO 4217 currency codes; the plan's currency field may also be null.
     */
    enum class Currency {

        eur, usd, cad, dkk, sek, chf, pln, gbp

    }
}
