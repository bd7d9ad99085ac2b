/*
 * Renders the invoice city item of a RecyclerView list as a text input and reports each edit
 * through the invoiceAction callback. isForViewType claims only InvoiceFieldCity items,
 * onCreateViewHolder inflates the invoice field layout, and onBindViewHolder casts the item and
 * passes it to the holder's bind. The holder reads and writes two values kept on the delegate,
 * textUpdated and textEdited, so after the first edit every later bind shows the typed text
 * instead of the item's value. The text watcher is attached only while the input has focus and is
 * removed when focus leaves.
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

class TripBookingInvoiceFieldDelegateCity(
    private val invoiceAction: (InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Kept on the delegate, so every holder it creates reads and writes this one value; once
    // edited, it takes precedence over the item's own value on every bind.
    var textUpdated = ""

    // Set to true by the first text change and never reset afterwards.
    private var textEdited = false

    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        i: Int
    ): Boolean = items[i] is TripBookingInvoiceDatatItem.InvoiceFieldCity

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_invoice_field_item, parent, false)
        return FieldCityViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val city = items[i] as TripBookingInvoiceDatatItem.InvoiceFieldCity
        (holder as FieldCityViewHolder).bind(city, invoiceAction)
    }

    inner class FieldCityViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldCity, invoiceAction: (InvoiceAction) -> Unit) {

            if (textEdited) {
                invoiceFieldInput.setText(textUpdated)
            }
            else {
                // Before any edit, the item's value seeds textUpdated, so the mandatory check on
                // blur sees the starting text. For example, a preset value of "Rome" that is never
                // edited does not raise the error.
                textUpdated = item.type.value
                invoiceFieldInput.setText(textUpdated)
            }

            if (item.type.isMandatory) {
                invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            } else {
                invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            }

            // A new watcher is built on each bind and captures this bind's item. The focus
            // listener adds and removes this exact instance.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // do nothing
                }

                // Each change stores the text, marks the field as edited and emits an
                // InvoiceFieldAction carrying the field type and the new text.
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction.invoke(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }
            }

            // Does nothing for fields of type None. Gaining focus attaches the watcher and clears
            // the error. Losing focus sets the mandatory error only when textUpdated is empty and
            // the field is mandatory; for example, clearing the text and leaving the field shows
            // tripo_mandatory_field. The watcher is detached after that check.
            val focusWatcher = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    if (hasFocus) {
                        invoiceFieldInput.addTextChangedListener(textWatcher)
                        invoiceFieldLayout.error = ""
                    } else {
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            invoiceFieldLayout.error = containerView.context.getString(R.string.tripo_mandatory_field)
                        } else {
                            invoiceFieldLayout.error = ""
                        }
                        invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }

            // Set the error if it exists
            if (item.type.error.isNotEmpty()) invoiceFieldLayout.error = item.type.error

            // Field enabled?
            if (item.isEditable) {

                // The focus listener is installed only on editable items, so only those attach the
                // watcher and report edits.
                invoiceFieldInput.onFocusChangeListener = focusWatcher

                // Maps the field type to the keyboard class. None gives TYPE_NULL, so the keyboard
                // does not open even though the field is editable.
                invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.Letter -> {
                        InputType.TYPE_CLASS_TEXT
                    }
                    InvoiceFieldInputType.Number -> {
                        InputType.TYPE_CLASS_NUMBER
                    }
                    InvoiceFieldInputType.None -> {
                        InputType.TYPE_NULL
                    }
                }

                // Show the focus in the input field?
                if (item.type.isFocused) {

                    // The keyboard is shown first. The focus request that follows triggers
                    // focusWatcher, which attaches the text watcher.
                    containerView.context.showKeyboardImplicit(invoiceFieldInput)
                    invoiceFieldInput.requestFocus()
                }
            } else {
                invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
