/*
 * Carries a booked Ride as an action. Equality and hash come only from that ride, so two instances
 * wrapping equal rides count as equal.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class AddBookedRideAction(val bookedRide: Ride) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  bookedRide " + bookedRide +" "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddBookedRideAction) return false

        if (this.bookedRide != other.bookedRide) return false

        return true
    }

    override fun hashCode(): Int {
        return this.bookedRide.hashCode()
    }


}
