/*
 * Shows a MobyTicketSelector item as a row of up to two route labels taken from the ticket's
 * bookingInfo. A tap anywhere on the row sends MobyTicketSelection with the same ticketObj.
 * Without bookingInfo, the first row shows the default ticket string and the second row is hidden.
 * The views are looked up again on every bind.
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
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingMobyActiveTicketDelegate(private val startBookingClickAction: (StartBookingClickAction) -> Unit) :
    AdapterDelegate<List<StartBookingUserSelectionItem>>() {

    companion object {
        val LOG_DELEGATE = "StartBookingMobyAc"
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.tripbooking_moby_active_ticket_selector
            , parent, false
        )
        return TicketSelectorViewHolder(rootView)
    }

    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int): Boolean {
        return items[position] is StartBookingUserSelectionItem.MobyTicketSelector
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast is valid only because isForViewType accepted this position as
        // MobyTicketSelector.
        val item = items[position] as StartBookingUserSelectionItem.MobyTicketSelector
        (holder as TicketSelectorViewHolder).bind(item, startBookingClickAction)
    }

    class TicketSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(
            item: StartBookingUserSelectionItem.MobyTicketSelector,
            startBookingClickAction: (StartBookingClickAction) -> Unit
        ) {

            val label = itemView.findViewById<View>(R.id.active_ticket_first_row) as TextView
            val labelReturnTrip = itemView.findViewById<View>(R.id.active_ticket_second_row) as TextView
            // The default text stays only when bookingInfo is null; otherwise it is replaced by
            // the outbound route label.
            var labelText = itemView.resources.getString(R.string.moby_default_ticket_text)
            if(item.ticketObj.bookingInfo != null) {
                labelText = item.ticketObj.bookingInfo.tripInfo.route.label
                // The second row is visible only when there is a return trip, and it then shows
                // that trip's route label.
                if(item.ticketObj.bookingInfo.returnTripInfo != null) {
                    labelReturnTrip.visibility = View.VISIBLE
                    labelReturnTrip.text = item.ticketObj.bookingInfo.returnTripInfo!!.route.label
                } else {
                    // Visibility is set explicitly in every path because holders are recycled. A
                    // previous bind with a return trip may have left this row VISIBLE.
                    labelReturnTrip.visibility = View.GONE
                }
                // Both branches attach the same click behaviour, so the row is tappable whether or
                // not bookingInfo exists. The listener is reassigned on each bind to capture the
                // current item.
                itemView.setOnClickListener {
                    val action = StartBookingClickAction.MobyTicketSelection(item.ticketObj)
                    startBookingClickAction(action)
                }
            } else {
                labelReturnTrip.visibility = View.GONE
                itemView.setOnClickListener {
                    val action = StartBookingClickAction.MobyTicketSelection(item.ticketObj)
                    startBookingClickAction(action)
                }
            }


            // The first row is written once after the branch and holds either the default string
            // or the route label.
            label.text = labelText


        }
    }
}
