/*
 * Internal action carrying the loaded payment modes, the selected mode and optional wallet and
 * subscription lists; every one of the four fields takes part in toString, equality and hash, and
 * the three nullable ones may be null.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3.UrbiWallet

internal class LoadedUrbiConfigPaymentsAction(
        val listPaymentMode: List<UrbiPayPaymentMode>,
        val selectPayPaymentMode: UrbiPayPaymentMode?,
        val urbiWallets: List<UrbiWallet>?,
        val listSubscription: List<Subscription>?
) : Action() {
    override fun toString(): String {
        return LoadedUrbiConfigPaymentsAction::class.java.simpleName + "  selectPayment " + selectPayPaymentMode + " listPaymentMode " + listPaymentMode+ " urbiWallets " + urbiWallets + " listSubscription " + listSubscription
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedUrbiConfigPaymentsAction) return false

        if (listPaymentMode != other.listPaymentMode) return false
        if (selectPayPaymentMode != other.selectPayPaymentMode) return false
        if (urbiWallets != other.urbiWallets) return false
        if (listSubscription != other.listSubscription) return false

        return true
    }

    /**
     * Folds the four hashes as ((h1 * 31 + h2) * 31 + h3) * 31 + h4, each null counting as 0; for
     * example with only the list present and hash h, the result is 29791 * h, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = listPaymentMode.hashCode()
        result = 31 * result + (selectPayPaymentMode?.hashCode() ?: 0)
        result = 31 * result + (urbiWallets?.hashCode() ?: 0)
        result = 31 * result + (listSubscription?.hashCode() ?: 0)
        return result
    }
}
