/*
 * Keeps the state of one booking as it is built: the search inputs (places, dates, passenger
 * counts), the trip options found, the chosen outbound and return options with one offer per trip
 * group, and the seats and add-ons picked. A typical flow sets places, dates and counts, builds a
 * TripSearch, stores the results with setTrips, records the chosen option and offers, adds seats
 * and add-ons, and finally builds a SelectTripRequest from all of it. All of this is held in
 * mutable fields. The reset methods clear different subsets of it, so which reset is called
 * decides what carries into the next search.
 */
package co.fendetor.android.tripo.repository

import android.util.Log
import co.fendetor.android.tripo.models.Locations
import co.fendetor.android.tripo.models.QuantifiedAddOnSelection
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.TripBookingPassengerType.Adult
import co.fendetor.android.tripo.models.TripBookingPassengerType.Child
import co.fendetor.android.tripo.models.TripBookingPassengerType.Infant
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.TripoPassengerAmounts
import co.fendetor.android.tripo.models.TripoSeatSelected
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.UserProvider
import co.fendetor.android.tripo.util.toLong
import co.fendetor.android.tripo.util.toSimpleTripList
import co.fendetor.android.tripo.util.replace
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.RTTripInfo
import com.quaderio.android.model.v3.SeatSelection
import com.quaderio.android.model.v3.SeatSelectionOffer
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopOrder.ShopOrderType
import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripOptionSelection
import com.quaderio.android.model.v3.TripPassenger
import com.quaderio.android.model.v3.TripSearch
import java.util.Date
import com.quaderio.android.model.v3.AddOnSelection
import com.quaderio.android.model.v3.TripOfferSelection

class ReservationRepository(private val userProvider: UserProvider,private val provider: ProviderForTripoProvider) {

    /**
     * Nullable until the user picks a place; createTripSearch returns null while either place is
     * unset.
     */
    private var departurePlace: BookingLocation?=null
    private var arrivalPlace: BookingLocation?=null
    /**
     * Starts at the moment the repository is created and is never null, unlike the return date.
     */
    private var goingDateTime: Date = Date()
    private var returnDateTime: Date?=null
    /**
     * Replaced as a whole by setPaxForSearchTrip and the reset methods; only this class can assign
     * it.
     */
    var passengers: TripoPassengerAmounts
        private set
    var orderUuid: String = ""
    var noChange: Boolean = false

    private var tempMainTraveler: TripoMainTraveler? = null

    /**
     * Starts as an empty adult and becomes the first entry of each non-empty list passed to
     * setPassengersList.
     */
    var accountOwner: TripPassenger

    /**
     * Passengers used in the final requests; seat entries are paired with these by position in
     * createSeatSelectionRequest.
     */
    private val passengersList: ArrayList<TripPassenger>
    private val goingTrips: ArrayList<TripOption>
    private val returnTrips: ArrayList<TripOption>
    private val rtGoingTrips: ArrayList<RTTripInfo>
    private val rtReturnTrips: ArrayList<RTTripInfo>
    private var goingSelectedTrip: TripOption?
    private var returnSelectedTrip: TripOption?

    private var goingSelectedTripOffers : ArrayList<TripOfferWithId>
    private var returnSelectedTripOffers : ArrayList<TripOfferWithId>

    private var choosenFlowType : ShopOrderType
    private var ticketToShow: TicketAndVoyageRecap? = null
    private val seatSelectedList = ArrayList<TripoSeatSelected>()
    /**
     * Holds at most one selection per trip group id, because saveAddOnSelection drops the group's
     * earlier entries before adding.
     */
    private val addOnSelection: MutableSet<QuantifiedAddOnSelection>
    private val SEATSELECTION = "SEATSELECTION ITABUS"
    private var selectedTripGroupForPostSale: String? = null
    private var selectTripResponse : SelectTripResponse? = null

    init {
        // accountOwner is assigned before passengers, and setDefaultPax reads provider.paxConf(),
        // so building the repository needs a provider that returns a pax configuration.
        accountOwner = addEmptyAdultPax()
        passengersList = ArrayList()
        goingTrips = ArrayList()
        returnTrips = ArrayList()
        rtGoingTrips = ArrayList()
        rtReturnTrips = ArrayList()
        goingSelectedTrip = null
        returnSelectedTrip = null
        goingSelectedTripOffers = ArrayList()
        returnSelectedTripOffers = ArrayList()
        choosenFlowType = ShopOrderType.sale
        addOnSelection = mutableSetOf()
        passengers = setDefaultPax()
    }

