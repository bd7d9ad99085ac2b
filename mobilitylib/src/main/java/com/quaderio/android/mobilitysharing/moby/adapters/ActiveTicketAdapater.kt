/*
 * Shows a ticket's detail rows, with each TicketDetailItem subtype drawn by one of seven
 * registered delegates and list changes diffed off the main thread. Only the info-recap delegate
 * receives the click callback.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import androidx.recyclerview.widget.DiffUtil

import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailHeadLine
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailInfoRecapDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailPaxItemDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailPaxTrainItemDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailSubtitleDetailDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailTitleDetailDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.TicketDetailTripRecapHeaderDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class ActiveTicketAdapater(items: List<TicketDetailItem>, onClick: (TicketDetailItem.InfoRecap) -> Unit) : AsyncListDifferDelegationAdapter<TicketDetailItem>(
    DIFF_CALLBACK_TICKET
) {
    companion object {
        private val DIFF_CALLBACK_TICKET = object : DiffUtil.ItemCallback<TicketDetailItem>() {
            // Items count as the same when their hash codes match. Two different items with equal
            // hash codes are paired. An item whose hash code changes between lists is treated as
            // removed and re-inserted.
            override fun areItemsTheSame(oldItem: TicketDetailItem, newItem: TicketDetailItem): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            // Contents are equal when the toString texts match, so a change that leaves toString
            // unchanged does not rebind the row.
            override fun areContentsTheSame(oldItem: TicketDetailItem, newItem: TicketDetailItem): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }
    }

    /**
     * The registration order sets each delegate's view type. setItems then hands the initial list
     * to the differ.
     */
    init {
        delegatesManager.addDelegate(TicketDetailHeadLine())
        delegatesManager.addDelegate(TicketDetailInfoRecapDelegate(onClick))
        delegatesManager.addDelegate(TicketDetailPaxItemDelegate())
        delegatesManager.addDelegate(TicketDetailSubtitleDetailDelegate())
        delegatesManager.addDelegate(TicketDetailTitleDetailDelegate())
        delegatesManager.addDelegate(TicketDetailTripRecapHeaderDelegate())
        delegatesManager.addDelegate(TicketDetailPaxTrainItemDelegate())
        setItems(items)
    }

}
