// Stand-in for Stripe's Android SDK (payments are not rebuilt): what confirmPayment is asked to confirm.
package com.stripe.android.model

class ConfirmPaymentIntentParams private constructor(val clientSecret: String, val returnUrl: String?) {
    companion object {
        @JvmStatic
        fun create(clientSecret: String, returnUrl: String? = null) = ConfirmPaymentIntentParams(clientSecret, returnUrl)
    }
}
