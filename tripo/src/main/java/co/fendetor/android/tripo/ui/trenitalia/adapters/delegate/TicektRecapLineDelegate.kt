/*
 * Shows TrenitaliaTicketDetailItem.Line entries of the ticket recap list as rows inflated from
 * tripo_line_layout. isForViewType claims Line positions, onCreateViewHolder builds a
 * LineViewHolder, and onBindViewHolder hands the item to a holder whose bind is empty, so the row
 * shows only what the layout itself draws.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicektRecapLineDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.Line
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_line_layout, parent, false)
        return LineViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Both casts rely on the delegates manager sending only positions accepted by
        // isForViewType to this delegate; any other item or holder would throw ClassCastException.
        val item = items[position] as TrenitaliaTicketDetailItem.Line

        (holder as LineViewHolder).bind(item)
    }

    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TrenitaliaTicketDetailItem.Line) {

        }
    }
}
