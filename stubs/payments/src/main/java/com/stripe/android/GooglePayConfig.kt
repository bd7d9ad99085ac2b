// Stand-in for Stripe's Android SDK (payments are not rebuilt): Google Pay tokenization through Stripe.
package com.stripe.android

import android.content.Context
import org.json.JSONObject

class GooglePayConfig(private val context: Context) {
    val tokenizationSpecification: JSONObject
        get() = JSONObject().put("type", "PAYMENT_GATEWAY").put(
            "parameters", JSONObject().put("gateway", "stripe")
                .put("stripe:publishableKey", PaymentConfiguration.getInstance(context).publishableKey)
        )
}