    fun setPaxForSearchTrip(pax: TripBookingPassengerType){
        // The flag is set on the current object before copy, so the copied amounts also carry
        // isSetted = true.
        passengers.isSetted= true
        // The exhaustive when swaps in only the count whose type matches the argument and keeps
        // the other two counts.
        passengers = when(pax){
            is Adult -> passengers.copy(adult = pax)
            is Child -> passengers.copy(child = pax)
            is Infant -> passengers.copy(infant = pax)
        }
    }



    fun isPaxMoreThanZero():Boolean{
        return passengers.getPaxTotalAmount() > 0
    }

    fun setLocation(l: BookingLocation?, isDeparture: Boolean ){
        if (isDeparture) departurePlace = l
        else arrivalPlace=l
    }

    fun getLocation(isDeparture: Boolean): BookingLocation?{
        return if (isDeparture) departurePlace else arrivalPlace
    }

    fun getLocations() = Locations(departurePlace,arrivalPlace)

    fun setVoyageDate(date: Date, isReturn: Boolean ){
        if (isReturn) returnDateTime = date
        else goingDateTime=date
    }

    fun getVoyageDate(isReturn: Boolean): Date?{
        return if (isReturn) returnDateTime else goingDateTime
    }

    fun getDepartureDate(): Date{
        return goingDateTime
    }

    fun getReturnDate(): Date?{
        return returnDateTime
    }



    /**
     * Swaps the two places in place; a null place swaps like any other value.
     */
    fun switchStationsPlaces(){
        val r = departurePlace
        departurePlace = arrivalPlace
        arrivalPlace = r
    }

    /**
     * Brings every field back to its initial state except ticketToShow, which only
     * resetTicketToshow clears.
     */
    fun totalResetRepository(){
        orderUuid = ""
        departurePlace = null
        arrivalPlace = null
        goingDateTime = Date()
        returnDateTime = null
        passengers = setDefaultPax()
        noChange = false
        goingTrips.clear()
        returnTrips.clear()
        rtGoingTrips.clear()
        rtReturnTrips.clear()
        goingSelectedTrip = null
        returnSelectedTrip = null
        goingSelectedTripOffers = ArrayList()
        returnSelectedTripOffers = ArrayList()
        accountOwner = addEmptyAdultPax()
        resetSeatSelectedList(false)
        choosenFlowType = ShopOrderType.sale
        addOnSelection.clear()
        seatSelectedList.clear()
        passengersList.clear()
        tempMainTraveler = null
    }

    /**
     * Keeps the places, outbound date, passenger counts, account owner, passenger list, flow type
     * and temporary traveler, and clears the return date and everything tied to earlier results.
     */
    fun resetForNewSearch(){
        orderUuid = ""
        returnDateTime = null
        goingTrips.clear()
        returnTrips.clear()
        rtGoingTrips.clear()
        rtReturnTrips.clear()
        goingSelectedTrip = null
        returnSelectedTrip = null
        goingSelectedTripOffers = ArrayList()
        returnSelectedTripOffers = ArrayList()
        seatSelectedList.clear()
        addOnSelection.clear()
    }

    /**
     * The order matters: add-ons and seats are removed by looking at the current return option and
     * offers, so those must still be set when the first two calls run.
     */
    fun resetReturn() {
        resetAddonForReturn(returnSelectedTrip)
        resetSeatSelectedList(true, returnSelectedTripOffers)
        returnSelectedTripOffers.clear()
        returnSelectedTrip = null
    }

    /**
     * Removes every add-on whose trip group belongs to the given option; a null option or null
     * group list removes nothing.
     */
    private fun resetAddonForReturn(option:TripOption?) {
        option?.tripGroups?.let { selectedGroup ->
            selectedGroup.forEach { tripGroup ->
                addOnSelection.removeAll { it.addOn.tripGroupId == tripGroup.id }
            }
        }
    }


