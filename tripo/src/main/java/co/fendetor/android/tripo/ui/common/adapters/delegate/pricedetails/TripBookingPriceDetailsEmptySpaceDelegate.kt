/*
 * Renders an EmptySelector entry of the price-details list as a spacer row whose background colour
 * comes from the theme, chosen by the item's EmptySpaceType. isForViewType claims the item,
 * onCreateViewHolder inflates the empty layout, and onBindViewHolder casts the item and hands it
 * to the holder, which colours the inner view.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingPriceDetailsEmptySpaceDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, position: Int): Boolean =
        items[position] is TripBookingPriceDetailsItem.EmptySelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_train_empty_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast is sound because the library binds holders from this delegate only at positions
        // that isForViewType accepted. Payloads are ignored.
        val action = items[position] as TripBookingPriceDetailsItem.EmptySelector
        (holder as HeadLineViewHolder).bind(action)
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripBookingPriceDetailsItem.EmptySelector) {
            itemView.apply {
                findViewById<View>(R.id.empty_layout).apply {
                    // White resolves the dsColorUlisse theme attribute and Grey resolves
                    // dsColorUkko through getColorFromAttr. Any other type leaves the background
                    // untouched, so a recycled row keeps the colour from its last bind.
                    when (item.type) {
                        is EmptySpaceType.White -> {
                            setBackgroundColor(
                                context.getColorFromAttr(R.attr.dsColorUlisse)
                            )
                        }

                        is EmptySpaceType.Grey -> {
                            setBackgroundColor(
                                context.getColorFromAttr(R.attr.dsColorUkko)
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
