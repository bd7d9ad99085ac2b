/*
 * Draws a blank spacer row in a RecyclerView list of TripBookingStart items. The adapter-delegates
 * library asks isForViewType which delegate owns each position. This one claims EmptySelector
 * items and inflates tripo_train_empty_item. On bind it paints the empty_layout view with a theme
 * colour chosen by the item's EmptySpaceType.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Has no fields, so one instance can serve every spacer row in the list.
 */
internal class TripBookingStartEmptySpaceDelegate :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        return items[position] is TripBookingStart.EmptySelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadLineViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_train_empty_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast relies on the library binding here only positions for which isForViewType
        // returned true.
        val item = items[position] as TripBookingStart.EmptySelector
        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TripBookingStart.EmptySelector) {
            with(itemView) {
                // Only the background of empty_layout changes. The colour is read from a theme
                // attribute, so it follows the active theme rather than a fixed value.
                findViewById<View>(R.id.empty_layout).run {
                    when (item.type) {
                        is EmptySpaceType.White -> setBackgroundColor(
                            itemView.context.getColorFromAttr(R.attr.dsColorUlisse)
                        )
                        is EmptySpaceType.Grey -> setBackgroundColor(
                            itemView.context.getColorFromAttr(R.attr.dsColorUkko)
                        )
                        EmptySpaceType.Transparent -> setBackgroundColor(
                            itemView.context.getColorFromAttr(R.attr.dsColorTransparent)
                        )
                    }
                }
            }
        }
    }
}
