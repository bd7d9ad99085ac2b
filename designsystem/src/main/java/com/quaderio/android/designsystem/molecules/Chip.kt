/*
 * Shows a short label on a colored background. The background is always set in init: the typeColor
 * attribute, read as an int, goes through MoleculeUtil.getColorStyle to a ColorType and then
 * through getBackgroundStyle to a resource, and without the attribute the BRAND type is used;
 * setType repeats the same path at runtime.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.withStyledAttributes
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class Chip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val typeColor: MoleculeUtil.ColorType
        LayoutInflater.from(context).inflate(R.layout.molecules_chip, this, true)
        // Resolved up front as the fallback for the else branch below; it matches getInt's default
        // argument, so a missing attribute and the BRAND ordinal resolve the same way.
        typeColor = MoleculeUtil.getColorStyle(MoleculeUtil.ColorType.BRAND.ordinal)
        context.withStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        ) {
            if (hasValue(R.styleable.DesignSystem_title)) {
                setLabel(getString(R.styleable.DesignSystem_title).orEmpty())
            }
        }
        // A second read is needed because typeColor lives in the separate ColorType styleable, not
        // in DesignSystem.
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

    fun setLabel(text: String) {
        findViewById<AppCompatTextView>(R.id.label).text = text
        findViewById<AppCompatTextView>(R.id.label).setVisible(Visibility.VISIBLE)
    }

    fun setType(typeColor: MoleculeUtil.ColorType) {
        val color = MoleculeUtil.getColorStyle(typeColor.ordinal)
        this.setBackgroundResource(MoleculeUtil.getBackgroundStyle(color))
    }
}
