/*
 * Renders train voyage solutions in a RecyclerView as CardBooking cards, through an adapter
 * delegate that claims Voyage items from a list of selection items. The delegate inflates the
 * train item layout, passes each Voyage and the click callback to the view holder, and resets the
 * card when the holder is recycled. The holder fills the card's header, prices, background, click
 * listener, departure and arrival times with real-time delay text, station names and changes.
 * Whether a price is present decides between a priced, clickable look and an unpriced, inert one.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.voyagesolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingVoyageSolutionSelectionItem
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.getHourStringFromDate
import co.fendetor.android.tripo.util.getMinuteStringFromDate
import co.fendetor.android.tripo.util.toDate
import com.quaderio.android.designsystem.components.CardBooking
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * onCLick receives the SelectVoyage and ShowDetail actions that the holder builds from card
 * clicks.
 */
class VoyageSolutionsTrainDelegate(
    private val onCLick: (action: TripBookingVoyageSolutionAction) -> Unit
) : AdapterDelegate<List<TripBookingVoyageSolutionSelectionItem>>() {

    override fun isForViewType(items: List<TripBookingVoyageSolutionSelectionItem>, position: Int): Boolean {
        // Only Voyage items pass here, which the unchecked cast in onBindViewHolder relies on.
        return items[position] is TripBookingVoyageSolutionSelectionItem.Voyage
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VoyageLineViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripo_train_voyage_solution_item,
                parent,
                false
            )
        )
    }

    /**
     * payloads are ignored, so a partial update still runs the full bind.
     */
    override fun onBindViewHolder(items: List<TripBookingVoyageSolutionSelectionItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (items[position] as TripBookingVoyageSolutionSelectionItem.Voyage).let { voyage ->
            (holder as VoyageLineViewHolder).bind(voyage, onCLick)
        }
    }

    /**
     * The cast holds only because this delegate creates nothing but VoyageLineViewHolder
     * instances.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as VoyageLineViewHolder).resetVectorInfo()
    }

    class VoyageLineViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: TripBookingVoyageSolutionSelectionItem.Voyage, onClick: (action: TripBookingVoyageSolutionAction) -> Unit) {
            // The card is looked up by id on every bind and again in resetVectorInfo instead of
            // being kept in a field.
            val voyageLayout = containerView.findViewById<CardBooking>(R.id.voyage_layout)
            voyageLayout.addImagesAndTextForHeader(item.voyageCardContainer.header)
            val listener = object: CardBooking.CardBookingListener {
                override fun onVoyageClicked() {
                    onClick(TripBookingVoyageSolutionAction.SelectVoyage(item.voyageCardContainer.tripOptionId))
                }

                override fun onChangeDetailsClicked() {
                    // Details are sent only when numberOfChanges is non-null. Since the listener
                    // is attached only for priced voyages, both actions also need a price.
                    if (item.voyageCardContainer.numberOfChanges != null) {
                        onClick(TripBookingVoyageSolutionAction.ShowDetail(item.voyageCardContainer.tripOptionId, item.voyageCardContainer.price))
                    }
                }
            }
            // Assigned in both priced branches and used only inside them.
            var priceText: String
            // A null price marks an unbookable solution: Ukko background, no listener, no prices,
            // and setChanges gets false.
            if (item.voyageCardContainer.price != null) {
                voyageLayout.setListener(listener)
                voyageLayout.setBackground(containerView.context.getColorIdFromAttr(R.attr.dsColorUlisse))
                // offerSelectionAllowed chooses between the amount wrapped in tripo_trip_price and
                // the bare amount plus a total-price subtitle. Prices are in cents and go through
                // fromCentToEuro. priceNoDiscount is cut to Int first and passed as null when
                // absent.
                if (item.voyageCardContainer.offerSelectionAllowed) {
                    priceText = containerView.context.getString(
                        R.string.tripo_trip_price,
                        (fromCentToEuro(
                                item.voyageCardContainer.price,
                                containerView.context
                            )).formatTextWithEuro()
                    )
                    voyageLayout.setPrices(priceText, item.voyageCardContainer.priceNoDiscount?.toInt()?.let { (fromCentToEuro(it, containerView.context)).formatTextWithEuro() }, item.voyageCardContainer.isSaleOp)
                } else {
                    priceText = (fromCentToEuro(item.voyageCardContainer.price, containerView.context)).formatTextWithEuro()
                    voyageLayout.setPrices(priceText, item.voyageCardContainer.priceNoDiscount?.toInt()?.let { (fromCentToEuro(it, containerView.context)).formatTextWithEuro() }, item.voyageCardContainer.isSaleOp)
                    voyageLayout.setPriceSubtitle(containerView.context.getString(R.string.tripo_total_price_label_2))
                }
            } else {
                voyageLayout.setBackground(containerView.context.getColorIdFromAttr(R.attr.dsColorUkko))
                // Passing null replaces any listener set while this reused card showed a priced
                // voyage.
                voyageLayout.setListener(null)
                voyageLayout.setPrices(null, null, item.voyageCardContainer.isSaleOp)
            }
            val rtLastDelaySeconds = item.voyageCardContainer.realTimeInfo?.lastDelaySeconds
            // True when no real-time delay is known or the train is late
            val rtDeviationAvailable = rtLastDelaySeconds?.let { it > 0 } ?: true

            // Minutes come from integer division, which truncates toward zero. 150 s gives "2" in
            // the delay text, -90 s gives "-1" in the early text, and 30 s gives "0" yet still
            // uses the delay text because the sign is tested on seconds. Exactly 0 uses the
            // in-time text.
            val rtMessage = rtLastDelaySeconds?.let {
                (it / 60).toString().let { minutes ->
                    if (it > 0) {
                        containerView.context.getString(R.string.tripo_delay, minutes)
                    } else if (it == 0) {
                        containerView.context.getString(R.string.tripo_intime, minutes)
                    } else {
                        containerView.context.getString(R.string.tripo_early, minutes)
                    }
                }
            }
            // The travel pair is read as hours then minutes. (0, 45) picks the no-hour text with
            // 45, (2, 0) the no-minute text with 2, and (1, 30) the text with both.
            voyageLayout.setTimeWithRT(
                containerView.context.getString(R.string.tripo_departure_time, containerView.context.getHourStringFromDate(item.voyageCardContainer.timeAndPlaces.timeDeparture.toDate()), containerView.context.getMinuteStringFromDate(item.voyageCardContainer.timeAndPlaces.timeDeparture.toDate())),
                DateUtils.getTravelHours(item.voyageCardContainer.timeAndPlaces.timeDeparture, item.voyageCardContainer.timeAndPlaces.timeArrival)
                    .let { travelHours ->
                        if (travelHours.first < 1) {
                            containerView.context.getString(R.string.tripo_travel_time_no_hour_for_string, travelHours.second.toString())
                        } else {
                            if (travelHours.second != 0) {
                                containerView.context.getString(R.string.tripo_travel_time_for_string, travelHours.first.toString(), travelHours.second.toString())
                            } else {
                                containerView.context.getString(R.string.tripo_travel_time_no_min_for_string, travelHours.first.toString())
                            }
                        }
                    },
                containerView.context.getString(R.string.tripo_arrive_time, containerView.context.getHourStringFromDate(item.voyageCardContainer.timeAndPlaces.timeArrival.toDate()), containerView.context.getMinuteStringFromDate(item.voyageCardContainer.timeAndPlaces.timeArrival.toDate())),
                rtMessage,
                rtDeviationAvailable,
                item.voyageCardContainer.nextDay)
            voyageLayout.setStationsName(item.voyageCardContainer.timeAndPlaces.departurePlace, item.voyageCardContainer.timeAndPlaces.arrivalPlace)
            // The second argument tells the card whether this voyage has a price, the same
            // condition that chose the clickable look above.
            voyageLayout.setChanges(item.voyageCardContainer.numberOfChanges, item.voyageCardContainer.price != null)
        }

        fun resetVectorInfo() {
            val voyageLayout = containerView.findViewById<CardBooking>(R.id.voyage_layout)
            voyageLayout.resetInfo()
        }

    }

}
