/*
 * Draws a two-option trip type switch, going-and-return versus only going, and reports the chosen
 * option through the click callback. At bind time, the option matching the item's
 * isGoingAndReturnTrip gets the dsColorUma theme color and the other gets dsColorUto. A click
 * sends its action and then recolors both options on the spot, so the colors change before any
 * updated item is bound. If the list item is not changed, a later rebind restores the colors from
 * the old flag.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingTripTypeSelectorDelegate(
    private val startBookingClickAction: (StartBookingClickAction) -> Unit
) : AdapterDelegate<List<StartBookingUserSelectionItem>>() {

    override fun isForViewType(items: List<StartBookingUserSelectionItem>, i: Int): Boolean =
        items[i] is StartBookingUserSelectionItem.TripTypeSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_trip_type_layout, parent, false)
        return TripTypeSelectorViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Only the flag reaches the holder; no other part of the TripTypeSelector is read here.
        val selector = items[i] as StartBookingUserSelectionItem.TripTypeSelector
        (holder as TripTypeSelectorViewHolder).bind(
            selector.isGoingAndReturnTrip,
            startBookingClickAction
        )
    }

    class TripTypeSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            isGoingAndReturn: Boolean,
            startBookingClickAction: (StartBookingClickAction) -> Unit
        ) {
            // Both views are looked up on every bind rather than cached in the holder.
            val goingReturn: AppCompatTextView = itemView.findViewById(R.id.going_return)
            val onlyGoing: AppCompatTextView = itemView.findViewById(R.id.only_going)
            // For example, true gives goingReturn dsColorUma and onlyGoing dsColorUto, and false
            // swaps them.
            if(isGoingAndReturn){
                onlyGoing.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUto))
                goingReturn.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
            } else {
                onlyGoing.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                goingReturn.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUto))
            }

            // Listeners are replaced on each bind. Clicking the option already shown as chosen
            // still sends its action again, with no check against the current state.
            goingReturn.setOnClickListener {
                startBookingClickAction(StartBookingClickAction.GoingAndReturn)
                onlyGoing.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUto))
                goingReturn.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
            }
            onlyGoing.setOnClickListener {
                startBookingClickAction(StartBookingClickAction.OnlyGoing)
                onlyGoing.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                goingReturn.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUto))
            }
        }
    }
}