    /**
     * Clears all seats and all add-ons, return ones too, because both lists are shared by the two
     * directions.
     */
    fun resetGoing() {
        goingSelectedTripOffers.clear()
        resetSeatSelectedList(false)
        goingSelectedTrip = null
        addOnSelection.clear()
    }


    /**
     * Missing default amounts fall back to 0, but the !! makes a null pax configuration throw.
     */
    private fun setDefaultPax(): TripoPassengerAmounts{
        return TripoPassengerAmounts(
            adult = Adult(provider.paxConf()?.adult?.defaultAmount?:0),
            child = Child(provider.paxConf()?.child?.defaultAmount?:0),
            infant = Infant(provider.paxConf()?.infant?.defaultAmount?:0),
            paxConf = provider.paxConf()!!,
            isSetted = false)
    }

    /**
     * Returns null when either place is missing. For the return leg the places are swapped, and it
     * also returns null when no return date is set. With noChange a maximum of 0 changes is sent;
     * otherwise the field is null.
     */
    fun createTripSearch(isGoing: Boolean): TripSearch?{
        if (arrivalPlace==null || departurePlace==null) return null
        if (isGoing)
            return TripSearch(
                departureTime = goingDateTime.toLong(),
                departureLocationId = departurePlace!!.id,
                arrivalLocationId = arrivalPlace!!.id,
                maxNumberOfChanges = if(noChange) 0 else null
            )
        else
            if (returnDateTime==null) return null
            // Reached only for the return leg, because the outbound branch has already returned.
            return TripSearch(
                departureTime = returnDateTime!!.toLong(),
                departureLocationId = arrivalPlace!!.id,
                arrivalLocationId = departurePlace!!.id,
                maxNumberOfChanges = if(noChange) 0 else null
            )
    }

    /**
     * Builds one entry per adult and then one per child, in that order. A count of 0 gives an
     * empty range, so no entries.
     */
    fun createPassengerListWithEmptyPaxes(): ArrayList<TripPassenger>{

        val list = ArrayList<TripPassenger>()

        // The first adult is prefilled with the main traveler's profile data.
        for (individualPax in 1..passengers.getQuantity(Adult())){
            // The first adult comes from getProfileFields, so it carries the traveler's name,
            // birth date and loyalty card; the others are empty.
            if(individualPax<2){
                addEmptyAdultPax()
                list.add(getProfileFields())
            }else{
                list.add(addEmptyAdultPax())
            }
        }

        for (individualPax in 1..passengers.getQuantity(Child())) {
            list.add(TripPassenger(
                    passengerType = TripPassenger.PassengerType.CHILD,
                    birthDate = null,
                    id = null,
                    firstName = null,
                    lastName = null,
                    loyaltyCard = null
            ))
            }
        return list
    }

    private fun addEmptyAdultPax(): TripPassenger{
        return TripPassenger(
                passengerType = TripPassenger.PassengerType.ADULT,
                birthDate = null,
                id = null,
                firstName = null,
                lastName = null,
                loyaltyCard = null
        )

    }

    /**
     * The temporary main traveler set by setTempMaintraveler wins over the user provider's
     * traveler. With neither, an empty adult is returned.
     */
    private fun getProfileFields(): TripPassenger {
        val accountOwner:TripoMainTraveler?

        if(tempMainTraveler!=null) accountOwner = tempMainTraveler
        else accountOwner = userProvider.mainTraveler

        var adultOwner: TripPassenger = addEmptyAdultPax()
        if(accountOwner != null){
            // An empty birth date string becomes null, so the request never gets a blank date.
            adultOwner = TripPassenger(
                    passengerType = TripPassenger.PassengerType.ADULT,
                    birthDate = if (accountOwner.birthDate.isNullOrEmpty()) null else accountOwner.birthDate,
                    id = null,
                    firstName = accountOwner.name,
                    lastName = accountOwner.surname,
                    loyaltyCard = accountOwner.loyaltyCard
            )
        }
        return adultOwner
    }

    /**
     * Copies into the held list, so later changes to the caller's list do not reach the
     * repository.
     */
    fun setTrips(l: List<TripOption>, isGoing: Boolean){
        if (isGoing){
            goingTrips.clear()
            goingTrips.addAll(l)
        }
        else{
            returnTrips.clear()
            returnTrips.addAll(l)
        }
    }

