/*
 * Action carrying the payment mode for which a new card is to be added; equals and hashCode rest
 * only on that mode, so two instances with equal modes compare equal.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class AddNewCardAction(val paymentMode: UrbiPayPaymentMode) : Action() {
    override fun toString(): String {
        return "${AddNewCardAction::class.java.simpleName} paymentMode=${paymentMode}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddNewCardAction) return false

        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }
}
