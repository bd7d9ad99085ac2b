/*
 * Binds one route list row either to a BookingLocation, with an optional tinted icon and a click
 * callback, or to a "no elements" message when the location is null.
 */
package co.fendetor.android.tripo.ui.common.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R

import com.quaderio.android.designsystem.components.listitem.ListItemCompact
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.v3.BookingLocation

class RouteViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    fun bind(location: BookingLocation?, listener: ((BookingLocation) -> Unit), icon: Int?) {

        val builderItem = containerView.findViewById<ListItemCompact>(R.id.station_item)

        // A null location takes the run branch below and shows the empty-state text with no click
        // handler set.
        location?.let { currentContentItem ->
            icon?.let {
                builderItem.run {
                    setImage(
                        it,
                        containerView.context.getColorIdFromAttr(R.attr.dsColorUghina)
                    )
                    setIconLabelDim(itemView.context.resources.getDimension(R.dimen.tpay_icon_dim_big))

                }
            }

            with(builderItem) {
                // A missing name shows as an empty title rather than failing.
                setTitle(currentContentItem.name ?: "")
                setTitleStyle(R.style.Body_Uma)

                setOnClickListener {
                    listener(currentContentItem)
                }
            }
        } ?: run {
            builderItem.apply {
                setTitle(containerView.context.getString(R.string.tripo_alert_no_elements))
                setTitleStyle(R.style.Body_Uma)
            }
        }
    }
}
