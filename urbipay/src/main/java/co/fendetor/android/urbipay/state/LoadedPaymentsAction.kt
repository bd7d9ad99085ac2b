/*
 * Internal action carrying the loaded payment modes and the selected one, which may be null;
 * equality compares both the list and the selection element by element as List and data equals
 * define.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

internal class LoadedPaymentsAction(
        val listPaymentMode: List<UrbiPayPaymentMode>,
        val selectPayPaymentMode: UrbiPayPaymentMode?
) : Action() {
    override fun toString(): String {
        return LoadedPaymentsAction::class.java.simpleName + "  selectPayment " + selectPayPaymentMode + " listPaymentMode " + listPaymentMode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedPaymentsAction) return false

        if (listPaymentMode != other.listPaymentMode) return false
        if (selectPayPaymentMode != other.selectPayPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listPaymentMode.hashCode()
        // A null selection adds 0, so with list hash h the result is 31 * h.
        result = 31 * result + (selectPayPaymentMode?.hashCode() ?: 0)
        return result
    }
}
