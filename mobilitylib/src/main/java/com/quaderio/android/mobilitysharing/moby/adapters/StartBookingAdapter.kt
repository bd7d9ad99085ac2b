/*
 * Drives a RecyclerView of booking-setup rows whose item kinds are each rendered by a separate
 * adapter delegate. Construction registers the delegates, then submits the initial items to the
 * async list differ, which diffs them off the main thread. Every delegate that reacts to input
 * reports through the one startBookingClickAction callback, so the caller handles all row actions
 * in one place.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil

import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingDateSelectorDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingDateTimeSelectorDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingHeadLineDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingMobyActiveTicketDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingRouteSelectorDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingSwitchDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingTrenitaliaActiveTicketDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingTripTypeSelectorDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingVoyageOptionItemDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class StartBookingAdapter(
    fragmentManager: FragmentManager,
    items: List<StartBookingUserSelectionItem>,
    volatile: Boolean = false,
    startBookingClickAction: (StartBookingClickAction) -> Unit,
) : AsyncListDifferDelegationAdapter<StartBookingUserSelectionItem>(DIFF_CALLBACK) {


    companion object {
        /**
         * Two items count as the same row when their hashCode values match, and as unchanged when
         * their toString output matches; an item whose hash changes is treated as removed and
         * reinserted rather than updated in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StartBookingUserSelectionItem>() {
            override fun areContentsTheSame(
                oldConnection: StartBookingUserSelectionItem,
                newConnection: StartBookingUserSelectionItem
            ): Boolean =
                oldConnection.toString() == newConnection.toString()

            override fun areItemsTheSame(
                oldConnection: StartBookingUserSelectionItem,
                newConnection: StartBookingUserSelectionItem
            ): Boolean = oldConnection.hashCode() == newConnection.hashCode()
        }
    }

    /**
     * Delegates get view types in the order they are added, and for each item the first delegate
     * that accepts it renders it, so this order decides which delegate wins; registration comes
     * before setItems so every type has a handler once rows are bound.
     */
    init {
        delegatesManager.addDelegate(StartBookingRouteSelectorDelegate(startBookingClickAction))
        // Both date selectors also receive the fragment manager, while the headline delegate takes
        // no callback, so its rows raise no actions.
        delegatesManager.addDelegate(StartBookingDateSelectorDelegate(fragmentManager, startBookingClickAction))
        delegatesManager.addDelegate(StartBookingDateTimeSelectorDelegate(fragmentManager, startBookingClickAction))
        delegatesManager.addDelegate(StartBookingHeadLineDelegate())
        delegatesManager.addDelegate(StartBookingVoyageOptionItemDelegate(startBookingClickAction))
        delegatesManager.addDelegate(StartBookingMobyActiveTicketDelegate(startBookingClickAction))
        delegatesManager.addDelegate(StartBookingTrenitaliaActiveTicketDelegate(startBookingClickAction))
        delegatesManager.addDelegate(StartBookingSwitchDelegate(startBookingClickAction))
        delegatesManager.addDelegate(StartBookingTripTypeSelectorDelegate(startBookingClickAction))
        setItems(items)
    }

}
