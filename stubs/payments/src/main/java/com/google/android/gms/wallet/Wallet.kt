// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt): makes the payments client.
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }
}
