// What the Kotlin Android Extensions plugin generated for layout tripo_invoice_message_item: its views by id.
package kotlinx.android.synthetic.main.tripo_invoice_message_item

import kotlinx.android.extensions.LayoutContainer
import co.fendetor.android.tripo.R

val LayoutContainer.invoice_message: com.quaderio.android.designsystem.components.listitem.ListItem get() = containerView!!.findViewById(R.id.invoice_message)
