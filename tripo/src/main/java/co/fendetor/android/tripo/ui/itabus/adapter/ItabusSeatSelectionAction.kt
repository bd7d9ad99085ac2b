/*
 * Actions a seat-selection row reports upward: the chosen seats with their trip id, or a
 * MustDeselectSeat signal that carries no data.
 */
package co.fendetor.android.tripo.ui.itabus.adapter

internal sealed class ItabusSeatSelectionAction {
    data class SeatSelected(val list: List<String>, val tripId: String) : ItabusSeatSelectionAction()
    object MustDeselectSeat : ItabusSeatSelectionAction()
}
