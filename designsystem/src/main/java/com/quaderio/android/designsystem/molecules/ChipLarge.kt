/*
 * A larger chip with an optional tinted icon, a label with an optional text style, and a colored
 * background. init reads icon, tint, title and style from the DesignSystem attributes, then picks
 * the background from the ColorType typeColor attribute with BRAND as fallback, the same way Chip
 * does. Resource ids of -1 mean "not given": setTitleStyle and the tint step skip them.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class ChipLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val typeColor: MoleculeUtil.ColorType
        LayoutInflater.from(context).inflate(R.layout.molecules_chip_large, this, true)

        typeColor = MoleculeUtil.getColorStyle(MoleculeUtil.ColorType.BRAND.ordinal)

        context.withStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        ) {
            // The icon is set only when iconId is present; iconColorId is read alongside it and
            // defaults to -1, so an icon without a tint color keeps its own colors.
            if (hasValue(R.styleable.DesignSystem_iconId)) {
                setImage(
                    getResourceId(R.styleable.DesignSystem_iconId, -1),
                    getResourceId(R.styleable.DesignSystem_iconColorId, -1)
                )
            }
            if (hasValue(R.styleable.DesignSystem_title)) {
                setLabel(getString(R.styleable.DesignSystem_title).orEmpty())
            }
            if (hasValue(R.styleable.DesignSystem_style)) {
                setTitleStyle(getResourceId(R.styleable.DesignSystem_style, -1))
            }
        }
        context.withStyledAttributes(
            attrs, R.styleable.ColorType, defStyleAttr, 0
        ) {
            val color = if (hasValue(R.styleable.ColorType_typeColor)) {
                MoleculeUtil.getColorStyle(
                    getInt(
                        R.styleable.ColorType_typeColor,
                        MoleculeUtil.ColorType.BRAND.ordinal
                    )
                )
            } else {
                typeColor
            }
            setBackgroundResource(MoleculeUtil.getBackgroundStyle(color))
        }
    }

    /**
     * iconId is a drawable resource id and color a color resource id; for example
     * setImage(someIcon, -1) shows the icon untinted, since setColorFilterImage ignores -1.
     */
    fun setImage(
        iconId: Int,
        color: Int
    ) {
        findViewById<AppCompatImageView>(R.id.icon).setImageDrawable(
            iconId.let {
                ContextCompat.getDrawable(
                    context,
                    it
                )
            }
        )
        findViewById<AppCompatImageView>(R.id.icon).setVisible(Visibility.VISIBLE)
        findViewById<AppCompatImageView>(R.id.icon).setColorFilterImage(color)
    }

    fun setLabel(text: String) {
        findViewById<AppCompatTextView>(R.id.label).text = text
        findViewById<AppCompatTextView>(R.id.label).setVisible(Visibility.VISIBLE)
    }

    /**
     * Same mapping as in init: ordinal to ColorType through getColorStyle, then to a background
     * resource.
     */
    fun setType(typeColor: MoleculeUtil.ColorType) {
        val color = MoleculeUtil.getColorStyle(typeColor.ordinal)
        this.setBackgroundResource(MoleculeUtil.getBackgroundStyle(color))
    }

    fun setTitleStyle(style: Int) {
        // A style of -1, the fallback used in init, leaves the label's text appearance unchanged.
        style.takeIf { it != -1 }?.let {
            TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.label), it)
        }
    }

    /**
     * Resolves the color resource against the ChipLarge context, which this@ChipLarge names
     * because inside this extension a plain this is the image view.
     */
    private fun AppCompatImageView.setColorFilterImage(color: Int) {
        color.takeIf { it != -1 }?.let {
            setColorFilter(
                ContextCompat.getColor(
                    this@ChipLarge.context,
                    it
                )
            )
        }
    }
}
