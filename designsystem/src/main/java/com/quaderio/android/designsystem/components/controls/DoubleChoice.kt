/*
 * A pair of ButtonCompact buttons, start and end, inflated from a layout. XML attributes can set
 * each button's style and label. Each setter looks its button up by id and forwards to it, so the
 * layout must contain buttonStart and buttonEnd as ButtonCompact.
 */
package com.quaderio.android.designsystem.components.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quaderio.android.designsystem.R

class DoubleChoice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view before any setter runs, because every setter finds
        // its button by id inside the inflated children.
        inflater.inflate(R.layout.component_double_choice, this, true)

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.DoubleChoice, defStyleAttr, 0
        )

        // The style is applied only when the attribute exists. Otherwise the button keeps the
        // style from its own layout XML, so the getInt fallback is never used here.
        if (a.hasValue(R.styleable.DoubleChoice_startChoiceStyle)) {
            setStyleStart(
                ButtonStyle.getStyle(
                    a.getInt(
                        R.styleable.DoubleChoice_startChoiceStyle,
                        ButtonStyle.DEFAULT.ordinal,
                    )
                )
            )
        }

        if (a.hasValue(R.styleable.DoubleChoice_endChoiceStyle)) {
            setStyleEnd(
                ButtonStyle.getStyle(
                    a.getInt(
                        R.styleable.DoubleChoice_endChoiceStyle,
                        ButtonStyle.PRIMARY.ordinal,
                    )
                )
            )
        }

        // A title that is present but not a string resolves to null and becomes an empty label.
        if (a.hasValue(R.styleable.DoubleChoice_startChoiceTitle)) {
            setLabelStart(
                a.getString(
                    R.styleable.DoubleChoice_startChoiceTitle,
                ) ?: ""
            )
        }

        if (a.hasValue(R.styleable.DoubleChoice_endChoiceTitle)) {
            setLabelEnd(
                a.getString(
                    R.styleable.DoubleChoice_endChoiceTitle,
                ) ?: ""
            )
        }

        // The typed array is recycled only after every attribute is read, since reading from it
        // after recycle is not allowed.
        a.recycle()
    }

    /**
     * Each call replaces any earlier listener on the start button.
     */
    fun setOnClickListenerStart(onClickListener: OnClickListener) {
        findViewById<ButtonCompact>(R.id.buttonStart).setOnClickListener(onClickListener)
    }

    fun setOnClickListenerEnd(onClickListener: OnClickListener) {
        findViewById<ButtonCompact>(R.id.buttonEnd).setOnClickListener(onClickListener)
    }

    fun setLabelStart(text: String) {
        findViewById<ButtonCompact>(R.id.buttonStart).text = text
    }

    fun setLabelEnd(text: String) {
        findViewById<ButtonCompact>(R.id.buttonEnd).text = text
    }

    fun setStyleStart(style: ButtonStyle) {
        findViewById<ButtonCompact>(R.id.buttonStart).setTypeButton(style)
    }

    fun setStyleEnd(style: ButtonStyle) {
        findViewById<ButtonCompact>(R.id.buttonEnd).setTypeButton(style)
    }

    /**
     * INVISIBLE keeps the start button's space in the layout, so the end button stays where it
     * was. No method makes the start button visible again.
     */
    fun setOneButton() {
        findViewById<ButtonCompact>(R.id.buttonStart).visibility = View.INVISIBLE
    }
}
