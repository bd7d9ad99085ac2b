/*
 * Shows a voyage summary that lists one or more names under a shared logo. The init block inflates
 * the same layout as VoyageDetailsDescriptionCustomView. setValues fills it from a drawable
 * resource id, a list of names, a route label and a date/time. The list size picks one of three
 * arrangements: one name, two names side by side, or two names followed by a count of the rest.
 * Each arrangement sets the visibility of every optional view, so what a call leaves visible does
 * not depend on what an earlier call showed.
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

class VoyageDetailsDescriptionCustomViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {


    init {
        // Attaching the inflated layout to this view lets setValues find both the first-row and
        // the second-row views by id.
        LayoutInflater.from(context).inflate(R.layout.tripbooking_voyage_description, this, true)
    }

    /**
     * vectorNames must not be empty, because first() throws NoSuchElementException on an empty
     * list.
     */
    fun setValues(logo: Int, vectorNames: List<String>, routeLabel: String?, routeDateTime: String) {
        // With two or more names, the first two are shown side by side, both with the same logo.
        if (vectorNames.size > 1) {
            // getDrawable resolves logo as a resource id, so an id that does not name a drawable
            // throws Resources.NotFoundException.
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, logo)
            )
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.voyage_description_company_vector_name).text = vectorNames.first()
            // first_plus appears only when there are two or more names; the one-name branch hides
            // it again.
            findViewById<AppCompatImageView>(R.id.first_plus).visibility = View.VISIBLE

            findViewById<AppCompatImageView>(R.id.second_voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, logo)
            )
            findViewById<AppCompatImageView>(R.id.second_voyage_description_company_logo).visibility = View.VISIBLE
            // Index 1 is always in range here because this branch needs at least two names; any
            // names after index 1 are only counted, never shown.
            findViewById<AppCompatTextView>(R.id.second_voyage_description_company_vector_name).text = vectorNames[1]
            findViewById<AppCompatTextView>(R.id.second_voyage_description_company_vector_name).visibility = View.VISIBLE
            // With exactly two names, second_plus and the counter are hidden.
            if (vectorNames.size > 2) {
                findViewById<AppCompatImageView>(R.id.second_plus).visibility = View.VISIBLE
                // The counter shows how many names are not displayed; for example, 5 names give
                // "3".
                findViewById<AppCompatTextView>(R.id.more_voyage_description_company_vector_name).text =
                    (vectorNames.size - 2).toString()
                findViewById<AppCompatTextView>(R.id.more_voyage_description_company_vector_name).visibility =
                    View.VISIBLE
            } else {
                // Hiding these in the two-name case clears a counter left over from an earlier
                // call with three or more names.
                findViewById<AppCompatImageView>(R.id.second_plus).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.more_voyage_description_company_vector_name).visibility =
                    View.GONE
            }

        } else {
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).setImageDrawable(
                ContextCompat.getDrawable(context, logo)
            )
            findViewById<AppCompatImageView>(R.id.voyage_description_company_logo).visibility = View.VISIBLE
            // With one name, only the first row is filled, and it gets the same logo as in the
            // other arrangements.
            findViewById<AppCompatTextView>(R.id.voyage_description_company_vector_name).text = vectorNames.first()


            // The one-name case hides every second-row view, so values from an earlier two-name
            // call do not stay visible.
            findViewById<AppCompatImageView>(R.id.second_voyage_description_company_logo).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.second_voyage_description_company_vector_name).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.more_voyage_description_company_vector_name).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.second_plus).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.first_plus).visibility = View.GONE
        }
        // Both route fields are set after the branch, so they appear the same way in every
        // arrangement.
        findViewById<AppCompatTextView>(R.id.voyage_description_route_label).text = routeLabel ?: ""
        findViewById<AppCompatTextView>(R.id.voyage_description_route_date_time).text = routeDateTime
    }
}
