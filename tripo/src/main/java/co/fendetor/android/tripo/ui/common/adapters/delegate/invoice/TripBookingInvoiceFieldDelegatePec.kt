/*
 * Renders each InvoiceFieldPec row of a RecyclerView list as a Material text field and reports
 * what the user types through invoiceAction. The delegate claims matching rows, inflates the field
 * layout and hands each holder's bind the item and callback. Bind restores text, sets hint, error
 * and input type, and installs a focus listener. Gaining focus attaches a TextWatcher that
 * forwards every edit. Losing focus detaches it and checks the mandatory rule.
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

class TripBookingInvoiceFieldDelegatePec(
    private val invoiceAction: (InvoiceAction) -> Unit
) : AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Both fields live on the delegate rather than the holder, so every holder this delegate binds
    // reads and writes the same values.
    var textUpdated: String = ""
    private var textEdited = false
    // Limits this delegate to InvoiceFieldPec rows; other item types go to other delegates.
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean =
        items[position] is TripBookingInvoiceDatatItem.InvoiceFieldPec

    // attachToRoot is false because RecyclerView attaches the holder's view itself.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FieldPecViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_invoice_field_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // This cast depends on isForViewType having chosen this delegate for the position.
        // Payloads are ignored, so every bind redraws the whole field.
        val data = items[position] as TripBookingInvoiceDatatItem.InvoiceFieldPec
        holder as FieldPecViewHolder
        holder.bind(data, invoiceAction)
    }

    inner class FieldPecViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldPec,
            invoiceAction: (InvoiceAction) -> Unit
        ) {
            // Once anything is typed, it wins over item.type.value, so text typed before a rebind
            // is shown again instead of the item's value.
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

            val textWatcher = object : TextWatcher {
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

                // Each edit overwrites textUpdated and sends the full current text, not the
                // change. Typing "a" then "b" sends "a", then "ab".
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }
            }

            // The text watcher is only attached while the field has focus
            val focusWatcher = View.OnFocusChangeListener { view, hasFocus ->
                if (item.type.fieldType != InvoiceFieldInputType.None) {
                    // Only fields whose fieldType is not None get this handling. A None field
                    // never attaches the watcher and never reports text.
                    if (hasFocus) {
                        containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                        // Focus clears any shown error, including one set from item.type.error
                        // during bind.
                        containerView.invoiceFieldLayout.error = ""
                    } else {
                        // The check reads textUpdated rather than the view. For example, an empty
                        // value on a mandatory field shows tripo_mandatory_field when the field
                        // loses focus.
                        if (textUpdated.isEmpty() && item.type.isMandatory) {
                            containerView.invoiceFieldLayout.error = containerView.context.getString(
                                R.string.tripo_mandatory_field
                            )
                        } else {
                            containerView.invoiceFieldLayout.error = ""
                        }
                        // Detaching on blur means only edits made while focused reach
                        // invoiceAction.
                        containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                    }
                }
            }

            // The item's own error is applied only when non-empty. The focus listener later
            // replaces or clears it.
            if (item.type.error.isNotEmpty()) {
                containerView.invoiceFieldLayout.error = item.type.error
            }

            // The listener is installed only for editable rows, so read-only rows never forward
            // text.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                containerView.invoiceFieldInput.inputType =
                    when (item.type.fieldType) {
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                    }
                // requestFocus runs after the listener is installed, so it fires that listener and
                // attaches the watcher right away.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else {
                // A non-editable row gets no focus listener, and TYPE_NULL keeps the soft keyboard
                // from opening for it.
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL
            }
        }
    }
}
