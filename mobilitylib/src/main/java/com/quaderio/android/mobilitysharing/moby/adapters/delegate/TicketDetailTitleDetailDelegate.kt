/*
 * Displays a TicketDetailItem.AddOnTitle through a PriceDetailCustomView that is created in code
 * rather than inflated. onCreateViewHolder builds the view and wraps it in ShowDetailsVieHolder,
 * and onBindViewHolder passes the item's title content to setDetails.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.quaderio.android.mobilitysharing.moby.customviews.PriceDetailCustomView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailTitleDetailDelegate : AdapterDelegate<List<TicketDetailItem>>() {

    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean {
        return items[position] is TicketDetailItem.AddOnTitle
    }


    class ShowDetailsVieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast succeeds because onCreateViewHolder always passes a PriceDetailCustomView to
         * this holder.
         */
        val priceDetail: PriceDetailCustomView = itemView as PriceDetailCustomView

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = PriceDetailCustomView(parent.context)
        // A view built in code has no layout params of its own, so they are set here: full width,
        // and a height that wraps the content.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ShowDetailsVieHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // setDetails receives detailTitle, then null as its second argument, then detailCode.
        val item = (items[position] as TicketDetailItem.AddOnTitle)

         (holder as ShowDetailsVieHolder).priceDetail.setDetails(
             item.detailContent.detailTitle,
             null,
             item.detailContent.detailCode)
    }
}
