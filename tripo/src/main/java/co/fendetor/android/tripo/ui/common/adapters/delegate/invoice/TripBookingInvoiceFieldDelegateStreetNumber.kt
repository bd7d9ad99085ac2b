/*
 * Renders InvoiceFieldStreetNumber items as a text field and reports each edit through the
 * invoiceAction callback. FieldStreetNumberViewHolder is an inner class, so every holder shares
 * the delegate's textUpdated and textEdited. bind reads these two values to choose the text it
 * shows, and the text watcher writes them. The watcher is attached only while the field has focus
 * and is removed when focus leaves, at which point an empty mandatory field gets an error. The
 * item's isEditable flag decides whether the focus listener and a keyboard input type are
 * installed.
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
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem.InvoiceFieldStreetNumber
import co.fendetor.android.tripo.ui.common.invoice.InvoiceFieldInputType

import com.quaderio.android.designsystem.utils.showKeyboardImplicit
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateStreetNumber(
    private val invoiceAction: (InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Last text typed in the field, kept so a rebind restores it instead of the item's value
    var textUpdated: String = ""

    // Only afterTextChanged sets this, and nothing here resets it, so after the first edit every
    // bind shows textUpdated.
    private var textEdited = false

    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean =
        items[position] is InvoiceFieldStreetNumber

    override fun onCreateViewHolder(parent: ViewGroup) =
        FieldStreetNumberViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        )

    override fun onBindViewHolder(items: List<TripBookingInvoiceDatatItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The cast holds because isForViewType sends only InvoiceFieldStreetNumber positions to
        // this delegate; payloads are ignored and every bind is a full rebind.
        val number = items[position] as InvoiceFieldStreetNumber
        (holder as FieldStreetNumberViewHolder).bind(number, invoiceAction)
    }

    inner class FieldStreetNumberViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: InvoiceFieldStreetNumber, invoiceAction: (InvoiceAction) -> Unit) {
            // A typed value, even an empty one, wins over the item's value, so a rebind keeps
            // what was typed.
            if (textEdited) {
                containerView.invoiceFieldInput.setText(textUpdated)
            } else {
                textUpdated = item.type.value
                containerView.invoiceFieldInput.setText(textUpdated)
            }
            if (item.type.isMandatory) {
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            } else {
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            }
            // Stores the text in the shared state and forwards each change, so typing "12" sends
            // two actions, carrying "1" and then "12".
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
            // When fieldType is None, focus changes do nothing, so no watcher is attached and no
            // mandatory error is ever set.
            val focusWatcher = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // The check reads textUpdated, which holds the item's value until
                        // something is typed, so a prefilled mandatory field that is left
                        // untouched shows no error.
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            containerView.invoiceFieldLayout.error = containerView.context.getString(R.string.tripo_mandatory_field)
                        } else {
                            containerView.invoiceFieldLayout.error = ""
                        }
                        containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }
            // An error carried by the item is shown on bind and stays until the field gains focus,
            // which clears it to "".
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            // Fields that are not editable get TYPE_NULL and no focus listener from this bind, so
            // this bind attaches no watcher to them.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                containerView.invoiceFieldInput.inputType =
                    when (item.type.fieldType) {
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                    }
                // The listener is assigned above before requestFocus, so this focus gain reaches
                // focusWatcher and attaches the text watcher.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
