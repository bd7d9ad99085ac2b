/*
 * Shows TrenitaliaTicketDetailItem.ChangeHeader entries as an alert row inflated from
 * tripo_alert_layout. The delegate picks ChangeHeader positions and creates a
 * ChangeHeaderViewHolder. On bind, the holder fills the alert_label text view.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketRecapAlertDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.ChangeHeader
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_alert_layout, parent, false)
        return ChangeHeaderViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast holds only because isForViewType accepted this position as a ChangeHeader.
        val item = items[position] as TrenitaliaTicketDetailItem.ChangeHeader

        (holder as ChangeHeaderViewHolder).bind(item)
    }

    class ChangeHeaderViewHolder(
        private val containerView: View,
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TrenitaliaTicketDetailItem.ChangeHeader) {
            // The label is looked up on every bind and set from a fixed string resource; no field
            // of the item is read, so every ChangeHeader row shows the same text.
            val alertLabel = containerView.findViewById<AppCompatTextView>(R.id.alert_label)

            alertLabel.text =
                containerView.context.getString(R.string.tripo_change_alert_text_for_ticket_recap)
        }
    }
}
