package co.fendetor.android.taxi.state

/**
 * Extends Action, not TaxiOnFlightAction. Equality and hash come from clientSecret alone.
 */
class TryScaAction(val clientSecret: String) : Action() {
    // The client secret is kept out of the text form, which may end up in logs
    override fun toString(): String =
        "${TryScaAction::class.java.simpleName}  clientSecret *** "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TryScaAction) return false

        if (clientSecret != other.clientSecret) return false

        return true
    }

    override fun hashCode(): Int {
        return clientSecret.hashCode()
    }
}
