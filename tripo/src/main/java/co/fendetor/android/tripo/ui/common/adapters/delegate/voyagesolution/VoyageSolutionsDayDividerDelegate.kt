/*
 * Shows a DayDivider row in the voyage-solution list, with a message built from the divider's day.
 * The delegate matches DayDivider items and inflates the divider layout for them. On each bind,
 * the holder rewrites the single message TextView, so a recycled row never keeps an older day.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class VoyageSolutionsDayDividerDelegate : AdapterDelegate<List<TripBookingVoyageSolutionSelectionItem>>() {
    override fun isForViewType(items: List<TripBookingVoyageSolutionSelectionItem>, position: Int): Boolean {
        return items[position] is TripBookingVoyageSolutionSelectionItem.DayDivider
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeadLineViewHolder(
            inflater.inflate(
                R.layout.tripo_day_divider_layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingVoyageSolutionSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Safe only because isForViewType matched DayDivider at this position.
        val item = items[position] as TripBookingVoyageSolutionSelectionItem.DayDivider
        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingVoyageSolutionSelectionItem.DayDivider
        ) {
            with(containerView) {
                // The explicit cast throws if dayDividerMessage in the layout is not a TextView.
                val dayDividerMessage = findViewById<View>(R.id.dayDividerMessage) as TextView
                // The day is turned into text with toString before it fills the format argument,
                // so a day of 2 is passed as "2".
                dayDividerMessage.text = context.getString(R.string.tripo_day_after_solutions_message, item.day.toString())
            }
        }
    }
}
