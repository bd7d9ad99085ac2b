/*
 * Builds a list row from an IconLabel at the start and a LabelIcon at the end, configured from the
 * DesignSystem XML attributes and through public setters. Each XML attribute is applied only when
 * present, by calling the same setter that code would use, so XML and code paths share one
 * behaviour. "Title" setters target the IconLabel and "title two" setters the LabelIcon. Both
 * children contain an image with id icon, so the dimension and tint helpers first find the child
 * and then search inside it to reach the right image.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.molecules.content.LabelIcon
import com.quaderio.android.designsystem.utils.Visibility

class ListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem, this, true)
        // The layout is inflated before any attribute is read, because every setter below looks up
        // child views.
        val dsAttr =
            context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)

        // hasValue guards each read, so the fallback values passed to the getters, such as -1, -2f
        // and 0, are used only when the attribute holds no usable value. A present but empty title
        // becomes an empty string.
        if (dsAttr.hasValue(R.styleable.DesignSystem_title)) {
            val text = dsAttr.getString(R.styleable.DesignSystem_title)
            setTitle(text ?: "")
        }
        if (dsAttr.hasValue(R.styleable.DesignSystem_titleTwo)) {
            val text = dsAttr.getString(R.styleable.DesignSystem_titleTwo)
            setTitleTwo(text ?: "")
        }
        if (dsAttr.hasValue(R.styleable.DesignSystem_iconId)) {
            val iconId = dsAttr.getResourceId(R.styleable.DesignSystem_iconId, -1)
            // The colour attribute is read only when an icon is declared. If iconColorId is
            // missing, -1 is passed through to IconLabel.setImage.
            val colorId = dsAttr.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            setImage(iconId, colorId)
        }
        if (dsAttr.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            val iconId = dsAttr.getResourceId(R.styleable.DesignSystem_iconTwoId, -1)
            val colorId = dsAttr.getResourceId(R.styleable.DesignSystem_iconColorIdTwo, -1)
            setImageTwo(iconId, colorId)
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_style)) {
            val style = dsAttr.getResourceId(R.styleable.DesignSystem_style, -1)
            setTitleStyle(style)
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_styleTwo)) {
            val style = dsAttr.getResourceId(R.styleable.DesignSystem_styleTwo, -1)
            setTitleTwoStyle(style)
        }

        // maxLines limits the end label (title two), not the start title.
        if (dsAttr.hasValue(R.styleable.DesignSystem_maxLines)) {
            val maxLines = dsAttr.getInt(R.styleable.DesignSystem_maxLines, 1)
            setMaxLines(maxLines)
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_labelIconDim)) {
            // getDimension returns pixels as a float, and setLabelIconDim truncates it to an int.
            val dimen = dsAttr.getDimension(R.styleable.DesignSystem_labelIconDim, -2f)
            setLabelIconDim(dimen)
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_iconLabelDim)) {
            val dimen = dsAttr.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f)
            setIconLabelDim(dimen)
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_labelIconTint)) {
            // This is a resolved ColorInt, unlike the @ColorRes values taken by setTextColor and
            // setBackgrgoundColor.
            val tint = dsAttr.getColor(R.styleable.DesignSystem_labelIconTint, 0)
            setLabelIconTint(tint)
        }

        // The array is recycled only after the last read, so no getter runs on a recycled
        // TypedArray.
        dsAttr.recycle()
    }

    /**
     * @param title set title
     * */
    fun setTitle(title: String) {
        this.findViewById<IconLabel>(R.id.iconLabel).setLabel(title)
    }

    /**
     * @param ellipsize set ellipsize with true or false
     * */
    fun setTitleEllipsize(ellipsize: Boolean) {
        this.findViewById<IconLabel>(R.id.iconLabel).setLabelEllipsize(ellipsize)
    }

    /**
     * @param iconId set iconId
     * */
    fun setImage(@DrawableRes iconId: Int, @ColorRes colorId: Int = -1, hideSpace: Boolean = false) {
        // By default colorId is -1 and hideSpace is false; both go to IconLabel unchanged.
        this.findViewById<IconLabel>(R.id.iconLabel).setImage(iconId, colorId, hideSpace)
    }

    /**
     * @param type set visibility image on start
     * */
    fun hideImageStart(type: Visibility) {
        // Despite the name, this applies whatever Visibility is given, so it can also show the
        // start image.
        this.findViewById<IconLabel>(R.id.iconLabel).setIconVisibility(type)
    }

    /**
     * @param type set visibility image on end
     * */
    fun hideImageEnd(type: Visibility) {
        // Like hideImageStart, this passes any Visibility through, here to the end LabelIcon.
        this.findViewById<LabelIcon>(R.id.labelIcon).hideIcon(type)
    }

    /**
     * @param title set title two
     * */
    fun setTitleTwo(title: String) {
        this.findViewById<LabelIcon>(R.id.labelIcon).setLabel(title)
    }

    /**
     * @param iconId set iconId
     * */
    fun setImageTwo(@DrawableRes iconId: Int, @ColorRes colorId: Int = -1, hideSpace: Boolean = false) {
        this.findViewById<LabelIcon>(R.id.labelIcon).setImage(iconId, colorId, hideSpace)
    }

    /**
     * @param style set style title
     * */
    fun setTitleStyle(@StyleRes style: Int) {
        this.findViewById<IconLabel>(R.id.iconLabel).setStyle(style)
    }

    /**
     * @param style set style title two
     * */
    fun setTitleTwoStyle(@StyleRes style: Int) {
        this.findViewById<LabelIcon>(R.id.labelIcon).setStyle(style)
    }

    /**
     * @param color set background color rootList
     * */
    fun setBackgrgoundColor(@ColorRes color: Int) {
        // Takes a colour resource id and resolves it with ContextCompat before applying it to
        // listitem_layout.
        this.findViewById<ConstraintLayout>(R.id.listitem_layout).setBackgroundColor(
            ContextCompat.getColor(context, color)
        )
    }

    /**
     * @param color set text color
     * */
    fun setTextColor(@ColorRes color: Int) {
        // This colours only the start IconLabel; the end label keeps its own colour.
        this.findViewById<IconLabel>(R.id.iconLabel).setTextColor(color)
    }

    /**
     * @param lines set max lines
     * */
    fun setMaxLines(lines: Int) {
        this.findViewById<LabelIcon>(R.id.labelIcon).setMaxLines(lines)
    }

    /**
     * @param dimen set dimen
     * */
    fun setIconLabelDim(dimen: Float) {
        // Truncation toward zero: 24.6f becomes 24 pixels.
        val pixelDimensions = dimen.toInt()

        // Width and height are both set to the same value, so the start icon ends up square.
        this.findViewById<IconLabel>(R.id.iconLabel)
            .findViewById<AppCompatImageView>(R.id.icon).layoutParams.height = pixelDimensions
        this.findViewById<IconLabel>(R.id.iconLabel)
            .findViewById<AppCompatImageView>(R.id.icon).layoutParams.width = pixelDimensions
    }

    /**
     * @param dimen set dimen
     * */
    fun setLabelIconDim(dimen: Float) {
        val pixelDimensions = dimen.toInt()

        this.findViewById<LabelIcon>(R.id.labelIcon)
            .findViewById<AppCompatImageView>(R.id.icon).layoutParams.height = pixelDimensions
        this.findViewById<LabelIcon>(R.id.labelIcon)
            .findViewById<AppCompatImageView>(R.id.icon).layoutParams.width = pixelDimensions
    }

    /**
     * @param color set icon tint label
     * */
    fun setLabelIconTint(@ColorInt color: Int) {
        // The icon is searched inside labelIcon only, so the start icon with the same id is not
        // tinted.
        setTintImage(this.findViewById<LabelIcon>(R.id.labelIcon).findViewById(R.id.icon), color)
    }

    /**
     * Every value, -1 included, is applied as the filter. As a ColorInt, -1 is also opaque white
     * (0xFFFFFFFF).
     */
    private fun setTintImage(image: AppCompatImageView, color: Int) {
        image.setColorFilter(color)
    }
}
