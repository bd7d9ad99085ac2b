/*
 * Extension functions that turn a trip group, or an ordered list of groups, into display strings,
 * flat lists and view models for ticket and voyage screens. Route and ticket texts read the first
 * and last trips across the groups, and the flattening helpers join trips or offers in group
 * order. getVoyageDetails fills a VoyageContainer and keeps its default no-value texts and null
 * icons when the group is null. createServicesList joins the group's sellable offers with the
 * repository's selected offers to build selector rows. Several functions call first() or last(),
 * so they throw on empty lists.
 */
package co.fendetor.android.tripo.util

import android.content.Context

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripBookingVectors
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.VoyageContainer
import co.fendetor.android.tripo.models.sealedclassadapter.HeadLineType
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository

import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOffer

/**
 * Departure comes from the first trip of the first group and arrival from the last trip of the
 * last group. An empty list or an empty trips list throws NoSuchElementException, and a null
 * departure name becomes an empty string.
 */
fun List<TripGroup>.getRouteInfoForTicket(context: Context): String{
    val departureLocation = this.first().trips.first().departureLocation.name
    val arrivalLocation = this.last().trips.last().arrivalLocation.name
    return context.getString(R.string.tripo_from_to_simple, departureLocation ?: "", arrivalLocation)

}

fun TripGroup.getTripsIdList(): List<String> {
    return this.trips.map { it.id }
}


/**
 * A group with no offers counts as not sellable. Otherwise a single NOT_SELLABLE offer makes the
 * whole group unsellable.
 */
fun TripGroup.isSellable(): Boolean {
    return if (this.tripOffers.isEmpty()) {
        false
    } else {
        this.tripOffers.all { it.sellability != TripOffer.Sellability.NOT_SELLABLE }
    }
}

fun List<TripGroup>.getTicketsDetails(context: Context): String {

    // If there is more than one group, or more than one trip in the first group, the text is
    // trip-with-changes and no reference numbers are read.
    if (first().trips.size > 1 || size > 1) {

        return context.getString(R.string.tripo_trip_with_changes)
    } else {

        val pnrNumbersList = mutableListOf<String>()
        val ticketNumberList = mutableListOf<String>()

        // Collects every non-null PNR and ticket number from all reservations of all trips, in
        // order. map is called only for its side effects.
        map { group ->
            group.trips.map {
                for (reservation in it.reservationDetails.orEmpty()) {
                    reservation.pnr?.let { pnrNumber ->
                        pnrNumbersList.add(pnrNumber)
                    }
                    reservation.ticketNumber?.let { ticketNumber ->
                        ticketNumberList.add(ticketNumber)
                    }
                }
            }
        }

        // A PNR wins and only the first one is shown. Ticket numbers are used only when there is
        // no PNR, and all of them are joined with commas, for example "A1,B2". If there is
        // neither, the default no-value text is returned.
        return if (pnrNumbersList.isNotEmpty()) {

            context.getString(R.string.tripo_pnr_label, pnrNumbersList.first())
        } else if (ticketNumberList.isNotEmpty()) {

            val multipleTicketNumber =
                context.getString(
                    R.string.tripo_ticket_number_label2,
                    ticketNumberList.joinToString(",")
                )
            multipleTicketNumber
        } else {

            context.getString(R.string.tripo_default_no_value)

        }

    }
}

/**
 * Joins all groups' trips into one list in group order. An empty group list gives an empty result.
 */
fun List<TripGroup>.toSimpleTripList(): MutableList<Trip> {

    val list = mutableListOf<Trip>()
    map { group ->
        group.trips.map {
            list.add(it)
        }
    }
    return list
}

/**
 * Works the same way for offers, adding each group's tripOffers in order.
 */
fun ArrayList<TripGroup>.toSimpleOfferList(): MutableList<TripOffer> {

    val list = mutableListOf<TripOffer>()
    map { group ->
        group.tripOffers.map {
            list.add(it)
        }
    }
    return list

}


