/*
 * Binds section-title rows in the ticket detail list. isForViewType claims SectionTitleItem
 * entries, onCreateViewHolder inflates the section title layout, and onBindViewHolder casts the
 * item and the holder and passes the item to the holder's bind. The holder then sets the title and
 * colors both the SectionTitle and the root row view.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.quaderio.android.designsystem.components.sectiontitle.SectionTitle
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Renders TrenitaliaTicketDetailItem.SectionTitleItem rows with the item's title on a dsColorUkko
 * background.
 */
internal class TicketRecapSectionTitleDelegate :
    AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    /**
     * Only SectionTitleItem entries match, and the casts in onBindViewHolder depend on this check.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int) =
        items[position] is TrenitaliaTicketDetailItem.SectionTitleItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SectionTitleItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_ticket_recap_section_title, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The adapter delegates library calls this only for positions accepted by isForViewType,
        // so both casts hold. Payloads are ignored, so every bind redraws the whole row.
        val currentItem = items[position] as TrenitaliaTicketDetailItem.SectionTitleItem
        (holder as SectionTitleItemViewHolder).bind(currentItem)
    }

    class SectionTitleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrenitaliaTicketDetailItem.SectionTitleItem) {
            // Inside with(itemView), context and setBackgroundColor refer to the row's root view.
            with(itemView) {
                // findViewById runs on every bind because the holder keeps no view reference.
                itemView.findViewById<SectionTitle>(R.id.section_title).let {
                    // A null title becomes an empty string, so a recycled row never shows the
                    // previous row's title.
                    it.setTitle(item.title.orEmpty())
                    it.setBackground(
                        context.getColorIdFromAttr(R.attr.dsColorUkko)
                    )
                }
                // View.setBackgroundColor takes a color value, so the attribute is resolved with
                // getColorFromAttr here. The SectionTitle above gets the getColorIdFromAttr value
                // instead.
                setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
            }
        }
    }
}
