/*
 * Draws the total-price row of a price details list built with adapterdelegates. isForViewType
 * claims only TripPrice items, and onCreateViewHolder inflates the total-price layout.
 * onBindViewHolder casts the item and holder, then hands the item to TotalPriceViewHolder.bind,
 * which decides whether the second, discounted line is shown and which text goes in each view.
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

class PriceDetailsTotalPriceDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    class TotalPriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Three cases: no discounted price hides the discount view and uses the "_2" string; a
         * discounted text equal to the plain text also hides it; otherwise both views are filled.
         * Each branch sets visibility explicitly because recycled holders keep the previous row's
         * state. For example, "10,00" against "8,00" shows both lines.
         */
        fun bind(item: PriceDetailsItem.TripPrice){
            val priceTagTotalPriceNoDiscount :TextView = itemView.findViewById(R.id.total_price_no_discount)
            val priceTagTotalPriceDiscount :TextView = itemView.findViewById(R.id.total_price_discount)

            if (item.priceWithDiscount != null){
                // This compares the text ignoring case, not numbers, so "10.0" and "10.00" count
                // as different prices and both lines appear.
                if(item.priceTextNoDiscount.equals(item.priceWithDiscount, true)){
                    // same price with and without discount: only the plain total is shown
                    priceTagTotalPriceDiscount.visibility = View.GONE
                    priceTagTotalPriceNoDiscount.text = itemView.context.resources.getString(R.string.moby_total_going_voyage,  item.priceTextNoDiscount)

                } else {
                    priceTagTotalPriceDiscount.visibility = View.VISIBLE
                    priceTagTotalPriceDiscount.text =  itemView.context.resources.getString(R.string.moby_total_voyage_with_discount, item.priceWithDiscount)
                    priceTagTotalPriceNoDiscount.text = itemView.context.resources.getString(R.string.moby_total_going_voyage, item.priceTextNoDiscount)
                }
            } else {
                priceTagTotalPriceDiscount.visibility = View.GONE
                // Without a discounted price a different string resource formats the total than in
                // the equal-price branch.
                priceTagTotalPriceNoDiscount.text = itemView.context.resources.getString(R.string.moby_total_going_voyage_2, item.priceTextNoDiscount)
            }
        }
    }

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int) = items[position] is PriceDetailsItem.TripPrice

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.tripbooking_moby_price_detail_total_price_item,
            parent,
            false
        )
        return TotalPriceViewHolder(
            view
        )

    }

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // This cast holds only because isForViewType routed this position here. Payloads are
        // ignored, so every bind redraws the whole row.
        val fare = items[position] as PriceDetailsItem.TripPrice

        with(holder as TotalPriceViewHolder) { bind(fare) }

    }
}
