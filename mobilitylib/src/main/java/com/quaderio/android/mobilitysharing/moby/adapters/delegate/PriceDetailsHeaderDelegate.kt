/*
 * Shows the total price header of the price detail list, with or without a struck-through price
 * before discount. The delegate claims PriceHeader positions, inflates the header layout and hands
 * binding to PriceHeaderViewHolder.bind. bind picks one of three states: no undiscounted price, an
 * undiscounted price equal to the discounted one, or a differing one. In the last state the
 * undiscounted price is shown struck through next to an accented total.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsHeaderDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        PriceHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_mobyprice_detail_header_item,
                parent,
                false
            )
        )

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int) =
        items[position] is PriceDetailsItem.PriceHeader

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position] as PriceDetailsItem.PriceHeader
        val holderPriceHeader = holder as PriceHeaderViewHolder
        holderPriceHeader.bind(item)
    }

    class PriceHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once when the holder is created, so each bind can restore the layout's own
         * background after a discounted item replaced it with the accent drawable.
         */
        private val defaultTotalBackground =
            itemView.findViewById<View>(R.id.price_details_total_number).background
        fun bind(item: PriceDetailsItem.PriceHeader) {
            val totalDiscountNumber =
                itemView.findViewById<View>(R.id.price_details_total_number) as TextView
            val totalNoDiscountNumber =
                itemView.findViewById<View>(R.id.price_details_no_discount) as TextView
            val discountText = itemView.findViewById<View>(R.id.price_details_description) as TextView
            // Reset first because a recycled holder may still carry the accent background from an
            // earlier discounted item.
            totalDiscountNumber.background = defaultTotalBackground

            if (item.priceTextNoDiscount != null) {
                // Compared as strings ignoring case, so "12,50" against "12,50" counts as no
                // discount and the old price row stays hidden.
                if (item.priceWithDiscount.equals(
                        item.priceTextNoDiscount,
                        ignoreCase = true
                    )
                ) {
                    totalNoDiscountNumber.visibility = View.GONE
                    discountText.text =
                        itemView.context.getString(R.string.moby_total_price_title)

                    totalDiscountNumber.text =
                        item.priceTextNoDiscount.formatTextWithEuro()
                } else {
                    // Differing prices, e.g. 10 with discount and 15 without: both rows show, with
                    // 15 struck through and the total on the accent background.
                    totalNoDiscountNumber.visibility = View.VISIBLE
                    totalDiscountNumber.text =
                        item.priceWithDiscount.formatTextWithEuro()
                    totalNoDiscountNumber.text =
                        item.priceTextNoDiscount.formatTextWithEuro()
                    totalNoDiscountNumber.paintFlags = totalNoDiscountNumber.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    totalDiscountNumber.background =
                        itemView.context.resources.getDrawable(R.drawable.mobilitylib_rectangle_rounded_accent)

                    discountText.text =
                        itemView.context.getString(R.string.moby_trip_total_price_label)
                }
            } else {
                // Without an undiscounted price, only the total and the plain title label are
                // shown.
                totalNoDiscountNumber.visibility = View.GONE
                discountText.text =
                    itemView.context.getString(R.string.moby_total_price_title)
            }

            // Runs on every path after the branches, so the total text always comes from
            // priceWithDiscount.
            totalDiscountNumber.text =
                item.priceWithDiscount.formatTextWithEuro()
        }
    }
}
