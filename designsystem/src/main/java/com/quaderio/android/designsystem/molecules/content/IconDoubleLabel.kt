/*
 * An icon next to a DoubleLabel, driven by the same DesignSystem attributes. Text, ellipsizing,
 * line limit and text styles are forwarded to the nested DoubleLabel. The icon image, its colour
 * and its size are handled here. setImage picks between a tint list and a colour filter, and
 * setIconLabelDim resizes the icon as a square.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

@Suppress("UNUSED")
class IconDoubleLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Resolves the nested DoubleLabel from the inflated layout on every access.
     */
    private val doubleLabel_text: DoubleLabel
        get() = findViewById(R.id.doubleLabel_text)

    private val doubleLabel_icon: AppCompatImageView
        get() = findViewById(R.id.doubleLabel_icon)

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_content_icon_doublelabel, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0).apply {
            // Going through setSubTitle means an XML subtitle also makes the subtitle visible,
            // unlike a plain DoubleLabel; a null string becomes empty text.
            if (hasValue(R.styleable.DesignSystem_title)) setTitle(getString(R.styleable.DesignSystem_title) ?: "")
            if (hasValue(R.styleable.DesignSystem_subTitle)) setSubTitle(getString(R.styleable.DesignSystem_subTitle) ?: "")
            if (hasValue(R.styleable.DesignSystem_ellipsize)) setEllipsize(getBoolean(R.styleable.DesignSystem_ellipsize, false))
            if (hasValue(R.styleable.DesignSystem_maxLines)) setMaxLines(getInteger(R.styleable.DesignSystem_maxLines, 4))
            // The colour attribute is read only when an icon is given; if it is missing, -1 is
            // passed and the icon keeps its own colours.
            if (hasValue(R.styleable.DesignSystem_iconId)) setImage(getResourceId(R.styleable.DesignSystem_iconId, -1), getResourceId(R.styleable.DesignSystem_iconColorId, -1))
            if (hasValue(R.styleable.DesignSystem_style)) setStyleTitle(getResourceId(R.styleable.DesignSystem_style, -1))
            if (hasValue(R.styleable.DesignSystem_styleTwo)) setStylesSubTitle(getResourceId(R.styleable.DesignSystem_styleTwo, -1))
            // getDimension returns pixels with the unit already converted.
            if (hasValue(R.styleable.DesignSystem_iconLabelDim)) {
                setIconLabelDim(getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
            }
            recycle()
        }

    }

    fun setTitle(text: String) {
        doubleLabel_text.setTitle(text)
    }

    fun setSubTitle(text: String) {
        doubleLabel_text.setSubTitle(text)
    }

    /**
     * Always makes the icon visible. useColorFilter chooses between setColorFilter and an image
     * tint list, and a colorId of -1 skips colouring in either case.
     */
    fun setImage(iconId: Int, colorId: Int = -1, useColorFilter: Boolean = false) {
        doubleLabel_icon.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        doubleLabel_icon.visibility = View.VISIBLE

        if (useColorFilter) {
            doubleLabel_icon.setColorFilterImage(colorId)
        } else {
            setTintImage(colorId)
        }
    }

    /**
     * ColorStateList.valueOf wraps one colour, so the tint is the same in every view state.
     */
    private fun setTintImage(colorId: Int) {
        if (colorId != -1) {
            ImageViewCompat.setImageTintList(
                doubleLabel_icon,
                ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
            )
        }
    }

    /**
     * Private extension on the icon view; the outer class's context resolves the colour resource.
     */
    private fun AppCompatImageView.setColorFilterImage(colorId: Int) {
        if (colorId != -1) {
            this.setColorFilter(ContextCompat.getColor(this@IconDoubleLabel.context, colorId))
        }
    }


    fun setSubTitleVisibility(type: Visibility) {
        doubleLabel_text.setVisibilitySubTitle(type)
    }

    fun setIconVisibility(type: Visibility) {
        doubleLabel_icon.setVisible(type)
    }

    fun setEllipsize(ellipsize: Boolean) {
        doubleLabel_text.setEllipsize(ellipsize)
    }

    fun setStyleTitle(res: Int) {
        doubleLabel_text.setStyleTitle(res)
    }

    fun setStylesSubTitle(res: Int) {
        doubleLabel_text.setStylesSubTitle(res)
    }


    fun setMaxLines(maxLines: Int) {
        doubleLabel_text.setMaxLines(maxLines)
    }

    /**
     * The pixel value is truncated, not rounded (24.7 becomes 24), and the same size is set for
     * width and height, giving a square icon.
     */
    fun setIconLabelDim(height: Float) {
        val dim = height.toInt()
        doubleLabel_icon.layoutParams.height = dim
        doubleLabel_icon.layoutParams.width = dim
    }

}
