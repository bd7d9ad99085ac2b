/*
 * Renders the total price row of the price details list. The manager routes TripPrice items here
 * through isForViewType, onCreateViewHolder inflates the total price layout, and onBindViewHolder
 * casts item and holder and calls bind. bind first picks the discounted or plain look for the
 * price, then shows or hides the loyalty points row.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_price_detail_total_price_item.*
import kotlinx.android.synthetic.main.tripo_price_detail_total_price_item.view.*

import java.math.BigDecimal

/**
 * Adapter delegate for the total price item.
 * Shows the voyage price, the struck-through price without discount when it differs, and the loyalty points.
 */
class TripBookingPriceDetailsTotalPriceDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, i: Int): Boolean {
        return items[i] is TripBookingPriceDetailsItem.TripPrice
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.tripo_price_detail_total_price_item,
            parent,
            false
        )
        return TotalPriceViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[i] as TripBookingPriceDetailsItem.TripPrice
        (holder as TotalPriceViewHolder).bind(item)
    }

    /**
     * Implementing LayoutContainer lets the synthetic references such as voyage_price resolve
     * against containerView and be cached per holder.
     */
    class TotalPriceViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: TripBookingPriceDetailsItem.TripPrice) {
            when {
                // The discounted look needs a non-null undiscounted price that is not equal to
                // tripPrice; for example, 90 with 100 shows 100 struck through next to a
                // highlighted 90, while a null or equal value takes the else branch.
                item.tripPriceNoDiscount != null && item.tripPriceNoDiscount != item.tripPrice -> {
                    voyage_price.text =
                        containerView.context.resources.getString(
                            R.string.tripo_total_going_voyage,
                            item.tripPrice
                        )
                    voyage_price_no_discount.text = item.tripPriceNoDiscount
                    containerView.voyage_price_no_discount.setVisible(Visibility.VISIBLE)
                    // OR keeps the paint flags the view already has and only adds the
                    // strike-through.
                    containerView.voyage_price_no_discount.paintFlags =
                        containerView.voyage_price_no_discount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    containerView.voyage_price_no_discount.visibility = View.VISIBLE
                    containerView.voyage_price.setBackgroundColor(
                        containerView.context.getColorFromAttr(
                            R.attr.dsColorUma
                        )
                    )
                    containerView.voyage_price.setTextColor(
                        containerView.context.getColorFromAttr(
                            R.attr.dsColorUlisse
                        )
                    )
                }
                else -> {
                    // Holders are reused, so this branch resets every property the discount branch
                    // changes (visibility, background, text colour); otherwise a plain row could
                    // keep an earlier row's highlight.
                    voyage_price.text =
                        containerView.context.resources.getString(
                            R.string.tripo_total_going_voyage,
                            item.tripPrice
                        )
                    containerView.voyage_price_no_discount.setVisible(Visibility.GONE)
                    containerView.voyage_price.setBackgroundColor(
                        containerView.context.getColorFromAttr(
                            R.attr.dsColorTransparent
                        )
                    )
                    containerView.voyage_price.setTextColor(
                        containerView.context.getColorFromAttr(
                            R.attr.dsColorUma
                        )
                    )
                }
            }
            // compareTo ignores scale, so a value such as 0.00 counts as zero and the points row
            // is hidden.
            if (item.loyaltyPoints.compareTo(BigDecimal.valueOf(0)) != 0) {
                containerView.user_points.visibility = View.VISIBLE
                // The BigDecimal is passed as the format argument of the loyalty points string,
                // and the row is made visible again because a reused holder may have hidden it.
                containerView.user_points.text =
                    containerView.context.getString(R.string.tripo_loyalty_points, item.loyaltyPoints)
            } else {
                containerView.user_points.visibility = View.GONE
            }
        }
    }
}
