/*
 * Renders the province field of a trip booking invoice form as one RecyclerView row type, using
 * the hannesdorfmann AdapterDelegate pattern. isForViewType claims InvoiceFieldProvince items,
 * onCreateViewHolder inflates the invoice field layout, and onBindViewHolder casts the item and
 * holder and passes them to FieldProvinceViewHolder.bind. The delegate-level textUpdated and
 * textEdited are read and written by bind and by the watcher it builds. Typed text leaves through
 * the invoiceAction callback as InvoiceFieldAction events, and focus changes decide when the
 * watcher is attached and when the mandatory-field error shows.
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
import kotlinx.android.synthetic.main.tripo_invoice_field_item.view.*

class TripBookingInvoiceFieldDelegateProvince(private val invoiceAction: (InvoiceAction) -> Unit) :
    AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {

    // Shared by every holder this delegate creates. Once the field is edited, bind shows it
    // instead of item.type.value, so edits survive rebinding and recycling.
    var textUpdated = ""

    // Set to true by the first afterTextChanged call and never reset here; from then on bind shows
    // textUpdated instead of the item's value.
    private var textEdited = false


    // Returns true only for InvoiceFieldProvince items, so the cast in onBindViewHolder holds for
    // every position this delegate is asked to bind.
    override fun isForViewType(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int
    ): Boolean =
        items[position] is TripBookingInvoiceDatatItem.InvoiceFieldProvince

    // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        FieldProvinceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripo_invoice_field_item,
                parent,
                false
            )
        )

    // payloads are not read, so a partial rebind still runs the whole of bind.
    override fun onBindViewHolder(
        items: List<TripBookingInvoiceDatatItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val invoiceField =
            items[position] as TripBookingInvoiceDatatItem.InvoiceFieldProvince
        with(holder as FieldProvinceViewHolder) {
            bind(invoiceField, invoiceAction)
        }
    }


    // Declared inner so bind and its watcher can reach the delegate's textUpdated and textEdited.
    inner class FieldProvinceViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(
            item: TripBookingInvoiceDatatItem.InvoiceFieldProvince,
            invoiceAction: (InvoiceAction) -> Unit
        ) {
            // Until the field is edited, bind loads item.type.value.
            if (textEdited) {
                containerView.invoiceFieldInput.setText(textUpdated)
            } else {
                // Seeding textUpdated from the item lets the focus-loss mandatory check see the
                // loaded value before any typing.
                textUpdated = item.type.value
                containerView.invoiceFieldInput.setText(textUpdated)
            }
            // Both branches load the same hintId string, so mandatory and optional fields get the
            // same hint.
            if (item.type.isMandatory)
                containerView.invoiceFieldLayout.hint =
                    containerView.resources.getString(item.type.hintId)
            else
                containerView.invoiceFieldLayout.hint =
                    containerView.resources.getString(item.type.hintId)
            val textWatcher = object : TextWatcher {
                // Runs on each change, storing the full text, marking the field edited and sending
                // the text with its field type to invoiceAction; the other two callbacks do
                // nothing.
                override fun afterTextChanged(s: Editable) {
                    textUpdated = s.toString()
                    textEdited = true
                    invoiceAction(
                        InvoiceAction.InvoiceFieldAction(item.type, s.toString())
                    )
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

            // The text watcher is only attached while the field has focus
            val focusWatcher =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (item.type.fieldType != InvoiceFieldInputType.None) {
                        // Fields of type None never reach here, so they neither attach the watcher
                        // nor get the mandatory check.
                        if (hasFocus) {
                            containerView.invoiceFieldInput.addTextChangedListener(textWatcher)
                            containerView.invoiceFieldLayout.error = ""
                        }
                        else {
                            // For example, textUpdated "" with isMandatory true shows the
                            // mandatory string; any other case clears the error before the watcher
                            // is detached.
                            if (textUpdated.isNullOrEmpty() && item.type.isMandatory)
                                containerView.invoiceFieldLayout.error =
                                    containerView.context.getString(R.string.tripo_mandatory_field)
                            else

                                containerView.invoiceFieldLayout.error = ""
                            containerView.invoiceFieldInput.removeTextChangedListener(textWatcher)
                        }
                    }
                }

            // An error carried by the item is shown on bind; an empty one leaves the current error
            // in place.
            if ((item.type.error.length) > 0) {
                containerView.invoiceFieldLayout.error = item.type.error

            }

            // Only editable rows get the focus listener and a typed input type; other rows use
            // TYPE_NULL.
            if (item.isEditable) {
                containerView.invoiceFieldInput.onFocusChangeListener = focusWatcher
                containerView.invoiceFieldInput.inputType =
                    when (item.type.fieldType) {
                        // None maps to TYPE_NULL, so even an editable None field takes no typed
                        // input.
                        InvoiceFieldInputType.None -> InputType.TYPE_NULL
                        InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
                        InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
                    }
                // Requesting focus fires focusWatcher, which attaches the text watcher for this
                // row.
                if (item.type.isFocused) {
                    containerView.context.showKeyboardImplicit(containerView.invoiceFieldInput)
                    containerView.invoiceFieldInput.requestFocus()
                }
            } else
                containerView.invoiceFieldInput.inputType = InputType.TYPE_NULL

        }
    }
}
