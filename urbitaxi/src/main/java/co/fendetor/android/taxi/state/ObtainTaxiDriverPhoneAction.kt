/*
 * Holds a provider string and a ride id as an action, and both must match for two actions to be
 * equal.
 */
package co.fendetor.android.taxi.state

class ObtainTaxiDriverPhoneAction(val provider: String, val rideId: String) : Action() {

    override fun toString(): String = this::class.java.simpleName + "  provider " + provider + " rideId " + rideId + " "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObtainTaxiDriverPhoneAction) return false

        if (this.provider != other.provider) return false
        if (this.rideId != other.rideId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.provider.hashCode()
        // Uses the standard 31-multiplier combine, so swapping the provider and rideId values
        // usually changes the hash.
        result = 31 * result + this.rideId.hashCode()

        return result
    }


}
