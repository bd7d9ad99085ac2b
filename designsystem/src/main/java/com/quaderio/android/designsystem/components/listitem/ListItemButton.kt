/*
 * Builds a row holding a text label and an IconButton, configured from the DesignSystem and
 * IconButton XML attribute sets. The label text, text appearance, text colour and row background
 * come from DesignSystem. The icon drawable, button style and optional icon colour come from
 * IconButton. A style ordinal is mapped to a ButtonStyle, which the IconButton then turns into a
 * background resource and an icon style. Clicks are attached to the inner root layout.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.molecules.IconButton
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setVisible

class ListItemButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_button, this, true)
        val dsAttr =
            context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        // Two attribute arrays are held at once, and both stay open until the end of init.
        val iconAttr =
            context.obtainStyledAttributes(attrs, R.styleable.IconButton, defStyleAttr, 0)

        // Setting a title also forces the label visible.
        if (dsAttr.hasValue(R.styleable.DesignSystem_title)) {
            val text = dsAttr.getString(R.styleable.DesignSystem_title)
            setLabel(text ?: "")
        }

        if (dsAttr.hasValue(R.styleable.DesignSystem_style)) {
            val style = dsAttr.getResourceId(R.styleable.DesignSystem_style, -1)
            setStyle(style)
        }

        // The labelIconTint attribute sets the label's text colour here, not an icon tint.
        if (dsAttr.hasValue(R.styleable.DesignSystem_labelIconTint)) {
            val tint = dsAttr.getColor(R.styleable.DesignSystem_labelIconTint, -1)
            setTextColor(tint)
        }

        // The colour is applied to the inner rootLabelItem, not to this RelativeLayout.
        if (dsAttr.hasValue(R.styleable.DesignSystem_viewBackground)) {
            val color = dsAttr.getColor(R.styleable.DesignSystem_viewBackground, 0)
            this.findViewById<RelativeLayout>(R.id.rootLabelItem).setBackgroundColor(color)
        }

        if (iconAttr.hasValue(R.styleable.IconButton_iconDrawable)) {
            val drawable = iconAttr.getResourceId(R.styleable.IconButton_iconDrawable, -1)
            setIconDrawable(drawable)
        }

        // The stored value is an ordinal. When the attribute is absent, DEFAULT.ordinal is used,
        // so ButtonStyle.getStyle always receives an int.
        val iconStyleValue =
            if (iconAttr.hasValue(R.styleable.IconButton_iconButtonStyle))
                iconAttr.getInt(
                    R.styleable.IconButton_iconButtonStyle,
                    ButtonStyle.DEFAULT.ordinal
                )
            else ButtonStyle.DEFAULT.ordinal

        // Null means no colour was declared. The getColorFromAttr fallback is evaluated only when
        // hasValue is true, and getInt then returns the stored value.
        val iconColorValue =
            if(iconAttr.hasValue(R.styleable.IconButton_iconButtonIconColor))
                iconAttr.getInt(
                    R.styleable.IconButton_iconButtonIconColor,
                    context.getColorFromAttr(R.attr.dsColorPrimary)
                )
            else null


        val iconStyle = ButtonStyle.getStyle(iconStyleValue)
        val iconView = this.findViewById<IconButton>(R.id.iconButton)

        // The background is chosen by the IconButton itself from the resolved style.
        iconView.setBackgroundResource(iconView.getBackgroundStyle(iconStyle))

        // A declared colour is first converted with iconView.getIconColor; without one, null
        // reaches setIconStyle.
        setIconStyle(iconStyle, iconColorValue?.let { iconView.getIconColor(it) })

        // Recycling comes after every read from both arrays.
        dsAttr.recycle()
        iconAttr.recycle()
    }

    /**
     * @param text set label
     * */
    fun setLabel(text: String) {
        this.findViewById<AppCompatTextView>(R.id.label).text = text
        this.findViewById<AppCompatTextView>(R.id.label).setVisible(Visibility.VISIBLE)
    }

    /**
     * @param iconId set iconId
     * */
    fun setIconDrawable(@DrawableRes iconId: Int) {
        // -1 is the value init passes when the drawable attribute holds no resource, and it leaves
        // the current image unchanged.
        if (iconId != -1)
            this.findViewById<IconButton>(R.id.iconButton).setImageResource(iconId)
    }

    /**
     * @param value set style
     * */
    fun setIconStyle(value: ButtonStyle, colorValue: Int?) {
        this.findViewById<IconButton>(R.id.iconButton).setIconStyle(value, colorValue)
    }

    /**
     * @param color set color
     * */
    fun setTextColor(@ColorInt color: Int) {
        this.findViewById<AppCompatTextView>(R.id.label).setTextColor(color)
    }

    /**
     * @param type hide and show IconButton
     * */
    fun setIconVisibility(type: Visibility) {
        // Any Visibility value is passed through, so this can show or hide the button.
        this.findViewById<IconButton>(R.id.iconButton).setVisible(type)
    }

    /**
     * @param style set style
     * */
    fun setStyle(@StyleRes style: Int) {
        // Skipping -1 matches the fallback used in init when no style resource is set.
        if (style != -1)
            TextViewCompat.setTextAppearance(this.findViewById(R.id.label), style)
    }

    /**
     * @param button onClickListener
     * */
    fun setOnClickListner(button: OnClickListener) {
        // The listener goes on rootLabelItem, so this view's own setOnClickListener is a separate
        // target.
        this.findViewById<RelativeLayout>(R.id.rootLabelItem).setOnClickListener(button)
    }
}
