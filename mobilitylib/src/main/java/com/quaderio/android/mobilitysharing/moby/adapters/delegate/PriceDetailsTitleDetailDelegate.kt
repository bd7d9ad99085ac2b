/*
 * Renders PriceDetailsItem.DetailTitle entries with a PriceDetailCustomView built in code rather
 * than inflated from a layout. onCreateViewHolder creates the view and gives it layout params, and
 * the holder exposes it with its own type. onBindViewHolder passes the four fields of the item's
 * detailContent to setDetails.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.customviews.PriceDetailCustomView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsTitleDetailDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int): Boolean {
        return items[position] is PriceDetailsItem.DetailTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ShowDetailsVieHolder(
            PriceDetailCustomView(
                parent
                    .context,
                null,
                0
            ).apply {
                // Needed because no inflation against the parent supplies layout params; the row
                // fills the list width and wraps its content height.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

        )

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int, holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position] as PriceDetailsItem.DetailTitle
        val priceDetailHolder = holder as ShowDetailsVieHolder
        priceDetailHolder.priceDetail.setDetails(
            item.detailContent.detailTitle,
            item.detailContent.detailPrice,
            item.detailContent.detailCode,
            item.detailContent.detailSubtitle
        )
    }

    class ShowDetailsVieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceDetail: PriceDetailCustomView = itemView as PriceDetailCustomView
    }
}
