package co.fendetor.android.taxi.state

/**
 * Any long is accepted as the price of the taxi ride, including zero or negative.
 */
class PayRideCodeAction(val price: Long) : Action() {

    override fun toString(): String =
        PayRideCodeAction::class.java.simpleName + "  price " + price

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayRideCodeAction) return false

        // Equality rests on price alone, so two actions with the same price are equal.
        return price == other.price
    }

    // Uses price only, to stay consistent with equals.
    override fun hashCode(): Int = price.hashCode()
}
