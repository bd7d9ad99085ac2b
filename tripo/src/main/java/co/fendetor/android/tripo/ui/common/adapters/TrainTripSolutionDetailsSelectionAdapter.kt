/*
 * Renders a mixed list of TrainTripDetailSelectionItem values by handing each item to a registered
 * delegate, with updates diffed off the main thread by the AsyncListDiffer behind
 * AsyncListDifferDelegationAdapter. The offer, service, seat and add-on rows share one onClick, so
 * their actions all arrive as TripDetailSelectionAction values in one place. The offer delegate
 * also gets the offers already selected.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailAddOnSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailAlertDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailChangeSpaceDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailEmptySpaceDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailOfferSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailSeatSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailSelectionHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailSelectionHeaderDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailServiceSelectorDelegate

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TrainTripSolutionDetailsSelectionAdapter constructor(
    items: List<TrainTripDetailSelectionItem>,
    offerSelectedList: List<TripOfferWithId>,
    onClick: (TripDetailSelectionAction) -> Unit,
) : AsyncListDifferDelegationAdapter<TrainTripDetailSelectionItem>(DIFF_CALLBACK) {
    /**
     * The manager gives each delegate a view type in the order added and, for an item, picks the
     * first delegate that accepts it; order matters only where two delegates accept the same item.
     */
    init {
        delegatesManager.addDelegate(TripDetailAlertDelegate())
        delegatesManager.addDelegate(TripDetailSelectionHeadLineDelegate())
        delegatesManager.addDelegate(TripDetailOfferSelectorDelegate(offerSelectedList, onClick))
        delegatesManager.addDelegate(TripDetailSelectionHeaderDelegate())
        delegatesManager.addDelegate(TripDetailServiceSelectorDelegate(onClick))
        delegatesManager.addDelegate(TripDetailEmptySpaceDelegate())
        delegatesManager.addDelegate(TripDetailSeatSelectorDelegate(onClick))
        delegatesManager.addDelegate(TripDetailAddOnSelectorDelegate(onClick))
        delegatesManager.addDelegate(TripDetailChangeSpaceDelegate())
        // Items are set after every delegate is registered. With no previous list, the differ
        // takes this one at once and reports each item as inserted.
        this.items = items
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TrainTripDetailSelectionItem> =
            object : DiffUtil.ItemCallback<TrainTripDetailSelectionItem>() {
                override fun areContentsTheSame(
                    oldItem: TrainTripDetailSelectionItem,
                    newItem: TrainTripDetailSelectionItem,
                ): Boolean {
                    // Rows whose toString output is unchanged are not rebound, so a field that
                    // toString leaves out cannot trigger an update.
                    return oldItem.toString() == newItem.toString()
                }

                override fun areItemsTheSame(
                    oldItem: TrainTripDetailSelectionItem,
                    newItem: TrainTripDetailSelectionItem,
                ): Boolean {
                    // Items with equal hashCode count as the same entry. Whether an edited item
                    // keeps its place depends on how its type computes hashCode.
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }

}
