/*
 * Builds a chip row inflated from components_listitem_chips, made of a large chip with its own
 * label and icon, a centre label, and an optional clickable end icon. XML attributes from the
 * DesignSystem styleable are read once in init and routed through the same public setters that
 * callers use later, so an attribute and a setter call have the same effect. A separate ColorType
 * styleable picks the chip background through MoleculeUtil. Missing resource ids arrive as -1,
 * which the style and tint setters treat as nothing to apply.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible
import kotlinx.android.synthetic.main.components_listitem_chips.view.*

class ListItemChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_chips, this, true)
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        )
        // Each attribute is applied only when it is present, so the inflated layout's defaults
        // stay for anything not set in XML.
        if (array.hasValue(R.styleable.DesignSystem_title)) {
            setTitle(array.getString(R.styleable.DesignSystem_title) ?: "")
        }
        if (array.hasValue(R.styleable.DesignSystem_titleTwo)) {
            setTitleTwo(array.getString(R.styleable.DesignSystem_titleTwo) ?: "")
        }
        // The colour attribute is optional even when an icon is given; if it is absent,
        // getResourceId yields -1 for it.
        if (array.hasValue(R.styleable.DesignSystem_iconId)) {
            setImage(
                array.getResourceId(R.styleable.DesignSystem_iconId, -1),
                array.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        }
        if (array.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            setImageTwo(
                array.getResourceId(R.styleable.DesignSystem_iconTwoId, -1),
                array.getResourceId(R.styleable.DesignSystem_iconColorIdTwo, -1)
            )
        }
        if (array.hasValue(R.styleable.DesignSystem_style)) {
            setTitleStyle(array.getResourceId(R.styleable.DesignSystem_style, -1))
        }
        if (array.hasValue(R.styleable.DesignSystem_styleTwo)) {
            setTitleTwoStyle(array.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        }
        //Color type
        val colorTypeArray = context.obtainStyledAttributes(
            attrs, R.styleable.ColorType, defStyleAttr, 0
        )
        if (colorTypeArray.hasValue(R.styleable.ColorType_typeColor)) {
            // The enum value is read as its integer ordinal, with BRAND.ordinal as the fallback.
            val typeColor = colorTypeArray.getInt(
                R.styleable.ColorType_typeColor,
                MoleculeUtil.ColorType.BRAND.ordinal
            )
            val colorAndStyle = MoleculeUtil.getColorStyle(typeColor)
            chipLarge.setBackgroundResource(MoleculeUtil.getBackgroundStyle(colorAndStyle))


        }
        // Both arrays are recycled only after every attribute has been read, because a recycled
        // TypedArray must not be read again.
        array.recycle()
        colorTypeArray.recycle()
    }

    fun setTitle(title: String) {
        chipLarge.setLabel(title)
    }

    fun setImage(image: Int, imageColor: Int) {
        chipLarge.setImage(image, imageColor)
    }

    fun setTitleTwo(title: String) {
        labelCenter.text = title
        labelCenter.setVisible(Visibility.VISIBLE)

    }

    fun setTitleStyle(titleStyle: Int) {
        chipLarge.setTitleStyle(titleStyle)
    }

    fun setTitleTwoStyle(titleStyle: Int) {
        // A value of -1 is skipped, so a styleTwo attribute that did not resolve to a resource
        // keeps labelCenter's current appearance.
        if (titleStyle != -1) {
            TextViewCompat.setTextAppearance(labelCenter, titleStyle)
        }
    }

    fun setImageTwo(imageEndId: Int, imageEndColor: Int) {
        // An id of 0 clears the drawable but leaves the icon's visibility unchanged.
        if (imageEndId == 0) {
            iconEnd.setImageDrawable(null)
        } else {
            iconEnd.setImageDrawable(ContextCompat.getDrawable(context, imageEndId))
            iconEnd.setVisible(Visibility.VISIBLE)
            setTintImageColorFilter(imageEndColor)
        }
    }

    fun setClickListenerIconEnd(onClickListener: View.OnClickListener) {
        iconEnd.setOnClickListener(onClickListener)
    }

    // Applies a colour filter with the resolved colour; -1 skips this step, so setImageTwo(id, -1)
    // shows the new icon with any existing filter still in place.
    private fun setTintImageColorFilter(resId: Int) {
        if (resId != -1) {
            iconEnd.setColorFilter(ContextCompat.getColor(context, resId))
        }
    }

}
