/*
 * Shows HeadLine items as a single text label inflated from tripbooking_headline_layout_two.
 * Binding only copies item.text into that label.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingHeadLineDelegate : AdapterDelegate<List<StartBookingUserSelectionItem>>() {
    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int): Boolean {
        return items[position] is StartBookingUserSelectionItem.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the item view itself.
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.tripbooking_headline_layout_two
            , parent, false
        )
        return HeadLineViewHolder(rootView)
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so every bind rewrites the label fully. The cast relies on
        // isForViewType having matched HeadLine at this position.
        val item = items[position] as StartBookingUserSelectionItem.HeadLine
        (holder as HeadLineViewHolder).label.text = item.text
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The label is looked up once per holder instead of on each bind. If R.id.label is missing
         * or is not an AppCompatTextView, the cast throws when the holder is created.
         */
        var label: AppCompatTextView = itemView.findViewById<View>(R.id.label) as AppCompatTextView
    }
}
