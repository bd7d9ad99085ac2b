/*
 * Wraps a Ride as an action that is compared and hashed only by that ride.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class PaiedCodeAction(val bookRide: Ride) : Action() {

    override fun toString(): String =
            this::class.java.simpleName + "  ride " + bookRide

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaiedCodeAction) return false

        if (this.bookRide != other.bookRide) return false

        return true
    }

    override fun hashCode(): Int {
        return this.bookRide.hashCode()
    }
}
