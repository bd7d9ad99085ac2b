/*
 * A RelativeLayout compound view that shows a text label beside an icon, built from a view binding
 * and configured first from XML attributes and then through public setters. The init block reads
 * the title and style attributes and passes them to setLabel and setStyle, so XML and code share
 * one path. Every setter writes straight into the shared binding views. setLabel, and setImage
 * with a non-zero drawable, also force their view visible, so an earlier hideLabel or hideIcon
 * must be applied again after them. Tint colors are color resource ids, and -1 means no tint.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.databinding.MoleculesContentLabelIconBinding
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class LabelIcon @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    @StyleRes
    private var style: Int = -1

    /**
     * Property initializers run before the init block below because this one is declared first, so
     * setLabel and setStyle can already use the binding there.
     */
    private val binding = MoleculesContentLabelIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.DesignSystem, defStyleAttr, 0)
        with (attr) {
            if (hasValue(R.styleable.DesignSystem_title)) {
                setLabel(getString(R.styleable.DesignSystem_title).orEmpty())
            }

            if (hasValue(R.styleable.DesignSystem_style)) {
                style = getResourceId(R.styleable.DesignSystem_style, -1)
            }

            // getResourceId returns -1 when the attribute holds a plain value rather than a
            // reference, so the raw integer is read as a fallback.
            if (style == -1 && hasValue(R.styleable.DesignSystem_style)) {
                style = getInt(R.styleable.DesignSystem_style, -1)
            }

            if (style != -1) setStyle(style)

            // Recycle only after every read, because the TypedArray is pooled and must not be used
            // afterwards.
            recycle()
        }
    }

    fun setLabel(text: String) {
        with (binding) {
            label.text = text
            label.setVisible(Visibility.VISIBLE)
        }
    }

    // An iconTint of -1 leaves the icon untinted
    fun setImage(
        @DrawableRes iconRes: Int,
        @ColorRes iconTint: Int = -1,
        onTintImageColorFilter: Boolean = false,
    ) {
        // A zero resource clears the drawable but leaves the icon's visibility and any earlier
        // tint or filter untouched.
        if (iconRes == 0) {
            with (binding) {
                icon.setImageDrawable(null)
            }
        } else {
            with (binding) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
                icon.setVisible(Visibility.VISIBLE)

                // A tint list and a color filter are separate mechanisms, so switching modes
                // between calls does not remove the one set before.
                if (onTintImageColorFilter) {
                    setTintImageColorFilter(iconTint)
                } else {
                    setTintImage(iconTint)
                }
            }
        }
    }

    private fun setTintImage(@ColorRes color: Int) {
        if (color != -1) ImageViewCompat.setImageTintList(
            binding.icon,
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    private fun setTintImageColorFilter(@ColorRes color: Int) {
        if (color != -1) binding.icon.setColorFilter(ContextCompat.getColor(context, color))
    }

    fun hideIcon(type: Visibility) {
        binding.icon.setVisible(type)
    }

    fun hideLabel(type: Visibility) {
        binding.label.setVisible(type)
    }

    fun setStyle(@StyleRes styleId: Int) {
        if (styleId != -1) TextViewCompat.setTextAppearance(binding.label, styleId)
    }

    fun setMaxLines(value: Int) {
        binding.label.maxLines = value
    }
}
