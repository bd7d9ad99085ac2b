/*
 * Drives the trip-detail selection screen for one leg of a booking, departure or return, keeping
 * every choice in the shared ReservationRepository instead of in local fields. Passenger counts,
 * cabins, vehicles, bikes and the chosen offer are written through setters that replace the
 * repository's per-leg objects, and most methods take an isReturn flag that picks the return or
 * departure side. Estimates come from BookingRepository over RxJava: getEstimates refreshes
 * tempEstimatesList, and createViewsList then turns that list plus the stored selections into rows
 * posted on createList. init seeds tempEstimatesList from the stored trip so a first
 * createViewsList call already has estimates to match, and every subscription is added to the
 * injected compositeDisposable. Results and failures reach the UI only through the live-event
 * fields, never as return values of the request methods.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.addTo
import com.quaderio.android.mobilitysharing.extensions.toSiLiveData
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.HeaderContent
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepository
import com.quaderio.android.mobilitysharing.moby.repository.PassengersAmounts
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.ADULTCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.CABINRESOURCE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.CARCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.CHILDRENCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.ESTIMATEBASECODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.ESTIMATERETURNBASECODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.INFANTSCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.NEWBORNCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.NOVEHICLECODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.OFFERCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.PETCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.RESIDENTADULTCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.RESIDENTCHILDRENCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.SCOOTERCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.SEATCODE
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes.Companion.VEHICLECODE
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.DateUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyReservationUtil
import com.quaderio.android.mobilitysharing.moby.util.PriceDetailContainer
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.AUTO
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.BICI
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.CABIN
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.MIXVEHICLE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.MOTO
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.PASSAGGIO_PONTE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.PASSENGER
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.PASSENGERCODE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.POLTRONA
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.RADIOBUTTONTYPE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.SEATVIEWCODE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.STEPPERTYPE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.SWITCHTYPE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.VEHICLEDETAILS
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.VEHICLESCODE
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes.VEHICLESPECSCODE
import com.quaderio.android.mobilitysharing.moby.util.checkIfRouteHasResident
import com.quaderio.android.mobilitysharing.moby.util.checkIfZoneIsForResident
import com.quaderio.android.mobilitysharing.moby.util.createListForPriceDetails
import com.quaderio.android.mobilitysharing.moby.util.formatDateForRepo
import com.quaderio.android.mobilitysharing.moby.util.formatDateForVoyageSelection
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.quaderio.android.mobilitysharing.moby.util.getNoDiscountTotalPrice
import com.quaderio.android.mobilitysharing.moby.util.getTotalPriceText
import com.quaderio.android.mobilitysharing.moby.util.toDate
import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AccomodationRequest
import com.quaderio.android.model.v3.AvailabilityResource
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.Estimate
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ExtendedEstimatesResponse
import com.quaderio.android.model.v3.OfferType
import com.quaderio.android.model.v3.TripRequest
import com.quaderio.android.model.v3.Vehicle
import com.quaderio.android.model.v3.VehicleType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

/**
 * The isReturn given at construction is read only by the init block; every public method takes its
 * own isReturn parameter, which shadows it, so one instance can read and write either leg.
 */
