/*
 * Action asking to redeem a code, optionally against a ShopOrder; equality and hash compare both
 * the order and the code.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.v3.ShopOrder

class RedeemCodeAction(val shopOrder: ShopOrder?, val code: String) : Action() {

    override fun toString(): String {
        return "${RedeemCodeAction::class.java.simpleName} code=${code} shopOrder=${shopOrder}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedeemCodeAction) return false

        if (shopOrder != other.shopOrder) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // A null order counts as 0, so the hash is then just the code's hash.
        var result = shopOrder?.hashCode() ?: 0
        result = 31 * result + code.hashCode()
        return result
    }
}
