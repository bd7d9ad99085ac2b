/*
 * Carries an optional payment mode as an action. Equality compares the mode by value, and two null
 * modes count as equal.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode

class LoadedSelectPaymentAction(val selectPaymentMode: UrbiPayPaymentMode?) : Action() {

    override fun toString(): String = this::class.java.simpleName + "  selectPaymentMode " + selectPaymentMode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedSelectPaymentAction) return false

        if (this.selectPaymentMode != other.selectPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null mode hashes to 0 through Kotlin's nullable hashCode extension.
        return this.selectPaymentMode.hashCode()
    }
}
