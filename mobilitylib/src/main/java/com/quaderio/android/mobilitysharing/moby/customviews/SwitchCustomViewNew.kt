/*
 * A ConstraintLayout row with a switch, a text label and an info icon, which forwards taps on the
 * switch and the icon to the listener given in the constructor. Switch taps report the checked
 * state with the code field, and info taps report the label text stored by setSwitchText. At
 * construction, the switch_option styleable can override the input type.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes

class SwitchCustomViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    listener: SwitchCustomViewListener
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var inputType = ViewCodes.PASSENGERCODE
    private var title = ""
    /**
     * Nothing here reassigns code, so every onSwitchActivated call passes 999.
     */
    private var code = 999
    private lateinit var switchSelector: SwitchCompat

    interface SwitchCustomViewListener {
        fun onSwitchActivated(checked: Boolean, code: Int)
        fun onInfoClicked(title: String)
    }

    private var switchCustomViewListener: SwitchCustomViewListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.tripbooking_switch_custom_view_layout_new, this, true)

        attrs?.let {
            val attributes =
                context.theme.obtainStyledAttributes(attrs, R.styleable.switch_option, defStyleAttr, 0)
            if (attributes.hasValue(R.styleable.switch_option_resident)) {
                // When the resident attribute is absent, inputType keeps PASSENGERCODE.
                inputType = attributes.getInt(R.styleable.switch_option_resident, 0)
            }
            // The TypedArray must be recycled once read and not used afterwards.
            attributes.recycle()
        }

        switchSelector = findViewById(R.id.switch_selector)
        // A tap toggles the switch before the click listener runs, so isChecked is the new state.
        switchSelector.setSafeOnClickListener {
            switchCustomViewListener?.onSwitchActivated(switchSelector.isChecked, code)
        }
        findViewById<AppCompatImageView>(R.id.switch_selector_information_icon).setOnClickListener {
            switchCustomViewListener?.onInfoClicked(title)
        }
        setSwitchText()
        // The listener is only set here; until then the safe calls drop taps without error.
        this.switchCustomViewListener = listener
    }

    /**
     * The label and title stay in step, so the info tap reports what is shown.
     */
    fun setSwitchText(text: String = "") {
        findViewById<AppCompatTextView>(R.id.switch_selector_type_textview).text = text
        title = text
    }

    /**
     * Setting isChecked directly is not a click, so the listener is not notified.
     */
    fun setActive(active: Boolean) {
        findViewById<SwitchCompat>(R.id.switch_selector).isChecked = active
    }

    fun isChecked(): Boolean {
        return findViewById<SwitchCompat>(R.id.switch_selector).isChecked
    }

    /**
     * GONE removes the icon from layout, so it frees its space rather than leaving a gap.
     */
    fun showHideInfoIcon(isVisible: Boolean) {
        if (isVisible)
            findViewById<AppCompatImageView>(R.id.switch_selector_information_icon).visibility = View.VISIBLE
        else findViewById<AppCompatImageView>(R.id.switch_selector_information_icon).visibility = View.GONE

    }
}
