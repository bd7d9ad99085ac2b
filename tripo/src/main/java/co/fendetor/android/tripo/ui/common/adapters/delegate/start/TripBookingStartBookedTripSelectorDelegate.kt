/*
 * Shows one already booked ticket as a calendar-style row in the trip booking start list. The
 * adapter routes each BookedTripSelector item here, the row is inflated, and bind fills the day,
 * month, route and ticket details from the ticket's trip groups. A tap passes that same ticket
 * back through the callback as BookedTripSelectedAction.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import co.fendetor.android.tripo.util.getDay
import co.fendetor.android.tripo.util.getMonth
import co.fendetor.android.tripo.util.getRouteInfoForTicket
import co.fendetor.android.tripo.util.getTicketsDetails
import com.quaderio.android.designsystem.components.listitem.ListItemCalendar
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class TripBookingStartBookedTripSelectorDelegate(
    private val tripBookingStartAction: (TripBookingStartAction) -> Unit
) : AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean =
        items[position] is TripBookingStart.BookedTripSelector

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BookedTripSelectorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_booked_trip_selector, parent, false)
        )

    /**
     * The casts depend on isForViewType having matched a BookedTripSelector at this position.
     * Payloads are ignored.
     */
    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as BookedTripSelectorViewHolder).bind(items[position] as TripBookingStart.BookedTripSelector, tripBookingStartAction)
    }

    class BookedTripSelectorViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingStart.BookedTripSelector, tripBookingStartAction: (TripBookingStartAction) -> Unit) {
            val bookedTripSelector = containerView.findViewById<ListItemCalendar>(R.id.tripbooking_booked_trip_selector)
            bookedTripSelector.run {
                // The lambda captures the item passed to this bind, so the ticket sent on a tap is
                // the one shown when the row was last bound.
                setSafeOnClickListener {
                    tripBookingStartAction(TripBookingStartAction.BookedTripSelectedAction(item.ticket))
                }
                // The day and month come from the departure time of the first trip in the first
                // trip group. first() throws if tripGroups, or that group's trips, is empty, so
                // each ticket bound here needs at least one of each.
                setTextOne(
                    getDay(item.ticket.tripOption.tripGroups.first().trips.first().departureTime),
                    R.style.Title_Bold_Uma
                )
                // The month text is upper-cased with the device's default locale, so the result
                // depends on the language in use.
                setTextTwo(
                    getMonth(item.ticket.tripOption.tripGroups.first().trips.first().departureTime, containerView.context).uppercase(Locale.getDefault()),
                    R.style.Micro_Uma
                )
                // The route title and the details subtitle are built from the whole tripGroups
                // list, not just the first trip, so they can cover more than one leg.
                setTitleOne(item.ticket.tripOption.tripGroups.getRouteInfoForTicket(containerView.context))
                setStyleTitleOne(R.style.Body_Uma)
                setSubTitleOne(item.ticket.tripOption.tripGroups.getTicketsDetails(containerView.context))
                setStyleSubtitleOne(R.style.Small_Uma)
                // Inside run, context is the row view's own context, and it resolves the
                // dsColorUghina theme attribute to tint the end indicator.
                setIconEnd(
                    R.drawable.ds_ic_indicator, context.getColorIdFromAttr(R.attr.dsColorUghina
                    )
                )
                // Long ticket details are cut off with an ellipsis.
                setEllipsizeForSubtitle(true)
            }
        }
    }
}
