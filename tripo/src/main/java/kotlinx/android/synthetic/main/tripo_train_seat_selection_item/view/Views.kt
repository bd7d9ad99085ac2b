// What the Kotlin Android Extensions plugin generated for layout tripo_train_seat_selection_item: its views by id.
package kotlinx.android.synthetic.main.tripo_train_seat_selection_item.view

import android.view.View
import co.fendetor.android.tripo.R

val View.seat_selection_item: com.quaderio.android.designsystem.components.listitem.ListItemUrbi get() = findViewById(R.id.seat_selection_item)
