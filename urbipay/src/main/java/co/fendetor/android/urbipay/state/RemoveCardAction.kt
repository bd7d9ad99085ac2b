/*
 * Action asking to remove the card behind the given payment mode; toString prints the mode, and
 * equality and hash compare only that mode.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class RemoveCardAction(val paymentMode: UrbiPayPaymentMode) : Action() {
    override fun toString(): String {
        return "${RemoveCardAction::class.java.simpleName} paymentMode=${paymentMode}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
