/*
 * Wraps a booked Ride as an action. Its equality and hash come only from that ride, so equal rides
 * give equal actions.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class BookedRideAction(val bookRide: Ride) : Action(){

    override fun toString(): String =
            this::class.java.simpleName + "  bookRide " + bookRide

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookedRideAction) return false

        if (this.bookRide != other.bookRide) return false

        return true
    }

    override fun hashCode(): Int {
        return this.bookRide.hashCode()
    }


}
