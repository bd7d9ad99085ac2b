/*
 * Renders the total-price header of the price-details list. It shows either a single total, or a
 * discounted total next to the struck-through full price. The delegate claims PriceHeader items,
 * inflates the header layout and passes each item to PriceHeaderViewHolder. On bind the holder
 * first resets the total's background. It then picks one of three cases from priceTextNoDiscount
 * (absent, equal to priceWithDiscount, or different) and sets the full-price view's visibility,
 * the description label and the background to match.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem
import co.fendetor.android.tripo.util.formatTextWithEuro

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingPriceDetailsHeaderDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PriceHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_price_detail_header_item, parent, false)
        )

    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, position: Int): Boolean =
        items[position] is TripBookingPriceDetailsItem.PriceHeader

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val header = items[position] as TripBookingPriceDetailsItem.PriceHeader
        (holder as PriceHeaderViewHolder).bind(header)
    }

    class PriceHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once at construction, before any bind can replace it, so every later bind can
         * restore the layout's own background.
         */
        private val defaultTotalBackground =
            itemView.findViewById<View>(R.id.price_details_total_number).background
        fun bind(item: TripBookingPriceDetailsItem.PriceHeader) {
            itemView.apply {
                findViewById<TextView>(R.id.price_details_total_number).apply {
                    // Restoring first matters for recycled holders, because a row last bound to a
                    // discounted header would otherwise keep the accent drawable.
                    background = defaultTotalBackground
                    val textCost =
                        itemView.findViewById<TextView>(R.id.price_details_no_discount)
                    val textDetail =
                        itemView.findViewById<TextView>(R.id.price_details_description)

                    if (item.priceTextNoDiscount != null) {
                        // The comparison ignores case. When the two prices match, for example both
                        // "80", no discount is shown and the plain total title is used.
                        if (item.priceWithDiscount.equals(
                                item.priceTextNoDiscount,
                                true
                            )
                        ) {
                            textCost.visibility = View.GONE
                            textDetail.text =
                                itemView.context.getString(R.string.tripo_total_price_title)

                            text = item.priceTextNoDiscount!!.formatTextWithEuro()
                        } else {
                            // Discounted: show the full price struck through beside the discounted total
                            textCost.visibility = View.VISIBLE
                            text = item.priceWithDiscount.formatTextWithEuro()
                            textCost.text = item.priceTextNoDiscount!!.formatTextWithEuro()
                            // The strike-through flag is only ever added, never cleared. In the
                            // other branches the full-price view is hidden instead.
                            textCost.setPaintFlags(textCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                            background =
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.tripo_rectangle_rounded_accent
                                )
                            textDetail.text =
                                itemView.context.getString(R.string.tripo_trip_total_price_label)
                        }
                    } else {
                        textCost.visibility = View.GONE
                        textDetail.text =
                            itemView.context.getString(R.string.tripo_total_price_title)
                    }

                    // This runs after every branch, so the total always ends up as the formatted
                    // priceWithDiscount. For example, "80" with a no-discount text of "100" shows
                    // the formatted 80 on the accent background, with the formatted 100 struck
                    // through beside it.
                    text = item.priceWithDiscount.formatTextWithEuro()
                }
            }
        }
    }
}
