/*
 * Shows one editable invoice field for the P.IVA item in a RecyclerView list and reports each edit
 * through the invoiceAction callback. The delegate claims InvoiceFieldPiva items, inflates the
 * shared field layout and passes binding to an inner view holder. Because the holder is inner, it
 * reads and writes the delegate's textUpdated and textEdited, so typed text survives view
 * recycling and rebinds. Text is watched only while the field has focus; losing focus detaches the
 * watcher and applies the mandatory-field check.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem
import co.fendetor.android.tripo.ui.common.invoice.InvoiceFieldInputType
import com.quaderio.android.designsystem.utils.showKeyboardImplicit
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Manage the P.IVA invoice field view
 *
 * @property textUpdated last text typed into the field, restored on rebind
 */
class TripBookingInvoiceFieldDelegatePiva(
    private val invoiceAction: (InvoiceAction) -> Unit,
) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    /**
     * Shared by every holder this delegate creates, since each holder writes it from its text
     * watcher and reads it on bind.
     */
    var textUpdated: String = ""

    /**
     * Set to true by the first afterTextChanged and never reset here, so from then on every bind
     * shows textUpdated instead of the item's value.
     */
    private var textEdited = false

    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        index: Int,
    ) = items[index] is TripBookingInvoiceDatatItem.InvoiceFieldPiva

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripo_invoice_field_item,
                parent,
                false,
            )
        return FieldPivaViewHolder(v)
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        index: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        // The cast holds because this index was accepted by isForViewType.
        val item = items[index] as TripBookingInvoiceDatatItem.InvoiceFieldPiva

        (holder as FieldPivaViewHolder).bind(item, invoiceAction)
    }

    inner class FieldPivaViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldPiva,
            invoiceAction: (InvoiceAction) -> Unit,
        ) {
            // Once the field is edited, textUpdated wins over item.type.value on every rebind.
            // Until then the item's value is shown and becomes textUpdated.
            if (textEdited) {
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).setText(textUpdated)
            } else {
                textUpdated = item.type.value
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).setText(textUpdated)
            }

            // Both branches set the same hint from hintId, so isMandatory does not change the
            // hint.
            if (item.type.isMandatory) {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .hint = containerView.resources.getString(item.type.hintId)
            } else {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .hint = containerView.resources.getString(item.type.hintId)
            }

            // A new watcher is made on each bind; it stores the text in the shared state and sends
            // InvoiceFieldAction with the item's type and the new text.
            val textWatcher =
                object : TextWatcher {

                    override fun afterTextChanged(s: Editable) {
                        textUpdated = s.toString()
                        textEdited = true
                        invoiceAction(
                            InvoiceAction.InvoiceFieldAction(
                                item.type,
                                s.toString(),
                            ),
                        )
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
                }
            // The watcher is added on focus gain and removed on focus loss, so setText calls made
            // while the field lacks focus do not reach invoiceAction.
            val focusWatcher =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (item.type.fieldType != InvoiceFieldInputType.None) {
                        if (hasFocus) {
                            containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).addTextChangedListener(textWatcher)
                            containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout).error = ""
                        } else {
                            val invoiceFieldLayout =
                                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                            // For example, clearing a mandatory field to "" and leaving it shows
                            // tripo_mandatory_field; any non-empty text, or an optional field,
                            // clears the error.
                            if (textUpdated.isEmpty() && item.type.isMandatory) {
                                invoiceFieldLayout.error =
                                    containerView.context.getString(R.string.tripo_mandatory_field)
                            } else {
                                invoiceFieldLayout.error = ""
                            }
                            containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).removeTextChangedListener(textWatcher)
                        }
                    }
                }

            // An empty item error leaves the layout's current error as it is, which on a recycled
            // view may come from an earlier bind or focus change.
            if (item.type.error.isNotEmpty()) {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .error = item.type.error
            }

            if (item.isEditable) {
                // The focus listener is set before the requestFocus call below, so a focused item
                // gets its text watcher as soon as focus arrives.
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).onFocusChangeListener = focusWatcher

                // None maps to TYPE_NULL, so a None field is also handled as non-text input.
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).inputType =
                    when (item.type.fieldType) {
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    }

                // The keyboard is shown before focus is requested; the focus gain then runs
                // focusWatcher, which adds the text watcher.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(
                        containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput),
                    )
                    containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).requestFocus()
                }
            } else {
                // In this branch bind sets no focus listener and uses TYPE_NULL.
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).inputType = InputType.TYPE_NULL
            }
        }
    }
}
