/*
 * Internal action wrapping the Throwable from a failed card addition; equality and hash delegate
 * to the Throwable itself.
 */
package co.fendetor.android.urbipay.state

internal class ErrorAddNewCardAction(val error: Throwable) : Action() {
    override fun toString(): String {
        // A Throwable with no message prints as "error=null".
        return "${ErrorAddNewCardAction::class.java.simpleName} error=${error.message}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorAddNewCardAction) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }
}
