/*
 * Carries a start Location with a list of Ride and an optional payment mode. Equality checks all
 * three fields, and the lists are compared element by element in order.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Ride

class AddedSearchLocationsAction(val startLocations: Location, val listRide: List<Ride>,
                                 val selectPaymentMode: UrbiPayPaymentMode?) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  startLocations " +
            startLocations

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddedSearchLocationsAction) return false

        if (this.startLocations != other.startLocations) return false
        if (this.listRide != other.listRide) return false
        if (this.selectPaymentMode != other.selectPaymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.startLocations.hashCode()
        result = 31 * result + this.listRide.hashCode()
        // A null payment mode adds 0 at this step. The list hash follows the List contract and
        // combines each ride's hash in order, so the same rides in another order usually hash
        // differently.
        result = 31 * result + this.selectPaymentMode.hashCode()

        return result
    }


}
