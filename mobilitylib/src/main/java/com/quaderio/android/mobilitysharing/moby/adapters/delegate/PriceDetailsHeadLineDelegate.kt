/*
 * Renders PriceDetailsItem.HeadLine entries of the price detail list as headline rows, using the
 * same headline layout as HeadLineDelegate. The manager routes HeadLine positions here through
 * isForViewType. onCreateViewHolder inflates the layout, and onBindViewHolder copies headlineText
 * into the label.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsHeadLineDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int): Boolean {
        return items[position] is PriceDetailsItem.HeadLine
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
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The casts hold only because the manager binds this delegate to HeadLine positions and to
        // holders it created.
        val item = items[position] as PriceDetailsItem.HeadLine
        val headLineHolder = holder as HeadLineViewHolder

        headLineHolder.label.text = item.headlineText

    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label: TextView = itemView.findViewById<View>(R.id.label) as TextView

    }
}
