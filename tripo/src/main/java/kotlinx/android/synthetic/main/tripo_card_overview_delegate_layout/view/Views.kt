// What the Kotlin Android Extensions plugin generated for layout tripo_card_overview_delegate_layout: its views by id.
package kotlinx.android.synthetic.main.tripo_card_overview_delegate_layout.view

import android.view.View
import co.fendetor.android.tripo.R

val View.cardOverview: com.quaderio.android.designsystem.components.CardCardOverView get() = findViewById(R.id.cardOverview)
