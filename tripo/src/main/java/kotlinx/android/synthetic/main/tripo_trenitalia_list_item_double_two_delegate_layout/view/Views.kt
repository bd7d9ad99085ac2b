// What the Kotlin Android Extensions plugin generated for layout tripo_trenitalia_list_item_double_two_delegate_layout: its views by id.
package kotlinx.android.synthetic.main.tripo_trenitalia_list_item_double_two_delegate_layout.view

import android.view.View
import co.fendetor.android.tripo.R

val View.listItemDoubleTwo: com.quaderio.android.designsystem.components.listitem.ListItemDoubleTwo get() = findViewById(R.id.listItemDoubleTwo)
