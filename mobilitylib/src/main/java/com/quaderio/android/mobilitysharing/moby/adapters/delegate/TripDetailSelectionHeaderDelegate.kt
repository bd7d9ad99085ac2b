/*
 * Shows the Header entry of a TripDetailSelectionItem list as a VoyageDetailsDescriptionCustomView
 * in a RecyclerView driven by adapterdelegates4. isForViewType claims the positions holding a
 * Header, and onCreateViewHolder builds the custom view in code rather than inflating a layout.
 * onBindViewHolder then copies four fields of the header's content into that view.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.VoyageDetailsDescriptionCustomView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripDetailSelectionHeaderDelegate() : AdapterDelegate<List<TripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TripDetailSelectionItem>, position: Int) =
        items[position] is TripDetailSelectionItem.Header

    override fun onCreateViewHolder(parent: ViewGroup) =
        HeaderViewHolder(
            VoyageDetailsDescriptionCustomView(parent.context).apply {
                // Full width and content height, so the header spans the list and grows with its
                // text.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

    override fun onBindViewHolder(
        items: List<TripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (items[position] as TripDetailSelectionItem.Header).run {
            (holder as HeaderViewHolder).voyageDetailsView.setValues(
                company = content.company,
                vectorName = content.vectorName,
                routeLabel = content.routeLabel, routeDateTime = content.routeDateTime
            )
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only ever wraps a
         * VoyageDetailsDescriptionCustomView.
         */
        val voyageDetailsView = itemView as VoyageDetailsDescriptionCustomView
    }

}
