/*
 * Renders add-on selector rows of a train trip detail list and turns a tap on one into an action
 * for the caller. The delegates library asks isForViewType which positions hold AddOnSelector
 * items, inflates the row through onCreateViewHolder, then onBindViewHolder casts the item and
 * holder and hands both to AddOnViewHolder.bind. The row always shows the same title string
 * resource. Only isSelected changes the trailing icon and its tint. Each click wraps the bound
 * item in an AddOnSelectionAction and passes it to onItemClicked.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction

import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Tripdetail add on selector item  delegate,
 */
class TripDetailAddOnSelectorDelegate(private val onItemClicked: (TripDetailSelectionAction) -> Unit) :
    AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int) = items[position] is TrainTripDetailSelectionItem.AddOnSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = AddOnViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_addon_selection_item, parent, false)
    )

    override fun onBindViewHolder(
            items: List<TrainTripDetailSelectionItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        // Both casts rely on the library binding only positions where isForViewType returned true,
        // with a holder built by this delegate's onCreateViewHolder; any other pairing throws
        // ClassCastException.
        val item = items[position] as TrainTripDetailSelectionItem.AddOnSelector
        (holder as AddOnViewHolder).bind(item) { onItemClicked(it) }
    }


    class AddOnViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: TrainTripDetailSelectionItem.AddOnSelector, onItemClicked: (TripDetailSelectionAction) -> Unit) {
            containerView.findViewById<ListItemUrbi>(R.id.addon_selection_item).apply {
                setTitle(containerView.context.getString(R.string.tripo_addon_selector_default))
                setTitleEllipsize(true)
                setTitleStyle(R.style.Title_Uma)
                // Selected items get the ok icon tinted with the success color, and unselected
                // ones get the indicator icon with the dsColorUghina color; both arguments come
                // from the same isSelected test.
                setImageTwo(
                        if (item.isSelected) R.drawable.ic_ok else R.drawable.ds_ic_indicator,
                        if (item.isSelected) containerView.context.getColorIdFromAttr(R.attr.dsColorSuccess) else containerView.context.getColorIdFromAttr(R.attr.dsColorUghina),
                        false
                )
                setOnClickListener { onItemClicked(TripDetailSelectionAction.AddOnSelectionAction(item)) }
            }
        }

    }
}
