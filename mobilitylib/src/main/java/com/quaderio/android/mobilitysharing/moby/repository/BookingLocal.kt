/*
 * Keeps booking lookup data in memory: routes, departure and return availability trips and
 * estimate responses, nationalities and document types. Each is held in a private field, replaced
 * whole by its setter and handed back wrapped in an RxJava Observable or Single, or as a plain
 * list. Passenger-type rows are built fresh from the counts passed in. Onboarding items and the
 * owner live in the ReservationRepository passed to each call rather than here.
 * getAllPassengerOnboardingData fills that repository's list once through
 * addPassengerOnboardingData, which publishes every change on the repository's LiveData.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import androidx.lifecycle.MutableLiveData
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataLabelUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataVehicleUI
import com.quaderio.android.mobilitysharing.moby.models.TBPassengerAgeUI
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.model.v3.AvailabilityTrip
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.DocumentType
import com.quaderio.android.model.v3.ExtendedRoute
import com.quaderio.android.model.v3.Nationality
import com.quaderio.android.model.v3.Owner
import com.quaderio.android.model.v3.PassengerType
import io.reactivex.Observable
import io.reactivex.Single

class BookingLocal : BookingRepository.Local {
    /**
     * Stays null until setAvailabilityWithEstimatesResponse is called for the matching direction.
     */
    private var departureEstimatesResponse: AvailabilityWithEstimatesResponse? = null
    private var returnEstimatesResponse: AvailabilityWithEstimatesResponse? = null
    /**
     * Setters store a mutable copy of the caller's list, and getters emit a further copy, so later
     * edits on either side do not reach the other.
     */
    private var routeTypeList: MutableList<ExtendedRoute> = mutableListOf()
    private var passengerTypesList: List<PassengerType> = mutableListOf()
    /**
     * Starts empty, so the getter emits an empty list before any trips are set.
     */
    private var departureTrips: List<AvailabilityTrip> = emptyList()
    private var returnTrips: List<AvailabilityTrip> = emptyList()
    private var documentTypes: MutableList<DocumentType> = mutableListOf()
    private var nationalities: MutableList<Nationality> = mutableListOf()

    override fun setRoutes(list: List<ExtendedRoute>) {
        routeTypeList = list.toMutableList()
    }

    /**
     * Observable.just captures the copy at call time, so a later setRoutes does not change an
     * observable that was already created.
     */
    override fun getRoutes(): Observable<List<ExtendedRoute>> = Observable.just(routeTypeList.toList())

    /**
     * isReturn true selects the return trips and false the departure trips; the stored list is
     * emitted as is, without a copy.
     */
    override fun getAvailabilityEstimatedWithOffers(isReturn: Boolean): Single<List<AvailabilityTrip>> {
        return if (isReturn) Single.just(returnTrips)
        else Single.just(departureTrips)
    }

    /**
     * Stores the caller's list reference directly, unlike the copying setters for routes,
     * nationalities and document types.
     */
    override fun setAvailabilityWithEstimates(isReturn: Boolean, trips: List<AvailabilityTrip>) {
        if (isReturn) returnTrips = trips
        else departureTrips = trips
    }

    override fun setAvailabilityWithEstimatesResponse(isReturn: Boolean, response: AvailabilityWithEstimatesResponse) {
        if (isReturn) returnEstimatesResponse = response
        else departureEstimatesResponse = response
    }

    override fun getAvailabilityWithEstimatesResponse(isReturn: Boolean): Single<AvailabilityWithEstimatesResponse?> {
        return if (isReturn) Single.just(returnEstimatesResponse)
        else Single.just(departureEstimatesResponse)
    }

    /**
     * Builds six rows in a fixed order: adult, child, infant, newborn and pet steppers, each
     * carrying its count from pax and DEFAULT_PAX_AMOUNT, then a resident switch row.
     */
    override fun fetchPassengerTypes(pax: PassengersAmounts): Single<List<PassengerTypeUi>> {
        val typesList = ArrayList<PassengerTypeUi>()
        typesList.clear()
        typesList.add(
            PassengerTypeUi(
                BookingCodes.ADULTCODE,
                pax.adult,
                ViewCodes.STEPPERTYPE,
                BookingCodes.DEFAULT_PAX_AMOUNT
            )
        )
        typesList.add(
            PassengerTypeUi(
                BookingCodes.CHILDRENCODE,
                pax.child,
                ViewCodes.STEPPERTYPE,
                BookingCodes.DEFAULT_PAX_AMOUNT
            )
        )
        typesList.add(PassengerTypeUi(BookingCodes.INFANTSCODE, pax.infant, ViewCodes.STEPPERTYPE, BookingCodes.DEFAULT_PAX_AMOUNT ))
        typesList.add(PassengerTypeUi(BookingCodes.NEWBORNCODE, pax.newBorn, ViewCodes.STEPPERTYPE, BookingCodes.DEFAULT_PAX_AMOUNT ))
        typesList.add(
            PassengerTypeUi(
                BookingCodes.PETCODE,
                pax.pet,
                ViewCodes.STEPPERTYPE,
                BookingCodes.DEFAULT_PAX_AMOUNT
            )
        )
        // The resident row ignores pax and always carries 0 for both numeric values.
        typesList.add(PassengerTypeUi(BookingCodes.RESIDENT,0,ViewCodes.SWITCHTYPE, 0))

        return  Single.just(typesList.toList())
    }

    /**
     * Builds the onboarding list only when the repository list is empty, so a second call returns
     * the existing LiveData without adding duplicates. Departure items come first in this order:
     * adults, resident adults, children, resident children, infants, newborns, vehicle. The index
     * x restarts at 0 for each category, so 2 adults and 1 resident adult get indexes 0, 1, 0.
     */
    override fun getAllPassengerOnboardingData(repo: ReservationRepository): MutableLiveData<ArrayList<TBDataItemUI>>{
        if (repo.listDataItems.isEmpty()) {
            // Every item is appended with index -1, so the list order is exactly the order of
            // these loops.
            for (x in 0 until repo.departurePaxAmounts.adult) {
                val adult = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                )
                addPassengerOnboardingData(adult, -1,repo)
            }
            for (x in 0 until repo.departurePaxAmounts.residentAdult) {
                val resident = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                )
                addPassengerOnboardingData(resident, -1,repo)
            }
            for (x in 0 until repo.departurePaxAmounts.child) {
                val child = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                    age = TBPassengerAgeUI.CHILD
                )
                addPassengerOnboardingData(child, -1,repo)
            }
            for (x in 0 until repo.departurePaxAmounts.residentChild) {
                val child = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                    age = TBPassengerAgeUI.CHILD
                )
                addPassengerOnboardingData(child, -1,repo)
            }
            for (x in 0 until repo.departurePaxAmounts.infant) {
                val child = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                    age = TBPassengerAgeUI.INFANT
                )
                addPassengerOnboardingData(child, -1,repo)
            }
            for (x in 0 until repo.departurePaxAmounts.newBorn) {
                val child = TBDataPassengerUI(
                    x,
                    routeMandatoryDoc = repo.departureVoyage?.route?.mandatoryDoc ?: "N",
                    age = TBPassengerAgeUI.NEWBORN
                )
                addPassengerOnboardingData(child, -1,repo)
            }
            // A vehicle row is added only when a vehicle was selected; its plate number is taken
            // from the selection's code.
            repo.departureVehicles.vehicleSelected?.let {
                val departureVehicle = TBDataVehicleUI(
                    plateNumber = it.code,
                    resident = repo.departureVehicles.ifVehicleIsResident
                )
                addPassengerOnboardingData(departureVehicle, -1,repo)
            }

            //Return labels
            if(repo.returnVoyage?.choosenTrip != null) {
                if (repo.returnPaxAmounts.adult > 0 || repo.returnPaxAmounts.residentAdult > 0 || repo.returnPaxAmounts.child > 0 || repo.returnPaxAmounts.residentChild > 0 || repo.returnPaxAmounts.infant > 0 || repo.returnPaxAmounts.newBorn > 0 || repo.returnVehicles.vehicleSelected != null) {
                    // The label row is appended before the return items, splitting them from the
                    // departure items in the list.
                    val travelResume = TBDataLabelUI()
                    addPassengerOnboardingData(travelResume, -1,repo)
                    for (x in 0 until repo.returnPaxAmounts.adult) {
                        val adult = TBDataPassengerUI(
                            x,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(adult, -1,repo)
                    }
                    for (x in 0 until repo.returnPaxAmounts.residentAdult) {
                        val resident = TBDataPassengerUI(
                            x,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(resident, -1,repo)
                    }
                    for (x in 0 until repo.returnPaxAmounts.child) {
                        val child = TBDataPassengerUI(
                            x,
                            age = TBPassengerAgeUI.CHILD,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(child, -1,repo)
                    }
                    for (x in 0 until repo.returnPaxAmounts.residentChild) {
                        val child = TBDataPassengerUI(
                            x,
                            age = TBPassengerAgeUI.CHILD,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(child, -1,repo)
                    }
                    for (x in 0 until repo.returnPaxAmounts.infant) {
                        val child = TBDataPassengerUI(
                            x,
                            age = TBPassengerAgeUI.INFANT,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(child, -1,repo)
                    }
                    for (x in 0 until repo.returnPaxAmounts.newBorn) {
                        val child = TBDataPassengerUI(
                            x,
                            age = TBPassengerAgeUI.NEWBORN,
                            isReturn = true,
                            routeMandatoryDoc = repo.returnVoyage?.route?.mandatoryDoc ?: "N",
                        )
                        addPassengerOnboardingData(child, -1,repo)
                    }
                    repo.returnVehicles.vehicleSelected?.let {
                        val returnVehicle = TBDataVehicleUI(
                            plateNumber = it.code,
                            isReturn = true,
                            resident = repo.returnVehicles.ifVehicleIsResident
                        )
                        addPassengerOnboardingData(returnVehicle, -1,repo)
                    }
                }
            }
        }
        // The returned LiveData may not show the items yet, because postValue delivers on the main
        // thread later.
        return repo.liveDataItems
    }
    /**
     * With index inside the list the item is replaced; with index -1, or with an empty list, it is
     * appended. With size 3, index 1 replaces the second item, -1 appends at position 3, and 5
     * changes nothing but still posts the list. With an empty list and index 0, getOrNull gives
     * null, so the item is appended.
     */
    override fun addPassengerOnboardingData(data: TBDataItemUI, index: Int, repo: ReservationRepository){
        val itemSelected = repo.listDataItems.getOrNull(index)
        if(itemSelected != null) {
            repo.listDataItems[index] = data
        }
        if(repo.listDataItems.isEmpty() || index == -1) {
            repo.listDataItems.add(data)
        }
        // Posts an empty placeholder when nothing has been set yet. Since postValue keeps only the
        // latest pending value, the next post normally replaces it before observers run.
        if(repo.liveDataItems.value == null) {
            repo.liveDataItems.postValue(ArrayList())
        }
        // Posts the same mutable list instance every time, so observers hold a list that later
        // calls keep changing.
        repo.liveDataItems.postValue(repo.listDataItems)
    }

    /**
     * Both the Observable and plain-list accessors emit copies, so callers cannot change the
     * stored nationalities.
     */
    override fun getNationalities(): Observable<List<Nationality>> = Observable.just(nationalities.toList())
    override fun getNationalitiesList(): List<Nationality> = nationalities.toList()
    override fun setNationalities(list: List<Nationality>) { nationalities = list.toMutableList() }
    /**
     * Document types follow the same copy-on-read and replace-on-write handling as nationalities.
     */
    override fun getDocumentTypesList(): List<DocumentType> = documentTypes.toList()
    override fun getDocumentTypes(): Observable<List<DocumentType>> = Observable.just(documentTypes.toList())
    override fun setDocumentTypes(list: List<DocumentType>) { documentTypes = list.toMutableList() }
    /**
     * When the repository has no owner, a new Owner with three nulls is returned but not stored,
     * so a setOwner call is needed to keep any edits to it.
     */
    override fun getOwner(repo: ReservationRepository): Owner {
        return repo.owner ?: Owner(null, null, null)
    }
    override fun setOwner(owner: Owner,repo: ReservationRepository) {
        repo.owner = owner
    }
}
