/*
 * Shows the trip-type row of the booking start list as a two-segment bar and reports taps back
 * through the callback given to the delegate. The adapter calls isForViewType to pick this
 * delegate for TripTypeSelector items, inflates the row in onCreateViewHolder, and then binds it.
 * bind sets both titles, installs a listener and highlights one segment from isGoingAndReturnTrip.
 * The listener only reports the tap and changes no style, so the highlight moves only when an item
 * with a different flag is bound again.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction

import com.quaderio.android.designsystem.components.SegmentedBar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TripBookingStartTripTypeSelectorDelegate(
    private val tripBookingStartAction: (TripBookingStartAction) -> Unit
) :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean {
        // Only TripTypeSelector items pass this check, which is what lets onBindViewHolder cast
        // without checking again.
        return items[position] is TripBookingStart.TripTypeSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // and RecyclerView attaches the view itself.
        return TripTypeSelectorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.tripo_trip_type_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        // Both casts depend on this delegate having claimed the position and created the holder
        // itself.
        val tripTypeSelector: TripBookingStart.TripTypeSelector =
            items[position] as TripBookingStart.TripTypeSelector
        (holder as TripTypeSelectorViewHolder).bind(tripTypeSelector, tripBookingStartAction)
    }

    class TripTypeSelectorViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(
            item: TripBookingStart.TripTypeSelector, tripBookingStartAction: (TripBookingStartAction) -> Unit
        ) {
            containerView.findViewById<SegmentedBar>(R.id.tripbooking_trip_type_selector).also {
                // A new listener is built on each bind and replaces the old one through
                // setListener, so a recycled holder reports only for its current item; the
                // position argument is ignored.
                val listener = object : SegmentedBar.SegmentedBarListener {
                    override fun onTitleStartClicked(position: Int) {
                        tripBookingStartAction(TripBookingStartAction.OnlyGoing)
                    }

                    override fun onTitleEndClicked(position: Int) {
                        tripBookingStartAction(TripBookingStartAction.GoingAndReturn)
                    }
                }

                // Titles and listener are set again on every bind, so a recycled view never keeps
                // state from an earlier item.
                it.setTitleStart(containerView.context.getString(R.string.tripo_only_going_label))
                it.setTitleEnd(containerView.context.getString(R.string.tripo_going_return_label))
                it.setListener(listener)

                // The selected trip type gets Small_Uma, the other one Small_Ughina
                (if (item.isGoingAndReturnTrip) it::setTitleEndStyle else it::setTitleStartStyle)(R.style.Small_Uma)
                (if (item.isGoingAndReturnTrip) it::setTitleStartStyle else it::setTitleEndStyle)(R.style.Small_Ughina)
            }
        }
    }
}
