/*
 * Wraps a Ride as an action that is compared and hashed by that ride alone.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class DeletingBookedRideAction(val bookedRide: Ride) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  bookedRide " + bookedRide +" "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This type check keeps it unequal to a DeletedBookedRideAction holding the same ride.
        if (other !is DeletingBookedRideAction) return false

        if (this.bookedRide != other.bookedRide) return false

        return true
    }

    override fun hashCode(): Int {
        return this.bookedRide.hashCode()
    }


}
