/*
 * Binds invoice code items in a RecyclerView to an editable text field and reports the user's
 * edits through the invoiceAction callback. The delegate claims InvoiceFieldCode positions and
 * inflates the field layout. Each bind sets the text, hint, error, input type and focus. The
 * delegate keeps the current text and an edited flag, and every holder reads and writes them. A
 * text watcher is attached when the field gains focus and removed when it loses focus, so only
 * typing while focused reaches the callback.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem
import co.fendetor.android.tripo.ui.common.invoice.InvoiceFieldInputType
import com.quaderio.android.designsystem.utils.showKeyboardImplicit
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateCode(
    private val invoiceAction: (InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Holds the latest text. Bind writes it while the field is unedited, and afterTextChanged
    // writes it on every change. The focus-loss mandatory check reads it.
    var textUpdated = ""

    // Becomes true on the first afterTextChanged and is never reset here, so from then on bind
    // stops taking values from the item.
    private var textEdited = false

    // The cast in onBindViewHolder depends on this check, because the delegate is only given
    // positions it claims here.
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int) =
        items[position] is TripBookingInvoiceDatatItem.InvoiceFieldCode

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return FieldCodeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.tripo_invoice_field_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, partial or not, redoes the full setup.
        val invoiceFieldCode =
            items[position] as TripBookingInvoiceDatatItem.InvoiceFieldCode
        (holder as FieldCodeViewHolder).bind(
            invoiceFieldCode,
            invoiceAction
        )
    }

    // Inner, so bind and its listeners share the delegate's textUpdated and textEdited.
    inner class FieldCodeViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingInvoiceDatatItem.InvoiceFieldCode, invoiceAction: (InvoiceAction) -> Unit) {
            // textUpdated belongs to the delegate, so every holder it binds shares it. Once it is
            // edited, it is shown instead of item.type.value, even when empty.
            if (textEdited) {
                containerView.invoiceFieldInput.setText(textUpdated)
            } else {
                // Until the field is edited, the item's value is shown and stored.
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
            // A new watcher is built on each bind and captures this item, so its callbacks report
            // this item's type.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // For example, typing 4 after 12 stores 124, marks the field edited and sends
                    // InvoiceFieldAction with the item's type and 124.
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction(
                        InvoiceAction.InvoiceFieldAction(
                            item.type,
                            s.toString()
                        )
                    )
                }
            }

            // The text watcher is only attached while the field has focus
            val focusWatcher =
                OnFocusChangeListener { _, hasFocus ->
                    if (item.type.fieldType == InvoiceFieldInputType.None) {
                        // Fields of type None get no watcher and no mandatory error when focus
                        // changes.
                        return@OnFocusChangeListener
                    }

                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        // Clears any earlier error while the user is typing.
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // For example, a mandatory field left empty shows tripo_mandatory_field on
                        // blur. Any text clears the error.
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            containerView.invoiceFieldLayout.error =
                                containerView.context.getString(R.string.tripo_mandatory_field)
                        } else {
                            containerView.invoiceFieldLayout.error = ""
                        }
                        containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }

            // An error supplied by the item is shown at bind time and stays until the next focus
            // change sets the error again.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            // Only editable items get the focus listener and an input type that matches their
            // field type.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                containerView.invoiceFieldInput.inputType = when (item.type.fieldType) {
                    InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                }

                // requestFocus triggers focusWatcher with hasFocus true, which attaches the
                // watcher, so the field starts reporting edits right away.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                // TYPE_NULL leaves a non-editable field without a typed input class.
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
