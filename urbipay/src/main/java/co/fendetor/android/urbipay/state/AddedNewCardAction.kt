/*
 * Module-internal action carrying the payment mode once a card has been added; toString prints the
 * class name with the mode, and equality and hash compare only that mode.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

internal class AddedNewCardAction(val paymentMode: UrbiPayPaymentMode) : Action() {
    override fun toString(): String {
        return "${AddedNewCardAction::class.java.simpleName} paymentMode=${paymentMode}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddedNewCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