    /**
     * Returns the live internal list, so it changes when setTrips runs again.
     */
    fun getTripsOption(isGoing: Boolean): List<TripOption>{
        if (isGoing) return goingTrips
        else return returnTrips
    }

    fun getPaxList(): List<TripBookingPassengerType> = passengers.getPaxList()
    fun isMaxPaxReached(): Boolean = passengers.isMaxPaxReached()
    fun getPaxTotalAmount(): Int = passengers.getPaxTotalAmount()
    fun arePaxSetted(): Boolean = passengers.getPaxTotalAmount() > 0

    /**
     * Picking a new option drops the offers chosen for the previous option in the same direction;
     * seats and add-ons are left as they are.
     */
    fun setUserSelectedVoyage(isGoing: Boolean, l: TripOption)
    {
        if (isGoing) {goingSelectedTrip = l
            goingSelectedTripOffers.clear()
        } else {
            returnSelectedTrip = l
            returnSelectedTripOffers.clear()
        }
    }


    fun getUserSelectedVoyage(isGoing: Boolean): TripOption?{
        return if (isGoing) goingSelectedTrip else returnSelectedTrip
    }

    fun resetReturnDate() {
        returnDateTime = null
    }

    /**
     * Gives an empty list when nothing is selected in that direction or the option has no groups.
     */
    fun getTripGroups(isGoing: Boolean): List<TripGroup>{
        return (if (isGoing)
            goingSelectedTrip
        else
            returnSelectedTrip)?.tripGroups ?: listOf()
    }

    /**
     * Replaces any offer already stored for the same group id, compared without case, so each
     * group keeps only its newest offer.
     */
    fun setSelectedOffer(isGoing:Boolean, tripOffer: TripOfferWithId){
        if (isGoing){
            goingSelectedTripOffers.firstOrNull{ it.groupId.equals(tripOffer.groupId,true)}?.let { goingSelectedTripOffers.remove(it) }
            goingSelectedTripOffers.add(tripOffer)
            Helper.traceD("SelectedTripOffers","setSelectedOffer - goingSelectedTripOffers : $goingSelectedTripOffers", HelperNetwork.DEV)
        }
        else{
            returnSelectedTripOffers.firstOrNull{ it.groupId.equals(tripOffer.groupId,true)}?.let { returnSelectedTripOffers.remove(it) }
            returnSelectedTripOffers.add(tripOffer)
            Helper.traceD("SelectedTripOffers","setSelectedOffer - returnSelectedTripOffers : $returnSelectedTripOffers", HelperNetwork.DEV)
        }
    }

    /**
     * Returns the live mutable list, not a copy.
     */
    fun getSelectedOffers(isGoing: Boolean) = if (isGoing) goingSelectedTripOffers else returnSelectedTripOffers

    /**
     * True only when the group's offer has a seat selection mode of FREE or PAID; no stored offer
     * or no seat offer gives false.
     */
    fun isSeatSelectionAllowedForSelectedOffer(isGoing: Boolean, tripGroupId: String): Boolean {
        val offers = if (isGoing) goingSelectedTripOffers else returnSelectedTripOffers
        val selectedOffer = offers.firstOrNull { it.groupId.equals(tripGroupId, true) }
        return selectedOffer?.tripOffer?.seatSelectionOffer?.mode == SeatSelectionOffer.Mode.FREE
                || selectedOffer?.tripOffer?.seatSelectionOffer?.mode == SeatSelectionOffer.Mode.PAID
    }

    /**
     * Comparing with false makes a null map and an empty map both give false.
     */
    fun isAddonSelectionAllowedForSelectedOffer(isGoing: Boolean, tripGroupId: String): Boolean {
        val offers = if (isGoing) goingSelectedTripOffers else returnSelectedTripOffers
        val selectedOffer = offers.firstOrNull { it.groupId.equals(tripGroupId, true) }
        return selectedOffer?.tripOffer?.addOnOfferMap?.isEmpty() == false
    }

    /**
     * Looks only at group ids, so it covers both directions.
     */
    fun isAddonSelectedForCurrentGroup(tripGroupId: String): Boolean = addOnSelection.any {
        it.addOn.tripGroupId == tripGroupId && it.quantity > 0
    }

