/*
 * Action carrying the ShopOrder once it has been paid; toString prints the order, and equality and
 * hash compare only that order.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.v3.ShopOrder

class PaidShopOrderAction(val shopOrder: ShopOrder) : Action() {

    override fun toString(): String {
        return "${PaidShopOrderAction::class.java.simpleName} shopOrder=${shopOrder}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaidShopOrderAction) return false

        if (shopOrder != other.shopOrder) return false

        return true
    }

    override fun hashCode(): Int {
        return shopOrder.hashCode()
    }
}
