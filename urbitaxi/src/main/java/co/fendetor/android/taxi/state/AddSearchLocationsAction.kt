/*
 * Carries a required start Location and an optional end Location. Equality needs both to match,
 * and two null ends count as equal.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.entity.Location

class AddSearchLocationsAction(val startLocations: Location, val endLocation: Location?) : Action(){

    override fun toString(): String = this::class.java.simpleName + "  startLocations " + startLocations +
            " endLocation " + endLocation

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddSearchLocationsAction) return false

        if (this.startLocations != other.startLocations) return false
        if (this.endLocation != other.endLocation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.startLocations.hashCode()
        // hashCode on the nullable end uses Kotlin's null-safe extension, which yields 0 for null,
        // so a missing end adds nothing after the 31 multiplier.
        result = 31 * result + this.endLocation.hashCode()
        return result
    }


}
