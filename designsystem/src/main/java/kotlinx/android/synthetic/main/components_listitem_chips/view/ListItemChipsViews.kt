// Stands in for the view accessors that Kotlin Android Extensions generated for this layout.
package kotlinx.android.synthetic.main.components_listitem_chips.view

import android.view.View
import com.quaderio.android.designsystem.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.molecules.ChipLarge

val View.chipLarge: ChipLarge get() = findViewById(R.id.chipLarge)
val View.labelCenter: AppCompatTextView get() = findViewById(R.id.labelCenter)
val View.iconEnd: AppCompatImageView get() = findViewById(R.id.iconEnd)
