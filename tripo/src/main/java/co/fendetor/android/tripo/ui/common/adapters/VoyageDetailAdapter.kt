/*
 * Shows a trip's details from VoyageDetailItem values using two delegates, a recap and a headline,
 * neither of which takes a callback. The list is diffed in the background by the AsyncListDiffer
 * behind AsyncListDifferDelegationAdapter.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import co.fendetor.android.tripo.models.sealedclassadapter.VoyageDetailItem
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail.TripDetailRecapDelegate

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class VoyageDetailAdapter constructor(
    items: List<VoyageDetailItem>,
) : AsyncListDifferDelegationAdapter<VoyageDetailItem>(DIFF_CALLBACK) {
    init {
        delegatesManager.addDelegate(TripDetailRecapDelegate())
        delegatesManager.addDelegate(TripDetailHeadLineDelegate())
        // Set after both delegates are registered; a first list is shown at once as insertions.
        this.items = items
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<VoyageDetailItem> =
            object : DiffUtil.ItemCallback<VoyageDetailItem>() {
                override fun areContentsTheSame(
                    oldItem: VoyageDetailItem,
                    newItem: VoyageDetailItem,
                ): Boolean {
                    // Content is compared through toString, so rows are rebound only when that
                    // string differs.
                    return oldItem.toString() == newItem.toString()
                }

                override fun areItemsTheSame(
                    oldItem: VoyageDetailItem,
                    newItem: VoyageDetailItem,
                ): Boolean {
                    // Identity is the hashCode, so items with equal hashes are matched as the same
                    // row.
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }
}
