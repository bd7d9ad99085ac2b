/*
 * An older stepper row whose quantity, bounds, title, subtitles and info icon come from a
 * StepperViewContainerOld passed to setContainer. setValues copies the container into the views
 * and into stepperNumber and basicQuantity, then tints and wires the minus and plus icons. Each
 * tap changes stepperNumber, re-tints the icons, pins the number to the container's bounds,
 * updates the quantity text and reports the number and stepperCode to the OnStepperListener.
 * Because the listener is lateinit, setListener must be called before any icon is tapped.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setStyle

class ListItemStepperOld(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.components_listitem_stepper_old, this, true)
    }

    private lateinit var container: StepperViewContainerOld
    /**
     * Lower bound copied from container.defaultMinAmount; at or below it, minus is greyed.
     */
    private var basicQuantity = 0
    private lateinit var onStepperListener: OnStepperListener
    private var stepperNumber = 0
    private var stepperCode = ""

    interface OnStepperListener {
        fun onMinusClicked(quantity: Int, code: String)
        fun onPlusClicked(quantity: Int, code: String)
        fun onInfoClicked(code: String)
    }

    /**
     * Example with basicQuantity 1, defaultMaxAmount 5 and quantity 2: a tap lowers stepperNumber
     * to 1 and greys minus, while plus stays brand. Since 1 <= 1, the number is set to
     * basicQuantity, the row shows 1 and onMinusClicked(1, code) is called.
     */
    private fun clickMinusListener() {
        stepperNumber--
        setMinusColor(checkMinusColor(stepperNumber))
        setPlusColor(checkPlusColor(stepperNumber))
        if (checkMinusColor(stepperNumber)){
            stepperNumber = basicQuantity
        }
        findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = stepperNumber.toString()
        onStepperListener.onMinusClicked(stepperNumber, stepperCode)
    }

    /**
     * Example at 4 with defaultMaxAmount 5: a tap gives 5, greys and disables plus, pins the
     * number to 5 and reports it. Minus is then tinted brand and rewired without a bound check.
     */
    private fun clickPlusListener() {
        stepperNumber++
        setPlusColor(checkPlusColor(stepperNumber))
        if (checkPlusColor(stepperNumber)) {
            stepperNumber = container.defaultMaxAmount
        }
        findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = stepperNumber.toString()
        onStepperListener.onPlusClicked(stepperNumber, stepperCode)
        findViewById<AppCompatImageView>(R.id.stepper_minus).setColorFilter(
            context.getColorFromAttr(R.attr.dsColorBrand)
        )
        findViewById<AppCompatImageView>(R.id.stepper_minus)
            .setOnClickListener { clickMinusListener() }
    }

    private fun checkMinusColor(quantity: Int) = quantity <= basicQuantity

    /**
     * The branch depends on stepperNumber compared with basicQuantity. Disabling installs an empty
     * click listener, so taps are swallowed instead of reaching clickMinusListener.
     */
    private fun setMinusColor(enable: Boolean) {
        if (stepperNumber <= basicQuantity){
            findViewById<AppCompatImageView>(R.id.stepper_minus).setColorFilter(
                context.getColorFromAttr(R.attr.dsColorUghina))
            findViewById<AppCompatImageView>(R.id.stepper_minus).setOnClickListener { }
        } else{ 
            findViewById<AppCompatImageView>(R.id.stepper_minus).setColorFilter(
                context.getColorFromAttr(R.attr.dsColorBrand)
            )
            findViewById<AppCompatImageView>(R.id.stepper_minus)
                .setOnClickListener { clickMinusListener() }
        }
    }

    private fun checkPlusColor(quantity: Int) = stepperNumber >= container.defaultMaxAmount

    /**
     * true greys the plus icon and swallows its taps; false restores the brand tint and
     * clickPlusListener.
     */
    fun setPlusColor(enable: Boolean) {
        if (enable){
            findViewById<AppCompatImageView>(R.id.stepper_plus).setColorFilter(
                context.getColorFromAttr(R.attr.dsColorUghina))
            findViewById<AppCompatImageView>(R.id.stepper_plus).setOnClickListener { }
        }else{
            findViewById<AppCompatImageView>(R.id.stepper_plus).setColorFilter(
                context.getColorFromAttr(R.attr.dsColorBrand)
            )
            findViewById<AppCompatImageView>(R.id.stepper_plus)
                .setOnClickListener { clickPlusListener() }
        }
    }

    /**
     * Stores the container and applies it at once, so each later call replaces the whole row
     * state.
     */
    fun setContainer(stepperViewContainer: StepperViewContainerOld) {
        container = stepperViewContainer
        setValues()
    }

    private fun setValues() {
        findViewById<AppCompatTextView>(R.id.stepper_type_textview).text = container.title
        findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = container.quantity.toString()
        // These must be assigned before the colour calls below, because setMinusColor and
        // checkPlusColor read the fields.
        stepperNumber = container.quantity
        basicQuantity = container.defaultMinAmount

        setMinusColor(checkMinusColor(container.quantity))
        setPlusColor(checkPlusColor(container.quantity))
        if (container.info) {
            findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.VISIBLE
            // The lambda reads stepperCode when tapped, so the assignment further down is already
            // in place by then.
            findViewById<AppCompatImageView>(R.id.stepper_information_icon).setOnClickListener {
                onStepperListener.onInfoClicked(stepperCode)
            }
        } else {
            findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        }
        if (container.subtitles.isNotEmpty()) {
            setSubtitles()
        } else {
            findViewById<LinearLayout>(R.id.stepper_description_layout).visibility = View.GONE
        }
        stepperCode = container.stepperCode

        if ( container.isSelectable ) {
            findViewById<AppCompatImageView>(R.id.stepper_minus).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.stepper_plus).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the controls' space, so non-selectable rows line up with selectable
            // ones.
            findViewById<AppCompatImageView>(R.id.stepper_minus).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.stepper_plus).visibility = View.INVISIBLE
        }
    }

    private fun setSubtitles() {
        findViewById<LinearLayout>(R.id.stepper_description_layout).visibility = View.VISIBLE
        // Cleared first, so a repeated setContainer does not stack subtitles from the previous
        // container.
        findViewById<LinearLayout>(R.id.stepper_description_layout).removeAllViews()
        findViewById<LinearLayout>(R.id.stepper_description_layout).orientation = LinearLayout.VERTICAL
        for (subtitle in container.subtitles) {
            val textView = AppCompatTextView(context)
            textView.text = subtitle
            textView.setStyle(R.style.Small_Uto)
            findViewById<LinearLayout>(R.id.stepper_description_layout).addView(textView)
        }
    }

    fun setListener(listener: OnStepperListener) {
        onStepperListener = listener
    }
}
