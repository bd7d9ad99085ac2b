/*
 * Action pairing an SCA callback with a client secret. Equality and hash use both values, while
 * toString prints the callback and masks the secret.
 */
package co.fendetor.android.urbipay.state

import com.google.android.gms.tasks.Task

class TryScaOrderAction(
    val trySCA: (String) -> Task<*>,
    val clientSecret: String
) : Action() {
    // The client secret is masked so it never ends up in logs
    override fun toString() = "${TryScaOrderAction::class.java.simpleName} trySCA=$trySCA clientSecret=***"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TryScaOrderAction) return false

        if (trySCA != other.trySCA) return false
        if (clientSecret != other.clientSecret) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash is trySCA's hash times 31 plus the secret's hash; overflow wraps.
        return trySCA.hashCode() * 31 + clientSecret.hashCode()
    }
}
