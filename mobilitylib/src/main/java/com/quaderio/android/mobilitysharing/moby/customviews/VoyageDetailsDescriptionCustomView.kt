/*
 * Shows one voyage summary: the init block inflates a layout into this LinearLayout, and setValues
 * fills its logo and three text views. setValues picks the logo drawable by comparing the company
 * string with three fixed names, and an unmatched company hides the logo. Each call overwrites
 * every view it touches, so the same view can be refilled with new values.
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

class VoyageDetailsDescriptionCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {


    init {
        // Attaching the inflated layout to this view makes its children reachable through
        // findViewById, which setValues uses for every lookup.
        LayoutInflater.from(context).inflate(R.layout.tripbooking_voyage_description, this, true)
    }

    /**
     * Company names match exactly and are case-sensitive, so any other spelling falls to the else
     * branch.
     */
    fun setValues(company: String, vectorName: String?, routeLabel: String?, routeDateTime: String) {
        // Resetting to VISIBLE first lets a logo hidden by an earlier unmatched company reappear
        // when a later call names a known company.
        findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility = View.VISIBLE
        when (company) {
            "MOBY" -> findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_moby_logo)
            )
            "TOREMAR" -> findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_toremar_logo)
            )
            "TIRRENIA" -> findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_tirrenia_logo)
            )
            else -> findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility = View.GONE
        }

        // A null name or label shows as empty text rather than "null".
        findViewById<AppCompatTextView>(R.id.voyage_description_company_vector_name).text = vectorName ?: ""
        findViewById<AppCompatTextView>(R.id.voyage_description_route_label).text = routeLabel ?: ""
        findViewById<AppCompatTextView>(R.id.voyage_description_route_date_time).text = routeDateTime
    }
}
