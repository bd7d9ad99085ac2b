/*
 * Renders section headline rows for the TripBookingStart list. isForViewType claims HeadLine items
 * and onCreateViewHolder inflates tripo_headline_title_layout. bind picks the headline text from
 * the item's TripBookingStartHeadLineType and applies it to a ListItemCompact.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartHeadLineType
import com.quaderio.android.designsystem.components.listitem.ListItemCompact
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingStartHeadLineDelegate :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        return items[position] is TripBookingStart.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_headline_title_layout, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast relies on the library binding here only positions this delegate claimed in
        // isForViewType.
        val item = items[position] as TripBookingStart.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: TripBookingStart.HeadLine) {
            containerView.findViewById<ListItemCompact>(R.id.tripbooking_start_headline).let {
                // NextTrips shows the tripo_active_tickets_headline string resource, while a Year
                // type shows the year value carried in the item itself.
                val title = when (item.type) {
                    TripBookingStartHeadLineType.NextTrips ->
                        containerView.context.getString(R.string.tripo_active_tickets_headline)
                    is TripBookingStartHeadLineType.Year -> item.type.year
                }
                it.setTitle(title)
                // The style is applied again on every bind, so a recycled holder ends with
                // SmallHeadline_Uto whatever it showed before.
                it.setTitleStyle(R.style.SmallHeadline_Uto)
            }
        }
    }
}
