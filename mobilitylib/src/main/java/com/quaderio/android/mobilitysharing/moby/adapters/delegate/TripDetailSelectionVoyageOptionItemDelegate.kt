/*
 * Shows each VoyageOptionsItem entry of a TripDetailSelectionItem list as a VoyageOptionCustomView
 * built in code. onBindViewHolder casts the item and the holder, then calls
 * VoyageOptionViewHolder.bind. bind sets the view's code, quantity text and icon from the item,
 * and routes clicks to the onClick callback given to the constructor. Clicks reach onClick through
 * two paths: the row itself, and the custom view's own OnVoyageOptionListener.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.VoyageOptionCustomView
import com.quaderio.android.model.utility.java.Helper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripDetailSelectionVoyageOptionItemDelegate(
    private val onClick: (TripDetailSelectionItem) -> Unit
) : AdapterDelegate<List<TripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TripDetailSelectionItem.VoyageOptionsItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VoyageOptionViewHolder(
            VoyageOptionCustomView(parent.context).apply {
                // Full width and content height, so each option row spans the list.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
    }

    override fun onBindViewHolder(
        items: List<TripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position] as TripDetailSelectionItem.VoyageOptionsItem

        (holder as VoyageOptionViewHolder).bind(item, position, onClick)
    }

    class VoyageOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast holds because onCreateViewHolder only creates VoyageOptionCustomView instances.
         */
        val voyageOptionView = itemView as VoyageOptionCustomView

        fun bind(
            item: TripDetailSelectionItem.VoyageOptionsItem, position: Int,
            onClick: (TripDetailSelectionItem) -> Unit
        ) {
            // Clicks handled inside the custom view go through this listener, and clicks on the
            // row go through the handler below. Both pass the same item to onClick.
            val listener = object : VoyageOptionCustomView.OnVoyageOptionListener {
                override fun onViewClicked() {
                    Helper.traceD("OFFERBUTTON", "passenger view clicked", HelperNetwork.DEV)
                    onClick(item)
                }
            }

            itemView.setOnClickListener {
                onClick(item)
            }

            // The listener and the values are set again on every bind, so a recycled view reports
            // and shows the item now at this position.
            voyageOptionView.setListener(listener)
            voyageOptionView.setView(item.code)
            voyageOptionView.setQuantityText(item.textToShow)
            voyageOptionView.setIcon(item.iconCode)
        }
    }
}
