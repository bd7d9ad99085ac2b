/*
 * Holds the list of payment plans delivered together as one response.
 */
package com.quaderio.android.model.v3

data class AtmMilanoPaymentPlansResponse(

    val paymentPlans: ArrayList<AtmMilanoPaymentPlan>
)