class MobyVoyageSolutionDetailsSelectionViewModel(
    private val repo: BookingRepository.Repository,
    private val reservationRepo: ReservationRepository,
    private val contextProvider: ContextProvider,
    private val compositeDisposable: CompositeDisposable,
    private val isReturn: Boolean
) : ViewModel() {

    /**
     * Fed only by getPassengersType: a loading outcome, then either the passenger types filtered
     * by checkIfZoneIsForResident or a failure.
     */
    val fetchPassengerTypes =
        SingleLiveEvent<Outcome<List<PassengerTypeUi>>>()

    /**
     * Written only by createViewsList, which always posts a success; there is no failure path for
     * the list.
     */
    val createList =
        SingleLiveEvent<Outcome<ViewListItems>>()

    /**
     * Fed only by getEstimates. A request equal to the last one sent posts nothing here.
     */
    val fetchEstimates =
        LiveEvent<Outcome<ExtendedEstimatesResponse>>()

    /**
     * Holds the last request getEstimates sent; an equal request (compared with equals through !=)
     * skips the network call. It is cleared on request failure and by the reset methods, so the
     * next getEstimates always goes out.
     */
    var localEstimateRequest: EstimatesRequest? = null

    /**
     * Built lazily from the repository stream and bound to compositeDisposable. In this class only
     * getReturnTripAvailabilityWithEstimates writes to it, setting a failure when the return route
     * or date is missing; that write also forces the lazy conversion.
     */
    val fetchTripAvailabilityEstimated: MutableLiveData<Outcome<AvailabilityWithEstimatesResponse>> by lazy {
        repo.postTripAvailabilityEstimatedOutcome
            .toSiLiveData(compositeDisposable)
    }

    /**
     * Starts as a fixed lowercase value and is overwritten by safetyCheckAtStart with the
     * departure trip's company, when present. Both view builders put it in the header, so the
     * return header also shows the departure company.
     */
    var companyName = "TIRRENIA".lowercase()
    /**
     * The estimates the offer rows are built from. It is one ArrayList whose contents are
     * replaced, never a new list: seeded at start, replaced on each estimate success, emptied by
     * resetOffers.
     */
    val tempEstimatesList: ArrayList<Estimate> = arrayListOf()

    init {
        // Runs before any observer can call createViewsList, so the first list built can already
        // match offers against the stored trip estimates.
        safetyCheckAtStart(isReturn)
    }

    /**
     * Seeds tempEstimatesList from the trip stored for the leg, but only when that leg has no
     * selected offer yet. With an offer already chosen, the list stays as it was (empty on a new
     * instance), and offer rows appear only after getEstimates refills it.
     */
    fun safetyCheckAtStart(isReturn: Boolean) {
        // The company name is taken from the departure trip even when this instance serves the
        // return leg.
        reservationRepo.departureVoyage?.choosenTrip?.company?.let {
            companyName = it
        }
        if (isReturn) {
            if (reservationRepo.returnOffer.selectedOffer == null) {
                reservationRepo.returnVoyage?.choosenTrip?.estimatesResponse?.estimates?.let {
                    setupTempEstimateList(it)
                }
            }
        } else {
            if (reservationRepo.departureOffer.selectedOffer == null) {
                reservationRepo.departureVoyage?.choosenTrip?.estimatesResponse?.estimates?.let {
                    setupTempEstimateList(it)
                }
            }
        }
    }

    /**
     * Clearing and refilling the same instance, instead of assigning a new list, keeps the one
     * list both view builders iterate.
     */
    fun setupTempEstimateList(list: List<Estimate>) {
        tempEstimatesList.clear()
        tempEstimatesList.addAll(list)
    }

    /**
     * Asks the repository for return-route availability with offers, sending a request for each
     * leg. The return request carries only passenger counts; the departure request also carries
     * cabins, bikes, the selected vehicle and the trip code. Nothing is returned. A missing return
     * route or date posts a generic server-error failure to fetchTripAvailabilityEstimated instead
     * of calling the repository.
     */
    fun getReturnTripAvailabilityWithEstimates() {
        // Return counts start as the departure counts. setPassengers and moveResidentsPaxToPax
        // replace the object rather than mutate it, so later edits to one leg do not show in the
        // other.
        reservationRepo.returnPaxAmounts = reservationRepo.departurePaxAmounts
        var accomodationRequestList: List<AccomodationRequest>? = null
        // The list stays null when there are no cabins, so the request then carries null rather
        // than an empty list. Otherwise only entries with a positive quantity and a cabin type are
        // sent, e.g. [cabin type A qty 2, seat qty 0] becomes one AccomodationRequest(A's code,
        // 2).
        if (!reservationRepo.departureTripCabinTypesList.isNullOrEmpty()) {
            accomodationRequestList = arrayListOf()
            reservationRepo.departureTripCabinTypesList!!.forEach {
                if (it.quantity > 0 && it.cabinType != null) {
                    (accomodationRequestList as ArrayList<AccomodationRequest>).add(
                        AccomodationRequest(it.cabinType!!.code, it.quantity)
                    )
                }
            }
        }

        // Holds at most one vehicle: the departure selection, added only when one is set.
        val vehicleList = arrayListOf<Vehicle>()

        if (reservationRepo.departureVehicles.vehicleSelected != null) {
            vehicleList.add(reservationRepo.departureVehicles.toVehicle())
        }

        // Only passenger counts are filled in; trip code, vehicles, bicycles and accommodations
        // are left null for the return side of this availability request.
        val returnVehicleRequest = TripRequest(
            accomodations = null,
            addOns = null,
            adults = reservationRepo.returnPaxAmounts.adult,
            animals = reservationRepo.returnPaxAmounts.pet,
            bicycles = null,
            children = reservationRepo.returnPaxAmounts.child,
            infants = reservationRepo.returnPaxAmounts.infant,
            newborns = reservationRepo.returnPaxAmounts.newBorn,
            residentAdults = reservationRepo.returnPaxAmounts.residentAdult,
            residentChildren = reservationRepo.returnPaxAmounts.residentChild,
            tripCode = null,
            vehicles = null
        )

        // The cabins, bike count, selected vehicle and departure trip code all go into this
        // departure request.
        val departureVehicleRequest = TripRequest(
            accomodations = accomodationRequestList?.let { ArrayList(it) },
            addOns = null,
            adults = reservationRepo.departurePaxAmounts.adult,
            animals = reservationRepo.departurePaxAmounts.pet,
            bicycles = reservationRepo.departureVehicles.bikeAmount,
            children = reservationRepo.departurePaxAmounts.child,
            infants = reservationRepo.departurePaxAmounts.infant,
            newborns = reservationRepo.departurePaxAmounts.newBorn,
            residentAdults = reservationRepo.departurePaxAmounts.residentAdult,
            residentChildren = reservationRepo.departurePaxAmounts.residentChild,
            tripCode = reservationRepo.departureVoyage?.choosenTrip?.tripCode,
            vehicles = vehicleList
        )
        // The two trip requests are passed positionally after the named arguments, so their order
        // must match the EstimatesRequest constructor.
        val estimateRequest = EstimatesRequest(
            includeDamageEstimate = null,
            includeWinLoseLuck = null,
            skipAgreements = false,
            returnVehicleRequest, departureVehicleRequest
        )


        // Both the return route and the return date must be set; the route code falls back to an
        // empty string when the route has no code.
        if (reservationRepo.returnVoyage?.route != null) {
            val routeCode = reservationRepo.returnVoyage?.route?.code
            if (reservationRepo.returnVoyage?.date != null) {
                reservationRepo.returnVoyage?.date?.let {
                    // Offers are always requested, and the date is converted with
                    // formatDateForRepo before it is sent.
                    repo.getAvailabilityEstimatedWithOffers(
                        withOffers = true,
                        routeCode ?: "",
                        it.formatDateForRepo(),
                        estimatesRequest = estimateRequest
                    )
                }

            } else {
                fetchTripAvailabilityEstimated.value =
                    Outcome.failure(UrbiException(ErrorServer()))
            }
        } else {
            fetchTripAvailabilityEstimated.value = Outcome.failure(UrbiException(ErrorServer()))
        }

    }

    /**
     * Builds the rows for the requested leg from the texts the screen supplies and posts them on
     * createList. The texts go straight into rows: seatText titles the cabin row, passengerText
     * the passenger row, and messageToshow is shown only when estimates exist but no offer matches
     * them.
     */
    fun createViewsList(
        headLineString: String,
        seatText: String,
        passengerText: String,
        vehicleText: String,
        messageToshow: String,
        isReturn: Boolean
    ) {
        val resultViewListItems =
            if (isReturn) createViewsListForReturn(
                headLineString,
                seatText,
                passengerText,
                vehicleText,
                messageToshow
            ) else {
                createViewListForDeparture(
                    headLineString,
                    seatText,
                    passengerText,
                    vehicleText,
                    messageToshow
                )
            }
        val choosenOffer = getChoosenOffer(isReturn)
        if (choosenOffer != null) {
            TripDetailSelectionItem.OfferSelector(choosenOffer)
        }
        // Always posted as a success, even when no offer rows were found; that case is shown as a
        // Message row inside the list.
        createList.value = Outcome.success(resultViewListItems)

    }

    /**
     * Row order is fixed: header, an optional cabin row, the passenger row, the vehicle row, an
     * optional vehicle-dimension row, the headline, then either offer rows or a message. The
     * returned ViewListItems also carries the offer to show as selected. As a side effect, the
     * first matching offer is stored in the repository when none was chosen yet.
     */
    private fun createViewListForDeparture(
        headLine: String,
        cabinTitleText: String,
        priceDetailsTitleText: String,
        vehicleText: String,
        message: String
    ): ViewListItems {
        val viewsList: ArrayList<TripDetailSelectionItem> = arrayListOf()
        val context = contextProvider.thisContext
        val departureVoyage = reservationRepo.departureVoyage
        // The date row text comes from the stored voyage date; a missing voyage passes null to the
        // formatter.
        val dateText = context.formatDateForVoyageSelection(departureVoyage?.date
        )

        // A missing departure or arrival time falls back to the current moment through Date(), so
        // the header always gets two dates.
        val routeDateAndTime = DateUtils.getRouteDateAndTime(
            dateText,
            departureDate = departureVoyage?.choosenTrip?.departureDate.toDate() ?: Date(),
            arrivalDate = departureVoyage?.choosenTrip?.arrivalDate.toDate() ?: Date()
        )

        // Ship name and route label may be null here; unlike the return builder, no "--"
        // placeholder is used for the route.
        val headerContent = HeaderContent(
            companyName,
            departureVoyage?.choosenTrip?.shipName,
            departureVoyage?.route?.let { it.label },
            routeDateAndTime
        )
        viewsList.add(TripDetailSelectionItem.Header(headerContent))

        // CABIN
        if (!reservationRepo.departureTripCabinTypesList.isNullOrEmpty()) {
            // These traceD calls only log at debug level and do not change the list.
            Helper.traceD(
                "TripDetailSelectionList",
                "Details: ${SEATVIEWCODE}$cabinTitleText${getCabinIconCode(isReturn = false)}",
                HelperNetwork.DEV
            )
            // Must stay inside the non-empty check, because getCabinIconCode dereferences the
            // cabin list with !!.
            viewsList.add(
                TripDetailSelectionItem.VoyageOptionsItem(
                    SEATVIEWCODE,
                    cabinTitleText,
                    iconCode = getCabinIconCode(isReturn = false)
                )
            )
        }

        // The passenger and vehicle rows are always present, whatever has been selected.
        viewsList.add(
            TripDetailSelectionItem.VoyageOptionsItem(
                PASSENGERCODE,
                priceDetailsTitleText,
                PASSENGER
            )
        )
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: ${PASSENGERCODE}$priceDetailsTitleText$PASSENGER",
            HelperNetwork.DEV
        )

        // The icon code comes from getVehicleCode, so it shows several vehicles, bikes only, or
        // the single selected type.
        viewsList.add(
            TripDetailSelectionItem.VoyageOptionsItem(
                VEHICLESCODE,
                vehicleText,
                iconCode = getVehicleCode(isReturn = false)
            )
        )
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: ${VEHICLESCODE}$vehicleText${getVehicleCode(isReturn = false)}",
            HelperNetwork.DEV
        )

        // A dimension row is added only when a vehicle is selected and its code is not "M" in any
        // case, the same test checkIfVehicleIsNotMoto uses.
        if (reservationRepo.departureVehicles.vehicleSelected != null) {
            if (!reservationRepo.departureVehicles.vehicleSelected!!.code.equals("M", ignoreCase = true)) {
                viewsList.add(
                    if (reservationRepo.departureVehicles.isVehicleSpecsNotNull()) {
                        TripDetailSelectionItem.VoyageOptionsItem(
                            VEHICLESPECSCODE,
                            contextProvider.getUsableStringWithTwoParam(
                                R.string.moby_dimension_label_with_values,
                                "${reservationRepo.departureVehicles.vehicleSelected!!.userLength}",
                                "${reservationRepo.departureVehicles.vehicleSelected!!.userHeight}"
                            ),
                            VEHICLEDETAILS
                        )
                    } else {
                        TripDetailSelectionItem.VoyageOptionsItem(
                            VEHICLESPECSCODE,
                            contextProvider.getUsableString(R.string.moby_dimension_label),
                            VEHICLEDETAILS
                        )
                    }
                )
            }
        }

        // The headline splits the option rows above it from the offer rows below it.
        viewsList.add(TripDetailSelectionItem.HeadLine(headLine))
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: $headLine",
            HelperNetwork.DEV
        )

        // Stays null when the trip has no estimates response or no offer matched; the adapter then
        // has nothing to show as preselected.
        var offerToShow: TripDetailSelectionItem.OfferSelector? = null
        // With no estimates response on the chosen trip, neither offer rows nor the message row
        // are added.
        departureVoyage?.choosenTrip?.estimatesResponse?.let {

            val offerListToShow = arrayListOf<EstimatesWithOfferUi>()
            // Each estimate can yield two entries: a synthetic BASE offer when its code equals
            // ESTIMATEBASECODE, and one per offer resource whose offer type code equals the
            // estimate code. E.g. estimates [base, X] with offer types [X, Y] give base and X; Y
            // has no estimate and is skipped.
            tempEstimatesList.forEach { estimate ->
                val offerList =
                    departureVoyage.choosenTrip?.resourceMap?.get(OFFERCODE)

                // This base-code test ignores case, while the offer-type match below compares
                // codes exactly.
                if (estimate.estimateCode.equals(ESTIMATEBASECODE, true)) {
                    offerListToShow.add(
                        estimate.toEstimateWithOffer(OfferType(
                                estimate.estimateCode,
                                "",
                                null,
                                "BASE"
                            )
                        )
                    )
                }
                offerList?.forEach { offer ->
                    offer.offerType?.let { offerType ->
                        if (estimate.estimateCode == offerType.code) {
                            offerListToShow.add(
                                estimate.toEstimateWithOffer(offerType)
                            )
                        }
                    }

                }
            }

            Helper.traceD(
                "TripDetailSelectionList",
                "Details: offerListToShow${offerListToShow.size}",
                HelperNetwork.DEV
            )

            // Rows are shown sorted by code, but the default pick below takes first() of the
            // unsorted list, which is the entry built from the earliest estimate.
            if (offerListToShow.size > 0) {
                offerListToShow.asSequence().sortedWith(compareBy<EstimatesWithOfferUi> { it.code })
                    .forEach { ui ->
                        viewsList.add(TripDetailSelectionItem.OfferSelector(ui))

                        Helper.traceD(
                            "TripDetailSelectionList",
                            "Details: $ui",
                            HelperNetwork.DEV
                        )
                    }
                // Building the view also writes state: with no offer chosen, the first match
                // becomes the departure offer in the shared repository, which later price and
                // selection reads then see.
                if (reservationRepo.departureOffer.selectedOffer == null) {
                    reservationRepo.departureOffer = reservationRepo.departureOffer.copy(
                        selectedOffer = offerListToShow.first()
                    )
                    reservationRepo.departureOffer.selectedOffer?.let { offer ->
                        offerToShow = TripDetailSelectionItem.OfferSelector(offer)
                    }
                    Helper.traceD(
                        "TripDetailSelectionList",
                        "Details: ${offerListToShow.first()}",
                        HelperNetwork.DEV
                    )


                } else {
                    // An existing choice is kept and shown as selected even if it is not among the
                    // entries just built.
                    reservationRepo.departureOffer.selectedOffer?.let { offer ->
                        offerToShow = TripDetailSelectionItem.OfferSelector(offer)
                    }
                }


            } else {
                // Shown only when estimates exist but none matched an offer.
                viewsList.add(TripDetailSelectionItem.Message(message))
            }

        }
        Helper.traceD(
            "TripDetailSelectionList",
            "---------------------------------------------",
            HelperNetwork.DEV
        )

        // toList() hands out a copy, so later changes to viewsList cannot reach the adapter.
        return ViewListItems(viewsList.toList(), offerToShow)
    }

    /**
     * Same row layout as the departure builder, but reads the return fields, shows "--" for a
     * missing route, and matches offers through the two-part estimate codes, which depend on the
     * departure offer already chosen.
     */
    private fun createViewsListForReturn(
        headLine: String,
        cabinTitleText: String,
        priceDetailsTitleText: String,
        vehicleText: String,
        message: String
    ): ViewListItems {
        val viewsList: ArrayList<TripDetailSelectionItem> = arrayListOf()
        val context = contextProvider.thisContext
        val returnVoyage = reservationRepo.returnVoyage
        // The date text comes from the stored return voyage date; a missing voyage passes null to
        // the formatter.
        val dateText = context.formatDateForVoyageSelection(returnVoyage?.date
        )

        // As for departure, missing times fall back to the current moment.
        val routeDateAndTime =
            DateUtils.getRouteDateAndTime(
                dateText,
                departureDate = returnVoyage?.choosenTrip?.departureDate.toDate() ?: Date(),
                arrivalDate = returnVoyage?.choosenTrip?.arrivalDate.toDate() ?: Date()
            )

        // The route label falls back to "--" when the return route is missing, so the header never
        // shows an empty route.
        val routeLabel = if (reservationRepo.returnVoyage?.route != null) {
            reservationRepo.returnVoyage?.route!!.label
        } else {
            "--"
        }

        val headerContent = HeaderContent(
            companyName,
            returnVoyage?.choosenTrip?.shipName,
            routeLabel,
            routeDateAndTime
        )

        // The header is always the first row, matching the departure layout.
        viewsList.add(TripDetailSelectionItem.Header(headerContent))

        // CABIN
        if (!reservationRepo.returnTripCabinTypesList.isNullOrEmpty()) {
            // Debug logging only; this call does not change the list.
            Helper.traceD(
                "TripDetailSelectionList",
                "Details: ${SEATVIEWCODE}$cabinTitleText${
                    getCabinIconCode(
                        isReturn = true
                    )
                }", HelperNetwork.DEV
            )
            // The cabin row must stay inside the non-empty check, because getCabinIconCode(true)
            // dereferences the return cabin list with !!.
            viewsList.add(
                TripDetailSelectionItem.VoyageOptionsItem(
                    SEATVIEWCODE,
                    cabinTitleText,
                    iconCode = getCabinIconCode(isReturn = true)
                )
            )
        }

        // The passenger row is always added, whatever has been selected.
        viewsList.add(
            TripDetailSelectionItem.VoyageOptionsItem(
                PASSENGERCODE,
                priceDetailsTitleText,
                PASSENGER
            )
        )
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: ${PASSENGERCODE}$priceDetailsTitleText$PASSENGER",
            HelperNetwork.DEV
        )

        // The vehicle row is always added; its icon comes from getVehicleCode for the return leg.
        viewsList.add(
            TripDetailSelectionItem.VoyageOptionsItem(
                VEHICLESCODE,
                vehicleText,
                iconCode = getVehicleCode(isReturn = true)
            )
        )
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: ${VEHICLESCODE}$vehicleText${getVehicleCode(isReturn = true)}",
            HelperNetwork.DEV
        )

        // Same vehicle-dimension rule as departure: only a selected vehicle whose code is not "M",
        // in any case, gets a dimension row.
        if (reservationRepo.returnVehicles.vehicleSelected != null) {
            if (!reservationRepo.returnVehicles.vehicleSelected!!.code.equals("M", ignoreCase = true)) {
                viewsList.add(
                    if (reservationRepo.returnVehicles.isVehicleSpecsNotNull()) {
                        TripDetailSelectionItem.VoyageOptionsItem(
                            VEHICLESPECSCODE,
                            contextProvider.getUsableStringWithTwoParam(
                                R.string.moby_dimension_label_with_values,
                                "${reservationRepo.returnVehicles.vehicleSelected!!.userLength}",
                                "${reservationRepo.returnVehicles.vehicleSelected!!.userHeight}"
                            ),
                            VEHICLEDETAILS
                        )
                    } else {
                        TripDetailSelectionItem.VoyageOptionsItem(
                            VEHICLESPECSCODE,
                            contextProvider.getUsableString(R.string.moby_dimension_label),
                            VEHICLEDETAILS
                        )
                    }
                )
            }
        }

        // The headline comes before the offer rows, as on the departure side.
        viewsList.add(TripDetailSelectionItem.HeadLine(headLine))
        Helper.traceD(
            "TripDetailSelectionList",
            "Details: $headLine",
            true
        )

        // Stays null unless a return offer is selected or gets defaulted below.
        var choosenOfferToShow: TripDetailSelectionItem.OfferSelector? = null
        // With no estimates response on the return trip, neither offer rows nor the message row
        // are added.
        returnVoyage?.choosenTrip?.estimatesResponse?.let {
            val offerListToShow = arrayListOf<EstimatesWithOfferUi>()
            // Only estimates whose first code part equals the selected departure offer's code are
            // kept. E.g. with departure offer "A", estimate "A|B" and offer type "B" add an entry,
            // while "C|B" is skipped. A code without "|" splits into one part, so first and last
            // are both the whole code.
            tempEstimatesList.forEach { estimate ->
                val offerList =
                    returnVoyage.choosenTrip?.resourceMap?.get(OFFERCODE)
                // estimate codes are "<departure offer code>|<return offer code>"
                val splitCode = estimate.estimateCode.split("|")

                // The BASE entry also needs a non-null returnTripEstimate and a last part equal to
                // ESTIMATERETURNBASECODE, ignoring case.
                if (estimate.returnTripEstimate != null) {
                    // With no departure offer chosen the left side is null, and split always
                    // yields at least one string, so nothing matches and the message row is shown.
                    if (reservationRepo.departureOffer.selectedOffer?.code == splitCode.firstOrNull()) {
                        if (splitCode.last().equals(ESTIMATERETURNBASECODE, true)) {
                            offerListToShow.add(
                                estimate.toEstimateWithOffer(OfferType(
                                        estimate.estimateCode,
                                        "",
                                        null,
                                        "BASE"
                                    )
                                )
                            )
                        }
                    }
                }
                // Offer resources are matched on the last code part, exactly, and still only under
                // the selected departure offer.
                offerList?.forEach { offer ->
                    offer.offerType?.let { offerType ->
                        if (reservationRepo.departureOffer.selectedOffer?.code == splitCode.firstOrNull()) {
                            if (splitCode.last() == offerType.code) {
                                offerListToShow.add(
                                    estimate.toEstimateWithOffer(offerType)
                                )
                            }
                        }
                    }
                }
            }

            Helper.traceD(
                "TripDetailSelectionList",
                "Details: offerListToShow${offerListToShow.size}",
                true
            )
            // Same sorted display as departure; the default pick again uses the unsorted first
            // entry.
            if (offerListToShow.size > 0) {
                offerListToShow.asSequence().sortedWith(compareBy<EstimatesWithOfferUi> { it.code })
                    .forEach { ui ->
                        viewsList.add(TripDetailSelectionItem.OfferSelector(ui))
                        Helper.traceD(
                            "TripDetailSelectionList",
                            "Details: $ui",
                            HelperNetwork.DEV
                        )
                    }
                // With no return offer chosen, the first match becomes the return offer in the
                // shared repository while the list is being built.
                if (reservationRepo.returnOffer.selectedOffer == null) {
                    reservationRepo.returnOffer = reservationRepo.returnOffer.copy(
                        selectedOffer = offerListToShow.first()
                    )
                    reservationRepo.returnOffer.selectedOffer?.let { offer ->
                        choosenOfferToShow = TripDetailSelectionItem.OfferSelector(offer)
                    }
                    Helper.traceD(
                        "TripDetailSelectionList",
                        "Details - offerListToshow: ${offerListToShow.first()}",
                        HelperNetwork.DEV
                    )
                    Helper.traceD(
                        "TripDetailSelectionList",
                        "---------------- ",
                        HelperNetwork.DEV
                    )
                    Helper.traceD(
                        "TripDetailSelectionList",
                        "Details - reservationRepo.returnOffer: ${reservationRepo.returnOffer}",
                        HelperNetwork.DEV
                    )
                } else {
                    // An existing return choice is kept and shown as selected, whether or not it
                    // is in the new list.
                    reservationRepo.returnOffer.selectedOffer?.let { offer ->
                        choosenOfferToShow = TripDetailSelectionItem.OfferSelector(offer)
                    }
                }

            } else {
                // Shown only when estimates exist but none matched the selected departure offer.
                viewsList.add(TripDetailSelectionItem.Message(message))
            }

        }
        Helper.traceD(
            "TripDetailSelectionList",
            "---------------------------------------------",
            HelperNetwork.DEV
        )

        // Returns a copy of the rows together with the offer to preselect, if any.
        return ViewListItems(viewsList.toList(), choosenOfferToShow)
    }

    /**
     * Order matters: any positive non-seat cabin gives CABIN, else any positive seat gives
     * POLTRONA, else PASSAGGIO_PONTE. E.g. [seat qty 2, cabin qty 0] gives POLTRONA, and all-zero
     * quantities give PASSAGGIO_PONTE. The leg's cabin list must not be null.
     */
    private fun getCabinIconCode(isReturn: Boolean): String =
        if (isReturn) {
            when {
                reservationRepo.returnTripCabinTypesList!!.any { it.quantity > 0 && it.code != SEATCODE } -> CABIN
                reservationRepo.returnTripCabinTypesList!!.any { it.quantity > 0 && it.code == SEATCODE } -> POLTRONA
                else -> PASSAGGIO_PONTE
            }
        } else {
            when {
                reservationRepo.departureTripCabinTypesList!!.any { it.quantity > 0 && it.code != SEATCODE } -> CABIN
                reservationRepo.departureTripCabinTypesList!!.any { it.quantity > 0 && it.code == SEATCODE } -> POLTRONA
                else -> PASSAGGIO_PONTE
            }
        }

    /**
     * Checked in order: several vehicles gives MIXVEHICLE, only bikes gives BICI, then a selected
     * CARCODE or SCOOTERCODE gives AUTO or MOTO. Any other selected code, or nothing selected,
     * falls back to MIXVEHICLE.
     */
    private fun getVehicleCode(isReturn: Boolean): String =
        if (isReturn) {
            when {
                reservationRepo.returnVehicles.thereAreManyVehicles() -> MIXVEHICLE
                reservationRepo.returnVehicles.thereAreOnlyBike() -> BICI
                reservationRepo.returnVehicles.vehicleSelected != null -> when (reservationRepo.returnVehicles.vehicleSelected!!.code) {
                    CARCODE -> AUTO
                    SCOOTERCODE -> MOTO
                    else -> MIXVEHICLE
                }
                else -> MIXVEHICLE
            }
        } else {
            when {
                reservationRepo.departureVehicles.thereAreManyVehicles() -> MIXVEHICLE
                reservationRepo.departureVehicles.thereAreOnlyBike() -> BICI
                reservationRepo.departureVehicles.vehicleSelected != null -> when (reservationRepo.departureVehicles.vehicleSelected!!.code) {
                    CARCODE -> AUTO
                    SCOOTERCODE -> MOTO
                    else -> MIXVEHICLE
                }
                else -> MIXVEHICLE
            }
        }

    /**
     * Builds the vehicle choices for a leg and stores them as vehicleTypeList in the repository
     * before returning them. With resources, the order is a no-vehicle radio, one entry per
     * resource, then a switch entry and a bike stepper; e.g. two resources give five entries. With
     * a null or empty list, only the bike stepper is produced.
     */
    private fun vehiclesSortedList(
        list: ArrayList<AvailabilityResource>?,
        isReturn: Boolean
    ): List<AvailabilityResourceUI> {
        val tempResourceList: ArrayList<AvailabilityResourceUI> = ArrayList()
        val switchSelectorList: ArrayList<AvailabilityResourceUI> = ArrayList()

        if (!list.isNullOrEmpty()) {
            // The switch entry has empty codes and quantity 0; only its SWITCHTYPE marks it.
            switchSelectorList.add(
                AvailabilityResourceUI(
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    SWITCHTYPE,
                    false,
                    false,
                    userLength = 0,
                    userHeight = 0
                )
            )
            // The stepper's quantity is the leg's current bike count, so the control opens on what
            // was already chosen.
            switchSelectorList.add(
                AvailabilityResourceUI(
                    "",
                    "",
                    null,
                    null,
                    null,
                    contextProvider.getUsableString(R.string.moby_bike_label),
                    null,
                    null,
                    null,
                    null,
                    if (isReturn) reservationRepo.returnVehicles.bikeAmount
                    else reservationRepo.departureVehicles.bikeAmount,
                    STEPPERTYPE,
                    false,
                    false,
                    userLength = 0,
                    userHeight = 0
                )
            )
            // Built from the same values getNoVehicle uses, so the radio and the fallback from
            // getVehicleSelected describe the same choice.
            tempResourceList.add(
                AvailabilityResourceUI(
                    NOVEHICLECODE,
                    "",
                    null,
                    null,
                    null,
                    contextProvider.getUsableString(R.string.moby_no_vehicle),
                    null,
                    null,
                    null,
                    VehicleType(
                        NOVEHICLECODE,
                        "",
                        contextProvider.getUsableString(R.string.moby_no_vehicle),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    ),
                    0,
                    RADIOBUTTONTYPE,
                    false,
                    false,
                    userLength = 0,
                    userHeight = 0
                )
            )

            // Resources keep the order the trip's resource map gives them.
            list.forEach {
                tempResourceList.add(it.toAvailabilityResourceUI())
            }
            tempResourceList.asSequence().filter { it.code != NOVEHICLECODE }
            tempResourceList.addAll(switchSelectorList)
        } else {
            // With no vehicle resources only bikes can be chosen, so neither the no-vehicle radio
            // nor the switch is added.
            switchSelectorList.add(
                AvailabilityResourceUI(
                    "",
                    "",
                    null,
                    null,
                    null,
                    contextProvider.getUsableString(R.string.moby_bike_label),
                    null,
                    null,
                    null,
                    null,
                    if (isReturn) reservationRepo.returnVehicles.bikeAmount
                    else reservationRepo.departureVehicles.bikeAmount,
                    STEPPERTYPE,
                    false,
                    false,
                    userLength = 0,
                    userHeight = 0
                )
            )
            tempResourceList.addAll(switchSelectorList)
        }
        // Writing the list back replaces vehicleTypeList on each call, so the repository always
        // holds the latest set built.
        if (isReturn) {
            reservationRepo.returnVehicles =
                reservationRepo.returnVehicles.copy(vehicleTypeList = tempResourceList)
        } else {
            reservationRepo.departureVehicles =
                reservationRepo.departureVehicles.copy(vehicleTypeList = tempResourceList)
        }
        return tempResourceList

    }

    /**
     * Works as a per-leg cache: the first call maps the trip's cabin resources and stores them in
     * the repository, and later calls return that stored list, whose quantities setCabin edits in
     * place. A trip without CABINRESOURCE returns an empty list and leaves the repository
     * untouched, even if a list is stored.
     */
    fun getCabinTypes(isReturn: Boolean): List<AvailabilityResourceUI> =
        if (isReturn) {
            reservationRepo.returnVoyage?.choosenTrip?.resourceMap?.get(CABINRESOURCE)
                ?.let { list ->
                    if (reservationRepo.returnTripCabinTypesList != null) {
                        reservationRepo.returnTripCabinTypesList!!
                    } else {
                        list.asSequence().map { it.toAvailabilityResourceUI() }.toList().apply {
                            reservationRepo.returnTripCabinTypesList = this
                        }
                    }

                } ?: arrayListOf()
        } else {
            reservationRepo.departureVoyage?.choosenTrip?.resourceMap?.get(CABINRESOURCE)
                ?.let { list ->
                    if (reservationRepo.departureTripCabinTypesList != null) {
                        reservationRepo.departureTripCabinTypesList!!
                    } else {

                        list.asSequence().map { it.toAvailabilityResourceUI() }.toList().apply {
                            reservationRepo.departureTripCabinTypesList = this
                        }
                    }
                } ?: arrayListOf()
        }

    /**
     * Reads the leg's VEHICLECODE resources and passes them to vehiclesSortedList, which also
     * stores the result in the repository.
     */
    fun getVehicleTypes(isReturn: Boolean): List<AvailabilityResourceUI> =
        vehiclesSortedList(
            if (isReturn) reservationRepo.returnVoyage?.choosenTrip?.resourceMap?.get(
                VEHICLECODE
            ) else reservationRepo.departureVoyage?.choosenTrip?.resourceMap?.get(
                VEHICLECODE
            ), isReturn = isReturn
        )

    /**
     * Replaces the leg's vehicle object with a copy, so only the resident flag changes.
     */
    fun setVehicleResident(isResident: Boolean, isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnVehicles =
                reservationRepo.returnVehicles.copy(isVehicleResident = isResident)
        } else {
            reservationRepo.departureVehicles =
                reservationRepo.departureVehicles.copy(isVehicleResident = isResident)
        }
    }

    /**
     * Fetches passenger types for the leg's current counts on an IO thread and posts each step on
     * the main thread. Progress posts loading, success posts the list after
     * checkIfZoneIsForResident filters it by the leg's route, and a failure outcome posts its own
     * data. A stream error posts a generic server error.
     */
    fun getPassengersType(isReturn: Boolean) {
        val paxAmount =
            if (isReturn) reservationRepo.returnPaxAmounts else reservationRepo.departurePaxAmounts
        val selectedRoute =
            if (isReturn) reservationRepo.returnVoyage?.route else reservationRepo.returnVoyage?.route

        repo.fetchPassengerTypes(pax = paxAmount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Progress outcomes post loading(true); nothing posts loading(false) apart from
                // the success or failure that follows.
                if (it is Outcome.Progress) {
                    fetchPassengerTypes.value = Outcome.loading(true)
                } else if (it is Outcome.Success) {
                    val responsetoshow =
                        arrayListOf<PassengerTypeUi>()
                    // The response is copied into a new list before being passed to the resident
                    // filter.
                    responsetoshow.addAll(it.data)
                    fetchPassengerTypes.value = Outcome.success(
                        if (isReturn) checkIfZoneIsForResident(
                            reservationRepo.returnVoyage?.route,
                            responsetoshow
                        ) else checkIfZoneIsForResident(
                            reservationRepo.departureVoyage?.route,
                            responsetoshow
                        )
                    )
                } else if (it is Outcome.Failure) {
                    fetchPassengerTypes.value = Outcome.failure(it.data)
                }
            }, {
                // Any stream error is reduced to a generic ErrorServer, so its cause is not passed
                // to observers.
                fetchPassengerTypes.value = Outcome.failure(
                    UrbiException(
                        ErrorServer()
                    )
                )
            })
            .addTo(compositeDisposable)
    }

    /**
     * True only when the route accepts residents and the leg's counts report more than zero
     * residents; a route without residents gives false whatever the counts.
     */
    fun checkIfRouteAndPaxAreResident(ui: RouteUi?, isReturn: Boolean): Boolean =
        if (checkIfRouteHasResident(ui)) {
            (if (isReturn) reservationRepo.returnPaxAmounts
            else reservationRepo.departurePaxAmounts).ifResidentareMoreThanZero
        } else {
            false
        }


    /**
     * Gives the voyage route for the leg, or null when that voyage or route is missing.
     */
    fun getselectedRoute(isReturn: Boolean): RouteUi? =
        if (isReturn) reservationRepo.returnVoyage?.route else reservationRepo.departureVoyage?.route

    /**
     * Only the count whose code matches is replaced; the others are copied. An unknown code leaves
     * every count as it was.
     */
    fun setPassengers(
        quantity: Int,
        code: String,
        isReturn: Boolean
    ) {
        // A new object replaces the stored one, e.g. code CHILDRENCODE and quantity 3 turn {adult
        // 2, child 1} into {adult 2, child 3}. References taken earlier, such as return counts
        // copied from departure, keep the old values.
        if (isReturn) {
            reservationRepo.returnPaxAmounts = PassengersAmounts(
                adult = if (code == ADULTCODE) quantity else reservationRepo.returnPaxAmounts.adult,
                child = if (code == CHILDRENCODE) quantity else reservationRepo.returnPaxAmounts.child,
                infant = if (code == INFANTSCODE) quantity else reservationRepo.returnPaxAmounts.infant,
                newBorn = if (code == NEWBORNCODE) quantity else reservationRepo.returnPaxAmounts.newBorn,
                residentChild = if (code == RESIDENTCHILDRENCODE) quantity else reservationRepo.returnPaxAmounts.residentChild,
                residentAdult = if (code == RESIDENTADULTCODE) quantity else reservationRepo.returnPaxAmounts.residentAdult,
                pet = if (code == PETCODE) quantity else reservationRepo.returnPaxAmounts.pet)
        } else {
            reservationRepo.departurePaxAmounts = PassengersAmounts(
                adult = if (code == ADULTCODE) quantity else reservationRepo.departurePaxAmounts.adult,
                child = if (code == CHILDRENCODE) quantity else reservationRepo.departurePaxAmounts.child,
                infant = if (code == INFANTSCODE) quantity else reservationRepo.departurePaxAmounts.infant,
                newBorn = if (code == NEWBORNCODE) quantity else reservationRepo.departurePaxAmounts.newBorn,
                residentChild = if (code == RESIDENTCHILDRENCODE) quantity else reservationRepo.departurePaxAmounts.residentChild,
                residentAdult = if (code == RESIDENTADULTCODE) quantity else reservationRepo.departurePaxAmounts.residentAdult,
                pet = if (code == PETCODE) quantity else reservationRepo.departurePaxAmounts.pet)
        }
    }

    /**
     * Reads the stored resident-adult count for the leg without changing it.
     */
    fun getAdultResident(isReturn: Boolean): Int =
        if (isReturn) reservationRepo.returnPaxAmounts.residentAdult
        else reservationRepo.departurePaxAmounts.residentAdult


    fun getChildResident(isReturn: Boolean): Int =
        if (isReturn) reservationRepo.returnPaxAmounts.residentChild
        else reservationRepo.departurePaxAmounts.residentChild


    /**
     * Builds the vehicle summary text for the leg from its stored vehicle state.
     */
    fun getVehicleText(isReturn: Boolean): String =
        if (isReturn) MobyReservationUtil.getVehicleText(
            vehicles = reservationRepo.returnVehicles,
            context = contextProvider.thisContext
        ) else {
            MobyReservationUtil.getVehicleText(
                vehicles = reservationRepo.departureVehicles,
                context = contextProvider.thisContext
            )
        }

    /**
     * Reads the limit flag from the leg's passenger counts.
     */
    fun isMaxPaxReached(isReturn: Boolean): Boolean =
        if (isReturn) reservationRepo.returnPaxAmounts.isMaxPaxReached else
            reservationRepo.departurePaxAmounts.isMaxPaxReached

    /**
     * Changes quantity in place on the cached cabin list, so getCabinTypes must have filled it
     * first or the !! throws. The code match is case-sensitive, every matching entry is updated,
     * and each entry needs a non-null cabinType.
     */
    fun setCabin(quantity: Int, code: String, isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnTripCabinTypesList!!.forEach { ui ->
                if (ui.cabinType!!.code.equals(code, false)) {
                    ui.quantity = quantity
                    Helper.traceD(
                        "SET CABIN",
                        "code: ${ui.cabinType!!.code} - quantity: ${ui.quantity}",
                        HelperNetwork.DEV
                    )
                }
            }
        } else {
            reservationRepo.departureTripCabinTypesList!!.forEach { ui ->
                if (ui.cabinType!!.code.equals(code, false)) {
                    ui.quantity = quantity
                    Helper.traceD(
                        "SET CABIN",
                        "code: ${ui.cabinType!!.code} - quantity: ${ui.quantity}",
                        HelperNetwork.DEV
                    )
                }
            }
        }
    }

    /**
     * Passing null clears the vehicle choice; getVehicleSelected then falls back to getNoVehicle.
     */
    fun setVehicle(ui: AvailabilityResourceUI?, isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnVehicles =
                reservationRepo.returnVehicles.copy(vehicleSelected = ui)
        } else {
            reservationRepo.departureVehicles =
                reservationRepo.departureVehicles.copy(vehicleSelected = ui)
        }
    }

    /**
     * Replaces the leg's vehicle object with a copy holding the new bike count; the stepper from
     * vehiclesSortedList reads it when the list is built again.
     */
    fun setBikeQuantity(quantity: Int, isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnVehicles = reservationRepo.returnVehicles.copy(
                bikeAmount = quantity
            )
        } else {
            reservationRepo.departureVehicles = reservationRepo.departureVehicles.copy(
                bikeAmount = quantity
            )
        }
    }

    /**
     * getEstimates calls this with null before a new request, so a stale offer cannot outlive the
     * estimates it came from.
     */
    fun setChoosenOffer(ui: EstimatesWithOfferUi?, isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnOffer = reservationRepo.returnOffer.copy(
                selectedOffer = ui
            )
        } else {
            reservationRepo.departureOffer = reservationRepo.departureOffer.copy(
                selectedOffer = ui
            )
        }
    }

    /**
     * Formats the undiscounted total of the leg's offer with the euro helper.
     */
    fun getNoDiscountTotalPrice(isReturn: Boolean): String =
        if (isReturn) contextProvider.thisContext.getNoDiscountTotalPrice(reservationRepo.returnOffer
        ).formatTextWithEuro() else contextProvider.thisContext.getNoDiscountTotalPrice(reservationRepo.departureOffer
        ).formatTextWithEuro()


    /**
     * True only when a return voyage exists and reports a route.
     */
    fun checkReturnRouteExist(): Boolean =
        (reservationRepo.returnVoyage != null && reservationRepo.returnVoyage!!.isRouteNotNull())

    /**
     * Delegates to MobyReservationUtil with the leg's cabins and counts, using the caller's
     * context rather than contextProvider.
     */
    fun getCabinTitleText(isReturn: Boolean, context: Context): String =
        if (isReturn) MobyReservationUtil.getCabinTitleText(
            reservationRepo.returnTripCabinTypesList,
            reservationRepo.returnPaxAmounts,
            context
        ) else MobyReservationUtil.getCabinTitleText(
            reservationRepo.departureTripCabinTypesList,
            reservationRepo.departurePaxAmounts,
            context
        )

    /**
     * Builds the passenger summary text from the leg's stored counts.
     */
    fun getPassengerTitleText(isReturn: Boolean): String =
        if (isReturn) MobyReservationUtil.getPassengerTitleText(
            reservationRepo.returnPaxAmounts,
            contextProvider.thisContext
        ) else MobyReservationUtil.getPassengerTitleText(
            reservationRepo.departurePaxAmounts,
            contextProvider.thisContext
        )

    /**
     * Compares the leg's cabins with its passenger counts through MobyReservationUtil.
     */
    fun isCabinMoreThanPax(isReturn: Boolean): Boolean =
        if (isReturn) MobyReservationUtil.isCabinMoreThanPax(
            cabins = reservationRepo.returnTripCabinTypesList,
            pax = reservationRepo.returnPaxAmounts
        ) else MobyReservationUtil.isCabinMoreThanPax(
            cabins = reservationRepo.departureTripCabinTypesList,
            pax = reservationRepo.departurePaxAmounts
        )

    /**
     * Sends only cabins with a positive quantity and at most one vehicle. An absent cabin list
     * gives an empty accommodation list, not null. Infant and newborn counts come from the
     * repository's check methods rather than straight from the stored amounts.
     */
    private fun createReturnTripRequest(): TripRequest {
        val vehicleList = arrayListOf<Vehicle>()

        if (reservationRepo.returnVehicles.vehicleSelected != null) {
            vehicleList.add(reservationRepo.returnVehicles.toVehicle())
        }

        val accomodationRequestList = arrayListOf<AccomodationRequest>()
        if (reservationRepo.returnTripCabinTypesList != null) {
            reservationRepo.returnTripCabinTypesList!!.forEach {
                if (it.quantity > 0) {
                    accomodationRequestList.add(it.toAccomodationRequest())
                }
            }
        }
        return TripRequest(
            accomodations = accomodationRequestList?.let { ArrayList(it) },
            addOns = null,
            adults = reservationRepo.returnPaxAmounts.adult,
            animals = reservationRepo.returnPaxAmounts.pet,
            bicycles = reservationRepo.returnVehicles.bikeAmount,
            children = reservationRepo.returnPaxAmounts.child,
            infants = reservationRepo.checkInfantPax(true),
            newborns = reservationRepo.checkNewBornPax(true),
            residentAdults = reservationRepo.returnPaxAmounts.residentAdult,
            residentChildren = reservationRepo.returnPaxAmounts.residentChild,
            tripCode = reservationRepo.returnVoyage?.choosenTrip?.tripCode,
            vehicles = vehicleList
        )
    }

    /**
     * Unlike the return builder, the trip code is read with !!, so a departure voyage with a
     * chosen trip must exist before any getEstimates call.
     */
    private fun createDepartureTripRequest(): TripRequest {
        val vehicleList = arrayListOf<Vehicle>()

        if (reservationRepo.departureVehicles.vehicleSelected != null) {
            vehicleList.add(
                reservationRepo.departureVehicles.toVehicle()
            )
        }

        val accomodationRequestList = arrayListOf<AccomodationRequest>()
        if (reservationRepo.departureTripCabinTypesList != null) {
            reservationRepo.departureTripCabinTypesList!!.forEach {
                if (it.quantity > 0) {
                    accomodationRequestList.add(
                        it.toAccomodationRequest()
                    )
                }
            }
        }
        return TripRequest(
            accomodations = accomodationRequestList?.let { ArrayList(it) },
            addOns = null,
            adults = reservationRepo.departurePaxAmounts.adult,
            animals = reservationRepo.departurePaxAmounts.pet,
            bicycles = reservationRepo.departureVehicles.bikeAmount,
            children = reservationRepo.departurePaxAmounts.child,
            infants = reservationRepo.checkInfantPax(true),
            newborns = reservationRepo.checkNewBornPax(true),
            residentAdults = reservationRepo.departurePaxAmounts.residentAdult,
            residentChildren = reservationRepo.departurePaxAmounts.residentChild,
            tripCode = reservationRepo.departureVoyage!!.choosenTrip!!.tripCode,
            vehicles = vehicleList
        )
    }

    /**
     * Builds an estimates request from the stored selections; the return request is added only for
     * the return leg. An unchanged request does nothing, so repeated calls with the same
     * selections cost no network round trip. Changed requests clear the leg's chosen offer and
     * then subscribe.
     */
    fun getEstimates(isReturn: Boolean) {
        val estimateRequest = EstimatesRequest(
            includeDamageEstimate = null,
            includeWinLoseLuck = null,
            skipAgreements = false,
            returnTripRequest = if (isReturn) {
                createReturnTripRequest()
            } else null,
            departureTripRequest = createDepartureTripRequest()
        )
        // E.g. calling twice with the same counts, cabins and vehicle sends once. Changing one
        // adult count builds an unequal request, which is sent.
        if (estimateRequest != this.localEstimateRequest) {
            localEstimateRequest = estimateRequest
            // Clears the offer before the response arrives, so the view builders will default to
            // the first match from the new estimates.
            setChoosenOffer(null, isReturn)
            repo.getEstimates(
                estimatesRequest = estimateRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is Outcome.Progress -> fetchEstimates.value = Outcome.loading(true)

                        is Outcome.Success -> {
                            // tempEstimatesList is refilled before the success is posted, so an
                            // observer that rebuilds the list at once sees the new estimates.
                            setupTempEstimateList(it.data.estimates)
                            fetchEstimates.value = Outcome.success(it.data)
                        }
                        is Outcome.FailureEx -> {
                            // Forgetting the request on failure lets a retry with the same
                            // selections reach the network.
                            localEstimateRequest = null
                            fetchEstimates.value =
                                Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                },
                    {
                        // A stream error also forgets the request and posts a generic server
                        // error.
                        localEstimateRequest = null
                        fetchEstimates.value = Outcome.failure(UrbiException(ErrorServer()))
                    }
                )
                .addTo(compositeDisposable)
        }

    }

    /**
     * Reads the offer stored for the leg; may be null.
     */
    private fun getChoosenOffer(isReturn: Boolean): EstimatesWithOfferUi? =
        if (isReturn) reservationRepo.returnOffer.selectedOffer else reservationRepo.departureOffer.selectedOffer

    /**
     * Passes both legs' full state, with empty company and ship names, and lets isReturn tell the
     * helper which leg the price rows are for.
     */
    fun createListForPriceDetails(isReturn: Boolean): List<PriceDetailsItem> =
        contextProvider.createListForPriceDetails(
            PriceDetailContainer(
                departureCompanyName = "",
                returnCompanyName = "",
                departureShipName = "",
                returnShipName = "",
                reservationRepo.departureVoyage,
                reservationRepo.returnVoyage,
                reservationRepo.departurePaxAmounts,
                reservationRepo.returnPaxAmounts,
                reservationRepo.departureOffer,
                reservationRepo.returnOffer,
                reservationRepo.departureTripCabinTypesList,
                reservationRepo.returnTripCabinTypesList,
                reservationRepo.departureVehicles,
                reservationRepo.returnVehicles
            ), isReturn = isReturn
        )

    /**
     * Never returns null: with nothing selected, a fresh no-vehicle entry is returned.
     */
    fun getVehicleSelected(isReturn: Boolean): AvailabilityResourceUI =
        if (isReturn) reservationRepo.returnVehicles.vehicleSelected
            ?: getNoVehicle()
        else reservationRepo.departureVehicles.vehicleSelected ?: getNoVehicle()


    /**
     * A new instance on each call, holding the same values as the no-vehicle radio built in
     * vehiclesSortedList.
     */
    private fun getNoVehicle(): AvailabilityResourceUI =
        AvailabilityResourceUI(
            NOVEHICLECODE,
            "",
            null,
            null,
            null,
            contextProvider.getUsableString(R.string.moby_no_vehicle),
            null,
            null,
            null,
            VehicleType(
                NOVEHICLECODE,
                "",
                contextProvider.getUsableString(R.string.moby_no_vehicle),
                null,
                null,
                null,
                null,
                null,
                null
            ),
            0,
            RADIOBUTTONTYPE,
            false,
            false,
            userLength = 0,
            userHeight = 0
        )


    /**
     * Reads the resident flag stored on the leg's vehicle state.
     */
    fun isVehicleResident(isReturn: Boolean): Boolean =
        if (isReturn) reservationRepo.returnVehicles.ifVehicleIsResident
        else {
            reservationRepo.departureVehicles.ifVehicleIsResident
        }

    /**
     * The local request is cleared with the repository data, so the next getEstimates is never
     * skipped as unchanged.
     */
    fun resetReturnData() {
        reservationRepo.resetReturnDetailData()
        localEstimateRequest = null
    }

    /**
     * True only when no adult resident exists and the leg's vehicle is marked resident; with any
     * adult resident it returns false. E.g. zero resident adults and a resident vehicle give true.
     */
    fun checkThereIsResidentAdultWithVehicle(isReturn: Boolean): Boolean =
        if (isReturn) {
            if (!reservationRepo.returnPaxAmounts.ifAdultResidentExist) {
                reservationRepo.returnVehicles.ifVehicleIsResident
            } else false

        } else {
            if (!reservationRepo.departurePaxAmounts.ifAdultResidentExist) {
                reservationRepo.departureVehicles.ifVehicleIsResident
            } else false
        }


    /**
     * Adds up every cabin quantity, seats included, and compares the sum with totalAdultAmount.
     * E.g. quantities 2 and 1 against 2 adults give 3 > 2, so true. A null or empty list gives
     * false.
     */
    fun thereIsMoreCabinThanAdults(isReturn: Boolean): Boolean =
        if (isReturn) {
            var cabinQuantity = 0

            val list = reservationRepo.returnTripCabinTypesList
            if (list == null || list.isEmpty()) {
                false
            } else {
                val list = reservationRepo.returnTripCabinTypesList
                list?.forEach { ui ->
                    cabinQuantity += ui.quantity
                }

                cabinQuantity > reservationRepo.returnPaxAmounts.totalAdultAmount

            }
        } else {
            var cabinQuantity = 0

            val list = reservationRepo.departureTripCabinTypesList
            if (list == null || list.isEmpty()) {
                false
            } else {
                val list = reservationRepo.departureTripCabinTypesList
                list?.forEach { ui ->
                    cabinQuantity += ui.quantity
                }

                cabinQuantity > reservationRepo.departurePaxAmounts.totalAdultAmount
            }

        }


    /**
     * May return null, since the repository's offer helper returns Boolean?.
     */
    fun checkIfPriceIsDiscounted(isReturn: Boolean): Boolean? =
        if (isReturn) reservationRepo.returnOffer.isTotalPriceDiscounted()
        else reservationRepo.departureOffer.isTotalPriceDiscounted()


    /**
     * Formats the discounted total for the leg with the euro helper.
     */
    fun getWithDiscountTotalPrice(isReturn: Boolean): String =
        if (isReturn) contextProvider.thisContext.getTotalPriceText(reservationRepo.returnOffer
        ).formatTextWithEuro() else contextProvider.thisContext.getTotalPriceText(reservationRepo.departureOffer
        ).formatTextWithEuro()


    /**
     * Asks the repository whether the leg's data has been cleared.
     */
    fun ifDataAreGone(isReturn: Boolean): Boolean {
        return if (isReturn) reservationRepo.ifDataForReturnAreGone() else
            reservationRepo.ifDataForDepartureAreGone()
    }

    /**
     * Resets the whole repository and forgets the last request, so estimates are fetched again.
     */
    fun resetReservationRepo() {
        reservationRepo.totalResetRepository()
        localEstimateRequest = null
    }

    /**
     * Clears data through the repository's new-search reset and forgets the last request.
     */
    fun resetForNewSearch() {
        reservationRepo.resetForNewSearch()
        localEstimateRequest = null
    }

    /**
     * Folds residents into the ordinary counts: e.g. residentAdult 2 and adult 1 become adult 3
     * with residentAdult 0, and children are handled the same way.
     */
    fun moveResidentsPaxToPax(isReturn: Boolean) {
        if (isReturn) {
            reservationRepo.returnPaxAmounts = reservationRepo.returnPaxAmounts.copy(
                adult = reservationRepo.returnPaxAmounts.residentAdult + reservationRepo.returnPaxAmounts.adult,
                child = reservationRepo.returnPaxAmounts.residentChild + reservationRepo.returnPaxAmounts.child,
                residentAdult = 0,
                residentChild = 0
            )
        } else {
            reservationRepo.departurePaxAmounts = reservationRepo.departurePaxAmounts.copy(
                adult = reservationRepo.departurePaxAmounts.residentAdult + reservationRepo.departurePaxAmounts.adult,
                child = reservationRepo.departurePaxAmounts.residentChild + reservationRepo.departurePaxAmounts.child,
                residentAdult = 0,
                residentChild = 0
            )
        }
    }


    /**
     * False when no vehicle is selected or its code is "M" in any case, otherwise true.
     */
    fun checkIfVehicleIsNotMoto(isReturn: Boolean): Boolean {
        if (isReturn) {
            if (reservationRepo.returnVehicles.vehicleSelected == null) {
                return false
            } else if (reservationRepo.returnVehicles.vehicleSelected!!.code.equals(
                    "M",
                    ignoreCase = true
                )
            ) {
                return false
            }
        } else {
            if (reservationRepo.departureVehicles.vehicleSelected == null) {
                return false
            } else if (reservationRepo.departureVehicles.vehicleSelected!!.code.equals(
                    "M",
                    ignoreCase = true
                )
            ) {
                return false
            }
        }

        return true
    }

    /**
     * True only when a vehicle is selected and both its user height and user length are null; one
     * of them set is enough for false.
     */
    fun areDimensionNotYetInserted(isReturn: Boolean): Boolean {

        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected
        return if (selectedVehicle == null) {
            false
        } else !(selectedVehicle.userHeight != null || selectedVehicle.userLength != null)

    }

    /**
     * Empties the shared estimate list first, so a list built next shows no offer rows until
     * getEstimates fills it again.
     */
    fun resetOffers(isReturn: Boolean) {
        setupTempEstimateList(emptyList())
        reservationRepo.resetOffers(isReturn)
    }

    /**
     * The limit is stored as a String and parsed with toInt, which throws on non-numeric text.
     * E.g. minLength "300" and 250 give true; a missing limit gives false.
     */
    fun checkIfLengthIsLowerThanMin(isReturn: Boolean, vehicleLength: Int): Boolean {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected

        return if (selectedVehicle?.vehicleType?.minLength != null) {
            vehicleLength < selectedVehicle.vehicleType?.minLength!!.toInt()
        } else {
            false
        }
    }

    /**
     * Same rule with maxLength: e.g. limit "500" and 520 give true, and a missing limit gives
     * false.
     */
    fun checkIfLengthIsHigherThanMax(isReturn: Boolean, vehicleLength: Int): Boolean {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected

        return if (selectedVehicle?.vehicleType?.maxLength != null) {
            vehicleLength > selectedVehicle.vehicleType?.maxLength!!.toInt()
        } else {
            false
        }
    }

    /**
     * Same rule for height against minHeight; a missing limit gives false.
     */
    fun checkIfHeightIsLowerThanMin(isReturn: Boolean, vehicleHeight: Int): Boolean {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected

        return if (selectedVehicle?.vehicleType?.minHeight != null) {
            vehicleHeight < selectedVehicle.vehicleType?.minHeight!!.toInt()
        } else {
            false
        }
    }

    /**
     * Same rule for height against maxHeight; a missing limit gives false.
     */
    fun checkIfHeightIsHigherThanMax(isReturn: Boolean, vehicleHeight: Int): Boolean {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected

        return if (selectedVehicle?.vehicleType?.maxHeight != null) {

            vehicleHeight > selectedVehicle.vehicleType?.maxHeight!!.toInt()
        } else {
            false
        }
    }

    /**
     * Returns the raw limit text, or the default no-value string when no vehicle or limit exists.
     */
    fun getMinLength(isReturn: Boolean): String {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected
        return selectedVehicle?.vehicleType?.minLength
            ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    /**
     * Returns the raw maxLength text, or the default no-value string when there is none.
     */
    fun getMaxLength(isReturn: Boolean): String {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected
        return selectedVehicle?.vehicleType?.maxLength
            ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    /**
     * Returns the raw minHeight text, or the default no-value string when there is none.
     */
    fun getMinHeight(isReturn: Boolean): String {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected
        return selectedVehicle?.vehicleType?.minHeight
            ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    /**
     * Returns the raw maxHeight text, or the default no-value string when there is none.
     */
    fun getMaxHeight(isReturn: Boolean): String {
        val selectedVehicle =
            if (isReturn) reservationRepo.returnVehicles.vehicleSelected else reservationRepo.departureVehicles.vehicleSelected
        return selectedVehicle?.vehicleType?.maxHeight
            ?: contextProvider.getUsableString(R.string.moby_default_no_value)
    }

    /**
     * Both strings are parsed with toInt, which throws on non-numeric input. With no vehicle
     * selected, the safe call skips the copy and its arguments, so nothing is parsed and the
     * selection stays null.
     */
    fun setVehicleSpecs(
        isReturn: Boolean,
        length: String,
        height: String,
        isGpl: Boolean
    ) {

        if (isReturn) {

            // copy keeps every other vehicle field and replaces only the dimensions and the GPL
            // flag.
            val vehicle = reservationRepo.returnVehicles.vehicleSelected?.copy(
                userHeight = height.toInt(),
                userLength = length.toInt(),
                isGpl = isGpl
            )

            reservationRepo.returnVehicles = reservationRepo.returnVehicles.copy(
                vehicleSelected = vehicle
            )

        } else {
            val vehicle = reservationRepo.departureVehicles.vehicleSelected?.copy(
                userHeight = height.toInt(),
                userLength = length.toInt(),
                isGpl = isGpl
            )
            reservationRepo.departureVehicles = reservationRepo.departureVehicles.copy(
                vehicleSelected = vehicle
            )
        }
    }

    /**
     * Empty text when no vehicle is selected or no length was entered, so an input field can be
     * filled directly.
     */
    fun getUserVehicleLength(isReturn: Boolean): String {

        val vehicle = if (isReturn) {
            reservationRepo.returnVehicles.vehicleSelected
        } else {
            reservationRepo.departureVehicles.vehicleSelected
        }
        return if (vehicle?.userLength != null) {
            "${vehicle.userLength}"
        } else {
            ""
        }
    }

    /**
     * Empty text when no vehicle is selected or no height was entered.
     */
    fun getUserVehicleHeight(isReturn: Boolean): String {

        val vehicle = if (isReturn) {
            reservationRepo.returnVehicles.vehicleSelected
        } else {
            reservationRepo.departureVehicles.vehicleSelected
        }
        return if (vehicle?.userHeight != null) {
            "${vehicle.userHeight}"
        } else {
            ""
        }
    }

    /**
     * Null when no vehicle is selected; otherwise the stored GPL flag, which may itself be null.
     */
    fun getUserGpl(isReturn: Boolean): Boolean? {

        val vehicle = if (isReturn) {
            reservationRepo.returnVehicles.vehicleSelected
        } else {
            reservationRepo.departureVehicles.vehicleSelected
        }
        return vehicle?.isGpl
    }

}