fun TripGroup?.getVoyageDetails(context: Context): VoyageContainer {
    var trainIconId: Int? = null
    var serviceProviderTitle: String? = null
    var journeyName = context.getString(R.string.tripo_default_no_value)
    var journeyDetails = context.getString(R.string.tripo_default_no_value)
    var return_trainIconId: Int? = null
    var return_serivceProviderTitle: String? = null
    var nextOrChangesValue: Int? = null

    this?.run {
        // With several trips, the first and second trips give the two icons and titles.
        // nextOrChangesValue counts the trips after the second one and becomes null when there are
        // exactly two, so 4 trips give 2. With one trip, only the first icon and a trimmed title
        // are set, and an empty trips list throws.
        if (trips.size > 1) {
            trainIconId = TripBookingVectors.revolveImageIdByString(
                trips.first().departureTransportMean.operatorName,
                classificationName = trips.first().departureTransportMean.classificationName
            )
            serviceProviderTitle = trips.first().departureTransportMean.name

            return_trainIconId = TripBookingVectors.revolveImageIdByString(
                trips[1].departureTransportMean.operatorName,
                classificationName = trips[1].departureTransportMean.classificationName
            )
            return_serivceProviderTitle =
                trips[1].departureTransportMean.name
            nextOrChangesValue = trips.size - 2
            nextOrChangesValue = if (nextOrChangesValue == 0) null else nextOrChangesValue

        } else {
            trainIconId = TripBookingVectors.revolveImageIdByString(
                trips.first().departureTransportMean.operatorName,
                classificationName = trips.first().departureTransportMean.classificationName                )
            serviceProviderTitle = trips.first().departureTransportMean.name.trim()
        }

        // Both times use the tripo_arrive_time format: the departure of the first trip and the
        // arrival of the last trip.
        val departureTime = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(this.trips.first().departureTime.toDate()
            ),
            context.getMinuteStringFromDate(this.trips.first().departureTime.toDate()
            )
        )
        val arrivalTime = context.getString(
            R.string.tripo_arrive_time,
            context.getHourStringFromDate(this.trips.last().arrivalTime.toDate()
            ),
            context.getMinuteStringFromDate(this.trips.last().arrivalTime.toDate()
            )
        )
        val travelHourAndMinute =
            DateUtils.getTravelHours(this.trips.first().departureTime, this.trips.last().arrivalTime)

        // Both hours and minutes non-zero uses the full format, and zero hours with minutes uses
        // the minutes-only format. Every other case uses the hours-only format, for example (3,0)
        // gives 3 hours, and (0,0) is also shown as 0 hours.
        val travelHour = if (travelHourAndMinute.first != 0 && travelHourAndMinute.second != 0) {
            context.getString(
                R.string.tripo_travel_time_for_string,
                travelHourAndMinute.first.toString(),
                travelHourAndMinute.second.toString()
            )

        } else {
            if (travelHourAndMinute.first == 0 && travelHourAndMinute.second != 0) {
                context.getString(
                    R.string.tripo_travel_time_no_hour_for_string,
                    travelHourAndMinute.second.toString()
                )
            } else {
                context.getString(
                    R.string.tripo_travel_time_no_min_for_string,
                    travelHourAndMinute.first.toString()
                )

            }

        }

        // Joins the formatted departure date, the departure to arrival range and the duration in
        // parentheses. The name runs from the first departure location to the last arrival
        // location.
        journeyDetails =
            "${context.formatDateForVoyageSelection(trips.first().departureTime.toDate())}, $departureTime - $arrivalTime ($travelHour)"
        journeyName = trips.first().departureLocation.name + " - " + trips.last().arrivalLocation.name
    }

    return VoyageContainer(
        trainIconId,
        serviceProviderTitle,
        return_trainIconId,
        return_serivceProviderTitle,
        nextOrChangesValue,
        -1,
        journeyName,
        journeyDetails
    )

}

fun TripGroup.createServicesList(
    closeLayueredNotifyConfirmFragment: Boolean,
    reservationRepo: ReservationRepository,
    provider: ProviderForTripoProvider
): ArrayList<TrainTripDetailSelectionItem> {
    val mList: ArrayList<TrainTripDetailSelectionItem> = arrayListOf()

    // Only SELLABLE offers feed the service list. A service counts as selected when a
    // repository-selected offer has the same service id and this group's id, and only the first
    // match is used. With no match the result is empty.
    val selectedOfferList = reservationRepo.getSelectedOffers(closeLayueredNotifyConfirmFragment)

    val offers = tripOffers.filter { it.sellability == TripOffer.Sellability.SELLABLE }
    val orderedServiceList = offers.getOrderedServiceListFromOffers(this)

    val selectedServiceList =
        orderedServiceList.filter { offer ->
            selectedOfferList.any { service ->
                service.tripOffer.service?.id == offer.id && id == service.groupId
            }
        }
    val selectedService = selectedServiceList.firstOrNull()


    if (selectedService != null) {
        // Row order is the service selector, then the grey headline, then one offer row for each
        // offer of the selected service, cheapest first.
        mList.add(
            TrainTripDetailSelectionItem.ServiceSelector(
                orderedServiceList,
                selectedService
            )
        )
        mList.add(TrainTripDetailSelectionItem.HeadLine(HeadLineType.GreyBack))

        val offersForServiceSelected = offers
            .filter { it.service?.id == selectedService.id.toString() }
            .sortedBy { it.totalAmount }

        // Each row carries this group's id, its trip ids and the id of the user-selected voyage.
        // The !! throws if the repository has no selected voyage.
        offersForServiceSelected.forEach { offer ->
            val tripOffer = TripOfferWithId(
                groupId = id,
                tripOffer = offer,
                tripsId = getTripsIdList(),
                tripOptionId = reservationRepo.getUserSelectedVoyage(
                    closeLayueredNotifyConfirmFragment
                )?.id!!
            )

            mList.add(
                TrainTripDetailSelectionItem.OfferSelector(
                    tripOffer,

                    provider.generalConf().offerProviderLink
                )
            )
        }
    }

    return mList

}
