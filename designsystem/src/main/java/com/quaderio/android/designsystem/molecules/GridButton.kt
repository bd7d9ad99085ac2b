/*
 * A grid cell made of an image button and a text label inside a ConstraintLayout; init inflates
 * them and the setters change their icon, label and background by resource id.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import com.quaderio.android.designsystem.R

class GridButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_grid_button, this, true)
        context.withStyledAttributes(
            attrs,
            R.styleable.GridButton,
            defStyleAttr,
            0
        ) {
        }
    }

    /**
     * The drawable is resolved against this view's context and replaces the button's image,
     * leaving its background as set.
     */
    fun setIcon(@DrawableRes icon: Int) {
        val drawable = ContextCompat.getDrawable(context, icon)
        findViewById<AppCompatImageButton>(R.id.grid_button_image_icon).setImageDrawable(drawable)
    }

    fun setLabel(label: String) {
        findViewById<AppCompatTextView>(R.id.grid_button_label).text = label
    }

    /**
     * Despite the parameter name, this drawable becomes the background of the inner image button,
     * not of this layout, and the setIcon image is drawn over it.
     */
    fun setBackground(@DrawableRes icon: Int) {
        val drawable = ContextCompat.getDrawable(context, icon)
        findViewById<AppCompatImageButton>(R.id.grid_button_image_icon).background = drawable
    }
}
