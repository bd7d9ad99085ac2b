/*
 * Shows a HeadLine row in the voyage-solution list through a design-system ListItem. The delegate
 * matches HeadLine items and inflates the headline layout. On each bind, the holder sets the title
 * text and then the small headline style, so recycled rows always show the current headline.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem

import com.quaderio.android.designsystem.components.listitem.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class VoyageSolutionsHeadLineDelegate : AdapterDelegate<List<TripBookingVoyageSolutionSelectionItem>>() {
    override fun isForViewType(items: List<TripBookingVoyageSolutionSelectionItem>, position: Int): Boolean {
        return items[position] is TripBookingVoyageSolutionSelectionItem.HeadLine
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeadLineViewHolder(
            inflater.inflate(
                R.layout.tripo_headline_layout,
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
        // Safe only because isForViewType matched HeadLine at this position.
        val item = items[position] as TripBookingVoyageSolutionSelectionItem.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }

    /**
     * This holder is nested in this delegate and is separate from the day divider's class of the
     * same name.
     */
    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripBookingVoyageSolutionSelectionItem.HeadLine) {
            // voyage_headline is looked up twice per bind, once for the title and once for the
            // style, and the style is reapplied on every bind.
            with(itemView) {
                (findViewById<ListItem>(R.id.voyage_headline)).setTitle(item.headlineText)
                (findViewById<ListItem>(R.id.voyage_headline)).setTitleStyle(R.style.SmallHeadline_Uma)
            }
        }
    }
}
