/*
 * Renders an invoice country field as a Material text input inside a RecyclerView built with
 * adapter delegates. The delegate claims the list's country items, inflates the shared invoice
 * field layout and binds each holder, which fills the input, sets the hint, input type and error,
 * and wires focus handling. Edits flow through a text watcher that stores the latest text in
 * delegate-level state and reports it through the invoiceAction callback. The watcher is attached
 * only while the input has focus, and empty mandatory fields are flagged when focus leaves.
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

class TripBookingInvoiceFieldDelegateCountry(private val invoiceAction: ((InvoiceAction) -> Unit)) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Last text typed in the field, kept across rebinds
    var textUpdated = ""

    /**
     * Becomes true on the first reported edit and is never reset here, so from then on every bind
     * shows textUpdated.
     */
    private var textEdited = false

    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean {
        // Routes only InvoiceFieldCountry entries to this delegate, which is what makes the cast
        // in onBindViewHolder hold.
        return items[position] is TripBookingInvoiceDatatItem.InvoiceFieldCountry
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        return FieldCountryViewHolder(view)
    }

    override fun onBindViewHolder(items: List<TripBookingInvoiceDatatItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so every bind redoes the whole setup.
        val field = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldCountry
        (holder as FieldCountryViewHolder).bind(field, invoiceAction)
    }

    inner class FieldCountryViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldCountry, invoiceAction: ((InvoiceAction) -> Unit)) {
            val invoiceFieldInput = containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput)
            val invoiceFieldLayout = containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)

            // textUpdated belongs to the delegate, so every row bound by it shares it. Once it is
            // edited, item.type.value is ignored on later binds.
            if (textEdited) {
                invoiceFieldInput.setText(textUpdated)
            } else {
                textUpdated = item.type.value
                // Before any edit, the model value seeds both the shared text and the input; for
                // example, a value of "ES" shows "ES".
                invoiceFieldInput.setText(textUpdated)
            }

            if (item.type.isMandatory) invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            else
                invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)

            // Each change stores the full text, marks the field as edited and sends the field type
            // with that text to invoiceAction.
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }

            // Fields whose type is None are not validated here and never get the watcher. While
            // focused, typing is reported and the error is cleared. On blur, an empty mandatory
            // field shows tripo_mandatory_field.
            val onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {

                    if (hasFocus) {
                        invoiceFieldInput.addTextChangedListener(textWatcher)
                        invoiceFieldLayout.error = ""

                    } else {
                        if (textUpdated.isEmpty() && item.type.isMandatory) invoiceFieldLayout.error = containerView.context.getString(R.string.tripo_mandatory_field)
                        else invoiceFieldLayout.error = ""
                        invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }

            // An error carried by the model is shown on bind, but gaining focus clears it.
            if (item.type.error.isNotEmpty()) invoiceFieldLayout.error = item.type.error

            // Rows that are not editable get no focus listener, so they are never validated and
            // never report edits.
            if (item.isEditable) {
                invoiceFieldInput.onFocusChangeListener = onFocusChangeListener

                // A None field type also maps to TYPE_NULL, which turns off text entry from the
                // soft keyboard.
                invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                }

                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(invoiceFieldInput)
                    // Requesting focus fires the focus listener, which attaches the watcher, so
                    // typing is reported straight away.
                    invoiceFieldInput.requestFocus()
                }
            } else {
                invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
