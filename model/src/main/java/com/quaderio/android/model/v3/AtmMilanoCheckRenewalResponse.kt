/*
 * Renewal-check result with a required payment plan and an optional renewal flag.
 */
package com.quaderio.android.model.v3

data class AtmMilanoCheckRenewalResponse (
    val paymentPlan: AtmMilanoPaymentPlan,
    val renewal: Boolean?
)
