// Stands in for the view accessors that Kotlin Android Extensions generated for this layout.
package kotlinx.android.synthetic.main.components_listitemcalendar.view

import android.view.View
import com.quaderio.android.designsystem.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.designsystem.molecules.content.DoubleLabel

/**
 * Same names as in other synthetic packages, but here doubleLabel1 is a plain DoubleLabel; the
 * import decides which getter and type a caller gets.
 */
val View.doubleLabel1: DoubleLabel get() = findViewById(R.id.doubleLabel1)
val View.iconEnd: AppCompatImageView get() = findViewById(R.id.iconEnd)
val View.textOne: AppCompatTextView get() = findViewById(R.id.textOne)
val View.textTwo: AppCompatTextView get() = findViewById(R.id.textTwo)
/**
 * findViewById also checks the receiver itself, so this finds the root when called on it.
 */
val View.listItemCalendarLayout: ConstraintLayout get() = findViewById(R.id.listItemCalendarLayout)
