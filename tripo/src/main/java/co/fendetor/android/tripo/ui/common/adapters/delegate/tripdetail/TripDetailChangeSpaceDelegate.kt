/*
 * Supplies the separator row shown for ChangeSpace items in a train trip detail list.
 * isForViewType selects those items and onCreateViewHolder inflates the separator layout.
 * onBindViewHolder then casts the item and holder and calls ChangeSpaceViewHolder.bind, which sets
 * nothing, so the row's look comes from the layout alone.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Trip detail space between changes delegate,
 */
class TripDetailChangeSpaceDelegate : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int) = items[position] is TrainTripDetailSelectionItem.ChangeSpace

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ChangeSpaceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.tripo_train_change_separator_item, parent, false)
    )

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because the library binds here only positions that this delegate claimed
        // in isForViewType.
        val item = items[position] as TrainTripDetailSelectionItem.ChangeSpace
        (holder as ChangeSpaceViewHolder).bind(item)
    }

    class ChangeSpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrainTripDetailSelectionItem.ChangeSpace) {

        }

    }

}
