/*
 * Shows the trip recap header at the top of the price details list. Instead of inflating XML, the
 * delegate builds a PriceDetailsVoyageDetailsDescriptionCustomViewNew in code and uses it as the
 * item view. The holder keeps that view typed, so binding passes the header's content fields
 * straight into setValues.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.customviews.PriceDetailsVoyageDetailsDescriptionCustomViewNew
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsTripRecapHeaderDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This cast succeeds only because onCreateViewHolder always supplies this custom view. A
         * holder built from any other view throws ClassCastException.
         */
        val voyageDetailsView: PriceDetailsVoyageDetailsDescriptionCustomViewNew =
            itemView as PriceDetailsVoyageDetailsDescriptionCustomViewNew
    }

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int) = items[position] is PriceDetailsItem.TripRecapHeader

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = PriceDetailsVoyageDetailsDescriptionCustomViewNew(
            parent.context
        )

        // A view created in code has no layout params, so it gets full width and content height
        // here.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return HeaderViewHolder(
            view
        )

    }

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val header = items[position] as PriceDetailsItem.TripRecapHeader
        with(holder as HeaderViewHolder){
            // Five content fields go in a fixed order that must match the setValues parameters.
            // Payloads are ignored, so each bind sets them all again.
            voyageDetailsView.setValues(
                header.content.company,
                header.content.vectorName,
                header.content.routeLabel,
                header.content.routeDateTime,
                header.content.paxNumber)
        }

    }
}
