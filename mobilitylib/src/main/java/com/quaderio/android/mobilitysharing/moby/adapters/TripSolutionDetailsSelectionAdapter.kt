/*
 * Shows trip solution detail rows through five adapter delegates, one per item kind, on top of an
 * async list differ that compares lists off the main thread. The nullable selector is handed only
 * to the offer selector delegate, and the same onClick callback serves both the offer selector
 * rows and the voyage option rows.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import androidx.recyclerview.widget.DiffUtil

import com.quaderio.android.mobilitysharing.moby.adapters.delegate.HeadLineDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripDetailMessageDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripDetailSelectionHeaderDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripDetailSelectionOfferSelectorDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TripDetailSelectionVoyageOptionItemDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TripSolutionDetailsSelectionAdapter(
    items: List<TripDetailSelectionItem>,
    selector: TripDetailSelectionItem.OfferSelector?,
    onClick: (TripDetailSelectionItem) -> Unit,
) : AsyncListDifferDelegationAdapter<TripDetailSelectionItem>(DIFF_CALLBACK) {

    companion object {
        /**
         * Identity is judged by hashCode and content by toString, so equal hashes with different
         * text trigger a rebind, while a changed hash shows up as a remove plus an insert.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TripDetailSelectionItem>() {
            override fun areContentsTheSame(
                oldConnection: TripDetailSelectionItem,
                newConnection: TripDetailSelectionItem
            ): Boolean =
                oldConnection.toString() == newConnection.toString()

            override fun areItemsTheSame(
                oldConnection: TripDetailSelectionItem,
                newConnection: TripDetailSelectionItem
            ): Boolean = oldConnection.hashCode() == newConnection.hashCode()
        }
    }

    init {
        // Header, headline and message delegates get no callback, so those rows send nothing to
        // onClick.
        delegatesManager.addDelegate(TripDetailSelectionHeaderDelegate())
        delegatesManager.addDelegate(HeadLineDelegate())
        delegatesManager.addDelegate(TripDetailSelectionOfferSelectorDelegate(selector, onClick))
        delegatesManager.addDelegate(TripDetailSelectionVoyageOptionItemDelegate(onClick))
        delegatesManager.addDelegate(TripDetailMessageDelegate())
        setItems(items)
    }

}
