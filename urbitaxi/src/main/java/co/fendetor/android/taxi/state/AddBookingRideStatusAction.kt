/*
 * Pairs a Ride with a getStatus flag as one action, and both fields must match for two actions to
 * be equal.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class AddBookingRideStatusAction(val bookedRide: Ride, val getStatus: Boolean) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  bookedRide " + bookedRide +" getStatus " + getStatus

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddBookingRideStatusAction) return false

        if (this.bookedRide != other.bookedRide) return false
        if (this.getStatus != other.getStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.bookedRide.hashCode()
        // Folds the flag in as 1 or 0 after multiplying by 31, so a ride hash of 10 gives 311 when
        // true and 310 when false.
        result = 31 * result + if (getStatus) 1 else 0

        return result
    }


}
