/*
 * Renders voyage-option rows in a start-booking list. It claims each position holding a
 * VoyageOptionsItem and builds a VoyageOptionCustomView in code for every new holder instead of
 * inflating XML. On bind, the view is filled from the item's code, text and icon code. Clicks
 * reach the constructor callback as a VoyageOptionAction wrapping the bound item. That action can
 * come from the row view itself or from the custom view's own listener, and both are replaced on
 * each bind so recycled holders never report an earlier item.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.VoyageOptionCustomView
import com.quaderio.android.model.utility.java.Helper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StartBookingVoyageOptionItemDelegate(private val startBookingClickAction: (StartBookingClickAction) -> Unit) :
    AdapterDelegate<List<StartBookingUserSelectionItem>>() {
    /**
     * The adapter's delegate manager asks each delegate this question per position, and a true
     * answer makes this delegate create and bind that row.
     */
    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int): Boolean =
        items[position] is StartBookingUserSelectionItem.VoyageOptionsItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        VoyageOptionViewHolder(VoyageOptionCustomView(parent.context, null, 0).apply {
            // The view is created with no parent to inflate against, so explicit params are set
            // here: full list width and a height that wraps the content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(items: List<StartBookingUserSelectionItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // This unchecked cast is valid only because isForViewType accepted this position. Payloads
        // are ignored, so partial updates rebind every field.
        val item = (items[position] as StartBookingUserSelectionItem.VoyageOptionsItem)
        holder as VoyageOptionViewHolder
        holder.bind(item, startBookingClickAction)
    }
    class VoyageOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val voyageOptionView: VoyageOptionCustomView = itemView as VoyageOptionCustomView

        fun bind(
            item: StartBookingUserSelectionItem.VoyageOptionsItem,
            startBookingClickAction: (StartBookingClickAction) -> Unit,
        ) {
            // The custom view's own click path first logs a trace, then dispatches the same action
            // as the row-level listener below.
            val listener = object : VoyageOptionCustomView.OnVoyageOptionListener {
                override fun onViewClicked() {
                    Helper.traceD("OFFERBUTTON", "passenger view clicked", true)
                    startBookingClickAction(StartBookingClickAction.VoyageOptionAction(item))
                }
            }
            // Each bind sets a new listener, replacing the old one, so the lambda captures the
            // current item rather than one from a previous binding of this recycled holder.
            itemView.setSafeOnClickListener {
                startBookingClickAction(StartBookingClickAction.VoyageOptionAction(item))
            }
            voyageOptionView.setListener(listener)

            voyageOptionView.apply {
                setView(item.code)
                setQuantityText(item.textToShow)
                setIcon(item.iconCode)
            }
        }
    }
}
