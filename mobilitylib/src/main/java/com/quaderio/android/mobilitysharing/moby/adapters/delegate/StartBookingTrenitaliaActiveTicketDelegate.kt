/*
 * Shows a TrenitaliaTicketSelector as an inflated two-row item: the first row names the route or a
 * default text, and the second shows a passenger count or is hidden. Everything is read from the
 * item's ticketObj.tripOption at bind time, and tapping anywhere on the row reports
 * TrenitaliaTicketSelection carrying the bound item. Views are looked up again on each bind. Each
 * bind also resets visibility, texts and the click listener, so a recycled row does not keep the
 * previous ticket's state.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem.TrenitaliaTicketSelector
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingTrenitaliaActiveTicketDelegate(
    private val startBookingClickAction: (StartBookingClickAction) -> Unit,
) : AdapterDelegate<List<StartBookingUserSelectionItem>>() {

    override fun isForViewType(items: List<StartBookingUserSelectionItem>, i: Int) =
        items[i] is TrenitaliaTicketSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_moby_active_ticket_selector, parent, false)
        return TicketSelectorViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        val trenitaliaTicketSelector = items[i] as TrenitaliaTicketSelector
        (holder as TicketSelectorViewHolder).bind(trenitaliaTicketSelector, startBookingClickAction)
    }

    class TicketSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: TrenitaliaTicketSelector,
            startBookingClickAction: (StartBookingClickAction) -> Unit,
        ) {
            // findViewById is typed as View and then cast, so these ids must name TextViews in
            // tripbooking_moby_active_ticket_selector, or the cast throws.
            val firstRowTextview =
                itemView.findViewById<View>(R.id.active_ticket_first_row) as TextView
            val secondRowTextview =
                itemView.findViewById<View>(R.id.active_ticket_second_row) as TextView
            val tripOption = item.ticketObj.tripOption
            // This stays the default string only when tripOption is null.
            var firstRowText =
                itemView.resources.getString(R.string.moby_default_ticket_text)
            if (tripOption != null) {
                // first() and last() throw if tripGroups is empty or if the first or last group
                // has no trips, so a non-null tripOption needs at least one trip at each end.
                val firstElem = tripOption.tripGroups.first().trips.first()
                // The route spans the whole option: with groups [A→B] and [B→C, C→D], the text is
                // "A - D".
                firstRowText = firstElem.departureLocation.name + " - " +
                    tripOption.tripGroups.last().trips.last().arrivalLocation.name
                // Only the first trip's reservationDetails are counted, and its size is used as
                // the passenger number.
                if (tripOption.tripGroups.first().trips.first().reservationDetails != null) {
                    secondRowTextview.visibility = View.VISIBLE
                    val nPassengers =
                        tripOption.tripGroups.first().trips.first().reservationDetails!!.size
                    // A size of 3 picks the plural string with "3"; sizes 1 and 0 both fall to the
                    // singular string.
                    if (nPassengers > 1) {
                        secondRowTextview.text = itemView.resources.getString(
                            R.string.moby_passengers_number, nPassengers.toString()
                        )
                    } else {
                        secondRowTextview.text = itemView.resources.getString(
                            R.string.moby_passenger_number, nPassengers.toString()
                        )
                    }
                } else {
                    // Visibility is set in every branch because a recycled holder would otherwise
                    // keep the previous item's visible second row.
                    secondRowTextview.visibility = View.GONE
                }
                // The listener is set again on each bind so a recycled row reports the item it
                // currently shows.
                itemView.setOnClickListener {
                    startBookingClickAction(
                        StartBookingClickAction.TrenitaliaTicketSelection(item)
                    )
                }
            } else {
                secondRowTextview.visibility = View.GONE
                itemView.setOnClickListener {
                    startBookingClickAction(
                        StartBookingClickAction.TrenitaliaTicketSelection(item)
                    )
                }
            }
            // This is assigned after the branches so both paths write the first row, either the
            // route or the default text.
            firstRowTextview.text = firstRowText
        }
    }

    companion object {
        val LOG_DELEGATE = StartBookingTrenitaliaActiveTicketDelegate::class.java.canonicalName
    }
}
