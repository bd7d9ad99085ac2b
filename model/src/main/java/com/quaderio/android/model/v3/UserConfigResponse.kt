/*
 * Groups a user's payment modes, wallets, subscriptions and company; each defaults to null if not
 * passed.
 */
package com.quaderio.android.model.v3

data class UserConfigResponse (
    val paymentModes: ArrayList<PaymentMode>? = null,
    val wallets: ArrayList<UrbiWallet>? = null,
    val subscriptions: ArrayList<Subscription>? = null,
    val company: Company? = null
    )
