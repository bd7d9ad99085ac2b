/*
 * A quantity stepper row: a label, an optional description or info icon, a count, and minus and
 * plus icons that change the count between a lower bound (basicQuantity) and defaultMaxAmount.
 * Each press changes stepperNumber, clamps it, shows it and reports it with the current
 * stepperCode to the OnStepperListener. The icons enable and disable themselves by swapping their
 * color filter and click handler. The type comes from the XML attribute at inflation, or later
 * from setPassengerType or setOtherType, and both of those reset the count and the lower bound.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.designsystem.R as DesignR
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes

class StepperCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    listener: OnStepperListener,
    private val defaultMaxAmount: Int = BookingCodes.DEFAULT_MAX_AMOUNT,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Settable later through setListener; every click callback reads this field at call time.
     */
    private var onStepperListener: OnStepperListener = listener
    /**
     * Current count shown in the quantity text view; both click handlers clamp it to
     * basicQuantity..defaultMaxAmount before reporting it.
     */
    private var stepperNumber: Int = 0
    /**
     * Lower bound for the count; at or below it the minus icon is greyed and does nothing.
     */
    private var basicQuantity: Int = 0
    /**
     * Passenger code read from the XML attribute; used only once, in init, to pick the labels.
     */
    private var inputType: String = BookingCodes.ADULTCODE
    /**
     * Code passed back with every listener callback; set by setPassengerViewItems or setOtherType.
     */
    private var stepperCode: String = ""

    init {
        // Inflates with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.tripbooking_stepper_quantity, this, true)

        attrs?.let {
            val typedArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.stepper_option, defStyleAttr, 0)
            if (typedArray.hasValue(R.styleable.stepper_option_passenger)) {
                // Read only when the attribute is present, so a layout without it keeps ADULTCODE.
                this.inputType = typedArray.getString(R.styleable.stepper_option_passenger)!!
            }
            typedArray.recycle()
        }

        // Runs with stepperNumber and basicQuantity both 0, so 0 <= 0 selects the greyed style.
        this.setMinusColor(checkMinusColor(stepperNumber))
        // Wires the three icons. setMinusColor and setPlusColor later replace the minus and plus
        // click handlers whenever a bound is reached or left.
        this.findViewById<AppCompatImageView>(R.id.stepper_minus).setOnClickListener {
            clickMinusListener()
        }
        this.findViewById<AppCompatImageView>(R.id.stepper_plus).setOnClickListener {
            clickPlusListener()
        }
        this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).setOnClickListener {
            onStepperListener.onInfoClicked(stepperCode)
        }
        setPassengerViewItems(inputType)
    }

    /**
     * Decrements, refreshes both icons, then raises the count to basicQuantity if it is at or
     * below it. Example: with basicQuantity 1, a count of 2 becomes 1, which greys the minus icon,
     * and the listener receives 1.
     */
    private fun clickMinusListener() {
        stepperNumber--
        setMinusColor(checkMinusColor(stepperNumber))
        setPlusColor(checkPlusColor(stepperNumber))
        // Clamping comes after the color updates, so the icons are judged on the value before it
        // is raised back to the bound.
        if (checkMinusColor(stepperNumber)) {
            stepperNumber = basicQuantity
        }
        this.findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = "$stepperNumber"
        onStepperListener.onMinusClicked(stepperNumber, stepperCode)
    }

    /**
     * Increments, greys the plus icon once the count reaches defaultMaxAmount, and clamps to it.
     * Example: with a maximum of 5, a count of 4 becomes 5, plus is disabled, and the listener
     * gets 5. Minus is refreshed last, so it re-enables once the count rises above basicQuantity.
     */
    private fun clickPlusListener() {
        stepperNumber++
        setPlusColor(checkPlusColor(stepperNumber))
        if (checkPlusColor(stepperNumber)) {
            stepperNumber = defaultMaxAmount
        }
        this.findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = "$stepperNumber"
        onStepperListener.onPlusClicked(stepperNumber, stepperCode)
        setMinusColor(checkMinusColor(stepperNumber))
    }

    /**
     * True means the count is at or below the lower bound, i.e. minus should be disabled.
     */
    private fun checkMinusColor(stepperNumber: Int): Boolean {
        return (stepperNumber <= this.basicQuantity)
    }

    /**
     * Decides from the field stepperNumber, not from isMinusDisabled. The disabled state swaps in
     * an empty click handler rather than calling setEnabled.
     */
    private fun setMinusColor(isMinusDisabled: Boolean) {
        if (this.stepperNumber <= this.basicQuantity) {
            this.findViewById<ImageView>(R.id.stepper_minus)
                .setColorFilter(context.getColorFromAttr(R.attr.dsColorUto))
            this.findViewById<AppCompatImageView>(R.id.stepper_minus).setOnClickListener {
                // intentionally left blank
            }
        } else {
            this.findViewById<ImageView>(R.id.stepper_minus)
                .setColorFilter(context.getColorFromAttr(DesignR.attr.dsColorBrand))
            this.findViewById<AppCompatImageView>(R.id.stepper_minus).setOnClickListener {
                clickMinusListener()
            }
        }
    }

    /**
     * Compares the field stepperNumber, not the parameter of the same name, against
     * defaultMaxAmount.
     */
    private fun checkPlusColor(stepperNumber: Int): Boolean {
        return (this.stepperNumber >= defaultMaxAmount)
    }

    /**
     * Public, so callers can force the plus icon into either state. True greys it and makes clicks
     * do nothing; false colors it with the brand color and restores clickPlusListener.
     */
    fun setPlusColor(isPlusColored: Boolean) {
        if (isPlusColored) {
            this.findViewById<ImageView>(R.id.stepper_plus)
                .setColorFilter(context.getColorFromAttr(R.attr.dsColorUto))
            this.findViewById<AppCompatImageView>(R.id.stepper_plus).setOnClickListener {
                // intentionally left blank
            }
        } else {
            this.findViewById<ImageView>(R.id.stepper_plus)
                .setColorFilter(context.getColorFromAttr(DesignR.attr.dsColorBrand))
            this.findViewById<AppCompatImageView>(R.id.stepper_plus).setOnClickListener {
                clickPlusListener()
            }
        }
    }

    /**
     * Stores the code first so callbacks report it, then sets the label and description for the
     * known codes. The info icon is shown only for PETCODE, which also hides the description. Any
     * unmatched code gets the adult label with both the description and the icon hidden.
     */
    private fun setPassengerViewItems(stepperCode: String) {
        this.stepperCode = stepperCode

        if (stepperCode == BookingCodes.ADULTCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_passenger_adult)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_adult_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.RESIDENTADULTCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_resident_adults)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_adult_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.CHILDRENCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_children)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_children_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.RESIDENTCHILDRENCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_resident_children)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_children_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.INFANTSCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_infants)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_infant_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.NEWBORNCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_newborn)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.VISIBLE
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).text =
                this.resources.getString(R.string.moby_passenger_newborn_description)
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        } else if (stepperCode == BookingCodes.PETCODE) {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_pets)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.GONE
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.VISIBLE
        } else {
            this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text =
                this.resources.getString(R.string.moby_passenger_adult)
            this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.GONE
            this.findViewById<AppCompatImageView>(R.id.stepper_information_icon).visibility = View.GONE
        }
    }

    /**
     * Sets basicQuantity before setMinusColor, because that method reads the fields. Only the
     * minus icon is recomputed here; the plus icon keeps its state until the next click or a
     * setPlusColor call.
     */
    private fun setDefaultValue(
        defaultValue: Int,
        basicQuantity: Int,
    ) {
        this.findViewById<AppCompatTextView>(R.id.stepper_quantity_textview).text = "$defaultValue"
        this.stepperNumber = defaultValue
        this.basicQuantity = basicQuantity
        this.setMinusColor(checkMinusColor(defaultValue))
    }

    fun setListener(listener: OnStepperListener) {
        this.onStepperListener = listener
    }

    /**
     * The passenger's minQuantity becomes the lower bound for minus.
     */
    fun setPassengerType(passengerTypeUi: PassengerTypeUi) {
        this.setPassengerViewItems(passengerTypeUi.passengerCode)
        this.setDefaultValue(passengerTypeUi.quantity, passengerTypeUi.minQuantity)
    }

    /**
     * For non-passenger rows: the caller supplies the label and code, and the description is
     * hidden. The info icon's visibility is left as it was. The lower bound defaults to 0.
     */
    fun setOtherType(text: String?, quantity: Int, code: String, basicQuantity: Int = 0) {
        this.stepperCode = code
        this.findViewById<AppCompatTextView>(R.id.stepper_type_textview).text = text
        this.findViewById<AppCompatTextView>(R.id.stepper_description_textview).visibility = View.GONE
        this.setDefaultValue(quantity, basicQuantity)
    }

    /**
     * Every quantity passed here is the value after clamping.
     */
    interface OnStepperListener {
        fun onInfoClicked(code: String)
        fun onPlusClicked(quantity: Int, code: String)
        fun onMinusClicked(quantity: Int, code: String)
    }
}
