/*
 * Shows a compact list row that inflates a layout with an IconLabel and a LabelIcon, and passes
 * text, image, style and size calls on to those two children. XML attributes from the DesignSystem
 * styleable are read once in init and sent through the same public setters that code calls later.
 * A ListItemCompactListener registered afterwards is told about taps on either child.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.molecules.content.LabelIcon
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class ListItemCompact @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks receive the id of this ListItemCompact, not the child's id, so one listener
     * can tell several rows apart.
     */
    interface ListItemCompactListener {
        fun onTitleOneClicked(id: Int)
        fun onTitleTwoClicked(id: Int)
    }

    init {
        // The children must be inflated first, because every setter below finds them with
        // findViewById; attachToRoot makes them direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.components_listitem_compact, this, true)

        // Each attribute is applied only when hasValue reports it, so absent attributes leave the
        // inflated defaults in place; a null title string becomes "".
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        if (typedArray.hasValue(R.styleable.DesignSystem_title)) setTitle(typedArray.getString(R.styleable.DesignSystem_title) ?: "")
        // Only the drawable comes from XML here; the colour falls back to setImage's default of
        // -1.
        if (typedArray.hasValue(R.styleable.DesignSystem_iconId)) setImage(typedArray.getResourceId(R.styleable.DesignSystem_iconId, -1))
        if (typedArray.hasValue(R.styleable.DesignSystem_titleTwo)) setTitleTwo(typedArray.getString(R.styleable.DesignSystem_titleTwo) ?: "")
        if (typedArray.hasValue(R.styleable.DesignSystem_iconTwoId)) setImageTwo(typedArray.getResourceId(R.styleable.DesignSystem_iconTwoId, -1))
        if (typedArray.hasValue(R.styleable.DesignSystem_iconLabelDim)) setIconLabelDim(typedArray.getDimension(R.styleable.DesignSystem_iconLabelDim, -2f))
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        findViewById<IconLabel>(R.id.iconLabel).setLabel(title)
    }

    fun setImage(@DrawableRes iconId: Int, @ColorRes colorId: Int = -1) {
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
     * A later call replaces the listeners on both children, and `id` is read when the tap happens,
     * so a changed view id is the one reported.
     */
    fun setListener(listener: ListItemCompactListener) {
        findViewById<IconLabel>(R.id.iconLabel).setSafeOnClickListener { listener.onTitleOneClicked(id) }
        findViewById<LabelIcon>(R.id.labelIcon).setSafeOnClickListener { listener.onTitleTwoClicked(id) }
    }

    /**
     * Only the IconLabel receives the dimension; the LabelIcon is left as inflated.
     */
    fun setIconLabelDim(dim: Float) {
        findViewById<IconLabel>(R.id.iconLabel).setIconLabelDim(dim)
    }
}
