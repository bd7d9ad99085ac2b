/*
 * Shows a single on/off switch row in the TripBookingStart list and forwards its changes to the
 * owning screen. For SwitchSelector items it inflates tripo_switch_selector_item. Each bind sets a
 * fixed title, sets the switch state from item.isActivated, and attaches a new
 * SwitchCustomViewListener that wraps the constructor's callback.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch.SwitchCustomViewListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

internal class TripBookingStartSwitchSelectorDelegate(
    private val tripBookingStartAction: (TripBookingStartAction) -> Unit
) : AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        return items[position] is TripBookingStart.SwitchSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SwitchSelectorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_switch_selector_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds only for positions this delegate claimed in isForViewType.
        val item = items[position] as TripBookingStart.SwitchSelector
        (holder as SwitchSelectorViewHolder).bind(item, tripBookingStartAction)
    }

    class SwitchSelectorViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingStart.SwitchSelector,
            tripBookingStartAction: (TripBookingStartAction) -> Unit
        ) {
            containerView.findViewById<ListItemSwitch>(R.id.tripbooking_switch_selector).let {
                // A new listener object is made on every bind. It captures the callback but not
                // the item, so it reports whatever state the switch reaches.
                val switchSelectorListener: SwitchCustomViewListener = object : SwitchCustomViewListener {
                    // Wraps the new state and the position reported by ListItemSwitch in
                    // SwitchSeletedAction. The position is passed through unchanged and is not
                    // looked up from the adapter.
                    override fun onSwitchActivated(activated: Boolean, position: Int) {
                        tripBookingStartAction.invoke(
                            TripBookingStartAction.SwitchSeletedAction(activated, position)
                        )
                    }

                    override fun onInfoClicked(position: Int) {
                        TODO("not implemented")
                    }

                    override fun onTextClicked(position: Int) { /* Not used */
                    }
                }
                with(it) {
                    setTitle(
                        containerView.context.getString(
                            R.string.tripo_solution_no_changes_label
                        )
                    )
                    // The state is taken from the item on every bind, before this bind's listener
                    // is attached, so a recycled row shows this item's state rather than the
                    // previous row's.
                    setSwitch(item.isActivated)
                    setListener(switchSelectorListener)
                }
            }
        }
    }
}
