// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt): the sheet's answer, kept as JSON.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData(private val json: String) {
    fun toJson() = json

    companion object {
        internal const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA)?.let { PaymentData(it) }
    }
}
