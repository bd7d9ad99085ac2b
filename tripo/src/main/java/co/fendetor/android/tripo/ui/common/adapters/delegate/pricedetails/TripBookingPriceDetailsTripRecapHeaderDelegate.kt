/*
 * Binds the trip recap card at the head of the price details list. CardOverviewItem entries are
 * routed here by isForViewType and inflated into a layout holding a CardCardOverView. bind pushes
 * the voyage container's logos, vectors, change count, places, time info and passenger count into
 * that view. When RecyclerView recycles the holder, onViewRecycled calls resetView so the next
 * bind starts with cleared vector info.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.quaderio.android.designsystem.R as DsR
import com.quaderio.android.designsystem.components.CardCardOverView
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_card_overview_delegate_layout.view.*

class TripBookingPriceDetailsTripRecapHeaderDelegate :
    AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, i: Int): Boolean {
        return items[i] is TripBookingPriceDetailsItem.CardOverviewItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.tripo_card_overview_delegate_layout,
            parent,
            false
        )
        return CardOverviewItemViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[i] as TripBookingPriceDetailsItem.CardOverviewItem
        (holder as CardOverviewItemViewHolder).bind(item)
    }

    // RecyclerView calls this as the holder goes back to the pool, before it can be bound to
    // another trip.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as CardOverviewItemViewHolder).resetView()
    }

    class CardOverviewItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: TripBookingPriceDetailsItem.CardOverviewItem) {
            // A null logoOne is passed as -1. moreChanges goes through toInt() and toString(), and
            // a null count stays null and selects Body_Uto instead of the bold Body_Bold_Uma
            // style.
            containerView.cardOverview.setVectorInfo(
                item.voyageContainer.logoOne ?: -1,
                item.voyageContainer.vectorOne,
                item.voyageContainer.vectorTwo,
                item.voyageContainer.logoTwo,
                item.voyageContainer.moreChanges?.toInt()?.toString(),
                if (item.voyageContainer.moreChanges != null) {
                    DsR.style.Body_Bold_Uma
                } else {
                    DsR.style.Body_Uto
                }
            )
            containerView.cardOverview.addTitle(item.voyageContainer.places)
            containerView.cardOverview.addSubtitle(item.voyageContainer.timeTravelInfo)
            // A paxNumber of -1 adds no passenger row; any other value is shown as text with the
            // passenger icon tinted from the brand colour attribute.
            if (item.voyageContainer.paxNumber != -1) {
                containerView.cardOverview.addMoreInfo(
                    item.voyageContainer.paxNumber.toString(),
                    R.drawable.ic_passenger,
                    tintImage = containerView.context.getColorIdFromAttr(R.attr.dsColorBrand)
                )
            }
        }

        fun resetView() {
            containerView.cardOverview.resetVectorInfo()
        }
    }
}
