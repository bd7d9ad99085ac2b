/*
 * A LinearLayout with three text rows and an image, inflated from a layout and updated through
 * setters that look views up by id. No XML attributes are read, so all content comes from code.
 * Each row setter applies only the arguments that are non-null, so one call can change a single
 * property and leave the rest as they were. Colors here are resolved color ints, not the resource
 * ids used by LabelIcon and Notes.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.dp2px
import com.quaderio.android.designsystem.utils.setVisible

class Selection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_content_selection, this, true)
    }

    fun setRowOne(
        text: String? = null,
        @StyleRes appearance: Int? = null,
        @ColorInt color: Int? = null
    ) {
        text?.let { findViewById<AppCompatTextView>(R.id.rowOne).text = it }
        // Appearance is applied before color because a text appearance can carry its own text
        // color; in this order an explicit color wins over it.
        appearance?.let { TextViewCompat.setTextAppearance(findViewById(R.id.rowOne), it) }
        color?.let { findViewById<AppCompatTextView>(R.id.rowOne).setTextColor(it) }
    }

    fun setRowTwo(
        text: String? = null,
        @StyleRes appearance: Int? = null,
        @ColorInt color: Int? = null
    ) {
        text?.let { findViewById<AppCompatTextView>(R.id.rowTwo).text = it }
        appearance?.let { TextViewCompat.setTextAppearance(findViewById(R.id.rowTwo), it) }
        color?.let { findViewById<AppCompatTextView>(R.id.rowTwo).setTextColor(it) }
    }

    fun setRowThree(
        text: String? = null,
        @StyleRes appearance: Int? = null,
        @ColorInt color: Int? = null,
        @DrawableRes drawable: Int? = null
    ) {
        text?.let { findViewById<AppCompatTextView>(R.id.rowThree).text = it }
        appearance?.let { TextViewCompat.setTextAppearance(findViewById(R.id.rowThree), it) }
        color?.let { findViewById<AppCompatTextView>(R.id.rowThree).setTextColor(it) }
        // The drawable goes on the start side, which flips under right-to-left layouts, and the
        // zeros clear any top, end or bottom drawables.
        drawable?.let {
            findViewById<AppCompatTextView>(R.id.rowThree)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
            findViewById<AppCompatTextView>(R.id.rowThree).compoundDrawablePadding =
                context.dp2px(8f)
        }
    }

    fun setImageThree(
        @DrawableRes iconImg: Int,
        @ColorInt colorImg: Int?,
    ) {
        // Visibility is forced on, and nothing in this view hides the image again.
        findViewById<AppCompatImageView>(R.id.imageThree).visibility = VISIBLE
        findViewById<AppCompatImageView>(R.id.imageThree).setImageResource(iconImg)
        // A null color skips the color filter and leaves any earlier filter in place.
        colorImg?.let { setColorFilterImage(findViewById(R.id.imageThree), it) }
    }

    private fun setColorFilterImage(
        view: AppCompatImageView,
        @ColorInt color: Int
    ) {
        // The single-argument setColorFilter blends in SRC_ATOP mode, recoloring the image's
        // opaque pixels.
        view.setColorFilter(color)
    }

    /**
     * Nothing here makes rowThree visible again, so a later setRowThree updates a row that stays
     * gone.
     */
    fun hideRowThree() = findViewById<AppCompatTextView>(R.id.rowThree).setVisible(Visibility.GONE)
}
