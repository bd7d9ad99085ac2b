/*
 * A list row that pairs an IconDoubleLabel with a Stepper and a separator image, all inflated from
 * components_listitem_stepper. Construction reads the Stepper and DesignSystem XML attributes,
 * passes the range to the Stepper and the texts, icon and styles to the label, then recycles both
 * attribute arrays. After that, the public methods are thin pass-throughs that look up each child
 * by id on every call.
 */
package com.quaderio.android.designsystem.components.listitem

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.Stepper
import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel

class ListItemStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.components_listitem_stepper, this, true)
        val stepperStyle = context.obtainStyledAttributes(
            attrs, R.styleable.Stepper, defStyleAttr, 0
        )
        val designSystemStyle = context.obtainStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        )
        // When an attribute is absent, min, max and step fall back to 0, 0 and 1. Because of the
        // hasValue check, the else branch supplies the real fallback, not the getInt default. With
        // no attributes at all, the Stepper gets step 1 over the range 0..0.
        val minValue = if (stepperStyle.hasValue(R.styleable.Stepper_minValue))
            stepperStyle.getInt(R.styleable.Stepper_minValue, 0) else 0
        val maxValue = if (stepperStyle.hasValue(R.styleable.Stepper_maxValue))
            stepperStyle.getInt(R.styleable.Stepper_maxValue, 0) else 0
        val step = if (stepperStyle.hasValue(R.styleable.Stepper_step))
            stepperStyle.getInt(R.styleable.Stepper_step, 1) else 1
        findViewById<Stepper>(R.id.stepper).setValues(
            step,
            minValue,
            maxValue
        )

        if (designSystemStyle.hasValue(R.styleable.DesignSystem_title)) {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel)
                .setTitle(designSystemStyle.getString(R.styleable.DesignSystem_title) ?: "")
        }
        if (designSystemStyle.hasValue(R.styleable.DesignSystem_subTitle)) {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel)
                .setSubTitle(designSystemStyle.getString(R.styleable.DesignSystem_subTitle) ?: "")
        }
        // Only the icon attribute is checked. The tint is read regardless and arrives as -1 in
        // IconDoubleLabel.setImage when iconColorId is absent.
        if (designSystemStyle.hasValue(R.styleable.DesignSystem_iconId)) {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel)
                .setImage(
                    designSystemStyle.getResourceId(R.styleable.DesignSystem_iconId, -1),
                    designSystemStyle.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
                )
        }
        if (designSystemStyle.hasValue(R.styleable.DesignSystem_style)) {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel)
                .setStyleTitle(designSystemStyle.getResourceId(R.styleable.DesignSystem_style, -1))
        }
        if (designSystemStyle.hasValue(R.styleable.DesignSystem_styleTwo)) {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel)
                .setStylesSubTitle(designSystemStyle.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        }
        // Unless this attribute is present, the separator keeps the visibility the layout
        // declares.
        if (designSystemStyle.hasValue(R.styleable.DesignSystem_hasSeparator)) {
            showSeparator(designSystemStyle.getBoolean(R.styleable.DesignSystem_hasSeparator, false))
        }
        // Both arrays are recycled only after every read above, and they must not be read after
        // this point.
        stepperStyle.recycle()
        designSystemStyle.recycle()
    }


    fun showSeparator(show: Boolean) {
        if (show) {
            findViewById<AppCompatImageView>(R.id.separator).visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden separator takes no space in the layout.
            findViewById<AppCompatImageView>(R.id.separator).visibility = View.GONE
        }
    }


    /**
     * The action is stored as the Stepper's clickAction, and the Stepper decides which Int it
     * receives.
     */
    fun setClickAction(action: (Int) -> Unit) {
        findViewById<Stepper>(R.id.stepper)
            .clickAction = action
    }

    fun getValue() = findViewById<Stepper>(R.id.stepper).value


    /**
     * Each argument, null included, is forwarded unchanged to Stepper.setValues. Unlike the
     * constructor, this call can also pass a current value.
     */
    fun setStepperValues(step: Int? = null, minValue: Int? = null, maxValue: Int? = null, value: Int? = null) {
        findViewById<Stepper>(R.id.stepper).setValues(
            step,
            minValue,
            maxValue,
            value
        )
    }


    /**
     * A null argument skips that label, so setStyles(titleStyle = x) leaves the subtitle's style
     * as it was.
     */
    fun setStyles(titleStyle: Int? = null, subTitleStyle: Int? = null) {
        titleStyle?.let {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel).setStyleTitle(titleStyle)
        }
        subTitleStyle?.let {
            findViewById<IconDoubleLabel>(R.id.stepperIconLabel).setStylesSubTitle(subTitleStyle)
        }
    }
}
