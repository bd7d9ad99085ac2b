/*
 * Tags a seat map with its trip id, whether it is the going trip, and an optional trip option id.
 */
package co.fendetor.android.tripo.models

import com.quaderio.android.model.v3.SeatMapsResponse

data class SeatMapsWithId(
    val seatMap: SeatMapsResponse,
    val tripId : String,
    val goingTrip: Boolean,
    val tripOptionId: String?
)
