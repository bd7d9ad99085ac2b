/*
 * Renders a HeadLine entry of the price-details list as a design-system ListItem that shows the
 * item's headlineText. isForViewType claims HeadLine items, onCreateViewHolder inflates the
 * headline layout, and onBindViewHolder casts the item and lets the holder set the title.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.quaderio.android.designsystem.components.listitem.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingPriceDetailsHeadLineDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, position: Int): Boolean =
        items[position] is TripBookingPriceDetailsItem.HeadLine

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_headline_layout, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast after the lookup holds because this delegate's holder is bound only where
        // isForViewType matched a HeadLine.
        val methods = items[position]
        val headlineItem = methods as TripBookingPriceDetailsItem.HeadLine
        (holder as HeadLineViewHolder).bind(headlineItem)
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripBookingPriceDetailsItem.HeadLine) {
            itemView.apply {
                findViewById<ListItem>(R.id.voyage_headline).apply {
                    // The title style is set again on every bind along with the text, so a
                    // recycled row ends up with SmallHeadline_Uma.
                    setTitle(item.headlineText)
                    setTitleStyle(R.style.SmallHeadline_Uma)
                }
            }
        }
    }
}
