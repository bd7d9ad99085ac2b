/*
 * Shows a single section title saying that no trip details are available when the list holds a
 * NoDetailsItem. The view is a SectionTitle built in code, not inflated from a layout. Because of
 * this, bind casts itemView back to SectionTitle.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.quaderio.android.designsystem.components.sectiontitle.SectionTitle
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketRecapNoDetailsDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.NoDetailsItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // This SectionTitle is the only view the holder wraps, and the cast in bind relies on
        // that.
        return NoDetailsItemViewHolder(SectionTitle(parent.context))
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (items[position] as TrenitaliaTicketDetailItem.NoDetailsItem).apply {
            (holder as NoDetailsItemViewHolder).bind(this)
        }
    }

    class NoDetailsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * The text and colour are fixed, so every NoDetailsItem renders the same way.
         */
        fun bind(item: TrenitaliaTicketDetailItem.NoDetailsItem) {
            (itemView as SectionTitle).apply {
                setTitle(context.getString(R.string.tripo_no_trip_detail_available))
                // The background colour comes from the dsColorUkko theme attribute, resolved
                // through the view's context.
                setBackground(itemView.context.getColorIdFromAttr(R.attr.dsColorUkko))
            }

        }
    }
}
