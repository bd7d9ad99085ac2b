/*
 * Renders one editable invoice field row in a RecyclerView built from a list of
 * TripBookingInvoiceDatatItem, claiming only InvoiceFieldName items. Each bind seeds the text,
 * hint, error and input type of a TextInputLayout and TextInputEditText from the item. Typed text
 * passes through a TextWatcher that is attached only while the field holds focus, is stored in
 * textUpdated, and is reported upstream as InvoiceAction.InvoiceFieldAction through the
 * invoiceAction callback. textUpdated and textEdited live on the delegate, so every holder it
 * creates shares them.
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

class TripBookingInvoiceFieldDelegateName(
    private val invoiceAction: (InvoiceAction) -> Unit
) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    /**
     * Holds the last text seen, either seeded from an item or typed, and is read on focus loss to
     * decide the mandatory error. Because it is a delegate field, one value serves all holders.
     */
    var textUpdated = ""

    /**
     * Becomes true on the first afterTextChanged and is never reset here, so from then on binds
     * skip the item's value.
     */
    private var textEdited = false

    /**
     * items[i] must exist, so an index outside the list throws.
     */
    override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, i: Int): Boolean =
        items[i] is TripBookingInvoiceDatatItem.InvoiceFieldName

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FieldNameViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tripo_invoice_field_item, parent, false)
        )

    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched this position; any other item type here
        // throws ClassCastException.
        val fieldName: TripBookingInvoiceDatatItem.InvoiceFieldName = items[i] as TripBookingInvoiceDatatItem.InvoiceFieldName

        return (holder as FieldNameViewHolder).bind(fieldName, invoiceAction)
    }

    /**
     * Inner, so the holder can read and write textUpdated and textEdited of the enclosing
     * delegate.
     */
    inner class FieldNameViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldName,
            invoiceAction: (InvoiceAction) -> Unit

        ) {

            // Once the field is edited, later binds show textUpdated, even when empty, rather
            // than item.type.value.
            if (textEdited) {
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).setText(textUpdated)
            } else {
                // Seeds from the item only while nothing has been typed.
                textUpdated = item.type.value
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).setText(textUpdated)
            }

            if (item.type.isMandatory) {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .setHint(containerView.resources.getString(item.type.hintId))
            } else {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .setHint(containerView.resources.getString(item.type.hintId))
            }

            // A new watcher is built on each bind and captures that bind's item, so reported
            // actions carry its item.type.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Not needed
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Not needed
                }

                override fun afterTextChanged(s: Editable) {
                    // Stores the text before reporting it. Clearing the field, for example, leaves
                    // textUpdated "" with textEdited true, and a later bind then shows an empty
                    // field.
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction.invoke(InvoiceAction.InvoiceFieldAction(item.type, s.toString()))
                }
            }

            // Does nothing when fieldType is None. Gaining focus attaches the watcher and clears
            // the error; losing focus shows the mandatory message if textUpdated is empty and the
            // field is mandatory, otherwise clears it, then detaches the watcher. Text set while
            // the field lacks focus therefore reaches neither invoiceAction nor textEdited.
            val focusWatcher = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (item.type.fieldType != InvoiceFieldInputType.None) {
                        if (hasFocus) {
                            containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput)
                                .addTextChangedListener(textWatcher)
                            containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                                .error = ""
                        } else {
                            if (textUpdated.isEmpty() && item.type.isMandatory) {
                                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                                    .error =
                                    containerView.context.getString(R.string.tripo_mandatory_field)
                            } else {
                                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                                    .error = ""
                            }
                            containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput)
                                .removeTextChangedListener(textWatcher)
                        }
                    }
                }
            }

            // An empty item error leaves whatever error the layout already shows, since nothing
            // clears it here.
            if (item.type.error.isNotEmpty()) {
                containerView.findViewById<TextInputLayout>(R.id.invoiceFieldLayout)
                    .error = item.type.error
            }

            // Non-editable fields get TYPE_NULL, and this bind sets no focus listener for them.
            if (item.isEditable) {
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput)
                    .onFocusChangeListener = focusWatcher
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).apply {
                    // Maps the field type to an Android input class; Number, for example, gives
                    // TYPE_CLASS_NUMBER and a numeric keyboard.
                    inputType = when (item.type.fieldType) {
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                    }
                }
                if (item.type.isFocused) {
                    //Required to automatically show the keyboard on focus
                    containerView.context.showKeyboardImplicit(containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput))
                    // When focus moves here, focusWatcher runs and attaches the text watcher,
                    // unless fieldType is None.
                    containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput)
                        .requestFocus()
                }
            } else {
                containerView.findViewById<TextInputEditText>(R.id.invoiceFieldInput).apply {
                    inputType = InputType.TYPE_NULL
                }
            }
        }
    }
}
