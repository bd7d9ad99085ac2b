/*
 * Renders an invoice fiscal-code input inside a RecyclerView through an adapter delegate that
 * claims InvoiceFieldFiscalCode items and inflates tripo_invoice_field_item. The inner view holder
 * fills the input, either from the item or from text the user already typed, which the delegate
 * keeps across rebinds. Edits are upper-cased into that shared state and reported through the
 * invoiceAction callback as InvoiceFieldAction. A text watcher is added on focus gain and removed
 * on focus loss, and the mandatory-field error is checked at that point.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.invoice

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem.InvoiceFieldFiscalCode
import co.fendetor.android.tripo.ui.common.invoice.InvoiceFieldInputType
import com.quaderio.android.designsystem.utils.showKeyboardImplicit
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_invoice_field_item.*

class TripBookingInvoiceFieldDelegateFiscalCode (private val invoiceAction: (InvoiceAction) -> Unit) :
  AdapterDelegate<List<TripBookingInvoiceDatatItem>>() {
  // Held by the delegate, not the holder, so the last typed text outlives rebinding and takes
  // precedence over item.type.value once the field is edited.
  var textUpdated: String = ""
  // Becomes true on the first afterTextChanged; nothing shown resets it, so later binds restore
  // textUpdated instead of item.type.value.
  private var textEdited = false
  override fun isForViewType(items: List<TripBookingInvoiceDatatItem>, position: Int): Boolean =
    items[position] is InvoiceFieldFiscalCode


  override fun onCreateViewHolder(parent: ViewGroup) = FieldFiscalCodeViewHolder(
    LayoutInflater.from(parent.context)
      .inflate(R.layout.tripo_invoice_field_item, parent, false)
  )

  override fun onBindViewHolder(items: List<TripBookingInvoiceDatatItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    // The cast relies on isForViewType having matched this position; payloads are ignored, so
    // every bind is a full bind.
    val item = items[position] as InvoiceFieldFiscalCode
    (holder as FieldFiscalCodeViewHolder).bind(item, invoiceAction)
  }


  // Declared inner so the holder can read and write the delegate's textUpdated and textEdited.
  inner class FieldFiscalCodeViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {


    fun bind(item: InvoiceFieldFiscalCode, invoiceAction: (InvoiceAction) -> Unit) {

      invoiceFieldInput.apply {
        filters = filters + InputFilter.AllCaps()
      }

      // For example, after typing "abc" textUpdated holds "ABC", and a rebind shows "ABC" even if
      // item.type.value is still the older value.
      if (textEdited) {
        invoiceFieldInput.setText(textUpdated)
      } else {
        textUpdated = item.type.value
        invoiceFieldInput.setText(textUpdated)
      }

      invoiceFieldLayout.run {

        if (item.type.isMandatory) {
          hint = containerView.resources.getString(item.type.hintId)
        } else {
          hint = containerView.resources.getString(item.type.hintId)
        }

        val textWatcher = object : TextWatcher {
          override fun afterTextChanged(s: Editable) {
            // The stored copy is upper-cased, while the action carries the editable's text as it
            // stands.
            textUpdated = s.toString().toUpperCase()
            textEdited = true
            invoiceAction(
              InvoiceAction.InvoiceFieldAction(item.type, s.toString()
              )
            )
          }

          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

          }

          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
          }
        }
        // The text watcher is only attached while the field has focus
        val onFocusChange = View.OnFocusChangeListener { _, hasFocus ->

          if (item.type.fieldType != InvoiceFieldInputType.None) {
            // The watcher is attached only on focus gain, so setText during bind does not normally
            // emit an action.
            if (hasFocus) {
              invoiceFieldInput.addTextChangedListener(textWatcher)
              error = ""
            } else {
              // An empty mandatory field gets the tripo_mandatory_field message on blur; an empty
              // optional field has its error cleared.
              if (textUpdated.isEmpty() && item.type.isMandatory) {
                error = containerView.context.getString(R.string.tripo_mandatory_field)
              } else {
                error = ""
              }
              invoiceFieldInput.removeTextChangedListener(textWatcher)
            }
          }
        }

        // A non-empty error carried by the item is shown on bind and stays until the next focus
        // change clears or replaces it.
        if (item.type.error.isNotEmpty()) {
          error = item.type.error
        }

        // Non-editable items get no focus listener, so they never attach the watcher or send
        // actions.
        if (item.isEditable) {
          invoiceFieldInput.onFocusChangeListener = onFocusChange
          invoiceFieldInput.inputType = when (item.type.fieldType) {
            // None also makes the focus listener skip all of its work.
            InvoiceFieldInputType.None -> InputType.TYPE_NULL
            InvoiceFieldInputType.Number -> InputType.TYPE_CLASS_NUMBER
            InvoiceFieldInputType.Letter -> InputType.TYPE_CLASS_TEXT
          }

          if (item.type.isFocused) {
            // The keyboard is requested before focus is moved to the input.
            containerView.context.showKeyboardImplicit(invoiceFieldInput)
            invoiceFieldInput.requestFocus()
          }

        } else {
          invoiceFieldInput.inputType = InputType.TYPE_NULL
        }
      }
    }
  }
}
