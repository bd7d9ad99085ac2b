// What the Kotlin Android Extensions plugin generated for layout tripo_invoice_detailed_message_item: its views by id.
package kotlinx.android.synthetic.main.tripo_invoice_detailed_message_item.view

import android.view.View
import co.fendetor.android.tripo.R

val View.invoice_detailed_message: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.invoice_detailed_message)
