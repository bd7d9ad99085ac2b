/*
 * Shows and edits the surname field of a trip booking invoice as one row type in a RecyclerView
 * built from adapter delegates, and passes every user edit up through the invoiceAction callback.
 * The delegate claims rows holding InvoiceFieldSurname, inflates the shared invoice field layout
 * and hands binding to its inner view holder. That holder reads and writes textUpdated and
 * textEdited on the delegate, so all surname rows share one text value. A text watcher is attached
 * only while the input has focus, so text set during binding does not count as an edit.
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

import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateSurname(private val invoiceAction: (InvoiceAction) -> Unit) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Shared by every holder this delegate binds, not per row. Once edited, bind shows it
    // instead of the item's value, so typed text survives rebinds.
    var textUpdated: String = ""

    // Turns true on the first afterTextChanged; nothing in this class sets it back to false, so
    // from then on bind ignores the item's value.
    private var textEdited = false

    // The delegate manager picks this delegate for a position by the runtime type of the item
    // there.
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean =
        items[position] is TripBookingInvoiceDatatItem.InvoiceFieldSurname

    override fun onBindViewHolder(items: List<TripBookingInvoiceDatatItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The cast depends on isForViewType having matched this position.
        val invoiceFieldItem = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldSurname
        // Payloads are ignored; each call does a full bind.
        return (holder as FieldSurnameViewHolder).bind(invoiceFieldItem, invoiceAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FieldSurnameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false))

    // Inner, so bind and its listeners can read and write the delegate's shared text state.
    inner class FieldSurnameViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldSurname, invoiceAction: (InvoiceAction) -> Unit) {

            // Example: the item holds "Smith" and the user types "Smyth"; a later rebind shows
            // "Smyth" even though the item still holds "Smith".
            if (textEdited) containerView.invoiceFieldInput.setText(textUpdated) else {
                textUpdated = item.type.value
                containerView.invoiceFieldInput.setText(textUpdated)
            }

            if (item.type.isMandatory)
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)
            else
                containerView.invoiceFieldLayout.hint = containerView.resources.getString(item.type.hintId)

            // Keeps the typed surname and reports every change
            val textWatcher: TextWatcher = object : TextWatcher {
                // Sends the whole current text, not the changed part, together with the item's
                // field type.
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

            // Watches text only while focused; on focus loss flags an empty mandatory field
            val focusListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Fields of type None get no watcher and no mandatory check.
                    if (item.type.fieldType != InvoiceFieldInputType.None)
                        if (hasFocus) {
                            // Typing only reports changes after this point; the error shown is
                            // cleared as editing starts.
                            containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                            containerView.invoiceFieldLayout.error = ""
                        } else {
                            // The check uses the shared textUpdated, not the input's own text.
                            if (textUpdated.isEmpty() && item.type.isMandatory) {
                                containerView.invoiceFieldLayout.error =
                                    containerView.context.getString(R.string.tripo_mandatory_field)
                            } else containerView.invoiceFieldLayout.error = ""
                            // Detaching on blur keeps the next bind's setText from being sent as a
                            // user edit.
                            containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                        }
                }
            }

            // An error carried by the item replaces what the layout shows until the next focus
            // change.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            if (item.isEditable) {
                // Set before any requestFocus below, so focus gained there attaches the watcher.
                containerView.invoiceFieldInput.onFocusChangeListener = focusListener
                // Covers all three InvoiceFieldInputType values used here.
                containerView.invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL
                }

                // A focused field type opens the keyboard and takes focus when it is bound.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL

        }
    }
}
