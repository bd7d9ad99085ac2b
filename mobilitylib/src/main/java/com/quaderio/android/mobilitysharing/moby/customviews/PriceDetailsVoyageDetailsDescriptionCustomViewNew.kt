/*
 * Shows a summary of one voyage: company logo, company name, route label, date and time, and
 * passenger count. The layout is inflated in init, and setValues fills it in a single call. Every
 * view is looked up by id on each call and none is cached, so setValues can be called again to
 * replace all the values.
 */
package com.quaderio.android.mobilitysharing.moby.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quaderio.android.mobilitysharing.R

class PriceDetailsVoyageDetailsDescriptionCustomViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.tripbooking_price_detail_voyage_description, this, true)
    }

    fun setValues(
        logo: Int?,
        companyName: String?,
        routeLabel: String?,
        routeDateTime: String,
        paxNumber: Int
    ) {
        // logo is a drawable resource id, and a null id hides the logo image entirely. The view is
        // looked up again for each property it sets.
        logo?.let {
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility =
                View.VISIBLE
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(
                    context, logo
                )
            )
        } ?: run {
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility =
                View.GONE
        }
        // A null company name or route label becomes empty text, so the view keeps its place but
        // shows nothing.
        findViewById<AppCompatTextView>(R.id.voyage_description_company_vector_name).text =
            companyName ?: ""
        findViewById<AppCompatTextView>(R.id.voyage_description_route_label).text =
            routeLabel ?: ""
        findViewById<AppCompatTextView>(R.id.voyage_description_route_date_time).text =
            routeDateTime
        // A count of zero or less hides both the number and its icon. For example, paxNumber 3
        // shows "3" next to the icon, and 0 removes both.
        if (paxNumber > 0) {
            findViewById<AppCompatTextView>(R.id.voyage_pax_number).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.voyage_pax_logo).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.voyage_pax_number).text =
                paxNumber.toString()
        } else {
            findViewById<AppCompatTextView>(R.id.voyage_pax_number).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.voyage_pax_logo).visibility = View.GONE
        }
    }
}
