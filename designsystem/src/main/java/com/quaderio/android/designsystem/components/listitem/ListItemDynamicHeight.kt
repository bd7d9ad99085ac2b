/*
 * Shows a list row like the compact one, with an IconLabel and a LabelIcon, but its XML also
 * supports an icon colour, a text style for each child and a line limit, and code can set a
 * background colour. init reads the DesignSystem styleable once and applies each present attribute
 * through the public setters. No click listener is offered.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.molecules.content.LabelIcon

class ListItemDynamicHeight @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_dynamic_height, this, true)

        // Titles are set before styles and the line limit, in the order written; an attribute that
        // is absent is skipped, so the inflated defaults stay in place.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        if (typedArray.hasValue(R.styleable.DesignSystem_title)) setTitle(typedArray.getString(R.styleable.DesignSystem_title) ?: "")
        if (typedArray.hasValue(R.styleable.DesignSystem_titleTwo)) setTitleTwo(typedArray.getString(R.styleable.DesignSystem_titleTwo) ?: "")
        // iconColorId is read only when iconId is present, so a colour given alone in XML has no
        // effect. If iconId is given without a colour, setImage(icon, -1) is called.
        if (typedArray.hasValue(R.styleable.DesignSystem_iconId)) setImage(
            typedArray.getResourceId(R.styleable.DesignSystem_iconId, -1),
            typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1))
        if (typedArray.hasValue(R.styleable.DesignSystem_iconTwoId)) setImageTwo(typedArray.getResourceId(R.styleable.DesignSystem_iconTwoId, -1))
        // A style attribute that is present but not a resource reference reaches setTitleStyle as
        // -1.
        if (typedArray.hasValue(R.styleable.DesignSystem_style)) setTitleStyle(typedArray.getResourceId(R.styleable.DesignSystem_style, -1))
        if (typedArray.hasValue(R.styleable.DesignSystem_styleTwo)) setTitleTwoStyle(typedArray.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        // The fallback of 1 applies only when the attribute exists but cannot be read as an int.
        if (typedArray.hasValue(R.styleable.DesignSystem_maxLines)) setMaxLines(typedArray.getInt(R.styleable.DesignSystem_maxLines, 1))
        if (typedArray.hasValue(R.styleable.DesignSystem_iconLabelDim)) setIconLabelDim(typedArray.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        findViewById<IconLabel>(R.id.iconLabel).setLabel(title)
    }

    /**
     * Unlike setImageTwo, this has no default colour, so code callers must always pass one; -1
     * matches what init passes when no colour is set.
     */
    fun setImage(@DrawableRes iconId: Int, @ColorRes colorId: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setImage(iconId, colorId)
    }

    fun setTitleTwo(title: String) {
        findViewById<LabelIcon>(R.id.labelIcon).setLabel(title)
    }

    fun setImageTwo(@DrawableRes iconId: Int, @ColorRes colorId: Int = -1) {
        findViewById<LabelIcon>(R.id.labelIcon).setImage(iconId, colorId)
    }

    fun setTitleStyle(@StyleRes styleId: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setStyle(styleId)
    }

    fun setTitleTwoStyle(@StyleRes styleId: Int) {
        findViewById<LabelIcon>(R.id.labelIcon).setStyle(styleId)
    }

    /**
     * The colour goes on the inner listitem_layout, not on this RelativeLayout, so this view's own
     * background is left unchanged.
     */
    fun setBackgrgoundColor(@ColorRes colorId: Int) {
        findViewById<ConstraintLayout>(R.id.listitem_layout).setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * The limit applies only to the IconLabel's text; the LabelIcon is not affected.
     */
    fun setMaxLines(maxLines: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setMaxLines(maxLines)
    }

    fun setIconLabelDim(dim: Float) {
        findViewById<IconLabel>(R.id.iconLabel).setIconLabelDim(dim)
    }
}
