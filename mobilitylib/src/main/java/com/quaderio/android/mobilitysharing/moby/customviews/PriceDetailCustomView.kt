/*
 * Shows one price row made of an icon, a title, a price and a subtitle. The row is inflated and
 * bound once in init, and an optional inputType styled attribute picks the icon it starts with.
 * setViewItems turns a ViewCodes value into a drawable and always tints it. Callers then fill the
 * row with setDetails, which calls setViewItems again when given a code. Each nullable argument
 * there decides whether its view is shown or hidden.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro

class PriceDetailCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var priceNumber: TextView
    private lateinit var subtitle: TextView
    /**
     * Defaults to PASSENGERCODE, so a row declared without the inputType attribute, or built in
     * code, starts with the passenger icon.
     */
    private var inputType: Int = ViewCodes.PASSENGERCODE

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.tripbooking_price_detail_layout, this, true)
        icon = findViewById<AppCompatImageView>(R.id.icon_price_detail)
        title =
            findViewById<AppCompatTextView>(R.id.price_detail_title)
        priceNumber =
            findViewById<AppCompatTextView>(R.id.price_detail_number)
        subtitle =
            findViewById<AppCompatTextView>(R.id.price_detail_subtitle)
        // attrs is null when the view is built in code, so the default icon is kept. The hasValue
        // check means the 0 fallback passed to getInt is never used. recycle must run after
        // reading, and it runs only on this branch.
        attrs?.let {
            val typedArray = context.theme
                .obtainStyledAttributes(it, R.styleable.voyages_option, defStyle, 0)
            if (typedArray.hasValue(R.styleable.voyages_option_inputType)) {
                inputType = typedArray.getInt(R.styleable.voyages_option_inputType, 0)
            }
            typedArray.recycle()
        }
        // Runs after every findViewById above, because setViewItems touches the lateinit icon and
        // would throw if it were not yet bound.
        setViewItems(inputType)
    }

    /**
     * The when has no else branch, so an unmatched code leaves the current drawable in place. For
     * example, a code from setDetails that matches no branch keeps the previous icon, and the tint
     * below is still applied.
     */
    private fun setViewItems(viewCode: Int) {
        when (viewCode) {
            ViewCodes.PASSENGERCODE -> {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_passenger
                    )
                )
            }
            ViewCodes.VEHICLESCODE -> {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_vehicles
                    )
                )
            }
            ViewCodes.SEATVIEWCODE -> {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_seat
                    )
                )
            }
            ViewCodes.TAXESCODE -> {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_favorite
                    )
                )
            }
        }
        // The tint is resolved from the theme attribute dsColorUghina on every call, so any
        // drawable set above takes the same color.
        icon.setColorFilter(
            ContextCompat.getColor(
                context,
                context.getColorIdFromAttr(R.attr.dsColorUghina)
            )
        )
    }

    /**
     * Each nullable argument controls one view: a null price or subtitle collapses that view, and
     * a null code hides the icon. Calling it again overwrites the values from the last call.
     */
    fun setDetails(
        titleText: String,
        price: String?,
        code: Int?,
        subtitleText: String? = null
    ) {
        title.text = titleText
        when {
            price != null -> {
                // A price such as "12.50" is shown only after formatTextWithEuro has processed it.
                // The visibility is set again here so that a row hidden by an earlier null price
                // reappears.
                priceNumber.visibility = View.VISIBLE
                priceNumber.text = price.formatTextWithEuro()
            }
            else -> priceNumber.visibility = View.GONE
        }
        when {
            code != null -> {
                setViewItems(code)
                // The icon is changed first and then made visible, undoing an earlier INVISIBLE.
                icon.visibility = View.VISIBLE
            }
            else -> icon.visibility = View.INVISIBLE
        }
        when {
            subtitleText != null -> {
                subtitle.text = subtitleText
                subtitle.visibility = View.VISIBLE
            }
            else -> subtitle.visibility = View.GONE
        }
    }
}
