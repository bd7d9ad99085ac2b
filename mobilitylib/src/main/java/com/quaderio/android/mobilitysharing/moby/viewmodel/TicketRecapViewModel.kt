/*
 * Builds the ordered rows that a ticket recap list renders for the ticket the reservation
 * repository currently holds, and builds the download address for a ticket PDF row.
 * createTicketRecap reads one ticket and appends rows in a fixed order: summary rows, then PDF
 * rows, then an outbound section, and a return section only when a return trip exists. All label
 * text comes from ContextProvider. Missing values are replaced by a shared placeholder string, so
 * most rows are added even when data is absent. getUriForPdf consumes the PdfRecap rows that
 * createTicketRecap produces.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.quaderio.android.core.config.Constant
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PaxType
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.RecapContainer
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.Recaptype
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripRecapHeaderContent
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.DateUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyReservationUtil
import com.quaderio.android.mobilitysharing.moby.util.formatDateForDetail
import com.quaderio.android.mobilitysharing.moby.util.formatDateForVoyageSelection
import com.quaderio.android.mobilitysharing.moby.util.formatNumberToString
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.quaderio.android.mobilitysharing.moby.util.getImageLogoId
import com.quaderio.android.mobilitysharing.moby.util.toDate
import com.quaderio.android.model.utility.java.Helper
import java.util.Locale

/**
 * Holds no mutable state of its own, so each createTicketRecap call rebuilds the whole list from
 * whatever ticket the repository returns at that moment.
 */
