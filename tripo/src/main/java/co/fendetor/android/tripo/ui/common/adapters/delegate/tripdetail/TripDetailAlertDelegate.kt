/*
 * Shows an alert label on the row for ChangeHeader items in a train trip detail list.
 * onCreateViewHolder inflates the alert layout. onBindViewHolder only calls
 * ChangeHeaderViewHolder.bind, which ignores the item and writes one fixed string resource, so
 * every such row reads the same.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Tripdetail alert item  delegate,
 */
class TripDetailAlertDelegate : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int) = items[position] is TrainTripDetailSelectionItem.ChangeHeader

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ChangeHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_alert_layout, parent, false)
    )

    override fun onBindViewHolder(
            items: List<TrainTripDetailSelectionItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        (holder as ChangeHeaderViewHolder).bind()
    }


    class ChangeHeaderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * The label is looked up again on every bind rather than kept in a field; the text does
         * not depend on the position or on item data.
         */
        fun bind() = containerView.findViewById<AppCompatTextView>(R.id.alert_label).setText(containerView.context.getString(R.string.tripo_solution_with_changes_alert))

    }
}
