// Stands in for the view accessors that Kotlin Android Extensions generated for this layout.
package kotlinx.android.synthetic.main.components_listitem_column.view

import android.view.View
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.DoubleLabel

val View.doubleLabelOne: DoubleLabel get() = findViewById(R.id.doubleLabelOne)
val View.doubleLabelTwo: DoubleLabel get() = findViewById(R.id.doubleLabelTwo)
val View.doubleLabelThree: DoubleLabel get() = findViewById(R.id.doubleLabelThree)
