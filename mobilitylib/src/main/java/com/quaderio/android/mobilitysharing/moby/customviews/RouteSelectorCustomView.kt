/*
 * Shows a departure line and a return line for picking a route, and forwards a tap on either line
 * to an optional RouteSelectionListener. init wires the two taps and sets both lines to
 * placeholder text. setDepartureTrip shows the chosen departure in the Body_Uma style, and
 * setNoReturnTrip restores the return placeholder in Body_Uto and then notifies the listener.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.mobilitysharing.R

class RouteSelectorCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Taps are ignored while this is null, and it is always null during init.
     */
    var routeSelectionListener: RouteSelectionListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.tripbooking_route_selector_item, this, true)

        this.findViewById<AppCompatTextView>(R.id.going_trip_textview).setSafeOnClickListener {
            routeSelectionListener?.onDepartureRouteViewClick()
        }

        this.findViewById<AppCompatTextView>(R.id.return_trip_textview).setSafeOnClickListener {
            routeSelectionListener?.onReturnRouteViewClick()
        }

        // setNoReturnTrip runs here before any listener can be assigned, so onNoReturnTripSelected
        // is not delivered at construction.
        setInitialValue()
    }

    /**
     * Calling this after a listener is set does fire onNoReturnTripSelected.
     */
    fun setInitialValue() {
        setInitialValueForDeparture()
        setNoReturnTrip()
    }

    /**
     * Only the text is reset. The departure text appearance stays whatever setDepartureTrip last
     * applied.
     */
    fun setInitialValueForDeparture() {
        this.findViewById<AppCompatTextView>(R.id.going_trip_textview).text = resources.getString(R.string.moby_going_trip)
    }

    fun setDepartureTrip(departureRoute: String) {
        // Makes the return line clickable once a departure exists. Nothing in the methods below
        // sets it back to false.
        this.findViewById<AppCompatTextView>(R.id.return_trip_textview).isClickable = true
        this.findViewById<AppCompatTextView>(R.id.going_trip_textview).apply {
            text = departureRoute
            setTextAppearance(this@RouteSelectorCustomView.context, R.style.Body_Uma)
        }
    }

    private fun setNoDepartureTrip() {
        this.findViewById<AppCompatTextView>(R.id.going_trip_textview)
            .setTextAppearance(this@RouteSelectorCustomView.context, R.style.Body_Uto)
        this.findViewById<AppCompatTextView>(R.id.going_trip_textview).text = resources.getString(R.string.moby_going_trip)
    }

    private fun setReturnTrip(deleteString: String) {
        this.findViewById<AppCompatTextView>(R.id.return_trip_textview).text = deleteString
        this.findViewById<AppCompatImageView>(R.id.cancel_return_trip).visibility = View.VISIBLE
        this.findViewById<AppCompatImageView>(R.id.cancel_return_trip).setOnClickListener {
            setNoReturnTrip()
        }.apply {
            this@RouteSelectorCustomView.findViewById<AppCompatTextView>(R.id.return_trip_textview)
                .setTextAppearance(this@RouteSelectorCustomView.context, R.style.Body_Uma)
        }
    }

    /**
     * Restores the return placeholder in the Body_Uto style, hides the cancel icon and removes its
     * click listener so a hidden icon holds no handler. The listener is notified last, once the
     * view is already reset.
     */
    private fun setNoReturnTrip() {
        this.findViewById<AppCompatTextView>(R.id.return_trip_textview)
            .setTextAppearance(this@RouteSelectorCustomView.context, R.style.Body_Uto)
        this.findViewById<AppCompatTextView>(R.id.return_trip_textview).text = resources.getString(R.string.moby_return_trip_text)
        this.findViewById<AppCompatImageView>(R.id.cancel_return_trip).visibility = View.GONE
        this.findViewById<AppCompatImageView>(R.id.cancel_return_trip).setOnClickListener(null)
        routeSelectionListener?.onNoReturnTripSelected()
    }

    fun setListener(listener: RouteSelectionListener) {
        routeSelectionListener = listener
    }

    interface RouteSelectionListener {
        fun onDepartureRouteViewClick()
        fun onNoReturnTripSelected()
        fun onReturnRouteViewClick()
    }
}
