/*
 * Shows a TicketDetailItem.TripRecapHeader through a
 * PriceDetailsVoyageDetailsDescriptionCustomViewNew created in code. onCreateViewHolder builds the
 * view with full-width, wrap-content params and wraps it in HeaderViewHolder. onBindViewHolder
 * casts the item and forwards five fields of its content to setValues.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.quaderio.android.mobilitysharing.moby.customviews.PriceDetailsVoyageDetailsDescriptionCustomViewNew
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailTripRecapHeaderDelegate : AdapterDelegate<List<TicketDetailItem>>() {

    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean {
        return items[position] is TicketDetailItem.TripRecapHeader
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Cast rather than looked up, because the holder's root view is the custom view itself, as
         * created in onCreateViewHolder.
         */
        val voyageDetailsView : PriceDetailsVoyageDetailsDescriptionCustomViewNew =
            itemView as PriceDetailsVoyageDetailsDescriptionCustomViewNew
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = PriceDetailsVoyageDetailsDescriptionCustomViewNew(parent.context)
        // Set explicitly because a view constructed in code has no layout params until it is given
        // some.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {

        // The arguments below go in the order company, vectorName, routeLabel, routeDateTime,
        // paxNumber, and they must match the parameter order of setValues.
        val header = items[position] as TicketDetailItem.TripRecapHeader

        (holder as HeaderViewHolder).voyageDetailsView.setValues(
            header.content.company,
            header.content.vectorName,
            header.content.routeLabel,
            header.content.routeDateTime,
            header.content.paxNumber
        )

    }
}
