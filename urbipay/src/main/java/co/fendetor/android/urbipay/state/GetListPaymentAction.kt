/*
 * Action requesting the payment list, carrying the CoroutineScope to work in; toString leaves the
 * scope out, while equality and hash compare it.
 */
package co.fendetor.android.urbipay.state

import kotlinx.coroutines.CoroutineScope

class GetListPaymentAction(
    val scope: CoroutineScope
) : Action() {

    override fun toString(): String {
        return "${GetListPaymentAction::class.java.simpleName}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetListPaymentAction) return false

        if (scope != other.scope) return false

        return true
    }

    override fun hashCode(): Int {
        return scope.hashCode()
    }
}
