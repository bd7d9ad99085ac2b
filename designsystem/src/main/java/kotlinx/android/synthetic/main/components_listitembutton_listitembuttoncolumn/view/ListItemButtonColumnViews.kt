// Stands in for the view accessors that Kotlin Android Extensions generated for this layout.
package kotlinx.android.synthetic.main.components_listitembutton_listitembuttoncolumn.view

import android.view.View
import com.quaderio.android.designsystem.R
import androidx.constraintlayout.widget.Guideline
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel

val View.doubleLabel1: IconDoubleLabel get() = findViewById(R.id.doubleLabel1)
val View.doubleLabel2: DoubleLabel get() = findViewById(R.id.doubleLabel2)
val View.guideline: Guideline get() = findViewById(R.id.guideline)
