/*
 * Action carrying the payment mode to select. Equality and hash use only that mode, so repeated
 * actions for one mode compare equal and hash alike.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class SelectCardAction(
    val paymentMode: UrbiPayPaymentMode
) : Action() {
    override fun toString() = SelectCardAction::class.java.simpleName + " paymentMode=$paymentMode"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
