// What the Kotlin Android Extensions plugin generated for layout tripo_voyage_description_ds: its views by id.
package kotlinx.android.synthetic.main.tripo_voyage_description_ds.view

import android.view.View
import co.fendetor.android.tripo.R

val View.cardOverviewHeader: com.quaderio.android.designsystem.components.CardCardOverView get() = findViewById(R.id.cardOverviewHeader)
