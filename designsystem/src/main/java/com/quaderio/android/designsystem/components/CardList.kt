/*
 * A ConstraintLayout that inflates a bound layout holding an image and a labels view. Title,
 * subtitle, style and line settings are passed on to the labels view, while this class handles the
 * icon drawable, tint and size itself. DesignSystem XML attributes are applied once at
 * construction, each only when present, and the public setters can change them later. Tinting goes
 * through two private helpers, and both ignore the id -1.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.databinding.ComponentCardListBinding
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class CardList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Property initializers run before init, so the bound views already exist when the attributes
     * are applied.
     */
    private val binding = ComponentCardListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        if (attributes.hasValue(R.styleable.DesignSystem_title)) {
            val title = attributes.getString(R.styleable.DesignSystem_title)
            // A null title becomes empty, so the labels view still gets a setTitle call.
            setTitle(title ?: "")
        }
        // A missing iconColorId yields -1, which the tint helpers treat as no tint.
        if (attributes.hasValue(R.styleable.DesignSystem_iconId)) {
            setImage(
                attributes.getResourceId(R.styleable.DesignSystem_iconId, -1),
                attributes.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        }
        if (attributes.hasValue(R.styleable.DesignSystem_style)) {
            val titleStyle = attributes.getResourceId(R.styleable.DesignSystem_style, -1)
            setTitleStyle(titleStyle)
        }
        if (attributes.hasValue(R.styleable.DesignSystem_maxLines)) {
            // The default of 1 is never used, because this read only happens when the attribute
            // has a value.
            val maxLines = attributes.getInt(R.styleable.DesignSystem_maxLines, 1)
            setMaxLines(maxLines)
        }
        if (attributes.hasValue(R.styleable.DesignSystem_iconLabelDim)) {
            setIconDim(attributes.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
        }
        // This reads iconColorId a second time, now with getColor. Because it runs after setImage,
        // this color filter replaces whatever filter setImage applied. It also runs when iconId is
        // absent, in which case it filters an image that may not be shown.
        if (attributes.hasValue(R.styleable.DesignSystem_iconColorId)) {
            binding.image.setColorFilter(attributes.getColor(R.styleable.DesignSystem_iconColorId, 0))
        }
        // Recycling must come after the last attribute read.
        attributes.recycle()
    }

    fun setTitle(title: String) {
        binding.labels.setTitle(title)
    }

    fun setTitleEllipsize(doEllipsize: Boolean) {
        binding.labels.setEllipsize(doEllipsize)
    }

    /**
     * A resColorId of -1 leaves the image untinted. In both paths the id is resolved through
     * ContextCompat.getColor before it goes to setColorFilter.
     */
    fun setImage(@DrawableRes resDrawId: Int, @ColorRes resColorId: Int = -1, imageFilter: Boolean = false) {
        binding.image.setImageDrawable(ContextCompat.getDrawable(context, resDrawId))
        // The image becomes visible on every call, and nothing in this class hides it again.
        binding.image.setVisible(Visibility.VISIBLE)
        // In both branches -1 is skipped, and any other id is resolved to a color and applied with
        // setColorFilter.
        if (imageFilter) {
            setColorFilterImage(binding.image, resColorId)
        } else {
            setTintImage(binding.image, resColorId)
        }
    }

    fun setTitleStyle(res: Int) {
        binding.labels.setStyleTitle(res)
    }

    fun setSubTitle(subTitle: String) {
        binding.labels.setSubTitle(subTitle)
    }

    fun setSubTitleStyle(res: Int) {
        binding.labels.setStylesSubTitle(res)
    }

    fun setMaxLines(res: Int) {
        binding.labels.setMaxLines(res)
    }

    /**
     * Sets width and height to the same size and truncates the fraction, so 24.7f becomes 24
     * pixels.
     */
    fun setIconDim(res: Float) {
        val dim = res.toInt()
        // Only the existing layout params object is changed, so it must already exist when this is
        // called.
        binding.image.layoutParams.height = dim
        binding.image.layoutParams.width = dim
    }

    /**
     * Passing -1 leaves the current filter in place, because nothing here clears a tint that was
     * set earlier.
     */
    fun setLabelIconTint(@ColorRes resTint: Int) {
        setTintImage(binding.image, resTint)
    }

    private fun setTintImage(view: AppCompatImageView, @ColorRes resTint: Int) {
        // -1 is the "no color" value that the defaults above pass in.
        if (resTint != -1) {
            view.setColorFilter(ContextCompat.getColor(context, resTint))
        }
    }

    private fun setColorFilterImage(view: AppCompatImageView, @ColorRes resTint: Int) {
        if (resTint != -1) {
            view.setColorFilter(ContextCompat.getColor(context, resTint))
        }
    }
}
