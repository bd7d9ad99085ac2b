/*
 * Supplies the plain separator row of the price details list. The delegates manager asks
 * isForViewType whether position i holds a Line item, onCreateViewHolder inflates the line layout,
 * and onBindViewHolder passes the item to a holder whose bind has nothing to set.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.pricedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripBookingPriceDetailsLineDelegate : AdapterDelegate<List<TripBookingPriceDetailsItem>>() {
    override fun isForViewType(items: List<TripBookingPriceDetailsItem>, i: Int): Boolean {
        return items[i] is TripBookingPriceDetailsItem.Line
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the view itself, while passing
        // parent still lets the layout's own params apply.
        val view = inflater.inflate(R.layout.tripo_line_layout, parent, false)
        return LineViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingPriceDetailsItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the manager only binds positions for which isForViewType returned
        // true.
        val item = items[i] as TripBookingPriceDetailsItem.Line
        (holder as LineViewHolder).bind(item)
    }

    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The line layout is static, nothing to bind.
        fun bind(item: TripBookingPriceDetailsItem.Line) {
        }
    }
}
