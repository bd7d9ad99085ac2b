/*
 * Shows the total price row of the ticket detail list. It claims TotalPriceItem entries, inflates
 * their layout and writes a fixed label next to the price, converted from cents. No click listener
 * is set, and no constructor arguments are needed.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import com.quaderio.android.designsystem.components.listitem.ListItem
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketRecapListTotalPriceDelegate() :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.TotalPriceItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TotalPriceItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripo_ticket_detail_totla_price_item, parent, false))
    }

    /**
     * The casts are valid only because isForViewType and onCreateViewHolder pair this item type
     * with this holder. Payloads are ignored.
     */
    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (items[position] as TrenitaliaTicketDetailItem.TotalPriceItem).apply {
            (holder as TotalPriceItemViewHolder).bind(this)
        }
    }

    /**
     * containerView and itemView refer to the same view, so either can supply the context below.
     */
    class TotalPriceItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(
        containerView
    ) {
        fun bind(item: TrenitaliaTicketDetailItem.TotalPriceItem) {
            val listItem = containerView.findViewById<ListItem>(R.id.trip_booking_ticket_detail_total_price_item_layout)
            listItem.apply {
                setTitle(containerView.context.getString(R.string.tripo_total_price_label))
                // item.price is treated as cents. fromCentToEuro converts it using the view's
                // context, and the result is formatted by formatTextWithEuro.
                setTitleTwo(fromCentToEuro(item.price, containerView.context).formatTextWithEuro())
                hideImageEnd(Visibility.GONE)
                setTitleStyle(R.style.Title_Ulisse)
                setTitleTwoStyle(R.style.Title_Bold_Ulisse)
                // The colour is resolved from the dsColorUma theme attribute, so the background
                // follows the active theme.
                setBackgrgoundColor(itemView.context.getColorIdFromAttr(R.attr.dsColorUma))
            }
        }
    }
}
