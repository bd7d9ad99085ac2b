/*
 * Internal action wrapping the Throwable from a failed SCA attempt; toString shows only its
 * message, and equality and hash delegate to the Throwable.
 */
package co.fendetor.android.urbipay.state

internal class ErrorTryingScaAction(val error: Throwable) : Action() {
    override fun toString(): String {
        return "${ErrorTryingScaAction::class.java.simpleName} error=${error.message}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorTryingScaAction) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }
}
