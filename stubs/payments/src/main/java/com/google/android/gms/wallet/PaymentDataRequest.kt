// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt): a request, kept as JSON.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}
