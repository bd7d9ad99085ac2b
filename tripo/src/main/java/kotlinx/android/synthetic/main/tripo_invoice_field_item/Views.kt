// What the Kotlin Android Extensions plugin generated for layout tripo_invoice_field_item: its views by id.
package kotlinx.android.synthetic.main.tripo_invoice_field_item

import kotlinx.android.extensions.LayoutContainer
import co.fendetor.android.tripo.R

val LayoutContainer.invoiceFieldInput: com.google.android.material.textfield.TextInputEditText get() = containerView!!.findViewById(R.id.invoiceFieldInput)
val LayoutContainer.invoiceFieldLayout: com.google.android.material.textfield.TextInputLayout get() = containerView!!.findViewById(R.id.invoiceFieldLayout)
