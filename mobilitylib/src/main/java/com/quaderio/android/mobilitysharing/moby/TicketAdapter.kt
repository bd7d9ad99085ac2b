/*
 * Lists ticket documents as one-line rows that respond to taps. onCreateViewHolder inflates each
 * row from the ticket item layout. onBindViewHolder passes the row's document and the adapter-wide
 * shopItemId into bind. bind picks the shown title and wires the click callback.
 */
package com.quaderio.android.mobilitysharing.moby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R

import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.v3.Document

import kotlinx.android.extensions.LayoutContainer

class TicketAdapter(private val documentList: List<Document>, private val shopItemId: Int, private val onItemClicked: (Document, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class TicketViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: Document, i: Int, onItemClicked: (Document, Int) -> Unit) {
            val tvTicket = containerView.findViewById<AppCompatTextView>(R.id.ticket_layout)
            // Titles that mention trenitalia, in any letter case, are shown unchanged even when
            // they contain dashes.
            if (item.title.contains("trenitalia", true)) {
                tvTicket.text = item.title
            } else {
                if (item.title.contains("--", true)) {

                    val titleTicketResourcesString = item.title
                    // Skip the leading dashes and prefix the rest with the default ticket label
                    val regex = Regex("[^-].*")

                    // The match starts at the first non-dash character and runs to the end of that
                    // line, so "--Bus 10" is shown as the default label, a dash, then "Bus 10". A
                    // title made only of dashes has no match and falls back to the raw title. The
                    // assignment returns Unit, so the run branch is reached only when there is no
                    // match.
                    regex.find(titleTicketResourcesString)?.groups?.first()?.value?.let {
                        "${containerView.context.getString(R.string.tripo_default_ticket_text)}-$it"
                    }?.let {
                        tvTicket.text = it
                    } ?: run {
                        tvTicket.text = item.title
                    }
                } else {
                    tvTicket.text = item.title
                }
            }
            tvTicket.maxLines = 1
            // i holds shopItemId, not the row position, so every row reports the same number along
            // with its own document.
            tvTicket.setSafeOnClickListener { onItemClicked(item, i) }
        }

    }

    override fun getItemCount(): Int = documentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = documentList[position]
        (holder as TicketViewHolder).bind(item, shopItemId, onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tripo_ticket_item, parent, false)
        return TicketViewHolder(itemView)
    }
}
