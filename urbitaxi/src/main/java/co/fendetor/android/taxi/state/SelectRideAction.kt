/*
 * Wraps a Ride as an action whose equality and hash come from the ride alone, and whose log text
 * labels it selectRide.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.v3.Ride

class SelectRideAction(val ride: Ride) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  selectRide " + ride +" "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRideAction) return false

        if (this.ride != other.ride) return false

        return true
    }

    override fun hashCode(): Int {
        return this.ride.hashCode()
    }


}
