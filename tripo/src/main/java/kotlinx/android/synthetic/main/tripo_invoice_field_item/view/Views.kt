// What the Kotlin Android Extensions plugin generated for layout tripo_invoice_field_item: its views by id.
package kotlinx.android.synthetic.main.tripo_invoice_field_item.view

import android.view.View
import co.fendetor.android.tripo.R

val View.invoiceFieldInput: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.invoiceFieldInput)
val View.invoiceFieldLayout: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.invoiceFieldLayout)
