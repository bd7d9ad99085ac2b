/*
 * Lets an adapter-delegates adapter show passenger rows in a list of TrenitaliaTicketDetailItem.
 * For each position the adapter asks isForViewType, then onCreateViewHolder inflates the row
 * layout, and onBindViewHolder casts the item and holder and passes the item to
 * PaxItemViewHolder.bind.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDoubleContainer
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Shows each PaxItem as a ListItemButtonDouble row.
 */
class TicketRecapPaxDetailDelegate() :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    /**
     * Claims a position only when its item is a PaxItem, leaving other item types to other
     * delegates. The position must lie inside items, or the indexing throws.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.PaxItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return PaxItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripo_pax_detail_delegate_layout, parent, false))
    }

    /**
     * Both casts hold because isForViewType accepts only PaxItem and onCreateViewHolder always
     * builds a PaxItemViewHolder.
     */
    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (items[position] as TrenitaliaTicketDetailItem.PaxItem).apply {
            (holder as PaxItemViewHolder).bind(this)
        }
    }

    class PaxItemViewHolder(containerView: View) : RecyclerView.ViewHolder(
        containerView
    ) {
        /**
         * A null name or type is shown as an empty string through orEmpty, while the icon is
         * passed as it is.
         */
        fun bind(item: TrenitaliaTicketDetailItem.PaxItem) {
            // The layout inflated in onCreateViewHolder must contain a ListItemButtonDouble with
            // this id.
            val listItem = itemView.findViewById<ListItemButtonDouble>(R.id.listItemButtonDouble)

            // Only icon, name and type are filled in. The container's last three values are always
            // null.
            listItem.setValues(ListItemButtonDoubleContainer(item.icon, item.name.orEmpty(), item.type.orEmpty(), null, null, null))
        }
    }
}
