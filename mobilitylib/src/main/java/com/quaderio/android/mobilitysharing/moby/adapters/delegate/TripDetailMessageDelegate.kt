/*
 * Renders a TripDetailSelectionItem.Message as a single line of text. Unlike the TicketDetail
 * delegates, it works on a List<TripDetailSelectionItem>, so it belongs to an adapter over that
 * item type. onCreateViewHolder inflates the message layout, and onBindViewHolder writes the
 * message into the holder's label.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripDetailMessageDelegate : AdapterDelegate<List<TripDetailSelectionItem>>() {

    override fun isForViewType(items: List<TripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TripDetailSelectionItem.Message
    }


    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once when the holder is created, so binding only has to set the text.
         */
        var label: TextView = itemView.findViewById(R.id.label)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MessageViewHolder(
           LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_moby_message_layout, parent, false))

    override fun onBindViewHolder(
        items: List<TripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds only for positions where isForViewType matched a Message.
        val message = (items[position] as TripDetailSelectionItem.Message)
        (holder as MessageViewHolder).label.text  = message.message
    }
}
