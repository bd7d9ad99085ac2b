// Stand-in for Stripe's Android SDK (payments are not rebuilt): a card token.
package com.stripe.android.model

class Token(val id: String)
