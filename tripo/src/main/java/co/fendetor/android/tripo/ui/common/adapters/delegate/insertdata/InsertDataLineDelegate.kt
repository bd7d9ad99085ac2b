/*
 * Draws a separator row for each Line entry in the insert-data list. The inflated big-line layout
 * is static, so binding changes nothing.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class InsertDataLineDelegate :
    AdapterDelegate<List<TripBookingInsertDataItem>>() {
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean {
        return items[position] is TripBookingInsertDataItem.Line
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_big_line_layout, parent, false)

        return LineViewHolder(
            view
        )
    }

    /**
     * The cast to Line is still made even though bind reads nothing from the item.
     */
    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val item = items[position]
        item as TripBookingInsertDataItem.Line
        (holder as LineViewHolder).bind(item)
    }

    class LineViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Line has no data to show, so a recycled holder needs no reset and any Line can reuse any
         * LineViewHolder.
         */
        fun bind(item: TripBookingInsertDataItem.Line) {
            // nothing to do
        }
    }
}
