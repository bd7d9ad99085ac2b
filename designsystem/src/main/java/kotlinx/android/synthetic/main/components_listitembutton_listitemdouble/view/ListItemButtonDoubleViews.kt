// Stands in for the view accessors that Kotlin Android Extensions generated for this layout.
package kotlinx.android.synthetic.main.components_listitembutton_listitemdouble.view

import android.view.View
import com.quaderio.android.designsystem.R
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel

/**
 * Each getter runs findViewById on the receiver at every read; nothing is cached, and the receiver
 * must be the layout itself or hold these ids.
 */
val View.listItemButtonDoubleLayout: RelativeLayout get() = findViewById(R.id.listItemButtonDoubleLayout)
/**
 * The first label is an IconDoubleLabel, the second a plain DoubleLabel.
 */
val View.listItemButtonDoubleLayout_doubleLabel1: IconDoubleLabel get() = findViewById(R.id.listItemButtonDoubleLayout_doubleLabel1)
val View.listItemButtonDoubleLayout_doubleLabel2: DoubleLabel get() = findViewById(R.id.listItemButtonDoubleLayout_doubleLabel2)
val View.listItemButtonDoubleLayout_iconEnd: AppCompatImageView get() = findViewById(R.id.listItemButtonDoubleLayout_iconEnd)