    fun getAddons(isGoing: Boolean, tripGroupId: String) = (if (isGoing) goingSelectedTripOffers else returnSelectedTripOffers).firstOrNull { it.groupId.equals(tripGroupId, true) }?.tripOffer?.addOnOfferMap

    fun getSelectedOfferForTripGroup(isGoing: Boolean, tripGroupId: String) = (if (isGoing) goingSelectedTripOffers else returnSelectedTripOffers).firstOrNull { it.groupId.equals(tripGroupId,true)}

    /**
     * When passenger is given, it first replaces the stored passenger with the same id. The return
     * selection is still built for one-way requests, but takeUnless turns it into null.
     */
    fun createSelectionTripRequest(passenger: TripPassenger? = null, isOneWay: Boolean) = SelectTripRequest(
            departureTripOptionSelection = createDepartureTripOptionSelection(),
            returnTripOptionSelection = createReturnTripOptionSelection().takeUnless { isOneWay },
            passengers = passenger?.updatePaxData() ?: passengersList)

    /**
     * The option id becomes an empty string when nothing is selected; add-ons and seats are
     * filtered to this option's groups and trips.
     */
    fun createDepartureTripOptionSelection() = TripOptionSelection(
            tripOfferSelections =  ArrayList(goingSelectedTripOffers.map { it.toTripOfferselection() }),
            tripOptionId = goingSelectedTrip?.id ?: "",
            addOnSelections = createAddOnSelection(addOnSelection, goingSelectedTrip?.tripGroups),
            seatSelections = createSeatSelectionRequest((goingSelectedTrip?.tripGroups?.toSimpleTripList())))

    /**
     * Returns null when no return offers are chosen, even if a return option is set.
     */
    private fun createReturnTripOptionSelection(): TripOptionSelection? {
        val r = ArrayList(returnSelectedTripOffers.map { it.toTripOfferselection() })
        return if (r.isNotEmpty()) TripOptionSelection(
                tripOfferSelections = r,
                tripOptionId = returnSelectedTrip?.id ?: "",
                addOnSelections = createAddOnSelection(addOnSelection, returnSelectedTrip?.tripGroups),
                seatSelections = createSeatSelectionRequest(returnSelectedTrip?.tripGroups?.toSimpleTripList()))
        else null
    }
     /**
      * Both directions are built from the same add-on set, each filtered by its own option's trip
      * groups.
      */
     fun createAddonSelectionRequest()= SelectAddOnsRequest(
            outTripAddOnSelection = createAddOnSelection(addOnSelection, goingSelectedTrip?.tripGroups),
            inTripAddOnSelection = createAddOnSelection(addOnSelection, returnSelectedTrip?.tripGroups)
    )

    /**
     * Seats are paired with passengers by position. Example: 2 passengers and 4 stored seats give
     * count 4/2 = 2, so paxList is [p1, p2, p1, p2]. If only one trip of the list has seats, say 2
     * of them, finalListOfSeatSelecte has 2 entries, and indexes 2 and 3 find no seat and are
     * skipped.
     */
    fun createSeatSelectionRequest(list: List<Trip>?): ArrayList<SeatSelection>?{

        val seatSelection = ArrayList<SeatSelection>()

        val finalListOfSeatSelecte = ArrayList<TripoSeatSelected>()

        // Keeps only the seats whose trip id matches one of the given trips, in the order they are
        // stored; a null list keeps none.
        seatSelectedList.forEach { tripoSeatSelected ->
            list?.forEach { trip ->
                if (tripoSeatSelected.tripId == trip.id)
                    finalListOfSeatSelecte.add(tripoSeatSelected)
            }

        }


        // Integer division over all stored seats, not only the filtered ones; an empty passenger
        // list gives 0, which also avoids dividing by zero.
        val count = if (passengersList.isEmpty()) 0 else (seatSelectedList.size/passengersList.size)

        // Passengers are repeated once per trip so that seats match passengers by index.
        val paxList = ArrayList<TripPassenger>()

        for(i in 1..count){
            paxList.addAll(passengersList)
        }

        paxList.forEachIndexed { index, tripPassenger ->
            val tripoSeatSelected = finalListOfSeatSelecte.getOrNull(index)
             tripoSeatSelected?.let { safeTripoSeatSelected ->
                seatSelection.add(SeatSelection(
                    passengerId = tripPassenger.id!!,
                    seatNumber = safeTripoSeatSelected.seatNumber,
                    tripId = safeTripoSeatSelected.tripId,
                    wagon = safeTripoSeatSelected.wagon,
                    progressiveSeatNumber = safeTripoSeatSelected.progressiveSeat
                ))

        } }



        // Returns null rather than an empty list when no seat matched.
        return if (seatSelection.isEmpty()) null else seatSelection
    }

