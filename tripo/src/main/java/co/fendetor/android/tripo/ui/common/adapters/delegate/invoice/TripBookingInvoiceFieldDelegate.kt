/*
 * Shows one editable invoice field row and reports what the user types back through the
 * invoiceAction callback as an InvoiceFieldAction. The adapter picks this delegate with
 * isForViewType, then inflates a FieldViewHolder and binds it. Each bind sets the text, hint and
 * error and installs a focus listener. That listener attaches a text watcher only while the field
 * has focus and sets the mandatory-field error when focus leaves. Typed text is also kept in the
 * delegate's textUpdated field, which every holder reads and writes.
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

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegate(private val invoiceAction: (InvoiceAction) -> Unit) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Belongs to the delegate, not to a single row, so all FieldViewHolder instances share one
    // value. It is empty at first, filled from the first bound item and then from each
    // afterTextChanged call.
    var textUpdated: String = ""

    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int
    ): Boolean {
        return items[position] is TripBookingInvoiceDatatItem.InvoiceField
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return FieldViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_invoice_field_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        with(items[position] as TripBookingInvoiceDatatItem.InvoiceField) {
            (holder as FieldViewHolder).bind(this, invoiceAction, position)
        }
    }

    inner class FieldViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceField,
            invoiceAction: (InvoiceAction) -> Unit,
            position: Int
        ) {
            // When textUpdated already holds text, that text is shown instead of item.type.value.
            // For example, after the user types "123" in one row, every row bound later shows
            // "123".
            if (textUpdated.isNotEmpty()){
                containerView.invoiceFieldInput.setText(textUpdated)
            }else {
                textUpdated = item.type.value
                containerView.invoiceFieldInput.setText(textUpdated)
            }
            if (item.type.isMandatory) {
                containerView.invoiceFieldLayout.hint =
                    containerView.resources.getString(item.type.hintId)
            } else {
                containerView.invoiceFieldLayout.hint =
                    containerView.resources.getString(item.type.hintId)
            }

            // A new watcher is made on each bind and captured by this bind's focus listener, so
            // the listener removes the same instance it added.
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    invoiceAction(
                        InvoiceAction.InvoiceFieldAction(
                            item.type,
                            s.toString()
                        )
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) { /* no-op */
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) { /* no-op */
                }
            }

            // The text watcher is added only on focus, so the setText calls in bind do not fire
            // invoiceAction. Fields of type None get no watcher and no error handling at all.
            val focusWatcher = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // This check reads the shared textUpdated, not this row's own text, to
                        // decide whether a mandatory field is empty.
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            containerView.invoiceFieldLayout.error = containerView.context.getString(R.string.tripo_mandatory_field)
                        }else{
                            containerView.invoiceFieldLayout.error = ""
                        }
                        containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }

            // An error carried by the item is shown on bind, but the focus listener clears it the
            // next time the field gains focus.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher

            // Editable rows map Letter to text input, Number to numeric input and None to
            // TYPE_NULL. Rows that are not editable always get TYPE_NULL, whatever their field
            // type.
            if (item.isEditable) {
                containerView.invoiceFieldInput.setInputType(
                    when (item.type.fieldType) {
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    }
                )
                // Requesting focus fires the focus listener installed above, which attaches the
                // text watcher straight away.
                if (item.type.isFocused) containerView.invoiceFieldInput.requestFocus()
            } else {
                containerView.invoiceFieldInput.setInputType(InputType.TYPE_NULL)
            }
        }
    }
}
