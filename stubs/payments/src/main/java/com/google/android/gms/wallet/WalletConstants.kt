// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt): its environments.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
