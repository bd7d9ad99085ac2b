/*
 * Holds optional departure and arrival locations, category and sale city for booking.
 */
package co.fendetor.android.tripo.models.init

import com.quaderio.android.model.v3.BookingLocation

data class TripBookingFlowObject(
    val departureLocation: BookingLocation?,
    val arrivalLocation: BookingLocation?,
    val category: String?,
    val cityOfSale: String?
)
