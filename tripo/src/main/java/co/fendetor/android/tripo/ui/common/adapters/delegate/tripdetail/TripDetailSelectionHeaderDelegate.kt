/*
 * Builds the header card that summarises a trip group at the top of the trip detail list. The
 * adapter sends TrainRecap items here, and HeaderViewHolder.bind derives a date line, a route line
 * and voyage details from the group's trips and pushes them into the card. onViewRecycled clears
 * the card's vector info so a reused holder starts without the previous trip's icons.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripRecap
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.formatDateForVoyageSelection
import co.fendetor.android.tripo.util.toDate
import co.fendetor.android.tripo.util.getVoyageDetails
import co.fendetor.android.tripo.util.composeRouteTrip

import com.quaderio.android.designsystem.components.CardCardOverView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.tripo_voyage_description_ds.view.*

class TripDetailSelectionHeaderDelegate : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {

    // Matches only TrainRecap entries, which the cast in onBindViewHolder depends on.
    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, position: Int): Boolean {
        return items[position] is TrainTripDetailSelectionItem.TrainRecap
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.tripo_voyage_description_ds, parent, false)
        return HeaderViewHolder(item)
    }

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position] as TrainTripDetailSelectionItem.TrainRecap
        (holder as HeaderViewHolder).bind(item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).resetView()
    }

    class HeaderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: TrainTripDetailSelectionItem.TrainRecap) {
            // The trips are read as an ordered list of legs: departure data comes from the first
            // trip and arrival data from the last. A single trip serves as both ends, and an empty
            // list fails at first().
            val trips = item.tripGroup.trips
            val formattedDate = DateUtils.getRouteDateAndTime(
                containerView.context.formatDateForVoyageSelection(trips.first().departureTime.toDate()),
                trips.first().departureTime.toDate(),
                trips.last().arrivalTime.toDate()
            )
            // Missing short names become empty text before composeRouteTrip combines the origin
            // and the destination.
            val tripRoute = trips.first().departureLocation.shortName.orEmpty().composeRouteTrip(trips.last().arrivalLocation.shortName.orEmpty())
            val voyageContainer = item.tripGroup.getVoyageDetails(containerView.context)
            // TripRecap only bundles the three derived values, and the card below reads them back
            // from it.
            val tripRecap = TripRecap(voyageContainer, tripRoute, formattedDate)
            (containerView.cardOverviewHeader as CardCardOverView).setVectorInfo(
                tripRecap.voyageContainer.logoOne, tripRecap.voyageContainer.vectorOne, tripRecap.voyageContainer.vectorTwo,
                tripRecap.voyageContainer.logoTwo, tripRecap.voyageContainer.moreChanges?.toInt()?.toString(),
                if (tripRecap.voyageContainer.moreChanges != null) {
                    // The bold style applies when moreChanges is present and its converted value
                    // is passed as the label; otherwise the plain body style is used and the label
                    // is null.
                    R.style.Body_Bold_Uma
                } else {
                    R.style.Body_Uto
                }
            )
            containerView.cardOverviewHeader.addTitle(tripRecap.tripRoute)
            containerView.cardOverviewHeader.addSubtitle(tripRecap.travelTime)
        }

        fun resetView() {
            containerView.cardOverviewHeader.resetVectorInfo()
        }
    }
}
