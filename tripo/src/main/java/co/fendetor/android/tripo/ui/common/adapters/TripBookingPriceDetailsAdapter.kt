/*
 * Shows a booking's price breakdown from TripBookingPriceDetailsItem values: detail items,
 * headers, lines, a headline, the total, a trip recap header and spacers. None of the seven
 * delegates takes a callback, so this adapter passes no user action back to its caller. Updates go
 * through AsyncListDifferDelegationAdapter, whose AsyncListDiffer compares lists off the main
 * thread using the callback below.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsDetailItemDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsEmptySpaceDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsHeaderDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsTotalPriceDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails.TripBookingPriceDetailsTripRecapHeaderDelegate

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TripBookingPriceDetailsAdapter constructor(
    items: List<TripBookingPriceDetailsItem>,
) : AsyncListDifferDelegationAdapter<TripBookingPriceDetailsItem>(DIFF_CALLBACK) {
    /**
     * Each item goes to the first registered delegate whose type check accepts it. View types are
     * numbered in this registration order.
     */
    init {
        delegatesManager.addDelegate(TripBookingPriceDetailsDetailItemDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsHeaderDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsLineDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsHeadLineDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsTotalPriceDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsTripRecapHeaderDelegate())
        delegatesManager.addDelegate(TripBookingPriceDetailsEmptySpaceDelegate())
        // Assigned after all seven delegates are registered. On this first submission the differ
        // has no old list, so it shows these items at once.
        this.items = items
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TripBookingPriceDetailsItem> =
            object : DiffUtil.ItemCallback<TripBookingPriceDetailsItem>() {
                override fun areContentsTheSame(
                    oldItem: TripBookingPriceDetailsItem,
                    newItem: TripBookingPriceDetailsItem,
                ): Boolean {
                    // Content equality is the equality of toString output, so only changes visible
                    // in that string refresh a row.
                    return oldItem.toString() == newItem.toString()
                }

                override fun areItemsTheSame(
                    oldItem: TripBookingPriceDetailsItem,
                    newItem: TripBookingPriceDetailsItem,
                ): Boolean {
                    // Matching by hashCode means an item whose hash changes is handled as one
                    // removal plus one insertion.
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }
}
