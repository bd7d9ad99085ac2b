/*
 * A list row made of an IconLabel at the start and a LabelIcon at the end, inflated into this
 * ConstraintLayout. Almost every method forwards to one of these two children, found by id on each
 * call, so the class keeps no state of its own. The constructor sends each XML attribute that is
 * present to the matching public setter. The icon size and tint setters reach directly into each
 * child's inner view with id icon.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.molecules.content.LabelIcon
import com.quaderio.android.designsystem.utils.Visibility

class ListItemUrbi @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // The layout is inflated before attributes are read, because the setters below look up the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.components_listitem_urbi, this, true)
        (context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyle, 0)).run {
            if (this.hasValue(R.styleable.DesignSystem_title)) setTitle(this.getString(R.styleable.DesignSystem_title) ?: "")
            if (this.hasValue(R.styleable.DesignSystem_titleTwo)) setTitleTwo(this.getString(R.styleable.DesignSystem_titleTwo) ?: "")
            if (this.hasValue(R.styleable.DesignSystem_iconId)) setImage(this.getResourceId(R.styleable.DesignSystem_iconId, -1), this.getResourceId(R.styleable.DesignSystem_iconColorId, -1))
            if (this.hasValue(R.styleable.DesignSystem_iconTwoId)) setImageTwo(this.getResourceId(R.styleable.DesignSystem_iconTwoId, -1), this.getResourceId(R.styleable.DesignSystem_iconColorIdTwo, -1))
            if (this.hasValue(R.styleable.DesignSystem_style)) setTitleStyle(this.getResourceId(R.styleable.DesignSystem_style, -1))
            if (this.hasValue(R.styleable.DesignSystem_styleTwo)) setTitleTwoStyle(this.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
            // A single maxLines value is applied to both labels.
            if (this.hasValue(R.styleable.DesignSystem_maxLines)) setMaxLines(this.getInt(R.styleable.DesignSystem_maxLines, 1))
            // getDimension returns pixels. The -2f default is never used, because this call runs
            // only when the attribute is present.
            if (this.hasValue(R.styleable.DesignSystem_labelIconDim)) setLabelIconDim(this.getDimension(R.styleable.DesignSystem_labelIconDim, -2f))
            if (this.hasValue(R.styleable.DesignSystem_iconLabelDim)) setIconLabelDim(this.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
            // getColor yields a resolved colour, defaulting to 0.
            if (this.hasValue(R.styleable.DesignSystem_labelIconTint)) setLabelIconTint(this.getColor(R.styleable.DesignSystem_labelIconTint,0))

            recycle()
        }
    }

    fun setTitle(title: String) {
        findViewById<IconLabel>(R.id.iconLabel).setLabel(title)
    }

    fun setTitleEllipsize(ellipsize: Boolean) {
        findViewById<IconLabel>(R.id.iconLabel).setLabelEllipsize(ellipsize)
    }

    /**
     * The colour, which defaults to -1, and the isColorFilter flag are passed through unchanged to
     * the IconLabel.
     */
    fun setImage(imageId: Int,  color: Int = -1, isColorFilter: Boolean = false) {
        findViewById<IconLabel>(R.id.iconLabel).setImage(imageId, color, isColorFilter)
    }

    /**
     * The Visibility value is passed straight to the LabelIcon's icon; hideTitleEnd below does the
     * same for its label.
     */
    fun hideImageEnd(type: Visibility) {
        findViewById<LabelIcon>(R.id.labelIcon).hideIcon(type)
    }

     fun hideTitleEnd(type: Visibility) {
        findViewById<LabelIcon>(R.id.labelIcon).hideLabel(type)
    }

    fun setTitleTwo(title: String) {
        findViewById<LabelIcon>(R.id.labelIcon).setLabel(title)
    }

    fun setImageTwo(imageId: Int, color: Int = -1, isColorFilter: Boolean = false) {
        findViewById<LabelIcon>(R.id.labelIcon).setImage(imageId, color, isColorFilter)
    }
    
    fun setTitleStyle(style: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setStyle(style)
    }

    fun setTitleTwoStyle(style: Int) {
        findViewById<LabelIcon>(R.id.labelIcon).setStyle(style)
    }

    /**
     * The argument is a colour resource id resolved through ContextCompat.getColor, whereas
     * setTextColor and setLabelIconTint pass their value on as given.
     */
    fun setBackgrgoundColor(color: Int) {
        findViewById<ConstraintLayout>(R.id.listitem_layout).setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setTextColor(color: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setTextColor(color)
    }

    /**
     * The same line limit is applied to both labels.
     */
    fun setMaxLines(maxLines: Int) {
        findViewById<LabelIcon>(R.id.labelIcon).setMaxLines(maxLines)
        findViewById<IconLabel>(R.id.iconLabel).setMaxLines(maxLines)
    }

    /**
     * The float is truncated to whole pixels, so 24.7f becomes 24, and the same value is used for
     * width and height. The layout params are changed in place, so the new size takes effect when
     * the view is next laid out.
     */
    fun setIconLabelDim(dim: Float) {
        val dimInt = dim.toInt()
        findViewById<IconLabel>(R.id.iconLabel).findViewById<AppCompatImageView>(R.id.icon).layoutParams.apply {
            height = dimInt
            width = dimInt
        }
    }

    /**
     * Same sizing as setIconLabelDim, but applied to the LabelIcon's icon.
     */
    fun setLabelIconDim(dim: Float) {
        val dimInt = dim.toInt()
        findViewById<LabelIcon>(R.id.labelIcon).findViewById<AppCompatImageView>(R.id.icon).layoutParams.apply {
            height = dimInt
            width = dimInt
        }
    }

    /**
     * Takes an already resolved colour int, such as the constructor's getColor result, not a
     * resource id.
     */
    fun setLabelIconTint(color: Int) {
        setTintImage(findViewById<LabelIcon>(R.id.labelIcon).findViewById<AppCompatImageView>(R.id.icon), color)
    }

    /**
     * Exposes the end LabelIcon as a plain View.
     */
    fun getLabelIcon(): View = findViewById<LabelIcon>(R.id.labelIcon)

    private fun setTintImage(imageView: AppCompatImageView, color: Int) {
        // ImageView.setColorFilter with a colour int uses the SRC_ATOP blend mode, so the icon's
        // opaque pixels take on the given colour.
        imageView.setColorFilter(color)
    }
}
