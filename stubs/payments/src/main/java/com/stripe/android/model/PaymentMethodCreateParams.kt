// Stand-in for Stripe's Android SDK (payments are not rebuilt): a card payment method made from a Google Pay answer.
package com.stripe.android.model

import org.json.JSONObject

class PaymentMethodCreateParams private constructor(private val token: String?) {

    fun toParamMap(): Map<String, Any> = mapOf("type" to "card", "card" to mapOf("token" to token))

    companion object {
        /** Google Pay hands Stripe's token as a JSON string in paymentMethodData.tokenizationData.token. */
        @JvmStatic
        fun createFromGooglePay(googlePayPaymentData: JSONObject): PaymentMethodCreateParams {
            val tokenJson = googlePayPaymentData.getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData").getString("token")
            return PaymentMethodCreateParams(JSONObject(tokenJson).optString("id").ifEmpty { null })
        }
    }
}
