/*
 * Bundles payment mode, SCA data, a raw JSON survey and an optional discount code.
 */
package com.quaderio.android.model.v3

import com.google.gson.JsonElement

data class ShopPaymentModeRequest(
        val async: Boolean?,
        val paymentMode: PaymentMode?,
        val scaData: SCAData?,
        val survey: JsonElement?,
        val discountCode: String? = null)
