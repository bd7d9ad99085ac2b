/*
 * Draws blank spacer rows for EmptySelector items in a train trip detail list, colored by the
 * item's EmptySpaceType. The library routes matching positions here. onCreateViewHolder inflates
 * the empty layout, and onBindViewHolder casts the item and holder and passes the item to
 * HeadLineViewHolder.bind. There the type picks a background color from theme attributes: White
 * gives dsColorUlisse and Grey gives dsColorUkko.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Tripdetail empty space item  delegate,
 */
class TripDetailEmptySpaceDelegate : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int) = items[position] is TrainTripDetailSelectionItem.EmptySelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = HeadLineViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_train_empty_item, parent, false)
    )

    override fun onBindViewHolder(
            items: List<TrainTripDetailSelectionItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        val item = items[position] as TrainTripDetailSelectionItem.EmptySelector
        (holder as HeadLineViewHolder).bind(item)
    }


    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrainTripDetailSelectionItem.EmptySelector) {
            itemView.apply {
                // The color is applied to the inner empty_layout view, not to itemView itself.
                val backgroundView = findViewById<View>(R.id.empty_layout)
                // Any other type sets no color, so the view keeps whatever background the layout
                // or an earlier bind of this recycled holder left on it.
                when (item.type) {
                    is EmptySpaceType.White -> {
                        backgroundView.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUlisse))
                    }
                    is EmptySpaceType.Grey -> {
                        backgroundView.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
                    }
                    else -> {}
                }
            }
        }

    }
}
