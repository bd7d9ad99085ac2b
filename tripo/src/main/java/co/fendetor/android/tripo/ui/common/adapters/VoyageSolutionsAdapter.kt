/*
 * Supplies a RecyclerView with the rows of the voyage solution selection list, handing each item
 * to one of four registered delegates by its type and diffing list updates through
 * AsyncListDifferDelegationAdapter. The train and button delegates get the same click function, so
 * both report their actions through one callback. The constructor's items are submitted only at
 * the end of init, after all delegates are registered.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem
import co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution.VoyageSolutionsButtonDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution.VoyageSolutionsDayDividerDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution.VoyageSolutionsHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution.VoyageSolutionsTrainDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class VoyageSolutionsAdapter(
    items: List<TripBookingVoyageSolutionSelectionItem>,
    onCLick: (TripBookingVoyageSolutionAction) -> Unit,
) : AsyncListDifferDelegationAdapter<TripBookingVoyageSolutionSelectionItem>(DIFF_VOYAGE_SOLUTION_CALLBACK) {

    companion object {
        private val DIFF_VOYAGE_SOLUTION_CALLBACK =
            object :
                DiffUtil.ItemCallback<TripBookingVoyageSolutionSelectionItem>() {

                // Two items count as the same row when their hashCode values match; their contents
                // count as unchanged when their toString output is equal.
                override fun areItemsTheSame(
                    next: TripBookingVoyageSolutionSelectionItem,
                    new: TripBookingVoyageSolutionSelectionItem
                ): Boolean =
                    next.hashCode() == new.hashCode()

                override fun areContentsTheSame(
                    next: TripBookingVoyageSolutionSelectionItem,
                    new: TripBookingVoyageSolutionSelectionItem
                ): Boolean = next.toString() == new.toString()
            }
    }

    /**
     * Delegates are registered before setItems so that every submitted item can be matched by
     * isForViewType to a delegate.
     */
    init {
        delegatesManager.addDelegate(VoyageSolutionsHeadLineDelegate())
        delegatesManager.addDelegate(VoyageSolutionsDayDividerDelegate())
        delegatesManager.addDelegate(VoyageSolutionsTrainDelegate(onCLick))
        delegatesManager.addDelegate(VoyageSolutionsButtonDelegate(onCLick))

        this.setItems(items)
    }
}
