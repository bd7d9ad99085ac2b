// Stand-in for Stripe's Android SDK (payments are not rebuilt): a confirmed payment intent.
package com.stripe.android.model

class PaymentIntent(
    val clientSecret: String?,
    override val status: StripeIntent.Status?,
    val lastPaymentError: Error?
) : StripeIntent {
    class Error(val message: String?)
}
