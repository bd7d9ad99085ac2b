/*
 * A single text label with an optional icon, configured from the DesignSystem attributes. The init
 * block sets the label, the icon with its colour, the text appearance, all-caps and icon size, in
 * that order, and only when each attribute is present. Setting a label or an image also makes that
 * view visible. Icon colouring works as in IconDoubleLabel, by tint list or colour filter, with -1
 * meaning leave the colour alone.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

@Suppress("UNUSED")
class IconLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val label: AppCompatTextView
        get() = findViewById(R.id.label)

    private val icon: AppCompatImageView
        get() = findViewById(R.id.icon)

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_content_icon_label, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyle, 0).apply {
            // Routing through setLabel makes the label visible when XML supplies a title; a null
            // string becomes empty text.
            if (hasValue(R.styleable.DesignSystem_title)) setLabel(getString(R.styleable.DesignSystem_title) ?: "")
            if (hasValue(R.styleable.DesignSystem_iconId)) setImage(getResourceId(R.styleable.DesignSystem_iconId, -1), getResourceId(R.styleable.DesignSystem_iconColorId, -1))
            if (hasValue(R.styleable.DesignSystem_style)) setStyle(getResourceId(R.styleable.DesignSystem_style, -1))
            // Applied after the style, so an explicit textAllCaps attribute overrides any all-caps
            // value the text appearance sets.
            if (hasValue(R.styleable.DesignSystem_textAllCaps)) setAllCaps(getBoolean(R.styleable.DesignSystem_textAllCaps, false))
            if (hasValue(R.styleable.DesignSystem_iconLabelDim)) {
                setIconLabelDim(getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
            }
            recycle()
        }

    }

    /**
     * Makes the label visible as well, so setting text undoes an earlier hide.
     */
    fun setLabel(text: String) {
        label.text = text
        label.setVisible(Visibility.VISIBLE)
    }

    /**
     * Affects only the label: true truncates at the end with an ellipsis, false clears truncation.
     */
    fun setLabelEllipsize(ellipsize: Boolean) {
        label.ellipsize = if (ellipsize) {
            TextUtils.TruncateAt.END
        } else {
            null
        }
    }

    /**
     * The icon is shown whenever an image is set. The colour is applied by filter or by tint
     * depending on useColorFilter, and is skipped when colorId is -1.
     */
    fun setImage(iconId: Int, colorId: Int = -1, useColorFilter: Boolean = false) {
        icon.apply {
            setImageDrawable(ContextCompat.getDrawable(this@IconLabel.context, iconId))
            setVisible(Visibility.VISIBLE)
        }

        if (useColorFilter) {
            icon.setColorFilterImage(colorId)
        } else {
            setTintImage(colorId)
        }
    }

    fun setTextColor(colorId: Int) {
        if (colorId != -1) {
            label.setTextColor(colorId)
        }
    }

    fun setIconVisibility(type: Visibility) {
        icon.setVisible(type)
    }

    /**
     * A style of -1 is ignored, leaving the current appearance in place.
     */
    fun setStyle(style: Int) {
        if (style != -1) {
            TextViewCompat.setTextAppearance(label, style)
        }
    }

    fun setAllCaps(boolean: Boolean) {
        label.setAllCaps(boolean)
    }

    private fun setTintImage(colorId: Int) {
        if (colorId != -1) {
            ImageViewCompat.setImageTintList(
                icon,
                ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
            )
        }
    }

    fun setMaxLines(maxLines: Int) {
        label.maxLines = maxLines
    }

    private fun AppCompatImageView.setColorFilterImage(colorId: Int) {
        if (colorId != -1) {
            this.setColorFilter(ContextCompat.getColor(this@IconLabel.context, colorId))
        }
    }

    /**
     * The pixel size is truncated to an int (18.9 becomes 18) and used for both sides, keeping the
     * icon square.
     */
    fun setIconLabelDim(height: Float) {
        val dim = height.toInt()
        icon.layoutParams.height = dim
        icon.layoutParams.width = dim
    }

}
