/*
 * Draws a fixed-size button whose background, text colour and enabled state all derive from a
 * ButtonStyle. The style is read from the tpStyle XML attribute at construction and can be changed
 * later through setTypeButton. The setEnabled override recomputes the text colour every time the
 * enabled state changes, so the colour tracks both the style and the enabled flag. The measure
 * pass ignores the parent's constraints and always uses fixed dimension resources.
 */
package com.quaderio.android.designsystem.components.controls

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.getTypeFaceFromAttr

/**
 * Custom simple class for create a button reading declared variables in attributes XML
 *
 * with:
 *  - Style button
 *  - Size identical to other buttons
 *
 * */
class StandardButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    /**
     * The setter swaps only the background. Text colour and enabled state change only through
     * setTypeButton.
     */
    var type: ButtonStyle = ButtonStyle.DEFAULT
        set(value) {
            field = value
            setBackgroundResource(ButtonStyle.getBackgroundStyle(value))
        }

    init {
        init(attrs, 0)
    }

    fun setTypeButton(style: ButtonStyle) {
        // The flag is captured before type changes and decides whether the button may turn enabled
        // again below.
        val wasStyleDisabled = type == ButtonStyle.DISABLED
        type = style
        setBackgroundResource(ButtonStyle.getBackgroundStyle(type))
        // The colour is computed here with the old enabled state. Assigning isEnabled below runs
        // the setEnabled override, which sets the colour again from the new state.
        setTextColor(ContextCompat.getColor(context, getStyleTextColor()))
        // Worked cases: DISABLED to DEFAULT gives true. DEFAULT with isEnabled already false to
        // SECONDARY stays false. Any change to DISABLED gives false.
        isEnabled =
            (type != ButtonStyle.DISABLED) && (wasStyleDisabled || isEnabled) // if the button is normally disabled it does not activate
    }

    /**
     * Incoming specs are discarded, so layout_width and layout_height never change the measured
     * size; it is always button_width by button_height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                resources.getDimensionPixelSize(R.dimen.button_width),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                resources.getDimensionPixelSize(R.dimen.button_height),
                MeasureSpec.EXACTLY
            )
        )
    }

    private fun init(attrs: AttributeSet, defStyle: Int) {
        val attributes: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.StandardButton,
            defStyle, 0
        )
        // Without tpStyle, type stays DEFAULT.
        if (attributes.hasValue(R.styleable.StandardButton_tpStyle)) {
            type = ButtonStyle.getStyle(
                attributes.getInt(
                    R.styleable.StandardButton_tpStyle,
                    ButtonStyle.DEFAULT.ordinal
                )
            )
        }
        // This applies the background, text colour and enabled state for the initial type. If the
        // XML style is DISABLED, wasStyleDisabled is true and the button starts disabled.
        setTypeButton(type)
        setFont()
        attributes.recycle()
    }

    private fun setFont() {
        typeface = context.getTypeFaceFromAttr(R.attr.dsFontTitleBold)
    }

    /**
     * Returns a colour resource id for ContextCompat.getColor. Disabled buttons and styles other
     * than DEFAULT and SECONDARY get dsColorUlisse, while DEFAULT and SECONDARY get
     * dsColorPrimary.
     */
    private fun getStyleTextColor(): Int {
        if (isEnabled.not()) return context.getColorIdFromAttr(R.attr.dsColorUlisse)// colore disabilitato
        // colore abilitato
        return when (type) {
            ButtonStyle.DEFAULT, ButtonStyle.SECONDARY -> context.getColorIdFromAttr(R.attr.dsColorPrimary)
            else -> context.getColorIdFromAttr(R.attr.dsColorUlisse)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // The super call comes first so that getStyleTextColor reads the new isEnabled value.
        super.setEnabled(enabled)
        if (!enabled) {
            setTextColor(ContextCompat.getColor(context, context.getColorIdFromAttr(R.attr.dsColorUlisse)))
        } else {
            setTextColor(ContextCompat.getColor(context, getStyleTextColor()))
        }
    }
}
