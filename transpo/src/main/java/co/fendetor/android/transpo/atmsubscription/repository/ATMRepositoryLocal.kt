/*
 * Keeps PaymentInInstalments in memory keyed by order id and wraps a hit in a Single. A miss
 * returns null rather than an empty Single, and clearCacheAtm drops every entry.
 */
package co.fendetor.android.transpo.atmsubscription.repository

import com.quaderio.android.model.v3.PaymentInInstalments

import io.reactivex.Single

class ATMRepositoryLocal {
    private val instalmentsData = HashMap<String, PaymentInInstalments>()

    fun getInstalments(orderId: String) : Single<PaymentInInstalments>? {
        val instalments = instalmentsData[orderId]
        return if (instalments == null) {
            null
        } else {
            Single.just(instalments)
        }
    }

    fun setInstalments(orderId: String, instalments: PaymentInInstalments) {
        instalmentsData[orderId] = instalments
    }

    fun clearCacheAtm() {
        instalmentsData.clear()
    }
}
