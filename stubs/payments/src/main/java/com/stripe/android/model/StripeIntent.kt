// Stand-in for Stripe's Android SDK (payments are not rebuilt): the states of a payment intent.
package com.stripe.android.model

interface StripeIntent {
    val status: Status?

    enum class Status { Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded, RequiresCapture }
}
