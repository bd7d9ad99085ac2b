/*
 * Builds the booking data-entry list from TripBookingInsertDataItem values, with one delegate per
 * row kind. The item, link, switch and invoice rows share the tripBookingInsertDataItemAction
 * callback, so user input comes back as TripBookingInsertDataItemAction values. The headline and
 * line rows take no callback. Updates go through an AsyncListDiffer, with identity and contents
 * judged by hashCode and toString.
 */
package co.fendetor.android.tripo.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.InserDataHeadLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.InsertDataInvoiceItemDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.InsertDataItemDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.InsertDataLineDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.InsertDataSwitchSelectorDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata.LinkItemDelegate

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TripBookingInsertDataAdapter constructor(
    items: List<TripBookingInsertDataItem>,
    tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit,
) : AsyncListDifferDelegationAdapter<TripBookingInsertDataItem>(DIFF_CALLBACK) {
    /**
     * For each item, the first registered delegate that accepts it draws it, and view types follow
     * this order.
     */
    init {
        delegatesManager.addDelegate(InserDataHeadLineDelegate())
        delegatesManager.addDelegate(InsertDataItemDelegate(tripBookingInsertDataItemAction))
        delegatesManager.addDelegate(LinkItemDelegate(tripBookingInsertDataItemAction))
        delegatesManager.addDelegate(InsertDataSwitchSelectorDelegate(tripBookingInsertDataItemAction))
        delegatesManager.addDelegate(InsertDataLineDelegate())
        delegatesManager.addDelegate(InsertDataInvoiceItemDelegate(tripBookingInsertDataItemAction))
        // The list is assigned last. The setter submits it to the differ, which shows a first list
        // straight away as all insertions.
        this.items = items
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TripBookingInsertDataItem> =
            object : DiffUtil.ItemCallback<TripBookingInsertDataItem>() {
                override fun areContentsTheSame(
                    oldItem: TripBookingInsertDataItem,
                    newItem: TripBookingInsertDataItem,
                ): Boolean {
                    // Two items with the same string form are treated as unchanged, and their row
                    // is not redrawn.
                    return oldItem.toString() == newItem.toString()
                }

                override fun areItemsTheSame(
                    oldItem: TripBookingInsertDataItem,
                    newItem: TripBookingInsertDataItem,
                ): Boolean {
                    // Identity rests on hashCode alone, so two distinct items with equal hashes
                    // are matched as one entry.
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }
}
