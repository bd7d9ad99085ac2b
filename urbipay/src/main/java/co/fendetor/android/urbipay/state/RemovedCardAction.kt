/*
 * Action carrying the payment mode of a removed card; equality and hash use only that mode, so two
 * instances with the same mode are equal.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class RemovedCardAction(
        val paymentMode: UrbiPayPaymentMode
) : Action() {
    override fun toString() = RemovedCardAction::class.java.simpleName + " paymentMode=$paymentMode"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemovedCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
