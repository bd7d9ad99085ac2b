/*
 * Renders the street field of an invoice form as a RecyclerView adapter delegate. It claims
 * InvoiceFieldStreet items, inflates tripo_invoice_field_item, and binds each holder. Binding
 * fills the input from textUpdated once the user has typed, and from item.type.value before that.
 * It then sets the hint and error and wires a focus listener. While the field has focus, a
 * TextWatcher records the text in textUpdated, sets textEdited, and reports it through
 * invoiceAction; on focus loss the watcher is detached and an empty mandatory field gets an error.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.text.Editable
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

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateStreet constructor(
    private val invoiceAction: (action: InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Held by the delegate, not the holder, so one value serves every holder this delegate binds;
    // once edited it takes precedence over item.type.value.
    var textUpdated: String = ""

    // Becomes true on the first afterTextChanged and is never reset here. Until then, every bind
    // reloads textUpdated from the item.
    private var textEdited = false

    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int
    ): Boolean = items[position] is TripBookingInvoiceDatatItem.InvoiceFieldStreet

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        return FieldStreetViewHolder(view)
    }

    // Payloads are ignored, so every bind is a full rebind.
    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched this position.
        val item = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldStreet
        (holder as FieldStreetViewHolder).bind(item, invoiceAction)
    }

    // This is an inner class so that its holders read and write the delegate's textUpdated and
    // textEdited.
    inner class FieldStreetViewHolder(override val containerView: View
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldStreet,
            invoiceAction: (action: InvoiceAction) -> Unit
        ) {
            // For example, an item value of "Main St" with no typing shows "Main St". After the
            // user types "Elm", later binds show "Elm" whatever the item holds.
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
            // A new watcher is built on each bind, so the remove on focus loss detaches only this
            // bind's instance.
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    // Sends the whole current text on every change, not just the edited part.
                    invoiceAction.invoke(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }

            // Listens for text changes only while the field has focus
            val focusWatcher = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    // Gaining focus clears any error, including one taken from item.type.error.
                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // This checks textUpdated, which bind already filled from the item value,
                        // so a prefilled mandatory field passes without being edited.
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            containerView.invoiceFieldLayout.error =
                                containerView.context.getString(R.string.tripo_mandatory_field)
                        } else {
                            containerView.invoiceFieldLayout.error = ""
                        }
                        containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }

            // An empty item error leaves the layout's current error as it is.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }
            // The focus listener, and with it the text watcher, is set only in this branch.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                // The when must cover every InvoiceFieldInputType value, so a new value needs a
                // branch here.
                containerView.invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.Letter -> 1
                    InvoiceFieldInputType.Number -> 2
                    InvoiceFieldInputType.None -> 0
                }
                // requestFocus fires focusWatcher with hasFocus true, which attaches the watcher
                // and clears the error.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                // This is the same value the None type gets above.
                containerView.invoiceFieldInput.inputType = 0
            }
        }
    }
}
