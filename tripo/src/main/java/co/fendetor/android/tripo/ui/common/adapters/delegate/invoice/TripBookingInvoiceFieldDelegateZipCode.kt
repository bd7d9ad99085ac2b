/*
 * Renders the zip-code field of the trip booking invoice list as a text input and reports each
 * user edit through the invoiceAction callback. The adapter picks this delegate for
 * InvoiceFieldZipCode items and inflates a holder. The holder's bind fills the text, hint, error
 * and input type from item.type. The typed text and the edited flag live on the delegate, so every
 * holder it creates shares them. A text watcher is attached only while the input has focus, so
 * text set during bind is not reported as an edit.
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
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.*

class TripBookingInvoiceFieldDelegateZipCode(
    private val invoiceAction: (InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Last text typed by the user, restored when the holder is bound again
    var textUpdated: String = ""

    // Set by the first afterTextChanged and never reset here; from then on, bind shows textUpdated
    // instead of the model value.
    private var textEdited = false

    // Claims only InvoiceFieldZipCode items, and the cast in onBindViewHolder relies on this
    // check.
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean = items[position] is TripBookingInvoiceDatatItem.InvoiceFieldZipCode

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FieldZipCodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false))

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val field = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldZipCode
        (holder as FieldZipCodeViewHolder).bind(field, invoiceAction)
    }

    // Inner so that bind can read and write the delegate's textUpdated and textEdited.
    inner class FieldZipCodeViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldZipCode, invoiceAction: (InvoiceAction) -> Unit) {
            // textUpdated belongs to the delegate, not the holder. Once the field is edited it
            // wins over item.type.value on every later bind. Until then the model value is copied
            // in and shown.
            if (textEdited) {
                invoiceFieldInput.setText(textUpdated)
            } else {
                textUpdated = item.type.value
                invoiceFieldInput.setText(textUpdated)
            }
            if (item.type.isMandatory) {
                invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            } else {
                invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            }
            // A new watcher is built on each bind, and the focus listener below captures this
            // instance, so it removes the same watcher it added.
            val currentTextWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    textUpdated = editable.toString()
                    textEdited = true
                    invoiceAction(InvoiceAction.InvoiceFieldAction(item.type, editable.toString()))
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            }
            // Does nothing for fields of type None. When focus is gained it clears the error and
            // starts reporting edits. When focus is lost it stops reporting and flags a mandatory
            // field whose text is empty; for example, a mandatory zip code left blank shows
            // tripo_mandatory_field.
            val onFocusListener = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    if (hasFocus) {
                        invoiceFieldInput.addTextChangedListener(currentTextWatcher)
                        invoiceFieldLayout.error = ""
                    } else {
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            invoiceFieldLayout.error = containerView.context.getString(R.string.tripo_mandatory_field)
                        } else {
                            invoiceFieldLayout.error = ""
                        }
                        invoiceFieldInput.removeTextChangedListener(currentTextWatcher)
                    }
                }
            }
            // An error carried by the model is shown on bind, while an empty one leaves whatever
            // error the layout already shows.
            if (item.type.error.isNotEmpty()) invoiceFieldLayout.error = item.type.error
            if (item.isEditable) {
                invoiceFieldInput.onFocusChangeListener = onFocusListener
                invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL

                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                }
                // Opens the keyboard and moves focus here, which also fires the focus listener and
                // attaches the watcher.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(invoiceFieldInput)
                    invoiceFieldInput.requestFocus()
                }
            } else {
                // Non-editable fields get TYPE_NULL and no focus listener from this bind, so this
                // bind reports no edits for them.
                invoiceFieldInput.setInputType(InputType.TYPE_NULL)
            }
        }
    }
}
