/*
 * Shows one selectable row with a label, an icon and a radio button. A tap anywhere on the inner
 * layout is reported to the listener together with the row's itemCode. The listener must be passed
 * to the constructor, while the label, icon, checked state and code are set afterwards through the
 * setters.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderio.android.mobilitysharing.R

class RadioButtonSelectorCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0, private val listener: RadioButtonCustomViewListener
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Empty until setCode is called. The click lambda reads this field at tap time, so setCode may
     * be called after construction.
     */
    var itemCode = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.tripbooking_radio_button_selector_item, this, true)
        setView()
    }

    private fun setView() {
        // The listener is attached to the inner layout, not to this view, so taps are caught
        // wherever they land in the row.
        this.findViewById<ConstraintLayout>(R.id.radio_button_selector_layout).setOnClickListener {
            listener.onRadioButtonClicked(itemCode)
        }
    }

    fun setLabel(label: String?) {
        this.findViewById<AppCompatTextView>(R.id.label_radio_selector).text = label
    }

    /**
     * Only sets the checked state. It does not go through the row's click listener, so the
     * listener is not told.
     */
    fun setClicked(checked: Boolean) {
        this.findViewById<RadioButton>(R.id.button_radio_selector).isChecked = checked
    }

    /**
     * color is a resolved color int applied as a filter, not a resource id.
     */
    fun setImageIcon(iconDrawable: Drawable, color: Int) {
        this.findViewById<AppCompatImageView>(R.id.icon_radio_selector).setImageDrawable(iconDrawable)
        this.findViewById<AppCompatImageView>(R.id.icon_radio_selector).setColorFilter(color)
    }
    /**
     * Sets the selected state, which is separate from the checked state set by setClicked.
     */
    fun setVehicleSelected(value:Boolean){
        this.findViewById<RadioButton>(R.id.button_radio_selector).isSelected = value
    }
    interface RadioButtonCustomViewListener {
        fun onRadioButtonClicked(code: String)
    }

    fun setCode(code: String) {
        this.itemCode = code
    }
}