class TicketRecapViewModel(private val reservationRepo: ReservationRepository,
                           private val contextProvider: ContextProvider,
                           private val jwtProvider: JwtProvider
                           ): ViewModel() {


    /**
     * Joins the base URL, the shop-item path and the row's PdfRecap id and key, and adds jwt as a
     * query parameter only when it is neither null nor empty. For example, id "42", key "k1" and
     * jwt "abc" give base + "/api/v3/shop/shopItems/42/k1?jwt=abc", while a null jwt gives the
     * same address with no query.
     */
    fun getUriForPdf(item: TicketDetailItem.InfoRecap, jwt:String?): String {
        val recapContainer = item.recapContainer
        // This unchecked cast throws ClassCastException for any row that is not a PdfRecap, so
        // callers must pass only the rows built in the documents loop of createTicketRecap.
        val recapType = recapContainer.type as Recaptype.PdfRecap
        val baseUri = Constant.getBaseUrl() + "/api/v3/shop/shopItems/" + recapType.id + "/" + recapType.key
        var urlUri: Uri = Uri.parse(baseUri)
        if (jwt.isNullOrEmpty().not()) {
            // Uri.Builder.appendQueryParameter encodes the token value, so characters that are
            // reserved in a query cannot split the parameter.
            urlUri = urlUri.buildUpon()
                .appendQueryParameter("jwt",jwt)
                .build()
        }
        return urlUri.toString()
    }

    /**
     * Returns an empty list when the repository has no ticket. The list order is the display
     * order: four blue summary rows, PDF rows, the outbound headline and optional trip header, the
     * ticket number, the passenger headline, passengers and vehicles, then the return section.
     */
    fun createTicketRecap(): List<TicketDetailItem> {
        val ticketToShow = reservationRepo.getTicketToshow()
        val recapList: MutableList<TicketDetailItem> = mutableListOf()

        if (ticketToShow != null) {
            val confirmOption = ticketToShow.confirmOptionResponse

            // A null PNR falls back to the placeholder, so the row is still added and the summary
            // always has four rows.
            val pnrString = ticketToShow.pnr ?: contextProvider.getUsableString(R.string.moby_default_no_value)
            val pnrRecapItem =
                RecapContainer(
                    title = contextProvider.getUsableString(R.string.moby_pnr_title),
                    value = pnrString,
                    type = Recaptype.BlueRecap
                )
            recapList.add(TicketDetailItem.InfoRecap(pnrRecapItem))

            val authoCodeString = confirmOption?.authorizationCode
                ?: contextProvider.getUsableString(R.string.moby_default_no_value)
            val authoCodeRecapItem = RecapContainer(
                title = contextProvider.getUsableString(R.string.moby_auth_code_label),
                value = authoCodeString,
                type = Recaptype.BlueRecap
            )
            recapList.add(TicketDetailItem.InfoRecap(authoCodeRecapItem))

            // The Elvis result is wrapped in parentheses before formatTextWithEuro, so the
            // placeholder also gets the euro formatting when confirmOptionResponse is null.
            val costString =  (confirmOption?.let { contextProvider.getThisContext().formatNumberToString(it.totalPrice) }
                    ?: contextProvider.getUsableString(R.string.moby_default_no_value)).formatTextWithEuro()
            val costRecapItem = RecapContainer(
                title = contextProvider.getUsableString(R.string.moby_total_price_label),
                value = costString,
                type = Recaptype.BlueRecap
            )
            recapList.add(TicketDetailItem.InfoRecap(costRecapItem))

            Helper.traceD("formatDateForDetail","------------------------------------", true)
            Helper.traceD("formatDateForDetail",ticketToShow.created.toString(), true)
            Helper.traceD("formatDateForDetail","------------------------------------", true)
            // The created timestamp is checked before toDate, so a missing creation time shows the
            // placeholder instead of a formatted date.
            val dateString = if (ticketToShow.created != null)
                ticketToShow.created.toDate().formatDateForDetail()
            else contextProvider.getUsableString(R.string.moby_default_no_value)
            val createdRecapItem = RecapContainer(
                title = contextProvider.getUsableString(R.string.moby_reservation_date_label),
                value = dateString,
                type = Recaptype.BlueRecap
            )
            recapList.add(TicketDetailItem.InfoRecap(createdRecapItem))


            //pdf recap
            val documents = ticketToShow.documents?.documents
            // Adds one row per document. Titles come from getTitlePdfString: a single document
            // gets the only-ticket label, and two documents get the departure label and then the
            // return label. With three or more documents, every row, including index 0, gets the
            // return label.
            if (documents != null && documents.isNotEmpty()) {
                documents.forEachIndexed { index, document ->
                    val pdfRecapItem = RecapContainer(
                        title = getTitlePdfString(index, documents.size),
                        value = document.key ?: "",
                        type = Recaptype.PdfRecap(
                            id = ticketToShow.id.toString(),
                            key = document.key ?: "",
                            fileName = document.fileName)
                    )
                    recapList.add(TicketDetailItem.InfoRecap(pdfRecapItem))
                }
            }


            //viaggio di andata

            val labelDeparture = contextProvider.getUsableString(R.string.moby_departure_voyage_title)
            // The outbound headline is added even when tripInfo is null. Only the trip header
            // below depends on tripInfo.
            recapList.add(
                TicketDetailItem.HeadLine(labelDeparture.uppercase(Locale.getDefault()),true)
            )
            val tripInfo = ticketToShow.bookingInfo?.tripInfo
            if (tripInfo != null) {
                // The departure date is converted with toDate twice: once to build the formatted
                // date label and once as the raw departure passed alongside the arrival.
                val routeDate = DateUtils.getRouteDateAndTime(
                    dateFormatted = contextProvider.getThisContext().formatDateForVoyageSelection(tripInfo.scheduledTrip.departureDate.let{it.toDate()}),
                    departureDate = tripInfo.scheduledTrip.departureDate.let{it.toDate()},
                    arrivalDate = tripInfo.scheduledTrip.arrivalDate.let{it.toDate()}
                )


                // A null company name is passed to getImageLogoId as an empty string, so logo
                // lookup always receives a non-null value.
                val tripRecap = TripRecapHeaderContent(
                    company = getImageLogoId(company = tripInfo.scheduledTrip.company ?: ""),
                    vectorName = tripInfo.scheduledTrip.shipName,
                    routeLabel = tripInfo.route.label,
                    routeDateTime = routeDate
                )
                recapList.add(TicketDetailItem.TripRecapHeader(tripRecap))
            }

            // Like the rows above, a missing confirmOptionResponse falls back to the placeholder.
            val depatureTicketInfo = RecapContainer(
                title = contextProvider.getUsableString(R.string.moby_ticket_number_label),
                value = confirmOption?.let { MobyReservationUtil.getDepartureTicketNumber(it.ticketNumber) }
                    ?: contextProvider.getUsableString(R.string.moby_default_no_value),
                type = Recaptype.WhiteRecap
            )
            recapList.add(TicketDetailItem.InfoRecap(depatureTicketInfo))
            //data pax

            val labelDataPax =
                contextProvider.getUsableString(R.string.moby_data_pax_label).uppercase(Locale.getDefault())
            // The passenger headline is added even when there are no passengers, so it can appear
            // with no rows under it.
            recapList.add(TicketDetailItem.HeadLine(headlineText = labelDataPax, false))
            val passengersList = confirmOption?.passengers
            if (passengersList != null && passengersList.isNotEmpty()) {
                // The list index is passed with each passenger to getPassengerType, and the name
                // is built as name plus a space plus surname.
                passengersList.forEachIndexed { position, passenger ->
                    val paxItem = TicketDetailItem.PaxItem(
                        name = passenger.name + " " + passenger.surname,
                        type = MobyReservationUtil.getPassengerType(
                            pax = passenger,
                            position
                        )
                    )
                    recapList.add(paxItem)
                }
            }
            //data vehicle
            if (confirmOption?.tripRequest != null) {
                // confirmOption is a local val, so the check above smart-casts it, but tripRequest
                // is read again here with !!. The null check just above is what keeps this from
                // throwing.
                val vehicleList = confirmOption.tripRequest!!.vehicles
                if (vehicleList != null && vehicleList.isNotEmpty()) {
                    // Each vehicle becomes a PaxItem of type Vehicle, named by its upper-cased
                    // plate or by the placeholder when there is no plate, so vehicles follow the
                    // passengers in the same list.
                    vehicleList.forEach { vehicleItem ->
                        val vehiclePaxItem = TicketDetailItem.PaxItem(
                            type = PaxType.Vehicle,
                            name = vehicleItem.plateNumber?.uppercase(Locale.getDefault())
                                ?: contextProvider.getUsableString(R.string.moby_default_no_value)
                        )
                        recapList.add(vehiclePaxItem)
                    }
                }
            }
            //fine viaggio dandata


            //viaggio ritorno
            val returnTrip = ticketToShow.bookingInfo?.returnTripInfo
            // The entire return section, including its headline, is added only when returnTripInfo
            // is present, unlike the outbound headline, which is always added.
            if (returnTrip != null) {
                val labelReturn = contextProvider.getUsableString(R.string.moby_return_label)
                recapList.add(
                    TicketDetailItem.HeadLine(labelReturn.uppercase(Locale.getDefault()),true)
                )

                val routeDateReturn = DateUtils.getRouteDateAndTime(
                    dateFormatted = contextProvider.getThisContext().formatDateForVoyageSelection(returnTrip.scheduledTrip?.departureDate.let{it.toDate()}),
                    departureDate = returnTrip.scheduledTrip.departureDate.let{it.toDate()},
                    arrivalDate = returnTrip.scheduledTrip.arrivalDate.let{it.toDate()}
                )

                val detailStringItem = TripRecapHeaderContent(
                    company = getImageLogoId(company = returnTrip.scheduledTrip!!.company ?: ""),
                    vectorName = returnTrip.scheduledTrip.shipName,
                    routeLabel = returnTrip.route.label,
                    routeDateTime = routeDateReturn
                )
                recapList.add(TicketDetailItem.TripRecapHeader(content = detailStringItem))


                // The return row reads the same ticketNumber as the outbound row but goes through
                // getReturnTicketNumber instead of getDepartureTicketNumber.
                val returnTicket = RecapContainer(
                    title = contextProvider.getUsableString(R.string.moby_ticket_number_label),
                    value = confirmOption?.let { MobyReservationUtil.getReturnTicketNumber(it.ticketNumber) }
                        ?: contextProvider.getUsableString(R.string.moby_default_no_value),
                    type = Recaptype.WhiteRecap
                )
                recapList.add(TicketDetailItem.InfoRecap(returnTicket))
                //data pax

                val labelReturnDataPax =
                    contextProvider.getUsableString(R.string.moby_data_pax_label).uppercase(Locale.getDefault())
                recapList.add(TicketDetailItem.HeadLine(headlineText = labelReturnDataPax, false))
                // Return passengers come from their own returnPassengers list, separate from the
                // outbound passengers list.
                val returnPassengersList = confirmOption?.returnPassengers
                if (returnPassengersList != null && returnPassengersList.isNotEmpty()) {
                    returnPassengersList.forEachIndexed { position, passenger ->
                        val paxItem = TicketDetailItem.PaxItem(
                            name = passenger.name + " " + passenger.surname,
                            type = MobyReservationUtil.getPassengerType(
                                pax = passenger,
                                position
                            )
                        )
                        recapList.add(paxItem)
                    }
                }
                //data vehicle

                if (confirmOption?.returnTripRequest != null) {
                    val vehicleList = confirmOption.returnTripRequest!!.vehicles
                    if (vehicleList != null && vehicleList.isNotEmpty()) {
                        vehicleList.forEach { vehicleItem ->
                            val vehiclePaxItem = TicketDetailItem.PaxItem(
                                type = PaxType.Vehicle,
                                name = vehicleItem.plateNumber?.uppercase(Locale.getDefault())
                                    ?: contextProvider.getUsableString(R.string.moby_default_no_value)
                            )
                            recapList.add(vehiclePaxItem)
                        }
                    }
                }
            }
            //fine viaggio di ritorno
        }
        return recapList
    }

    /**
     * Only index 0 of a one-item or two-item list gets a specific label. Every other case, such as
     * index 1 of 2, or index 0 or 2 of 3, falls through to the return-ticket label.
     */
    private fun getTitlePdfString(index:Int, size:Int):String = when{
        index == 0 && size == 1 -> contextProvider.getUsableString(R.string.moby_only_one_ticket_pdf_label)
        index == 0 && size == 2 -> contextProvider.getUsableString(R.string.moby_departure_ticket_pdf_label)
        else -> contextProvider.getUsableString(R.string.moby_return_ticket_pdf_label)
    }

}
