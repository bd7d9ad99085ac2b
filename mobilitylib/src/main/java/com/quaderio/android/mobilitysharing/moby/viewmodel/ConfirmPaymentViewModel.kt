/*
 * Turns the reservation held in ReservationRepository into the data the payment screen needs:
 * price detail rows, cabin rows, a ShopOrder, outbound and return TripRequest objects, passengers,
 * vehicles and an Estimate. Order placement and processing go to BookingRepository, whose outcome
 * streams come back to the screen as the lazily created postPlaceOrder and postProcessOrder
 * LiveData. A separate flow fetches one shop item by id, maps it to a ticket UI model, stores it
 * in ReservationRepository and publishes it through ticketToshowOutcome. setShopItemId must run
 * before getShopItemToShow. Every subscription is added to the shared compositeDisposable, which
 * onCleared clears.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import androidx.lifecycle.ViewModel

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.extensions.addTo
import com.quaderio.android.mobilitysharing.extensions.toSiLiveData
import com.quaderio.android.mobilitysharing.moby.ToMobyTicketUi
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemTypeUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataVehicleUI
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepository
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.MobyReservationUtil
import com.quaderio.android.mobilitysharing.moby.util.createListForPriceDetails
import com.quaderio.android.mobilitysharing.moby.util.getArrivalPlace
import com.quaderio.android.mobilitysharing.moby.util.getDeparturePlace
import com.quaderio.android.mobilitysharing.moby.util.PriceDetailContainer
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AccomodationRequest
import com.quaderio.android.model.v3.Estimate
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.Owner
import com.quaderio.android.model.v3.Passenger
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3.TripRequest
import com.quaderio.android.model.v3.Vehicle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The compositeDisposable is injected, not created here, so the LiveData conversions and the shop
 * item subscription all register in the same container that onCleared clears.
 */
