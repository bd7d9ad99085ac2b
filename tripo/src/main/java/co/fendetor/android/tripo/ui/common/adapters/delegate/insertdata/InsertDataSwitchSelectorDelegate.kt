/*
 * Shows the switch row of the insert-data list and turns each toggle into an action for the
 * screen. The adapter calls isForViewType to find the rows this delegate handles. It inflates the
 * row layout once for each view holder. On every bind it casts the row and the holder and passes
 * both to bind. Binding sets the title and sets the switch from the item. It then attaches a
 * listener that sends each new switch state to the constructor callback as an InvoiceDataAction.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction

import com.quaderio.android.designsystem.components.listitem.ListItemSwitch
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class InsertDataSwitchSelectorDelegate(
    private val tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
) : AdapterDelegate<List<TripBookingInsertDataItem>>() {
    /**
     * Only SwitchSelector rows match, and the casts in onBindViewHolder depend on this check
     * having chosen the row.
     */
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean =
        items[position] is TripBookingInsertDataItem.SwitchSelector

    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params but leaves
     * attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SwitchSelectorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripo_insert_data_switch_selector_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = (items[position] as TripBookingInsertDataItem.SwitchSelector)
        (holder as SwitchSelectorViewHolder).bind(item, tripBookingInsertDataItemAction)
    }

    class SwitchSelectorViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingInsertDataItem.SwitchSelector,
            tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
        ) {
            // The switch view is looked up on every bind, not stored in the holder.
            val switchItem =
                containerView.findViewById<ListItemSwitch>(R.id.tripbooking_insert_data_switch_selector_item)

            // The listener captures only the callback, so the action carries the new switch state
            // and nothing that identifies the row; the payload argument is ignored.
            val switchSelectorListener = object : ListItemSwitch.SwitchCustomViewListener {
                override fun onSwitchActivated(switchState: Boolean, payload: Int) {
                    tripBookingInsertDataItemAction.invoke(
                        TripBookingInsertDataItemAction.InvoiceDataAction(
                            switchState
                        )
                    )
                }

                override fun onTextClicked(payload: Int) {}

                override fun onInfoClicked(payload: Int) =
                    TODO("not implemented")
            }

            switchItem.setTitle(containerView.context.getString(R.string.tripo_request_invoice))
            // Each rebind resets the switch to item.isActivated, so a toggle lasts only if whoever
            // handles the action updates the item in the list.
            switchItem.setSwitch(item.isActivated)
            switchItem.setListener(switchSelectorListener)
        }
    }

}
