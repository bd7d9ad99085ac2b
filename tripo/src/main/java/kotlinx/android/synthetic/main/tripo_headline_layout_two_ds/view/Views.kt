// What the Kotlin Android Extensions plugin generated for layout tripo_headline_layout_two_ds: its views by id.
package kotlinx.android.synthetic.main.tripo_headline_layout_two_ds.view

import android.view.View
import co.fendetor.android.tripo.R

val View.headline_layout_ds: com.quaderio.android.designsystem.components.listitem.ListItemCompact get() = findViewById(R.id.headline_layout_ds)
