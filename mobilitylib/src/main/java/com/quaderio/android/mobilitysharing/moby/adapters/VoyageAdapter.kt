/*
 * Shows trip-solution items through the adapterdelegates library, where a headline delegate and a
 * voyage delegate each render the item kinds they accept, and only the voyage delegate gets the
 * click callback. New lists are diffed by AsyncListDiffer off the main thread using the callback
 * below.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import androidx.recyclerview.widget.DiffUtil

import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripSolutionSelectionHeadLineDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripSolutionSelectionVoyageDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripSolutionSelectionItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.VoyageSolutionAction
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class VoyageAdapter(items: List<TripSolutionSelectionItem>, onCLick: (action: VoyageSolutionAction) -> Unit) :
    AsyncListDifferDelegationAdapter<TripSolutionSelectionItem>(DIFF_VOYAGE_SOLUTION_CALLBACK) {

    companion object {
        private val DIFF_VOYAGE_SOLUTION_CALLBACK = object : DiffUtil.ItemCallback<TripSolutionSelectionItem>() {
            override fun areItemsTheSame(oldItem: TripSolutionSelectionItem, newItem: TripSolutionSelectionItem): Boolean {
                // Items count as the same when their hashCodes match, and as unchanged when their
                // toString output matches, so both checks depend on how the item classes implement
                // those methods.
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(oldItem: TripSolutionSelectionItem, newItem: TripSolutionSelectionItem): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }
    }

    /**
     * The delegates are registered first, and then the initial list is handed to the differ.
     */
    init {
        delegatesManager
            .addDelegate(TripSolutionSelectionHeadLineDelegate())
            .addDelegate(TripSolutionSelectionVoyageDelegate(onCLick))

        setItems(items)
    }
}
