/*
 * Wraps a Ride as an action. Two actions are equal exactly when their rides are equal, and the
 * hash is the ride's own hash.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class BookingRideAction(val ride: Ride) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  ride " + ride +" "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingRideAction) return false

        if (this.ride != other.ride) return false

        return true
    }

    override fun hashCode(): Int {
        return this.ride.hashCode()
    }


}
