/*
 * Renders the invoice-type row of a booking invoice list as a two-segment bar and turns taps on it
 * into InvoiceAction callbacks. The adapter-delegates library calls isForViewType to claim
 * InvoiceTypeSelector items, onCreateViewHolder to inflate the row, and onBindViewHolder to pass
 * the item and the caller's invoiceAction lambda to the holder. The holder labels both segments,
 * highlights the segment that matches item.selector, and installs a listener that reports which
 * segment was tapped.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceTypeSelection
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem

import com.quaderio.android.designsystem.components.SegmentedBar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * invoiceAction is kept for the life of the delegate and passed to every holder it binds. Each
 * segment tap sends it one InvoiceTypeAction.
 */
internal class TripBookingInvoiceTypeSelectorDelegate(private val invoiceAction: (InvoiceAction) -> Unit) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean =
        items[position] is TripBookingInvoiceDatatItem.InvoiceTypeSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TripTypeSelectorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_invoice_type_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the library binds a holder from this delegate only at positions
        // where isForViewType matched. Payloads are not used, so a partial update rebinds the
        // whole row.
        val action = items[position] as TripBookingInvoiceDatatItem.InvoiceTypeSelector
        (holder as TripTypeSelectorViewHolder).bind(action, invoiceAction)
    }

    class TripTypeSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceTypeSelector,
            invoiceAction: (InvoiceAction) -> Unit
        ) {
            itemView.apply {
                findViewById<SegmentedBar>(R.id.tripbooking_invoice_type_selector).apply {

                    // A new listener is built and set on each bind, replacing the one from the
                    // row's previous item. The position argument is ignored, so only the tapped
                    // side matters.
                    val segmentedBarListener = object : SegmentedBar.SegmentedBarListener {
                        override fun onTitleStartClicked(position: Int) {
                            invoiceAction.invoke(InvoiceAction.InvoiceTypeAction(InvoiceTypeSelection.VatSelection))
                        }
                        override fun onTitleEndClicked(position: Int) {
                            invoiceAction.invoke(InvoiceAction.InvoiceTypeAction(InvoiceTypeSelection.FiscalCodeSelection))
                        }
                    }

                    setTitleStart(context.getString(R.string.tripo_piva_label).toUpperCase())
                    setTitleEnd(context.getString(R.string.tripo_fiscal_code).toUpperCase())
                    setListener(segmentedBarListener)
                    // The highlight comes only from item.selector at bind time.
                    // FiscalCodeSelection styles the end title Small_Primary, and any other
                    // selector, VatSelection included, gives that style to the start title
                    // instead.
                    if (item.selector is InvoiceTypeSelection.FiscalCodeSelection) {
                        setTitleEndStyle(R.style.Small_Primary)
                        setTitleStartStyle(R.style.Small_Ughina)
                    } else {
                        setTitleStartStyle(R.style.Small_Primary)
                        setTitleEndStyle(R.style.Small_Ughina)
                    }
                }
            }
        }
    }
}
