/*
 * Renders each SwitchSelector item of the start-booking list as a SwitchCustomViewNew built in
 * code, and turns its toggles into NoChangesAction callbacks. One listener object is created with
 * the delegate and handed to every switch view when the view is made, so toggle events flow
 * through that listener and not through the bind step. Binding only refreshes the view from the
 * item: a fixed label, the item's activation state and a hidden info icon.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomViewNew
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingSwitchDelegate(
    private val startBookingClickAction: (StartBookingClickAction) -> Unit
) : AdapterDelegate<List<StartBookingUserSelectionItem>>() {

    override fun isForViewType(items: List<StartBookingUserSelectionItem>, i: Int): Boolean =
        items[i] is StartBookingUserSelectionItem.SwitchSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The view is constructed directly instead of inflated. The delegate's shared listener is
        // attached once here, and rebinding a recycled view does not replace it.
        val view = SwitchCustomViewNew(parent.context, null, 0, switchCustomViewListener)
        // A view made in code carries no layout params, so these make each row fill the list's
        // width and wrap the switch's height.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SwitchViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the adapter calls this delegate only for positions where
        // isForViewType matched a SwitchSelector.
        val switch = items[i] as StartBookingUserSelectionItem.SwitchSelector
        (holder as SwitchViewHolder).bind(switch, startBookingClickAction)
    }

    class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast succeeds because onCreateViewHolder always hands in a SwitchCustomViewNew.
         */
        private val switchView = itemView as SwitchCustomViewNew

        fun bind(
            item: StartBookingUserSelectionItem.SwitchSelector,
            startBookingClickAction: (StartBookingClickAction) -> Unit
        ) {
            // Every switch row gets the same label; only the activation state comes from the item.
            switchView.setSwitchText(itemView.resources.getString(R.string.moby_solution_no_changes_label))
            switchView.setActive(item.isActivated)
            switchView.showHideInfoIcon(false)
        }
    }

    /**
     * This is built during construction, so it already exists when the RecyclerView first calls
     * onCreateViewHolder, and one instance serves every switch view.
     */
    val switchCustomViewListener = object: SwitchCustomViewNew.SwitchCustomViewListener {

        // The code is ignored. The action carries only the new state, so all switches from
        // this delegate map to NoChangesAction.
        override fun onSwitchActivated(isActivated: Boolean, code: Int) {
            startBookingClickAction(
                StartBookingClickAction.NoChangesAction(isActivated)
            )
        }

        override fun onInfoClicked(title: String) {
            TODO("not implemented")
        }
    }
}
