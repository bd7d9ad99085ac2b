// Stand-in for Stripe's Android SDK (payments are not rebuilt): the outcome of a payment confirmation.
package com.stripe.android

import com.stripe.android.model.PaymentIntent

class PaymentIntentResult(val intent: PaymentIntent)
