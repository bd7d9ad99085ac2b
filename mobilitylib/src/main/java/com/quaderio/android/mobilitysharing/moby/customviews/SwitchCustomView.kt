/*
 * A row with a label, an info icon and a switch. The row's type, read from an XML integer
 * attribute or set by setSwitchType, picks the label text and the title. Switch clicks report the
 * checked state with the fixed code to an optional listener, and info-icon clicks report the
 * current title. setActive and isChecked read and write the switch state directly.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.model.utility.java.visible

class SwitchCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Nullable; until setListener is called, clicks on the switch and on the icon do nothing.
     */
    private var switchCustomViewListener: SwitchCustomViewListener? = null
    private var inputType: Int = ViewCodes.PASSENGERCODE
    /**
     * Passed to onInfoClicked; always reassigned by setViewItems.
     */
    private var title: String = ""
    /**
     * Sent as the code argument of onSwitchActivated; private and assigned only here.
     */
    private var code: Int = 999
    /**
     * Assigned in init after inflation, because the view must exist before findViewById can find
     * it.
     */
    private var switchSelector: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.tripbooking_switch_custom_view_layout, this, true)

        attrs?.let {
            val typedArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.switch_option, defStyleAttr, 0)
            if (typedArray.hasValue(R.styleable.switch_option_resident)) {
                // The default 0 applies only if the value cannot be read, since the call is
                // guarded by hasValue.
                this.inputType = typedArray.getInt(R.styleable.switch_option_resident, 0)
            }
            typedArray.recycle()
        }

        switchSelector = this.findViewById<SwitchCompat>(R.id.switch_selector)

        switchSelector.setSafeOnClickListener {
            // Reads isChecked inside the click handler, so it reports the state after the tap has
            // toggled it.
            switchCustomViewListener?.onSwitchActivated(
                switchSelector.isChecked,
                code,
            )
        }

        this.findViewById<AppCompatImageView>(R.id.switch_selector_information_icon).setOnClickListener {
            switchCustomViewListener?.onInfoClicked(title)
        }
        setViewItems(inputType, "")
    }

    /**
     * The title parameter shadows the field, so the branches write this.title explicitly. Only
     * OTHER uses the passed text. Unknown codes show the passenger resident label but set an empty
     * title, so onInfoClicked then receives an empty string.
     */
    private fun setViewItems(viewCode: Int, title: String) {
        if (viewCode == ViewCodes.PASSENGERCODE) {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text =
                this.resources.getString(R.string.moby_passenger_resident)
            this.title = this.resources.getString(R.string.moby_passenger_resident)
        } else if (viewCode == ViewCodes.VEHICLESCODE) {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text =
                this.resources.getString(R.string.moby_vehicle_resident)
            this.title = this.resources.getString(R.string.moby_vehicle_resident)
        } else if (viewCode == ViewCodes.SAME_RETURN_CODE) {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text =
                this.resources.getString(R.string.moby_same_data_return)
            // No branch calls visible(true) again, so after switching to this type the icon stays
            // in this state even if the type later changes.
            this.findViewById<AppCompatImageView>(R.id.switch_selector_information_icon)
                .visible(false)
            this.title = this.resources.getString(R.string.moby_same_data_return)
        } else if (viewCode == ViewCodes.VEHICLE_GPL_CODE) {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text =
                this.resources.getString(R.string.moby_gpl_gas_label)
            this.findViewById<AppCompatImageView>(R.id.switch_selector_information_icon)
                .visible(false)
            this.title = this.resources.getString(R.string.moby_gpl_gas_label)
        } else if (viewCode == ViewCodes.OTHER) {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text = title
            this.title = title
        } else {
            this.findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text =
                this.resources.getString(R.string.moby_passenger_resident)
            this.title = ""
        }
    }

    fun setListener(listener: SwitchCustomViewListener) {
        this.switchCustomViewListener = listener
    }

    /**
     * Defaults to an empty text, which only the OTHER branch uses, as both label and title.
     */
    fun setSwitchType(viewCode: Int, text: String = "") {
        setViewItems(viewCode, text)
    }

    fun setActive(isActive: Boolean) {
        this.findViewById<SwitchCompat>(R.id.switch_selector).isChecked = isActive
    }

    fun isChecked(): Boolean {
        return this.findViewById<SwitchCompat>(R.id.switch_selector).isChecked
    }

    interface SwitchCustomViewListener {
        fun onInfoClicked(title: String)
        fun onSwitchActivated(isChecked: Boolean, code: Int)
    }
}