class ConfirmPaymentViewModel(
        private val repo: BookingRepository.Repository,
        private val reservationRepo: ReservationRepository,
        private val contextProvider: ContextProvider,
        private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    /**
     * Lazy, so the repository stream is converted only when the screen first reads this property;
     * later reads get the same LiveData.
     */
    val postPlaceOrder by lazy { repo.placeOrderOutcome.toSiLiveData(compositeDisposable) }
    val postProcessOrder by lazy { repo.processOrderOutcome.toSiLiveData(compositeDisposable) }

    /**
     * Company names start from a fixed default and ship names from the moby_default_no_value
     * string; init replaces them only for a voyage that has a chosen trip.
     */
    private var departureCompanyName : String = "TOREMAR"
    private var returnCompanyName : String = "TOREMAR"
    private var departureShipName : String
    private var returnShipName : String

    /**
     * Set through setShopItemId and read by getShopItemToShow; it stays null until then.
     */
    private var itemIdToShow: Int? = null
    val ticketToshowOutcome: SingleLiveEvent<Outcome<MobyShopItemUi>> = SingleLiveEvent()


    /**
     * Runs once when the view model is built, so the names are a snapshot of the voyages at that
     * moment and later changes to the repository are not picked up here.
     */
    init {
        departureShipName = contextProvider.getUsableString(R.string.moby_default_no_value)
        returnShipName = contextProvider.getUsableString(R.string.moby_default_no_value)

        // When a chosen trip exists, its company is copied as is, while a null shipName falls back
        // to the default string again.
        val departureVoyage = reservationRepo.getDepartureVoyage()
        if (departureVoyage!=null && departureVoyage?.choosenTrip!=null) {
            departureCompanyName = departureVoyage?.choosenTrip!!.company
            departureShipName = departureVoyage?.choosenTrip!!.shipName?: contextProvider.getUsableString(R.string.moby_default_no_value)
        }

        val returnVoyage = reservationRepo.getReturnVoyage()
        if (returnVoyage!=null && returnVoyage?.choosenTrip!=null){
            returnCompanyName = returnVoyage?.choosenTrip!!.company
            returnShipName = returnVoyage?.choosenTrip!!.shipName?: contextProvider.getUsableString(R.string.moby_default_no_value)
        }

    }

    /**
     * Clearing here drops the shop item subscription and whatever toSiLiveData registered, so no
     * result arrives after the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }


    /**
     * Gives the price breakdown rows for the payment screen by bundling the cached names with the
     * current repository state and handing them to the ContextProvider extension.
     */
    fun createListForPriceDetails(): List<PriceDetailsItem>{


        // Voyages, passenger amounts, offers, cabin lists and vehicles are read from the
        // repository on each call, unlike the four names cached in init.
        var priceDetailContainer = PriceDetailContainer(departureCompanyName, returnCompanyName, departureShipName, returnShipName,
                reservationRepo.getDepartureVoyage(),
                reservationRepo.getReturnVoyage(),
                reservationRepo.getDeparturePaxAmounts(),
                reservationRepo.getReturnPaxAmounts(),
                reservationRepo.getDepartureOffer(),
                reservationRepo.getReturnOffer(),
                reservationRepo.getDepartureTripCabinTypesList(),
                reservationRepo.getReturnTripCabinTypesList(),
                reservationRepo.getDepartureVehicles(),
                reservationRepo.getReturnVehicles()
        )

        // Debug traces of both offers, written on every call after the container is built.
        Helper.traceD("CreateListForPriceDetailsForPayment", "reservationRepo.departureOffer: ${reservationRepo.getDepartureOffer()}", true)
        Helper.traceD("CreateListForPriceDetailsForPayment", "----------------------- ", true)
        Helper.traceD("CreateListForPriceDetailsForPayment", "reservationRepo.returnOffer: ${reservationRepo.getReturnOffer()}", true)


        return contextProvider.createListForPriceDetails(priceDetailContainer, true, null)
    }


    /**
     * Builds (quantity, label) pairs for outbound cabins only. Each cabin is inserted at index 0,
     * so the list ends in reverse order: cabins A(2), B(0), C(1) give C(1), A(2) after the filter
     * below.
     */
    fun getCabinDetailList(): List<Pair<Int, String?>>{

        var cabinDetailPair = mutableListOf<Pair<Int, String?>>()

        // A null outbound cabin list yields an empty result.
        if (reservationRepo.getDepartureTripCabinTypesList()!=null ){
            reservationRepo.getDepartureTripCabinTypesList()!!.asSequence().forEach {cabin ->
                cabinDetailPair.add(0, Pair(cabin.quantity, cabin.cabinType!!.label) )
            }
        }

        // Cabins with quantity 0 or less are dropped.
        return cabinDetailPair.asSequence().filter { cabin ->
            cabin.first > 0
        }.toList()
    }


    private fun getOfferLabel(isReturn: Boolean, contextProvider: ContextProvider) : String{
        var offerLabel : String = ""

    if (isReturn){


            offerLabel = MobyReservationUtil.getOfferLabelForDeparture(reservationRepo.getDepartureOffer(), contextProvider.getThisContext())




    } else{
            offerLabel =  MobyReservationUtil.getOfferLabelForDeparture(reservationRepo.getReturnOffer(), contextProvider.getThisContext())


        }
        return offerLabel
    }


    /**
     * Resets the whole reservation state held by ReservationRepository.
     */
    fun resetReservationRepo (){
        reservationRepo.totalResetRepository()
    }


    /**
     * Fire-and-forget: the outcome arrives through the postPlaceOrder LiveData, not as a return
     * value.
     */
    fun postPlaceOrder(saleRequest: MobySaleRequest){
        repo.placeOrder(saleRequest)
    }

    /**
     * As with placement, the result arrives through postProcessOrder.
     */
    fun postProcessOrder(orderId:String, shopPaymentModeRequest: ShopPaymentModeRequest){
        repo.processOrder(orderId, shopPaymentModeRequest)
    }

    /**
     * Picks the return or outbound voyage and passes its route label, which may be null, to the
     * Context extension that extracts the departure place.
     */
    fun getDeparturePlace(isReturn: Boolean): String {

        return if (isReturn){
            contextProvider.getThisContext().getDeparturePlace(reservationRepo.getReturnVoyage()?.route?.label)
        }else{
            contextProvider.getThisContext().getDeparturePlace(reservationRepo.getDepartureVoyage()?.route?.label)
        }
    }

    /**
     * Same voyage choice as getDeparturePlace, but the label goes to the arrival extension.
     */
    fun getArrivalPlace(isReturn: Boolean): String {

        return if (isReturn){
            contextProvider.getThisContext().getArrivalPlace(reservationRepo.getReturnVoyage()?.route?.label)
        }else{
            contextProvider.getThisContext().getArrivalPlace(reservationRepo.getDepartureVoyage()?.route?.label)
        }
    }

    /**
     * Builds a one-unit order for the selected shop item, with a route description and a price
     * taken from getEstimate.
     */
    fun getShopOrderForPay(selectedShopItem: ShopItem?) : ShopOrder {
        // The description is "Departure - Arrival" for the outbound leg, with "/ Departure -
        // Arrival" appended when the return voyage has a route, e.g. "A - B/ B - A".
        var descriptions: String = "${getDeparturePlace(false)} - ${getArrivalPlace(false)}"
        if (reservationRepo.getReturnVoyage()?.route != null){
            var returnString = "/ ${getDeparturePlace(true)} - ${getArrivalPlace(true)}"
            if (returnString != null) descriptions += returnString
        }

        // Null when there is no estimate or no total, and then the price below is null too; a
        // total of 45.5 becomes 4550.0.
        val totalPrice: Double? = getEstimate()?.totalPrice?.toDouble()


        val shopItemType = ShopItemType().apply {
            // Uses the item's own id and falls back to its shopItemType id; both may be null when
            // selectedShopItem is null.
            id = selectedShopItem?.id?: selectedShopItem?.shopItemType?.id
            currency = selectedShopItem?.shopItemType?.currency
            // price is sent in cents
            price = totalPrice?.times(100)
            paymentProviders = selectedShopItem?.shopItemType?.paymentProviders
        }

        // Quantity is always 1, and the whole reservation total is carried in the item type price.
        return ShopOrder( quantity =  1,
                shopItemType = shopItemType,
                city = selectedShopItem?.city,
                description = descriptions,
                shopItem = selectedShopItem
        )

    }

    /**
     * Builds an Estimate from the selected offer, preferring the return offer and falling back to
     * the outbound one; it is null when neither has a selected offer.
     */
    fun getEstimate() : Estimate?{

        var offer = reservationRepo.getReturnOffer()?.selectedOffer
        if (offer == null) offer = reservationRepo.getDepartureOffer()?.selectedOffer
        if (offer == null) return null
        return offer.let { Estimate(
                estimateCode = it.estimateCode,
                surchPrice = it.surchPrice,
                taxPrice = it.taxPrice,
                totalDiscount = it.totalDiscount,
                totalPrice = it.totalPrice,
                totalPriceNoDiscount = it.totalPriceNoDiscount,
                tripEstimate = it.tripEstimate!!,
                returnTripEstimate = it.returnTripEstimate
        ) }
    }

    fun getOwner(): Owner {
        return repo.getOwner(reservationRepo)!!
    }

    /**
     * Maps every PASSENGER data item whose isReturn is false into a request Passenger, keeping
     * list order; only the nationality's code is sent.
     */
    fun getDeparturePassengers(): ArrayList<Passenger> {
        var departurePassengerList: ArrayList<Passenger> = arrayListOf()

        // The filter on dataType comes before the cast, so only items typed PASSENGER are cast to
        // TBDataPassengerUI.
        reservationRepo.getListDataItems().filter { dataItemUi ->
            dataItemUi.dataType == TBDataItemTypeUI.PASSENGER }.map { dataItemUi -> dataItemUi as TBDataPassengerUI }.filter { passenger -> !passenger.isReturn }. forEach { passengerUi ->
                departurePassengerList.add(Passenger(
                        assistance = passengerUi.assistance,
                        birthDate = passengerUi.birthDate,
                        birthPlace = passengerUi.birthPlace,
                        documentNumber = passengerUi.documentNumber,
                        documentType = passengerUi.documentType,
                        gender = passengerUi.gender,
                        name = passengerUi.name,
                        nationalityCode = passengerUi.nationality?.code,
                        surname = passengerUi.surname,
                        type = passengerUi.type
                ))
            }
        return departurePassengerList
    }

    /**
     * Mirror of getDeparturePassengers for items whose isReturn is true.
     */
    fun getReturnPassengers(): ArrayList<Passenger> {
        var returnPassengerList: ArrayList<Passenger> = arrayListOf()
        reservationRepo.getListDataItems().filter { dataItemUi ->
            dataItemUi.dataType == TBDataItemTypeUI.PASSENGER }.map { dataItemUi -> dataItemUi as TBDataPassengerUI }.filter { passenger -> passenger.isReturn }. forEach { passengerUi ->
            returnPassengerList.add(Passenger(
                    assistance = passengerUi.assistance,
                    birthDate = passengerUi.birthDate,
                    birthPlace = passengerUi.birthPlace,
                    documentNumber = passengerUi.documentNumber,
                    documentType = passengerUi.documentType,
                    gender = passengerUi.gender,
                    name = passengerUi.name,
                    nationalityCode = passengerUi.nationality?.code,
                    surname = passengerUi.surname,
                    type = passengerUi.type
            ))
        }
        return returnPassengerList

    }

    /**
     * Builds the outbound TripRequest from passenger amounts, vehicle counts, cabins and the
     * chosen trip code; tripCode may be null here, unlike in getReturnTrip.
     */
    fun getDepartureTrip() : TripRequest {
        return TripRequest(
                accomodations = getDepartureAccomodations(),
                addOns = null,
                adults = reservationRepo.getDeparturePaxAmounts().adult,
                animals = reservationRepo.getDeparturePaxAmounts().pet,
                bicycles = reservationRepo.getDepartureVehicles().bikeAmount,
                children = reservationRepo.getDeparturePaxAmounts().child,
                infants = reservationRepo.checkInfantPax(true),
                newborns = reservationRepo.checkNewBornPax(true),
                residentAdults = reservationRepo.getDeparturePaxAmounts().residentAdult,
                residentChildren = reservationRepo.getDeparturePaxAmounts().residentChild,
                tripCode = reservationRepo.getDepartureVoyage()?.choosenTrip?.tripCode,
                vehicles = getDepartureVehicle()
        )
    }

    /**
     * The return trip exists only when the return voyage has a chosen trip with a trip code;
     * otherwise null is returned.
     */
    fun getReturnTrip() : TripRequest? {
        if (reservationRepo.getReturnVoyage()?.choosenTrip?.tripCode == null) return null

        return TripRequest(
                accomodations = getReturnAccomodations(),
                addOns = null,
                adults = reservationRepo.getReturnPaxAmounts().adult,
                animals = reservationRepo.getReturnPaxAmounts().pet,
                bicycles = reservationRepo.getReturnVehicles().bikeAmount,
                children = reservationRepo.getReturnPaxAmounts().child,
                infants = reservationRepo.checkInfantPax(false),
                newborns = reservationRepo.checkNewBornPax(false),
                residentAdults = reservationRepo.getReturnPaxAmounts().residentAdult,
                residentChildren = reservationRepo.getReturnPaxAmounts().residentChild,
                tripCode = reservationRepo.getReturnVoyage()?.choosenTrip?.tripCode,
                vehicles = getReturnVehicle()
        )
    }

    /**
     * Only cabin types with a positive quantity become requests; a null cabin list gives an empty
     * list, not null.
     */
    private fun getDepartureAccomodations() : ArrayList<AccomodationRequest> {
        var accomodationResquestList: ArrayList<AccomodationRequest> = arrayListOf()

        reservationRepo.getDepartureTripCabinTypesList()?.filter { it.quantity > 0 }?.forEach { item ->
            accomodationResquestList.add(
                    AccomodationRequest(
                            code = item.cabinType?.code,
                            quantity = item.quantity
                    )
            )
        }


        return accomodationResquestList
    }

    private fun getReturnAccomodations() : ArrayList<AccomodationRequest> {
        var accomodationResquestList: ArrayList<AccomodationRequest> = arrayListOf()

        reservationRepo.getReturnTripCabinTypesList()?.filter({ it.quantity > 0 })?.forEach{ item ->
            accomodationResquestList.add(
                    AccomodationRequest(
                            code = item.cabinType?.code,
                            quantity = item.quantity
                    )
            )
        }


        return accomodationResquestList
    }

    /**
     * Returns at most one vehicle: plate number from the first outbound VEHICLE data item, and
     * type, size, fuel flag and resident flag from the outbound selection.
     */
    private fun getDepartureVehicle(): ArrayList<Vehicle>? {
        var vehicleList: ArrayList<Vehicle> = arrayListOf()

        var vehicleDeparture : Vehicle? = null
        // isReturn != true also matches a null isReturn, so a vehicle item with no leg set counts
        // as outbound.
        val vehicleUi = reservationRepo.getListDataItems().filter { dataItemUi ->
            dataItemUi.dataType == TBDataItemTypeUI.VEHICLE }.map { data -> data as TBDataVehicleUI }.firstOrNull{ it.isReturn != true }
        // With no matching vehicle item the result is null rather than an empty list, so the
        // TripRequest carries null vehicles.
        if (vehicleUi == null)  return null
        vehicleDeparture = Vehicle(
                code = (reservationRepo.getDepartureVehicles().vehicleSelected)?.vehicleType?.code,
                gpl = reservationRepo.getDepartureVehicles().vehicleSelected?.isGpl,
                height = reservationRepo.getDepartureVehicles().vehicleSelected?.userHeight,
                length = reservationRepo.getDepartureVehicles().vehicleSelected?.userLength,
                plateNumber = vehicleUi.plateNumber,
                resident = reservationRepo.getDepartureVehicles().getIfVehicleIsResident(),
                null
        )

        vehicleList.add(vehicleDeparture)

        return vehicleList
    }


    /**
     * Mirror of getDepartureVehicle that matches only items whose isReturn is exactly true and
     * reads the return vehicle selection.
     */
    private fun getReturnVehicle(): ArrayList<Vehicle>? {
        var vehicleList: ArrayList<Vehicle> = arrayListOf()

        var vehicleReturn : Vehicle? = null
        val vehicleUi = reservationRepo.getListDataItems().filter { dataItemUi ->
            dataItemUi.dataType == TBDataItemTypeUI.VEHICLE }.map { data -> data as TBDataVehicleUI }.firstOrNull{ it.isReturn == true }
        if (vehicleUi == null)  return null
        vehicleReturn = Vehicle(
                code = (reservationRepo.getReturnVehicles().vehicleSelected)?.vehicleType?.code,
                gpl = reservationRepo.getReturnVehicles().vehicleSelected?.isGpl,
                height = reservationRepo.getReturnVehicles().vehicleSelected?.userHeight,
                length = reservationRepo.getReturnVehicles().vehicleSelected?.userLength,
                plateNumber = vehicleUi.plateNumber,
                resident = reservationRepo.getReturnVehicles().getIfVehicleIsResident(),
                null
        )
        vehicleList.add(vehicleReturn)

        return vehicleList
    }


    /**
     * Stores the id that getShopItemToShow will load; passing null makes checkIfItemIdisNotNull
     * return false.
     */
    fun setShopItemId(id: Int?) {
        itemIdToShow = id
    }

    /**
     * Loads the stored shop item on the io scheduler and delivers outcomes on the main thread to
     * ticketToshowOutcome.
     */
    fun getShopItemToShow() {

        // Requires setShopItemId with a non-null id beforehand, or the !! throws before any
        // request starts.
        repo.getShopItem(itemIdToShow!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress is shown as loading(true); any Outcome type not listed is ignored.
                    when (it) {
                        is Outcome.Progress -> {
                            ticketToshowOutcome.value = Outcome.loading(true)
                        }
                        is Outcome.Success -> {
                            // The mapped ticket is saved in the repository before it is published,
                            // so isTicketRecapValid can read it once observers get the success.
                            val uiItem = it.data.ToMobyTicketUi()

                            //SET TICKET TO SHOW
                            reservationRepo.setTicketToShow(uiItem)
                            //SET TICKET TO SHOW

                            val result = Outcome.success(uiItem)
                            ticketToshowOutcome.value = result
                        }
                        is Outcome.FailureEx -> {
                            // A FailureEx passes its own exception through unchanged.
                            ticketToshowOutcome.value = Outcome.failure(it.data)
                        }
                        else -> {}
                    }
                }, {
                    // An error in the stream itself is reported as a generic server error, and the
                    // original throwable is not passed on.
                    ticketToshowOutcome.value = Outcome.failure( UrbiException(ErrorServer()))
                })
                .addTo(compositeDisposable)

    }

     /**
      * Lets the screen check that an id was set before calling getShopItemToShow.
      */
     fun checkIfItemIdisNotNull(): Boolean {

        if (itemIdToShow != null) {
            return true
        }


        return false
    }

    /**
     * Valid only when the ticket stored by getShopItemToShow has both bookingInfo and
     * confirmOptionResponse; with no stored ticket it returns false.
     */
    fun isTicketRecapValid(): Boolean{
        if (reservationRepo.getTicketToshow()?.bookingInfo != null && reservationRepo.getTicketToshow()?.confirmOptionResponse!= null ){
            return true
        } else {
            return false
        }
    }

}
