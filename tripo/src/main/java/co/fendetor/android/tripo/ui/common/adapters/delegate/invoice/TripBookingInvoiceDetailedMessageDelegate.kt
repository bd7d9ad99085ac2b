/*
 * Shows one invoice detailed message row in a RecyclerView whose list holds several kinds of
 * TripBookingInvoiceDatatItem. The adapter calls isForViewType to pick this delegate, then
 * onCreateViewHolder to inflate the row, and then onBindViewHolder to fill it. The row's text is a
 * string resource whose id is carried by the list item.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.synthetic.main.tripo_invoice_detailed_message_item.view.*

class TripBookingInvoiceDetailedMessageDelegate :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {
    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int
    ): Boolean {
        // Claims only InvoiceDetailedMessage entries, so the cast in onBindViewHolder holds for
        // every position this delegate is asked to bind.
        return items[position] is TripBookingInvoiceDatatItem.InvoiceDetailedMessage
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.tripo_invoice_detailed_message_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind sets the whole row again.
        with(items[position] as TripBookingInvoiceDatatItem.InvoiceDetailedMessage) {
            (holder as MessageViewHolder).bind(this)
        }
    }

    class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripBookingInvoiceDatatItem.InvoiceDetailedMessage) {
            // detailedMessageId must be a valid string resource id, because getString throws
            // Resources.NotFoundException for an unknown id.
            itemView.invoice_detailed_message.text =
                itemView.resources.getString(item.detailedMessageId)
        }
    }
}
