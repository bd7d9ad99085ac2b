/*
 * Renders PriceDetailsItem.Title entries as a title row showing the item's offerLabel. The manager
 * routes Title positions here through isForViewType. onCreateViewHolder inflates the title layout,
 * and onBindViewHolder writes offerLabel into the holder's title view.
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

class PriceDetailsTitleDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int): Boolean {
        return items[position] is PriceDetailsItem.Title
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_moby_price_detail_title_item_layout,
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
        // The casts depend on the manager pairing this delegate only with Title positions and with
        // holders from its own onCreateViewHolder.
        val item = items[position] as PriceDetailsItem.Title
        val headLineHolder = holder as HeadLineViewHolder

        headLineHolder.title.text = item.offerLabel

    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is built; the cast throws if the layout has no view with
         * this id.
         */
        var title: TextView = itemView.findViewById<View>(R.id.title) as TextView

    }
}
