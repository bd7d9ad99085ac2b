/*
 * Sealed root of the actions in this package, holding four argument-free singleton actions whose
 * toString each returns only the simple class name, so logs show a short readable label instead of
 * the default object form.
 */
package co.fendetor.android.urbipay.state

sealed class Action {

    object LoadingPaymentsAction : Action() {
        override fun toString(): String {
            return LoadingPaymentsAction::class.java.simpleName
        }

    }

    object AwaitingPaymentAction : Action() {
        override fun toString(): String {
            return AwaitingPaymentAction::class.java.simpleName
        }
    }

    object StopPayment : Action() {
        override fun toString(): String {
            return StopPayment::class.java.simpleName
        }

    }

    object TriedScaOrderAction : Action() {
        override fun toString(): String {
            return TriedScaOrderAction::class.java.simpleName
        }

    }

}
