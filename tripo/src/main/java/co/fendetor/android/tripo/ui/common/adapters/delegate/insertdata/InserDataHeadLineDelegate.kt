/*
 * Shows the fixed heading row of the insert-data list: the adapter manager picks this delegate for
 * every HeadLine entry, inflates the headline layout and binds it through HeadLineViewHolder. The
 * row's text and style come from resources, so every HeadLine renders the same.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem

import com.quaderio.android.designsystem.components.listitem.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class InserDataHeadLineDelegate :
    AdapterDelegate<List<TripBookingInsertDataItem>>() {
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean {
        return items[position] is TripBookingInsertDataItem.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_headline_layout, parent, false)

        return HeadLineViewHolder(
            view
        )
    }

    /**
     * The cast to HeadLine holds only because the adapter manager routes a position here after
     * isForViewType returned true for it. Payloads are ignored, so each bind redraws the whole
     * row.
     */
    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val item = items[position]
        item as TripBookingInsertDataItem.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * The item carries no data that is read here. The title always comes from the invoice
         * footer string with the small headline style, so adding fields to HeadLine changes
         * nothing on screen until this method uses them.
         */
        fun bind(item: TripBookingInsertDataItem.HeadLine) {
            containerView.findViewById<ListItem>(R.id.voyage_headline).apply {
                setTitle(containerView.context.getString(R.string.tripo_invoice_title_footer))
                setTitleStyle(R.style.SmallHeadline_Uma)
            }
        }
    }
}
