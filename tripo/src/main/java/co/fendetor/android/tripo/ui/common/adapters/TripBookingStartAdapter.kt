/*
 * Drives the start screen of trip booking from TripBookingStart items: date and time, option,
 * search, switch, trip type, booked trip and user data rows. The seven interactive delegates share
 * tripBookingStartAction, so every choice made on this screen reaches the caller as a
 * TripBookingStartAction. The headline, empty space and no-trip rows only display. List changes
 * are diffed in the background by AsyncListDifferDelegationAdapter.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import co.fendetor.android.tripo.ui.common.adapters.delegate.start.SearchAndShowUserDataDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartBookedTripSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartDateTimeSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartEmptySpaceDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartNoTripDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartOptionSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartSwitchSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripBookingStartTripTypeSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.start.TripoStartSearchSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TripBookingStartAdapter(
    items: List<TripBookingStart>,
    tripBookingStartAction: (TripBookingStartAction) -> Unit,
 ) : AsyncListDifferDelegationAdapter<TripBookingStart>(DIFF_CALLBACK) {
    /**
     * These seven delegates all take the same callback instance, so the caller tells actions apart
     * by the TripBookingStartAction value, not by the row.
     */
    init {
        delegatesManager.addDelegate(TripBookingStartDateTimeSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(TripBookingStartOptionSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(TripoStartSearchSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(TripBookingStartSwitchSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(TripBookingStartTripTypeSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(TripBookingStartBookedTripSelectorDelegate(tripBookingStartAction))
        delegatesManager.addDelegate(SearchAndShowUserDataDelegate(tripBookingStartAction))

        // These delegates get no callback, so these rows send no action back.
        delegatesManager.addDelegate(TripBookingStartHeadLineDelegate())
        delegatesManager.addDelegate(TripBookingStartEmptySpaceDelegate())
        delegatesManager.addDelegate(TripBookingStartNoTripDelegate())
        // Items are set last, once every delegate is present. The setter hands the list to the
        // AsyncListDiffer, which takes a first list at once and reports every row inserted.
        this.items = items
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TripBookingStart> =
            object : DiffUtil.ItemCallback<TripBookingStart>() {
                override fun areContentsTheSame(
                    oldItem: TripBookingStart,
                    newItem: TripBookingStart,
                ): Boolean {
                    // When toString results match, the row keeps its bound view. A changed value
                    // that toString omits is not shown until the row is bound again for another
                    // reason.
                    return oldItem.toString() == newItem.toString()
                }

                override fun areItemsTheSame(
                    oldItem: TripBookingStart,
                    newItem: TripBookingStart,
                ): Boolean {
                    // Two entries are the same item when their hashCode values match. This choice
                    // of identity decides whether a change animates as a move, or as a removal and
                    // an insertion.
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }
}
