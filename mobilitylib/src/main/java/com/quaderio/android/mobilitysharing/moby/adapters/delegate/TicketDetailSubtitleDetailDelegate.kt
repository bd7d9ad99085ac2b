/*
 * Shows a TicketDetailItem.AddOnSubtitle as a single subtitle line, using the price detail
 * subtitle layout. isForViewType picks AddOnSubtitle positions, and onCreateViewHolder inflates
 * the layout into HeadLineViewHolder. onBindViewHolder casts the holder and the item and calls
 * bind, which writes detailSubtitle into the label.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailSubtitleDetailDelegate : AdapterDelegate<List<TicketDetailItem>>() {

    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean {
        return items[position] is TicketDetailItem.AddOnSubtitle
    }


    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(priceDetailItem: TicketDetailItem.AddOnSubtitle) {
            val label = itemView.findViewById<TextView>(R.id.subtitle_text)
            val subtitleValueText = itemView.findViewById<TextView>(R.id.subtitle_value_text)

            label.text = priceDetailItem.detailSubtitle
            // The layout also has a value text, but it is hidden on every bind, so only the
            // subtitle label shows for these items.
            subtitleValueText.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadLineViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_moby_price_detail_subtitle_item,parent,false))

    /**
     * The casts hold only because this runs for positions where isForViewType returned true.
     */
    override fun onBindViewHolder(
        items: List<TicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
         (holder as HeadLineViewHolder).bind(items[position] as TicketDetailItem.AddOnSubtitle)
    }
}
