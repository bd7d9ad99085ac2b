/*
 * Renders InvoiceMessage items of the invoice list as a message view whose title comes from a
 * string resource. The adapter selects this delegate by item type and inflates
 * tripo_invoice_message_item. bind sets the title, limits it to four lines and picks a text style
 * from the item's MessageStyle. The delegate keeps no state between binds and ignores payloads.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.MessageStyle
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_message_item.*

class TripBookingInvoiceMessageDelegate : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean = items[position] is TripBookingInvoiceDatatItem.InvoiceMessage

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_message_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val message = items[position] as TripBookingInvoiceDatatItem.InvoiceMessage
        (holder as MessageViewHolder).bind(message)
    }

    // Nested rather than inner, so it holds no reference to the delegate.
    class MessageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingInvoiceDatatItem.InvoiceMessage) {
            invoice_message.setTitle(containerView.resources.getString(item.messageId))
            invoice_message.setMaxLines(4)
            // Each MessageStyle maps to one text style: CheckVat shows as success and NewVat as
            // error, while FiscalCode and SearchVat share Body_Uma.
            when (item.messageStyle) {
                MessageStyle.CheckVat -> invoice_message.setTitleStyle(R.style.Body_Success)
                MessageStyle.FiscalCode -> invoice_message.setTitleStyle(R.style.Body_Uma)
                MessageStyle.NewVat -> invoice_message.setTitleStyle(R.style.Body_Error)
                MessageStyle.SearchVat -> invoice_message.setTitleStyle(R.style.Body_Uma)
            }
        }
    }
}
