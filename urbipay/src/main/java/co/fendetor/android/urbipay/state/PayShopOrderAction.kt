/*
 * Action asking to pay a ShopOrder, carrying the CoroutineScope, a trySCA callback that maps a
 * String to a Play services Task, the order and an optional selected payment mode; all four fields
 * take part in equality and hash.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope

class PayShopOrderAction(
        val scope: CoroutineScope,
        val trySCA: (String) -> Task<out Any>,
        val shopOrder: ShopOrder,
        val selectPayPaymentMode: UrbiPayPaymentMode?
) : Action() {

    /**
     * Scope and trySCA are left out to keep the log line to the order and mode.
     */
    override fun toString(): String {
        return "${PayShopOrderAction::class.java.simpleName} shopOrder=${shopOrder} selectPayPaymentMode=${selectPayPaymentMode}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayShopOrderAction) return false

        if (scope != other.scope) return false
        // Kotlin lambdas compare by identity, so two actions built with separately created
        // callbacks are unequal even when all other fields match.
        if (trySCA != other.trySCA) return false
        if (shopOrder != other.shopOrder) return false
        if (selectPayPaymentMode != other.selectPayPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + trySCA.hashCode()
        result = 31 * result + shopOrder.hashCode()
        result = 31 * result + (selectPayPaymentMode?.hashCode() ?: 0)
        return result
    }
}
