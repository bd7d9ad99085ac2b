/*
 * A fixed-size compact button styled by ButtonStyle. Init reads the XML attributes tpStyle and
 * useCustomSize, then applies the style through setTypeButton. That sets the background drawable,
 * the text colour and the enabled flag, and the overridden setEnabled keeps the text colour in
 * line with the enabled state. onMeasure forces the compact height, and the compact width too
 * unless useCustomSize is set.
 */
package com.quaderio.android.designsystem.components.controls

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.getFontIdFromAttr

class ButtonCompact(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    private var _type: ButtonStyle = ButtonStyle.DEFAULT
    /**
     * Assigning type goes through setTypeButton, so the background and colours update along with
     * the stored style.
     */
    var type: ButtonStyle
        get() = _type
        set(value) {
            setTypeButton(value)
        }
    var useCustomSize: Boolean = false

    init {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.StandardButton, defStyle, 0
        )

        // The attribute is stored as an int and mapped by ordinal. An out-of-range value falls
        // back to DEFAULT.
        if (a.hasValue(R.styleable.StandardButton_tpStyle)) {
            _type = ButtonStyle.getStyle(
                a.getInt(
                    R.styleable.StandardButton_tpStyle,
                    ButtonStyle.DEFAULT.ordinal,
                )
            )
        }

        if (a.hasValue(R.styleable.StandardButton_useCustomSize)) {
            useCustomSize = a.getBoolean(R.styleable.StandardButton_useCustomSize, false)
        }

        // This runs after both attributes are read, so the XML style's background, colour and
        // enabled state are in place before the first draw.
        setTypeButton(_type)

        setFont()

        a.recycle()
    }

    fun setTypeButton(style: ButtonStyle) {
        _type = style
        setBackgroundResource(ButtonStyle.getBackgroundStyle(style))
        // At this point isEnabled still holds the previous state, so this colour can be briefly
        // stale. The isEnabled assignment below triggers setEnabled, which recomputes it.
        setTextColor(ContextCompat.getColor(context, getStyleTextColor()))
        // This goes through the overridden setEnabled. For example, DISABLED gives enabled false
        // and dsColorUlisse text, while PRIMARY gives enabled true and recomputes the colour from
        // the style.
        isEnabled = _type != ButtonStyle.DISABLED
    }

    // Height is always the compact one; width too, unless a custom size is requested
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val buttonWidthSpec = if (!useCustomSize)
            MeasureSpec.makeMeasureSpec(
                resources.getDimensionPixelSize(R.dimen.button_compact_width),
                MeasureSpec.EXACTLY
            ) else widthMeasureSpec

        super.onMeasure(
            buttonWidthSpec, MeasureSpec.makeMeasureSpec(
                resources.getDimensionPixelSize(R.dimen.button_compact_height),
                MeasureSpec.EXACTLY
            )
        )

        // Padding is cleared on every measure pass, so padding set from XML or code does not
        // survive.
        setPadding(0, 0, 0, 0)
    }

    private fun setFont() {
        // Resources.getFont needs API 26. On older devices the default typeface is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val font = resources.getFont(context.getFontIdFromAttr(R.attr.dsFontButton))
            setTypeface(font)
        }
    }

    private fun getStyleTextColor(): Int {
        // A disabled button always uses dsColorUlisse, whatever its style.
        if (!isEnabled)
            return context.getColorIdFromAttr(R.attr.dsColorUlisse)


        // Only DEFAULT and SECONDARY get the primary colour. PRIMARY, BRAND, DISABLED and ERROR
        // use dsColorUlisse.
        return when (_type) {
            ButtonStyle.DEFAULT, ButtonStyle.SECONDARY -> context.getColorIdFromAttr(
                R.attr.dsColorPrimary
            )

            else -> context.getColorIdFromAttr(R.attr.dsColorUlisse)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (!enabled) {
            setTextColor(ContextCompat.getColor(context, context.getColorIdFromAttr(R.attr.dsColorUlisse)))
        }
        else setTextColor(ContextCompat.getColor(context, getStyleTextColor()))
    }
}