    fun setSelectTripResponse(data: SelectTripResponse, isGoing: Boolean) {
        selectTripResponse = data
    }

    fun getSelectTripResponse(): SelectTripResponse? {
        return selectTripResponse
    }

    /**
     * Appends without removing earlier seats, so callers clear a trip's seats first with
     * resetSeatSelectedListForTripId to avoid duplicates.
     */
    fun setSeatSelectedList(tripoSeatSelectedList: java.util.ArrayList<TripoSeatSelected>) {
        seatSelectedList.addAll(tripoSeatSelectedList)
        Helper.traceD("$SEATSELECTION : finalList :", seatSelectedList, HelperNetwork.DEV)
    }

    fun resetSeatSelectedListForTripId(tripsId: List<String>) {
        tripsId.forEach { tripId ->
            seatSelectedList.removeAll { it.tripId == tripId }
        }
    }

    /**
     * With true, removes only the seats of the trips in the given offers, which default to the
     * return offers; with false, removes every stored seat.
     */
    fun resetSeatSelectedList(isGoing: Boolean, returnSelectedTripOffers:List<TripOfferWithId> = this.returnSelectedTripOffers) {
        if (isGoing)
            returnSelectedTripOffers.forEach {
                resetSeatSelectedListForTripId(it.tripsId)
            }
        else
            seatSelectedList.clear()
    }

    fun setTicketToShow(ticketObj: TicketAndVoyageRecap) {
        ticketToShow = ticketObj
    }

    fun getTicketToshow(): TicketAndVoyageRecap? {
        return ticketToShow
    }

    fun resetTicketToshow() {
        ticketToShow = null
    }



    /**
     * An empty list leaves accountOwner as it was.
     */
    fun setPassengersList(passengers: List<TripPassenger>){
        passengersList.clear()
        passengersList.addAll(passengers)
        if(passengers.isNotEmpty()){
            accountOwner = passengers[0]

        }
    }

    fun getAllPassengers(): ArrayList<TripPassenger> = passengersList


    /**
     * Looks for a stored passenger with the same id and swaps it for the receiver; with no match,
     * the list is returned unchanged.
     */
    private fun TripPassenger.updatePaxData(): ArrayList<TripPassenger>{
        passengersList.firstOrNull(){
            it.id == this.id
        }?.let {
            setPassengersList(passengersList.replace(it,this))
        }

        return passengersList
    }

    fun getAccountOwnerId(): String?{
        return accountOwner.id
    }

    /**
     * A null id matches only a group whose id is also null.
     */
    fun getTripGroupFromId(tripGroupId: String?, isGoing: Boolean): TripGroup?{

        val itrips = if (isGoing) goingSelectedTrip else returnSelectedTrip

        return itrips?.tripGroups?.firstOrNull{ it.id==tripGroupId }
    }

    fun saveSelectedTripGroupForPostSale(id: String?) {
        selectedTripGroupForPostSale = id
    }

    fun setFlowType(flowType: ShopOrderType)    {
        choosenFlowType = flowType
    }

    fun getFlowType(): ShopOrderType {
        // Logs the flow type on every read.
        Log.d("FLOWTYPE", choosenFlowType.toString())
        return choosenFlowType
    }

