/*
 * Holds the in-memory state of a reservation being booked, split into a departure leg and a return
 * leg. Each leg has its passenger counts, vehicles, cabin types, voyage and offer, and the
 * repository also keeps the passenger data list, the owner and a ticket to show. Callers read and
 * write the legs through the getters and setters, and the voyage and offer accessors log each read
 * and write under the leg's tag. The reset methods clear this state to different depths:
 * totalResetRepository empties everything, while the leg resets keep each voyage's other fields
 * and clear only its chosen trip.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import androidx.lifecycle.MutableLiveData

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.Owner

import java.util.ArrayList

class ReservationRepository {

    /**
     * Each property's JVM getter and setter get a Value suffix so they don't clash with the
     * explicit getXxx and setXxx functions below, which would otherwise have the same JVM
     * signatures.
     */
    @get:JvmName("departurePaxAmountsValue") @set:JvmName("departurePaxAmountsValue")
    var departurePaxAmounts = PassengersAmounts()
    @get:JvmName("returnPaxAmountsValue") @set:JvmName("returnPaxAmountsValue")
    var returnPaxAmounts = PassengersAmounts()

    @get:JvmName("departureVehiclesValue") @set:JvmName("departureVehiclesValue")
    var departureVehicles = Vehicles()
    @get:JvmName("returnVehiclesValue") @set:JvmName("returnVehiclesValue")
    var returnVehicles = Vehicles()

    @get:JvmName("departureTripCabinTypesListValue") @set:JvmName("departureTripCabinTypesListValue")
    var departureTripCabinTypesList : List<AvailabilityResourceUI>? = null
    @get:JvmName("returnTripCabinTypesListValue") @set:JvmName("returnTripCabinTypesListValue")
    var returnTripCabinTypesList : List<AvailabilityResourceUI>? = null

    @get:JvmName("departureVoyageValue") @set:JvmName("departureVoyageValue")
    var departureVoyage : Voyage? = null
    @get:JvmName("returnVoyageValue") @set:JvmName("returnVoyageValue")
    var returnVoyage : Voyage? = null

    @get:JvmName("departureOfferValue") @set:JvmName("departureOfferValue")
    var departureOffer = Offer()
    @get:JvmName("returnOfferValue") @set:JvmName("returnOfferValue")
    var returnOffer = Offer()

    //owner
    var owner : Owner? = null

    @get:JvmName("listDataItemsValue") @set:JvmName("listDataItemsValue")
    var listDataItems = ArrayList<TBDataItemUI>()
    fun getListDataItems() = listDataItems
    /**
     * LiveData form of the passenger items for observers; the resets assign a new empty list
     * through value, which LiveData only accepts on the main thread.
     */
    var liveDataItems = MutableLiveData<ArrayList<TBDataItemUI>>()

    @get:JvmName("ticketToShowValue") @set:JvmName("ticketToShowValue")
    var ticketToShow : MobyShopItemUi? = null


    /** Getter forms of the four public legs' states, as the view models call them. */
    fun getDeparturePaxAmounts() = departurePaxAmounts
    fun getReturnPaxAmounts() = returnPaxAmounts
    fun getDepartureVehicles() = departureVehicles
    fun getReturnVehicles() = returnVehicles

    //## DEPARTURE AND RETURN DETAILS ###########################
    fun getDepartureTripCabinTypesList(): List<AvailabilityResourceUI>? {
        return departureTripCabinTypesList
    }
    fun setDepartureTripCabinTypesList(departureTripCabinTypesList: List<AvailabilityResourceUI>?) {
        this.departureTripCabinTypesList = departureTripCabinTypesList
    }
    fun getReturnTripCabinTypesList(): List<AvailabilityResourceUI>? {
        return returnTripCabinTypesList
    }
    fun setReturnTripCabinTypesList(returnTripCabinTypesList: List<AvailabilityResourceUI>?) {
        this.returnTripCabinTypesList = returnTripCabinTypesList
    }
    fun setDepartureVoyage(departureVoyage: Voyage?) {
        Helper.traceD(DEPARTURELOG, "VOYAGE TO SET: $departureVoyage", HelperNetwork.DEV)
        this.departureVoyage = departureVoyage
        Helper.traceD(DEPARTURELOG, "VOYAGE SETTED: $departureVoyage", HelperNetwork.DEV)
        Helper.traceD(DEPARTURELOG, "--------------------", HelperNetwork.DEV)

    }
    fun getDepartureVoyage(): Voyage? {
        Helper.traceD(DEPARTURELOG, "VOYAGE GETTED: $departureVoyage", HelperNetwork.DEV)
        Helper.traceD(DEPARTURELOG, "--------------------", HelperNetwork.DEV)

        return departureVoyage
    }
    fun setDepartureOffer(departureOffer: Offer) {
        Helper.traceD(DEPARTURELOG, "OFFER TO SET: $departureOffer", HelperNetwork.DEV)
        this.departureOffer = departureOffer
        Helper.traceD(DEPARTURELOG, "OFFER SETTED: $departureOffer", HelperNetwork.DEV)
        Helper.traceD(DEPARTURELOG, "--------------------", HelperNetwork.DEV)
    }
    fun getDepartureOffer(): Offer {
        Helper.traceD(DEPARTURELOG, "OFFER GETTED: $departureOffer", HelperNetwork.DEV)
        Helper.traceD(DEPARTURELOG, "--------------------", HelperNetwork.DEV)
        return departureOffer
    }

    fun setReturnOffer (returnOffer: Offer) {
        Helper.traceD(RETURNLOG, "OFFER TO SET: $returnOffer", HelperNetwork.DEV)
        this.returnOffer = returnOffer
        Helper.traceD(RETURNLOG, "OFFER SETTED: $returnOffer", HelperNetwork.DEV)
        Helper.traceD(RETURNLOG, "--------------------", HelperNetwork.DEV)
    }
    fun getReturnOffer (): Offer {
        Helper.traceD(RETURNLOG, "OFFER GETTED: $returnOffer", HelperNetwork.DEV)
        Helper.traceD(RETURNLOG, "--------------------", HelperNetwork.DEV)
        return returnOffer
    }
    fun setReturnVoyage(returnVoyage: Voyage?) {
        Helper.traceD(RETURNLOG, "VOYAGE TO SET: $returnVoyage", HelperNetwork.DEV)
        this.returnVoyage = returnVoyage
        Helper.traceD(RETURNLOG, "VOYAGE SETTED: $returnVoyage", HelperNetwork.DEV)
        Helper.traceD(RETURNLOG, "--------------------", HelperNetwork.DEV)

    }
    fun getReturnVoyage(): Voyage? {
        Helper.traceD(RETURNLOG, "VOYAGE GETTED: $returnVoyage", HelperNetwork.DEV)
        Helper.traceD(RETURNLOG, "--------------------", HelperNetwork.DEV)
        return returnVoyage
    }

    /**
     * Counts infants for one leg. When the chosen trip's company is TOREMAR, newborns are added to
     * the infant count, so infant 1 and newBorn 2 give 3. Otherwise only the infant count is
     * returned, including when no voyage or trip is set, because the plain let also runs on a null
     * trip.
     */
    fun checkInfantPax(departure: Boolean): Int {
        return if (departure) {
            departureVoyage?.choosenTrip.let {
                if(it?.company == "TOREMAR"){
                    departurePaxAmounts.infant + departurePaxAmounts.newBorn
                } else {
                    departurePaxAmounts.infant
                }
            }
        }else{
            returnVoyage?.choosenTrip.let {
                if(it?.company == "TOREMAR"){
                    returnPaxAmounts.infant + returnPaxAmounts.newBorn
                } else {
                    returnPaxAmounts.infant
                }
            }
        }
    }

    /**
     * Pairs with checkInfantPax: it returns the newborn count only for a non-TOREMAR trip. It
     * returns null when that company's newborns are already in the infant count, or when no voyage
     * or chosen trip is set.
     */
    fun checkNewBornPax(departure: Boolean): Int?{
        return if (departure) {
            departureVoyage?.choosenTrip?.let {
                if(it.company != "TOREMAR"){
                    departurePaxAmounts.newBorn
                }else{
                    null
                }
            }
        }else{
            returnVoyage?.choosenTrip?.let {
                if(it.company != "TOREMAR"){
                    returnPaxAmounts.newBorn
                }else{
                    null
                }
            }
        }
    }

     /**
      * Replaces the passenger list with a fresh one rather than clearing it, so holders of the old
      * list keep its contents.
      */
     fun totalResetRepository() {
        departurePaxAmounts = PassengersAmounts()
        returnPaxAmounts = PassengersAmounts()

        departureVoyage = null
        returnVoyage = null

        departureVehicles = Vehicles()
        returnVehicles = Vehicles()

        departureTripCabinTypesList = null
        returnTripCabinTypesList = null

        departureOffer = Offer()
        returnOffer = Offer()

         listDataItems = ArrayList()
         liveDataItems.value = ArrayList()

        owner = null
    }

    /**
     * Setting departureVoyage to null after resetDepartureDetailData overrides the trip-less copy
     * that method stored. returnVoyage keeps its copy, and the return passenger counts stay as
     * they are.
     */
    fun resetRepository() {
        resetReturnDetailData()
        resetDepartureDetailData()
        resetPassengerData()
        departurePaxAmounts = PassengersAmounts()
        departureVoyage = null
    }

    /**
     * Unlike resetRepository, this keeps both legs' passenger counts and their voyages minus the
     * chosen trip.
     */
    fun resetForNewSearch(){
        resetReturnDetailData()
        resetDepartureDetailData()
        resetPassengerData()
    }

    /**
     * Clears the existing list in place, so any holder of the same reference sees it empty.
     */
    fun resetPassengerData(){
        listDataItems.clear()
        liveDataItems.value = ArrayList()
        owner = null
    }

    fun resetDepartureDetailData(){
        departureOffer = Offer()
        departureTripCabinTypesList = null

        departureVehicles = Vehicles()
        // copy keeps the voyage's other fields and drops only the chosen trip. With no voyage a
        // default Voyage is stored, so departureVoyage is non-null afterwards and
        // ifDataForDepartureAreGone returns false.
        var departureVoyageTemp = departureVoyage?.copy(choosenTrip = null)
        if(departureVoyageTemp != null){
            departureVoyage = departureVoyageTemp
        }else{
            departureVoyage = Voyage()
        }
    }

    fun resetReturnDetailData() {
        returnOffer = Offer()
        returnTripCabinTypesList = null

        returnVehicles = Vehicles()
        var returnVoyageTemp = returnVoyage?.copy(choosenTrip = null)
        if(returnVoyageTemp != null){
            returnVoyage = returnVoyageTemp
        }else{
            returnVoyage = Voyage()
        }

        // Only the return reset also wipes the passenger data.
        resetPassengerData()
    }

    /**
     * True only when both the voyage is null and no offer is selected.
     */
    fun ifDataForReturnAreGone(): Boolean{
        return returnVoyage == null && returnOffer.selectedOffer == null
    }

    fun ifDataForDepartureAreGone(): Boolean{
        return departureVoyage == null && departureOffer.selectedOffer == null
    }

    fun setTicketToShow(ticketObj: MobyShopItemUi) {
        this.ticketToShow = ticketObj
    }

    fun getTicketToshow(): MobyShopItemUi? {
        return ticketToShow
    }

    /**
     * true resets the return offer and false the departure offer; the other leg is left untouched.
     */
    fun resetOffers(returnOffers: Boolean) {
        if(returnOffers) {
            returnOffer = Offer()
        }else{
            departureOffer = Offer()
        }
    }


    companion object {
        const val DEPARTURELOG = "DEPARTURE"
        const val RETURNLOG = "RETURN"
    }

}
