/*
 * Action carrying the payment mode of a selected card; equals and hashCode depend only on that
 * mode, and toString prints the class name with it.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class SelectedCardAction(
        val paymentMode: UrbiPayPaymentMode
) : Action() {
    override fun toString() = SelectedCardAction::class.java.simpleName + " paymentMode=$paymentMode"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