    /**
     * Only runs when a ticket is set. With a group id it copies that group's first departure
     * place, last arrival place and first departure time. Without one it spans the first group's
     * first trip to the last group's last trip. The first() and last() calls throw on empty groups
     * or trips.
     */
    fun setDateTimeChangeInfo(tripGroupId: String?, type: TripBookingPassengerType?) {
        ticketToShow?.let { safeTicket ->

            if (tripGroupId != null) {
                val localTripGroup = safeTicket.tripOption.tripGroups.firstOrNull{ it.id == tripGroupId }
                localTripGroup?.let {
                    departurePlace = it.trips.first().departureLocation
                    arrivalPlace = it.trips.last().arrivalLocation

                    type?.let { safePax ->
                        provider.paxConfForSelectedProvider(TripoProvider.Trenitalia)?.let { paxConf -> passengers = TripoPassengerAmounts(

                            adult = safePax as Adult,
                            child = Child(0),
                            infant = Infant(0),
                            paxConf = paxConf,
                            isSetted = true) }

                    }

                    // departureTime is multiplied by 1000, so it is read as seconds; for example,
                    // 1,000,000 becomes Date(1,000,000,000 ms).
                    goingDateTime = Date((it.trips.first().departureTime) * 1000)

                }
            } else {

                val localTripOption = safeTicket.tripOption

                departurePlace = localTripOption.tripGroups.first().trips.first().departureLocation
                arrivalPlace = localTripOption.tripGroups.last().trips.last().arrivalLocation
                goingDateTime = Date((localTripOption.tripGroups.first().trips.first().departureTime) * 1000)
            }
        }
    }

    /**
     * A null trip id returns the whole internal list rather than a filtered copy.
     */
    fun getSeatSelectedList(tripId: String?): List<TripoSeatSelected> = tripId?.let { safeTripId ->
        seatSelectedList.filter { it.tripId == safeTripId }
    } ?: seatSelectedList

    fun setTempMaintraveler(mainTrav: TripoMainTraveler) {
        tempMainTraveler = mainTrav
    }

    fun getTempMaintraveler(): TripoMainTraveler? {
        return tempMainTraveler
    }

    fun getRtTripsInfo(isGoing: Boolean): List<RTTripInfo> = if (isGoing) rtGoingTrips else rtReturnTrips

    /**
     * Drops every stored add-on of the same trip group, then adds the new one only if its quantity
     * is above 0, so a quantity of 0 works as removal.
     */
    fun saveAddOnSelection(selection: QuantifiedAddOnSelection) {
        if (addOnSelection.any { it.addOn.tripGroupId == selection.addOn.tripGroupId })
            addOnSelection.removeAll { it.addOn.tripGroupId == selection.addOn.tripGroupId }
        if (selection.quantity > 0)
            addOnSelection.add(selection)

    }

    fun resetAddonSelection(tripGroupId: String) {
        addOnSelection.removeAll { it.addOn.tripGroupId == tripGroupId }
    }

    /**
     * A null group id returns the live set; a given id returns a filtered copy.
     */
    fun readAddOnSelection(tripGroupId: String? = null): Set<QuantifiedAddOnSelection> = tripGroupId?.let {
            addOnSelection.filter { it.addOn.tripGroupId == tripGroupId }.toSet() } ?: addOnSelection
}

/**
 * Expands each positive quantity into that many identical AddOnSelection entries. Example:
 * quantity 3 for group G gives three entries with G's id. Selections whose group is not in
 * bookingGroups are skipped, and a null group list or no match gives null.
 */
fun createAddOnSelection(
    addOnsQuantityCollection: Set<QuantifiedAddOnSelection>,
    bookingGroups: List<TripGroup>?
): ArrayList<AddOnSelection>? {
    val addOnSelectionArrayList = java.util.ArrayList<AddOnSelection>()
    if (bookingGroups != null) {
        for (tripGroup in bookingGroups) {
            for (selection in addOnsQuantityCollection) {
                if (selection.addOn.tripGroupId == tripGroup.id
                    && selection.quantity > 0
                ) {
                    // one selection entry per selected unit
                    for (i in 1..selection.quantity) {
                        addOnSelectionArrayList.add(
                            AddOnSelection(
                                selection.addOn.addOnId,
                                tripGroup.id,
                                selection.addOn.passengerId,
                                selection.addOn.tripId
                            )
                        )
                    }
                }
            }
        }
    }

    return if (addOnSelectionArrayList.isEmpty()) null else addOnSelectionArrayList
}

/**
 * The service id is passed through as null when the offer has no service.
 */
fun TripOfferWithId.toTripOfferselection(): TripOfferSelection =
    TripOfferSelection(this.tripOffer.offer.id, this.groupId, this.tripOffer.service?.id)
