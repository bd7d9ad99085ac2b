/*
 * Carries a phone number string as an action. It is compared and hashed by the string's value, so
 * equal numbers give equal actions.
 */
package co.fendetor.android.taxi.state

class ObtainedTaxiDriverPhoneAction(val phoneNumber: String) : Action() {

    /**
     * The trailing space is part of the log text.
     */
    override fun toString(): String = this::class.java.simpleName + "  phoneNumber " + phoneNumber + " "

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObtainedTaxiDriverPhoneAction) return false

        if (this.phoneNumber != other.phoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return this.phoneNumber.hashCode()
    }


}
