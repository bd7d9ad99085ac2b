/*
 * Shows the invoice profile-name field as a RecyclerView row and reports each edit back through
 * the invoiceAction callback. The adapter picks this delegate by item type and inflates the shared
 * invoice field layout. bind then fills in the text, hint, error and input type. Typed text is
 * kept on the delegate itself in textUpdated and textEdited, so every holder this delegate binds
 * reads and writes the same two values. A text watcher is attached only while the field has focus,
 * so text set during binding is not reported as an edit.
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

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateProfileName(private val invoiceAction: ((InvoiceAction) -> Unit)) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Last text known for the field: the item's value on an unedited bind, then each edited value.
    // The blur check reads it to decide whether to show the mandatory error.
    var textUpdated = ""

    // Turns true on the first afterTextChanged and is never reset here, so from then on bind shows
    // textUpdated instead of the item's value.
    private var textEdited = false

    // Claims only InvoiceFieldProfileName rows; the unchecked cast in onBindViewHolder relies on
    // this match.
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int) =
        items[position] is TripBookingInvoiceDatatItem.InvoiceFieldProfileName

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return FieldProfileNameViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored, so every bind is a full bind.
        val name = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldProfileName
        (holder as FieldProfileNameViewHolder).bind(name, invoiceAction, position)
    }

    inner class FieldProfileNameViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldProfileName,
            invoiceAction: (InvoiceAction) -> Unit,
            position: Int
        ) {
            // Text typed earlier takes precedence over the item's value, so rebinding (for example
            // after scrolling) does not revert edits. Until the field is edited, the item's
            // value is shown.
            if (textEdited) {
                containerView.invoiceFieldInput.setText(textUpdated)
            } else {
                textUpdated = item.type.value
                containerView.invoiceFieldInput.setText(item.type.value)
            }

            if (item.type.isMandatory) {
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            } else {
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            }

            // A new watcher is built on each bind. The focus listener below adds and removes this
            // same instance, so each removal matches the watcher that was added.
            val textWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    // Fires on every change: typing "Al" sends two actions, first "A" and then
                    // "Al".
                    invoiceAction.invoke(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }
            }
            // Fields of type None get no focus handling, so they get no watcher, report no edits
            // and never show the mandatory error.
            val focusWatcher = View.OnFocusChangeListener { _, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // Leaving a mandatory field with empty text shows the mandatory message.
                        // Gaining focus clears any error.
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

            // An error carried by the item is shown on bind. An empty error leaves the layout's
            // current error unchanged.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }
            if (item.isEditable) {
                // Set before requestFocus below, so that the programmatic focus also attaches the
                // watcher.
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                // Maps the field type to the input class; the when covers all three
                // InvoiceFieldInputType values.
                containerView.invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                }
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                // Read-only rows get TYPE_NULL and no focus listener from this bind, so no watcher
                // is attached.
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
