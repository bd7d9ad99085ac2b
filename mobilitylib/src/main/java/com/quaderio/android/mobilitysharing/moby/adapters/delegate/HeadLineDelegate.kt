/*
 * Renders TripDetailSelectionItem.HeadLine entries of a trip detail list as single text rows,
 * acting as one delegate in an adapterdelegates4 setup. The delegates manager calls isForViewType
 * to claim positions that hold a HeadLine. It calls onCreateViewHolder to inflate the headline
 * layout, and onBindViewHolder to copy the item's text into the holder's label.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class HeadLineDelegate : AdapterDelegate<List<TripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TripDetailSelectionItem.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_headline_layout_two,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        items: List<TripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts rely on the manager passing only positions this delegate claimed and holders
        // it created; any other pairing throws ClassCastException.
        val item = items[position] as TripDetailSelectionItem.HeadLine
        val headLineHolder = holder as HeadLineViewHolder

        headLineHolder.label.text = item.text


    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label: TextView = itemView.findViewById<View>(R.id.label) as TextView


    }
}
