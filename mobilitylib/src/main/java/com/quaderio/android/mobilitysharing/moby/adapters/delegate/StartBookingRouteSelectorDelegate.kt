/*
 * Shows a RouteSelector item as a going-trip text, a return-trip text and a cancel icon. Each tap
 * forwards a fixed action to the host: DepartureRouteAction, ReturnRouteAction or
 * CancelReturnRouteAction. On bind, the nullness of departureRouteString and returnRouteString in
 * routesContainer selects one of three display states. Each state sets text, clickability, icon
 * visibility and both text appearances, so nothing from a recycled holder leaks through.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingRouteSelectorDelegate(private val startBookingClickAction: (StartBookingClickAction) -> Unit) :
    AdapterDelegate<List<StartBookingUserSelectionItem>>() {
    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int): Boolean {
        return items[position] is StartBookingUserSelectionItem.RouteSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.tripbooking_route_selector_item
            , parent, false
        )
        return RouteSelectorViewHolder(rootView)
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position] as StartBookingUserSelectionItem.RouteSelector
        (holder as RouteSelectorViewHolder).bind(item, startBookingClickAction)
    }


    class RouteSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: StartBookingUserSelectionItem.RouteSelector,
            startBookingClickAction: (StartBookingClickAction) -> Unit
        ) {
            // The views are looked up on every bind rather than cached in the holder.
            val goingTripTextView = itemView.findViewById<View>(R.id.going_trip_textview) as TextView
            val returnTripTextView = itemView.findViewById<View>(R.id.return_trip_textview) as TextView
            val cancelReturnTrip = itemView.findViewById<View>(R.id.cancel_return_trip) as ImageView


            // The listeners are attached before the branch below on purpose. setOnClickListener
            // marks a view clickable, so the isClickable assignments that follow must come after
            // it to take effect.
            goingTripTextView.setOnClickListener {
                startBookingClickAction(StartBookingClickAction.DepartureRouteAction)
            }


            returnTripTextView.setOnClickListener {
                startBookingClickAction(StartBookingClickAction.ReturnRouteAction)
            }

            cancelReturnTrip.setOnClickListener {
                startBookingClickAction(StartBookingClickAction.CancelReturnRouteAction)
            }

            // Departure chosen, no return: the return text shows the prompt string and stays
            // clickable, the cancel icon is hidden, the going text uses Body_Uma and the return
            // text uses Body_Uto.
            if (item.routesContainer.departureRouteString != null && item.routesContainer.returnRouteString == null) {
                goingTripTextView.text = item.routesContainer.departureRouteString
                returnTripTextView.text =
                    itemView.resources.getString(R.string.moby_return_trip_text)
                returnTripTextView.isClickable = true
                cancelReturnTrip.visibility = View.GONE
                goingTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uma
                )
                returnTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uto
                )

            } else if (item.routesContainer.departureRouteString != null && item.routesContainer.returnRouteString != null) {
                // Both routes chosen: both texts show their route strings and use Body_Uma, and
                // the cancel icon becomes visible so the return leg can be dropped.
                goingTripTextView.text = item.routesContainer.departureRouteString
                returnTripTextView.text = item.routesContainer.returnRouteString
                returnTripTextView.isClickable = true
                cancelReturnTrip.visibility = View.VISIBLE
                goingTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uma
                )
                returnTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uma
                )



            } else {
                // This branch covers every case with a null departure, including a set return. For
                // example, departureRouteString = null with returnRouteString = "X" lands here:
                // both texts show default strings, and the return text is not clickable.
                goingTripTextView.text = itemView.resources.getString(R.string.moby_going_trip)
                returnTripTextView.text =
                    itemView.resources.getString(R.string.moby_return_trip_text)
                // This undoes the clickability set by setOnClickListener above, so the return text
                // stops taking taps until a departure exists.
                returnTripTextView.isClickable = false
                cancelReturnTrip.visibility = View.GONE
                goingTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uto
                )
                returnTripTextView.setTextAppearance(
                    itemView.context,
                    R.style.Body_Uto
                )
            }


        }
    }
}
