/*
 * Shows a ticket's booking reference as a two-label row in the ticket detail list. Tapping the row
 * asks for the QR code to be shown. The adapter-delegates library first calls isForViewType to
 * find which delegate owns a position. It then calls onCreateViewHolder to inflate the row and
 * onBindViewHolder to fill it. The onClick callback given to the constructor is passed to each
 * holder when it is bound.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItemAction
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketRecapListItemTwoLabelDelegate(private val onClick : (TrenitaliaTicketDetailItemAction) -> Unit) :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        // This delegate claims only PnrItem entries. The unchecked casts in onBindViewHolder
        // depend on this check.
        return items[position] is TrenitaliaTicketDetailItem.PnrItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ListItemTwoLabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripo_trenitalia_list_item_layout_layout, parent, false))
    }

    /**
     * Both casts hold because this delegate claimed the position and created the holder. Payloads
     * are ignored, so each bind redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (items[position] as TrenitaliaTicketDetailItem.PnrItem).apply {
            (holder as ListItemTwoLabelViewHolder).bind(this, onClick)
        }
    }

    class ListItemTwoLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        fun bind(item: TrenitaliaTicketDetailItem.PnrItem, onClick : (TrenitaliaTicketDetailItemAction) -> Unit) {
            // The inflated layout must contain a ListItemUrbi with this id. The view is looked up
            // again on every bind.
            val listItem = itemView.findViewById<ListItemUrbi>(R.id.twoLabelItem)
            listItem.apply {
                // Without a PNR the ticket number is shown instead
                item.pnr?.let {
                    setTitle(itemView.context.getString(R.string.pnr))
                    setTitleTwo(it)
                } ?: run {
                    setTitle(itemView.context.getString(R.string.tripo_ticket_number_label))
                    // If ticketNumber is also null, a placeholder string is shown instead.
                    setTitleTwo(item.ticketNumber ?: itemView.context.getString(R.string.tripo_default_no_value))
                }
                hideImageEnd(Visibility.GONE)
                setTitleStyle(R.style.Title_Uma)
                setTitleTwoStyle(R.style.Title_Bold_Primary)
                // ShowQrCode carries no data from item, so the callback cannot tell which row was
                // tapped.
                setSafeOnClickListener {
                    onClick.invoke(TrenitaliaTicketDetailItemAction.ShowQrCode)
                }
            }

        }
    }
}
