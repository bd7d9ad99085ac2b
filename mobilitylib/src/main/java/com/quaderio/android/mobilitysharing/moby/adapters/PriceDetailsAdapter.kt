/*
 * Shows price detail rows through the AdapterDelegates library: each PriceDetailsItem is drawn by
 * whichever registered delegate claims its type, and AsyncListDifferDelegationAdapter diffs list
 * changes off the main thread. The item list comes once through the constructor and goes to
 * setItems at the end of init, after all the delegates are registered.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import androidx.recyclerview.widget.DiffUtil

import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsConditionsDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsHeadLineDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsHeaderDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsSubtitleDetailDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsTitleDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsTitleDetailDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsTotalPriceDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsTripRecapHeaderDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.PriceDetailsVehicleHeadLineDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class PriceDetailsAdapter(items: List<PriceDetailsItem>): AsyncListDifferDelegationAdapter<PriceDetailsItem>(
    DIFF_CALLBACK
) {
    companion object {
        /**
         * Two items count as the same row when their hash codes match, and as unchanged when their
         * string forms match; both results depend on how the PriceDetailsItem subclasses implement
         * hashCode and toString.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PriceDetailsItem?>(){
            override fun areItemsTheSame(oldItem: PriceDetailsItem, newItem: PriceDetailsItem): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(oldItem: PriceDetailsItem, newItem: PriceDetailsItem): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }
    }

    init {
        // Delegates get view type numbers in the order they are added, and each item uses the
        // first one whose isForViewType accepts it, so the order matters when more than one could
        // match.
        delegatesManager.addDelegate(PriceDetailsTripRecapHeaderDelegate())
        delegatesManager.addDelegate(PriceDetailsHeaderDelegate())
        delegatesManager.addDelegate(PriceDetailsConditionsDelegate())
        delegatesManager.addDelegate(PriceDetailsHeadLineDelegate())
        delegatesManager.addDelegate(PriceDetailsTitleDetailDelegate())
        delegatesManager.addDelegate(PriceDetailsSubtitleDetailDelegate())
        delegatesManager.addDelegate(PriceDetailsTitleDelegate())
        delegatesManager.addDelegate(PriceDetailsTotalPriceDelegate())
        delegatesManager.addDelegate(PriceDetailsVehicleHeadLineDelegate())

        setItems(items)
    }
}
