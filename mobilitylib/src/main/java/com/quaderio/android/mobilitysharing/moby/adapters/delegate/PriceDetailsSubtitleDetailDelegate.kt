/*
 * Renders PriceDetailsItem.DetailSubtitle entries as a subtitle row with an optional value beside
 * it. isForViewType claims DetailSubtitle positions. onCreateViewHolder inflates the subtitle
 * layout into a holder that looks up both text views once. onBindViewHolder fills in the subtitle
 * and shows or hides the value depending on whether one is present.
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

class PriceDetailsSubtitleDetailDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int): Boolean {
        return items[position] is PriceDetailsItem.DetailSubtitle
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_moby_price_detail_subtitle_item,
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
        val item = items[position] as PriceDetailsItem.DetailSubtitle
        val headLineHolder = holder as HeadLineViewHolder

        headLineHolder.subtitleText.text = item.detailSubtitle

        // Visibility is set in both branches because holders are recycled: without this, a row
        // bound earlier without a value would stay hidden. A non-null empty string still shows the
        // value view, with no text in it.
        if (item.detailSubtitleValue != null) {
            headLineHolder.subtitleValueText.text = item.detailSubtitleValue
            headLineHolder.subtitleValueText.visibility = View.VISIBLE
        } else {
            headLineHolder.subtitleValueText.visibility = View.GONE
        }


    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var subtitleText: TextView = itemView.findViewById<View>(R.id.subtitle_text) as TextView
        var subtitleValueText: TextView = itemView.findViewById<View>(R.id.subtitle_value_text) as TextView

    }
}
