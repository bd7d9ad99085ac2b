/*
 * Row model for the seat-selection list: passenger count, seat maps with their trip id, and
 * optional trip and group details.
 */
package co.fendetor.android.tripo.ui.itabus.adapter

import co.fendetor.android.tripo.models.SeatMapsWithId

import com.quaderio.android.model.v3.Trip

internal sealed class ItabusSeatSelectionItem {
    data class SeatSelection(val paxAmount: Int, val seatMap: SeatMapsWithId, val trip: Trip?, val tripGroupId: String?) : ItabusSeatSelectionItem()
}
