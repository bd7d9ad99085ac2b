/*
 * Sealed passenger categories, each holding a quantity.
 */
package co.fendetor.android.tripo.models

sealed class TripBookingPassengerType {
    /**
     * Adult defaults to one; Child and Infant default to zero.
     */
    data class Adult(val quantity: Int = 1) : TripBookingPassengerType()
    data class Child(val quantity: Int = 0) : TripBookingPassengerType()
    data class Infant(val quantity: Int = 0) : TripBookingPassengerType()
}
