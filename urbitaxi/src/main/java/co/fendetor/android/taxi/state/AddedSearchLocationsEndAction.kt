/*
 * Works like the start-only variant but adds a required end Location, along with a list of rides
 * and an optional payment mode. All four fields must match for equality.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Ride

class AddedSearchLocationsEndAction(val startLocations: Location, val endLocation: Location, val listRide: List<Ride>,
                                    val selectPaymentMode: UrbiPayPaymentMode?) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  startLocations " +
            startLocations + " endLocation " + endLocation

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddedSearchLocationsEndAction) return false

        if (this.startLocations != other.startLocations) return false
        if (this.endLocation != other.endLocation) return false
        if (this.listRide != other.listRide) return false
        if (this.selectPaymentMode != other.selectPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.startLocations.hashCode()
        // Fields fold in declaration order, with each step multiplying by 31, so swapping the
        // start and end values usually changes the hash.
        result = 31 * result + this.endLocation.hashCode()
        result = 31 * result + this.listRide.hashCode()
        // A null payment mode adds 0 at this final step.
        result = 31 * result + this.selectPaymentMode.hashCode()

        return result
    }


}
