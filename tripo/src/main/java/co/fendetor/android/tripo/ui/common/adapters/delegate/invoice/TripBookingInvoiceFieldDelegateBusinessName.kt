/*
 * Renders the business-name invoice field in a RecyclerView built from a list of
 * TripBookingInvoiceDatatItem, and reports each edit through the invoiceAction callback. The
 * adapter asks isForViewType whether a position is a business-name item, then calls
 * onCreateViewHolder, which inflates the field layout, and onBindViewHolder, which hands the item
 * to the holder's bind. The holder fills the field, sets its hint and error, and picks an input
 * type. It attaches a text watcher only while the field has focus. Every holder shares the
 * delegate's textUpdated and textEdited, so the last typed text outlives recycling.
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

import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateBusinessName(
    private val invoiceAction: (InvoiceAction) -> Unit,
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Last text entered in the field, restored when the view is rebound
    var textUpdated = ""

    // Becomes true on the first afterTextChanged and is never set back to false here; bind reads
    // it to choose between textUpdated and the item's value.
    private var textEdited = false

    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean {
        return items[position] is TripBookingInvoiceDatatItem.InvoiceFieldBusinessName
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        return FieldBusinessNameViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast relies on isForViewType having matched this position, and payloads are ignored,
        // so every bind is a full rebind.
        val name = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldBusinessName
        (holder as FieldBusinessNameViewHolder).bind(name, invoiceAction)
    }

    inner class FieldBusinessNameViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldBusinessName, invoiceAction: (InvoiceAction) -> Unit) {
            // textUpdated belongs to the delegate, not the holder, so once the field is edited it
            // wins over item.type.value on every later bind of any holder this delegate creates.
            if (textEdited) {
                // No watcher from this bind is attached yet, so this setText reports no
                // InvoiceFieldAction.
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

            // Each change stores the whole text, marks the field as edited and sends the field
            // type with the full string to the callback.
            val textW = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }
            }

            // Fields of type None are skipped. Gaining focus attaches the watcher and clears the
            // error; losing focus validates and detaches it. For example, a mandatory field left
            // with textUpdated "" shows tripo_mandatory_field when it loses focus.
            val focus = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (item.type.fieldType !=  InvoiceFieldInputType.None) {
                        if (hasFocus) {
                            containerView.invoiceFieldInput.addTextChangedListener(textW)
                            containerView.invoiceFieldLayout.error = ""
                        } else {
                            if (textUpdated.isEmpty() && item.type.isMandatory) {
                                containerView.invoiceFieldLayout.error =
                                    containerView.context.getString(R.string.tripo_mandatory_field)
                            } else {
                                containerView.invoiceFieldLayout.error = ""
                            }
                            containerView.invoiceFieldInput.removeTextChangedListener(textW)
                        }
                    }
                }
            }

            // The model's error is applied after the text is set, and only when it is non-empty.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            // Only editable items get the focus listener, so only they can attach the watcher and
            // report edits.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focus
                containerView.invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                }

                // The keyboard is shown first; requestFocus then fires the focus listener, which
                // attaches the watcher.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                // TYPE_NULL stops the keyboard from typing into the field, and this branch assigns
                // no focus listener.
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
