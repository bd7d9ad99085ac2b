/*
 * A numeric stepper whose decrease and increase buttons move a displayed value by a fixed step,
 * within a minimum and a maximum. Bounds, step and start come from XML or from setValues, and both
 * paths end in setStepper. setStepper resets the shown value, sets the enabled state of both
 * buttons and replaces their click listeners. Each accepted click updates the text and the value,
 * then reports the new value through clickAction.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.designsystem.R

class Stepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var step: Int = 1
    private var maxValue: Int = Int.MAX_VALUE
    private var minValue: Int = 0
    private var startValue: Int? = null

    /**
     * Changed only through showValue, so the text and this property stay in step.
     */
    var value: Int = 0
        private set

    /**
     * Called after each accepted click with the new value, but not when setStepper resets the
     * value.
     */
    var clickAction: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_stepper, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.Stepper, defStyle, 0)

        if (a.hasValue(R.styleable.Stepper_minValue)) {
            minValue = a.getInt(R.styleable.Stepper_minValue, 0)
        }

        if (a.hasValue(R.styleable.Stepper_maxValue)) {
            maxValue = a.getInt(R.styleable.Stepper_maxValue, Int.MAX_VALUE)
        }

        if (a.hasValue(R.styleable.Stepper_step)) {
            step = a.getInt(R.styleable.Stepper_step, 1)
        }

        if (a.hasValue(R.styleable.Stepper_startValue)) {
            startValue = a.getInt(R.styleable.Stepper_startValue, minValue)
        }

        setStepper()

        a.recycle()
    }

    private fun showValue(v: Int) {
        findViewById<AppCompatTextView>(R.id.stepperText).text = v.toString()
        value = v
    }

    /**
     * Null arguments keep the current setting. startValue is checked against the bounds after they
     * are updated and is ignored if it falls outside, which keeps the earlier start; for example,
     * with bounds 0..10, a startValue of 15 leaves the old start in place. The displayed value is
     * reset on every call.
     */
    fun setValues(step: Int? = null, minValue: Int? = null, maxValue: Int? = null, startValue: Int? = null) {
        if (step != null) {
            this.step = step
        }
        if (minValue != null) {
            this.minValue = minValue
        }
        if (maxValue != null) {
            this.maxValue = maxValue
        }
        if (startValue != null) {
            if (startValue >= this.minValue && startValue <= this.maxValue) {
                this.startValue = startValue
            }
        }
        setStepper()
    }

    private fun setStepper() {
        // Without a start value, the stepper begins at minValue.
        showValue(startValue ?: minValue)
        if (value == minValue) {
            findViewById<IconButton>(R.id.decreaseButton).isEnabled = false
        } else {
            findViewById<IconButton>(R.id.decreaseButton).isEnabled = true
        }
        findViewById<IconButton>(R.id.increaseButton).isEnabled = value != maxValue
        findViewById<IconButton>(R.id.decreaseButton).setOnClickListener {
            // The value need not land on minValue: with a minimum of 0, a step of 3 and a value of
            // 5, one click gives 2; the next click fails this check and only disables the button.
            if (value - step >= minValue) {
                showValue(value - step)
                clickAction?.invoke(this.value)
                findViewById<IconButton>(R.id.increaseButton).isEnabled = true
                if (value == minValue) {
                    findViewById<IconButton>(R.id.decreaseButton).isEnabled = false
                }
            } else {
                findViewById<IconButton>(R.id.decreaseButton).isEnabled = false
            }
        }
        findViewById<IconButton>(R.id.increaseButton).setOnClickListener {
            // Mirrors the decrease branch, checked against maxValue.
            if (value + step <= maxValue) {
                showValue(value + step)
                clickAction?.invoke(this.value)
                findViewById<IconButton>(R.id.decreaseButton).isEnabled = true
                if (value == maxValue) {
                    findViewById<IconButton>(R.id.increaseButton).isEnabled = false
                }
            } else {
                findViewById<IconButton>(R.id.increaseButton).isEnabled = false
            }
        }
    }
}
