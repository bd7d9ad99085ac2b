/*
 * Supplies the spacer rows of a ticket-detail list. The adapter calls isForViewType to route each
 * EmptySelector position here, onCreateViewHolder to inflate the spacer layout, and
 * onBindViewHolder to colour it. Binding casts both the item and the holder, so it relies on the
 * adapter pairing each EmptySelector position with a holder this delegate created.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Spacer rows for EmptySelector items. Only the background colour varies, and it is chosen by
 * item.type.
 */
class TicketRecapEmptySpaceDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {

    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        // Every EmptySelector matches, whatever its type, because only the item's class is
        // checked.
        return items[position] is TrenitaliaTicketDetailItem.EmptySelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_train_empty_item, parent, false)
        return HeadLineViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast holds because isForViewType accepted this same position.
        val item = items[position] as TrenitaliaTicketDetailItem.EmptySelector

        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TrenitaliaTicketDetailItem.EmptySelector) {
            // The coloured view is looked up again on each bind rather than cached in the holder.
            val view = itemView.findViewById<View>(R.id.empty_layout)

            // Both branches set the background colour on every bind. A recycled view therefore
            // takes the colour of its new item's type instead of keeping the previous one.
            when (item.type) {
                is EmptySpaceType.White -> {
                    // White maps to the theme's dsColorUlisse, resolved from the holder's context
                    // when the row is bound.
                    view.setBackgroundColor(
                        itemView.context.getColorFromAttr(R.attr.dsColorUlisse)
                    )
                }

                is EmptySpaceType.Grey -> {
                    // Grey maps to the theme's dsColorUkko, resolved the same way.
                    view.setBackgroundColor(
                        itemView.context.getColorFromAttr(R.attr.dsColorUkko)
                    )
                }
                else -> {}
            }
        }
    }
}
