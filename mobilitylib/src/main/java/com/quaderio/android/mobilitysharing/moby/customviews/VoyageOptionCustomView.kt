/*
 * Compound view that wraps one IconDoubleLabel to show a single trip-booking option, such as
 * passengers, vehicles, seats or vehicle specs. Construction inflates the layout, routes clicks on
 * the inner label to a listener, reads an optional inputType attribute and applies the matching
 * preset of title, icon and subtitle. Callers must call setListener before the inner label can be
 * tapped, because the listener is lateinit and reading it unset throws. Afterwards, setView
 * reapplies a preset, while setQuantityText and setIcon overwrite only the title or the icon.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes

class VoyageOptionCustomView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private var voyageOptionView: IconDoubleLabel
  private lateinit var onVoyageOptionListener: OnVoyageOptionListener

  /**
   * Used when the XML gives no inputType, so such a view shows the passenger preset.
   */
  private var inputType = ViewCodes.PASSENGERCODE

  init {
    LayoutInflater.from(context).inflate(R.layout.tripbooking_choosing_option_layout, this, true)

    voyageOptionView = findViewById(R.id.voyageOption)
    voyageOptionView.setSafeOnClickListener {
      onVoyageOptionListener.onViewClicked()

    }

    if (attrs != null) {
      val typedArray = context.theme.obtainStyledAttributes(
        attrs, R.styleable.voyages_option, defStyle, 0
      )

      try {
        // Checked first so that a missing attribute keeps the passenger default rather than the
        // getInt fallback of 0.
        if (typedArray.hasValue(R.styleable.voyages_option_inputType)) {
          inputType = typedArray.getInt(R.styleable.voyages_option_inputType, 0)
        }
      } finally {
        // Runs in finally so the TypedArray is released even if reading the attribute throws.
        typedArray.recycle()
      }
    }
    setViewItems(inputType)
  }

  /**
   * Only the passenger branch sets the title style, and the specs branch sets only the title, so
   * icon and subtitle keep whatever was shown before. A code matching no branch leaves the view
   * unchanged.
   */
  private fun setViewItems(inputType: Int) {
    if (inputType == ViewCodes.PASSENGERCODE) {
      voyageOptionView.setTitle(resources.getString(R.string.moby_adult_single))
      voyageOptionView.setStyleTitle(R.style.Body_Bold_Uma)
      voyageOptionView.setImage(
        R.drawable.ic_passenger,
        context.getColorIdFromAttr(R.attr.dsColorUma),
        false
      )
      voyageOptionView.setSubTitle(resources.getString(R.string.moby_passengers_label))
    } else if (inputType == ViewCodes.VEHICLESCODE) {
      voyageOptionView.setTitle(resources.getString(R.string.moby_no_vehicle))
      voyageOptionView.setImage(
        R.drawable.ic_vehicles,
        context.getColorIdFromAttr(R.attr.dsColorUma),
        false
      )
      voyageOptionView.setSubTitle(resources.getString(R.string.moby_vehicles))
    } else if (inputType == ViewCodes.SEATVIEWCODE) {
      // The seat label is formatted with a starting count of 1 until setQuantityText replaces it.
      voyageOptionView.setTitle(resources.getString(R.string.moby_seat_value, 1))
      voyageOptionView.setImage(
        R.drawable.ic_ferry,
        context.getColorIdFromAttr(R.attr.dsColorUma),
        false
      )
      voyageOptionView.setSubTitle(resources.getString(R.string.moby_seats))
    } else if (inputType == ViewCodes.VEHICLESPECSCODE) {
      voyageOptionView.setTitle(resources.getString(R.string.moby_vehicles_details))
    }
  }

  fun setQuantityText(text: String) {
    voyageOptionView.setTitle(text)
  }

  fun setListener(listener: OnVoyageOptionListener) {
    this.onVoyageOptionListener = listener
  }

  /**
   * Forwarded to the inner label because it, not this layout, owns the click listener.
   */
  override fun setClickable(clickable: Boolean) {
    super.setClickable(clickable)
    voyageOptionView.isClickable = clickable
  }

  fun setView(viewCode: Int) {
    // Presets only overwrite fields, so switching from the passenger code to the vehicles code
    // keeps the bold title style set earlier.
    setViewItems(viewCode)
  }

  interface OnVoyageOptionListener {
    fun onViewClicked()
  }

  // Unknown icon codes fall back to the ferry icon
  fun setIcon(iconCode: String) {
    // Codes are compared as strings against ViewCodes constants. Only the image changes, tinted
    // with the same dsColorUma theme colour as the presets.
    if (iconCode == ViewCodes.PASSAGGIO_PONTE) {
      voyageOptionView.setImage(
        R.drawable.ic_ferry, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.CABIN) {
      voyageOptionView.setImage(
        R.drawable.ic_cabin, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.POLTRONA) {
      voyageOptionView.setImage(
        R.drawable.ic_seat, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.AUTO) {
      voyageOptionView.setImage(
        R.drawable.ic_car, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.MOTO) {
      voyageOptionView.setImage(
        R.drawable.ic_scooter, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.BICI) {
      voyageOptionView.setImage(
        R.drawable.ic_bike, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.MIXVEHICLE) {
      voyageOptionView.setImage(
        R.drawable.ic_vehicles, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.PASSENGER) {
      voyageOptionView.setImage(
        R.drawable.ic_passenger, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else if (iconCode == ViewCodes.VEHICLEDETAILS) {
      voyageOptionView.setImage(
        R.drawable.ic_size, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    } else {
      voyageOptionView.setImage(
        R.drawable.ic_ferry, context.getColorIdFromAttr(R.attr.dsColorUma), false
      )
    }
  }
}
