/*
 * Shows the HeadLine entry of a TripSolutionSelectionItem list as an inflated
 * tripbooking_headline_layout_two row in a RecyclerView driven by adapterdelegates4. Binding only
 * sets the row's label text to the headline's text.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripSolutionSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripSolutionSelectionHeadLineDelegate() : AdapterDelegate<List<TripSolutionSelectionItem>>() {

    override fun isForViewType(items: List<TripSolutionSelectionItem>, position: Int) =
        items[position] is TripSolutionSelectionItem.HeadLine


    override fun onCreateViewHolder(parent: ViewGroup) =
        HeadLineViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.tripbooking_headline_layout_two,
                    parent,
                    false
                )
        )

    override fun onBindViewHolder(
        items: List<TripSolutionSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast relies on isForViewType having matched a HeadLine at this position. Payloads
        // are ignored.
        val headline = (items[position] as TripSolutionSelectionItem.HeadLine)
        (holder as HeadLineViewHolder).label.text = headline.headlineText
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The label is found once when the holder is created, so each bind only assigns the text.
         */
        var label = itemView.findViewById<View>(R.id.label) as TextView


    }

}
