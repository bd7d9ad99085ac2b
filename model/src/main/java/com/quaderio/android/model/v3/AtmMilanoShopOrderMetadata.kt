/*
 * Groups three required strings with nullable fields for subscriber, registration, payment plan,
 * product, shipping and sync data.
 */
package com.quaderio.android.model.v3

import com.google.gson.JsonElement

/**
 * The shipping request is typed, but the shipping response stays an untyped Gson JsonElement.
 */
data class AtmMilanoShopOrderMetadata(
    val codiceFiscale: String,
    val email: String,
    val guidRichiesta: String,
    val abbonato: Abbonato?,
    val atmMilanoRegistrationInfo: AtmMilanoRegistrationInfo?,
    val cardPrinted: Long?,
    val cardSentToShipping: Long?,
    val lastSynced: Long?,
    val paymentPlan: AtmMilanoPaymentPlan?,
    val prodotto: Prodotto?,
    val renewal: Boolean?,
    val shippingInsertRequest: InsertRequest?,
    val shippingInsertResponse: JsonElement?,
    val transactionDisabled: Boolean?,
    val webFormCompleted: Boolean?,
    val webFormUrl: String?,
)
