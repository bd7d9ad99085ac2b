package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.R as DSR
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.RouteUi

/**
 * Binds one route row. The marker, label, text style, background and clickability are set on both
 * branches because recycled rows keep whatever the previous binding left.
 */
class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * nextItem is non-null, so the caller has to supply a following row even when binding the last
     * position.
     */
    fun bind(item: RouteUi, listener: (RouteUi) -> Unit, nextItem: RouteUi
             ) = with(itemView) {

        if (item.isPreferred) {
            itemView.findViewById<AppCompatImageView>(R.id.latest_route_selected).visibility = View.VISIBLE
            // The marker tint is resolved from a theme attribute, so it follows the active theme.
            itemView.findViewById<ImageView>(R.id.latest_route_selected).setColorFilter(context.getColorFromAttr(DSR.attr.dsColorUghina))

            // Adjust side-line visibility according to adjacent selected items
            if (item.isPreferred && nextItem.isPreferred) {
                // If both current and next items are selected, hide the line between them
                itemView.findViewById<View>(R.id.preferred_trips_line).visibility = View.GONE
            } else if (item.isPreferred.not() && nextItem.isPreferred.not()) {
                // Keep the line visible if neither item is selected
                itemView.findViewById<View>(R.id.preferred_trips_line).visibility = View.VISIBLE
            } else {
                // Show the line if one item is selected, and the other is not
                itemView.findViewById<View>(R.id.preferred_trips_line).visibility = View.VISIBLE
            }

        } else {
            itemView.findViewById<AppCompatImageView>(R.id.latest_route_selected).visibility = View.GONE
            // A non-selected row always shows the side line
            itemView.findViewById<View>(R.id.preferred_trips_line).visibility = View.VISIBLE
        }


        // If it's a header, set the label and background color
        if (item.isHeader) {
            // Header rows show departureZone, and non-header rows show label, in the same
            // TextView.
            itemView.findViewById<AppCompatTextView>(R.id.route_label).text = item.departureZone
            itemView.findViewById<AppCompatTextView>(R.id.route_label).setTextAppearance(context, R.style.Body_Bold_Uma)
            itemView.findViewById<LinearLayout>(R.id.route_layout_view).setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
            // Header rows get no click action of their own; only non-header rows attach a
            // listener.
            itemView.isClickable = false
        } else {
            // Set the route label and background for non-header items
            itemView.findViewById<AppCompatTextView>(R.id.route_label).text = item.label
            itemView.findViewById<AppCompatTextView>(R.id.route_label).setTextAppearance(context, R.style.Body_Uma)
            itemView.findViewById<LinearLayout>(R.id.route_layout_view).setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUlisse))

            // Make the item clickable and handle clicks
            itemView.isClickable = true
            // The lambda captures this binding's item, so rebinding a recycled row replaces the
            // listener with one for the new route.
            itemView.setOnClickListener { listener.invoke(item) }
        }
    }
}
