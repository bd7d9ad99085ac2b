/*
 * Action bundling a coroutine scope, an SCA callback that takes a String and returns a Play
 * services Task, a shop order and an optional payment mode. toString omits the scope and callback,
 * while equality checks all four.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope

class TryPayShopAction(
    val scope: CoroutineScope,
    val trySCA: (String) -> Task<*>,
    val shopOrder: ShopOrder,
    val selectPayPaymentMode: UrbiPayPaymentMode?
) : Action() {
    override fun toString() = "${TryPayShopAction::class.java.simpleName} shopOrder=$shopOrder selectPayPaymentMode=$selectPayPaymentMode"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TryPayShopAction) return false

        if (scope != other.scope) return false
        if (trySCA != other.trySCA) return false
        if (shopOrder != other.shopOrder) return false
        if (selectPayPaymentMode != other.selectPayPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four hashes with factor 31, and Int overflow wraps. A null
        // selectPayPaymentMode hashes to 0 through Kotlin's Any?.hashCode(), so it adds nothing to
        // the last term.
        return ((scope.hashCode() * 31 + trySCA.hashCode()) * 31 + shopOrder.hashCode()) * 31 + selectPayPaymentMode.hashCode()
    }
}
