/*
 * Renders a ticket detail screen as a list of mixed item types, each drawn by one of the
 * registered adapter delegates, three of which also pass user actions to onClick. The list is held
 * by an AsyncListDiffer that compares old and new items with DIFF_CALLBACK_TICKET.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters

import androidx.recyclerview.widget.DiffUtil
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicektRecapLineDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapAlertDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapCardCardOverViewDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapClickableLabelDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapEmptySpaceDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapListItemDoubleTwoViewDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapListItemThreeLabelDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapListItemTwoLabelDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapListTotalPriceDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapNoDetailsDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapPaxDetailDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapPdfDownloadDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapSectionTitleDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.delegate.TicketRecapServiceViewDelegate
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItemAction
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TrenitaliaActiveTicketAdapater(
    items: List<TrenitaliaTicketDetailItem>,
    onClick: (TrenitaliaTicketDetailItemAction) -> Unit
) : AsyncListDifferDelegationAdapter<TrenitaliaTicketDetailItem>(
    DIFF_CALLBACK_TICKET
) {
    init {
        // The delegates manager gives each delegate a view type in the order added and, per item,
        // uses the first delegate that accepts it, so order decides which delegate wins when more
        // than one accepts an item.
        delegatesManager.run {
            addDelegate(TicketRecapClickableLabelDelegate(onClick))
            addDelegate(TicketRecapSectionTitleDelegate())
            addDelegate(TicketRecapCardCardOverViewDelegate())
            addDelegate(TicketRecapListItemTwoLabelDelegate(onClick))
            addDelegate(TicketRecapListItemDoubleTwoViewDelegate())
            addDelegate(TicketRecapListItemThreeLabelDelegate())
            addDelegate(TicketRecapNoDetailsDelegate())
            addDelegate(TicketRecapPdfDownloadDelegate(onClick))
            addDelegate(TicketRecapPaxDetailDelegate())
            addDelegate(TicektRecapLineDelegate())
            addDelegate(TicketRecapServiceViewDelegate())
            addDelegate(TicketRecapEmptySpaceDelegate())
            addDelegate(TicketRecapListTotalPriceDelegate())
            addDelegate(TicketRecapAlertDelegate())
        }
        // As the differ's first list, this is applied at once without diffing; later setItems
        // calls are diffed off the main thread.
        setItems(items)
    }


    companion object {
        private val DIFF_CALLBACK_TICKET =
            object : DiffUtil.ItemCallback<TrenitaliaTicketDetailItem>() {
                // Items count as the same whenever hash codes match, so colliding hashes merge
                // distinct items, and an item whose hash changes with its content is seen as
                // removed and reinserted rather than updated.
                override fun areItemsTheSame(
                    oldItem: TrenitaliaTicketDetailItem,
                    newItem: TrenitaliaTicketDetailItem
                ): Boolean {
                    return oldItem.hashCode() == newItem.hashCode() }

                // Contents match when toString output is equal, which reflects only the fields
                // that toString prints.
                override fun areContentsTheSame(
                    oldItem: TrenitaliaTicketDetailItem,
                    newItem: TrenitaliaTicketDetailItem
                ): Boolean { return oldItem.toString() == newItem.toString() }
            }
    }
}
