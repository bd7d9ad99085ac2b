/*
 * Backs the booking data-entry screen. It builds the ordered list of form rows from the provider's
 * form and general configuration: passenger forms, an optional invoice block, then terms, privacy
 * and covid links. It checks the passengers against that same configuration and sends the booking
 * contact, with or without an invoice profile, through the repository. Passengers live in the
 * reservation repository, while this view model holds the selected passenger, the booking contact,
 * the invoice toggle and a locally edited invoice profile. Server replies are exposed as three
 * lazily built live-data wrappers over repository streams, each given the shared
 * CompositeDisposable.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel

import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.models.sealedclassadapter.InsertDataType
import co.fendetor.android.tripo.models.sealedclassadapter.LinkType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.providers.ActionProvider
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.InvoiceProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.SharedPreferenceProvider
import co.fendetor.android.tripo.providers.UserProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.util.convertToArray
import co.fendetor.android.tripo.util.saveMainTraveler
import co.fendetor.android.tripo.util.isAccountOwnerValid
import co.fendetor.android.tripo.util.isValid

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingContact
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.SetBookingContactResponse
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import com.quaderio.android.model.v3.TripPassenger

import io.reactivex.disposables.CompositeDisposable

class InsertDataViewModel(
    private val repo: TripoRepositories.Repository,
    private val reservationRepo: ReservationRepository,
    private val compositeDisposable: CompositeDisposable,
    val provider: ProviderForTripoProvider,
    private val userProvider: UserProvider,
    private val invoiceProvider: InvoiceProvider,
    private val actionProvider: ActionProvider,
    val gotoProvider: GotoProvider,
    val sharedPreferenceProvider: SharedPreferenceProvider
) : ViewModel() {

    /**
     * Invoice toggle as last saved by the UI; it only takes effect when an invoice profile is also
     * available, both in the SwitchSelector row and in setBookingContactOrBoth.
     */
    private var invoiceSwitchState = false
    /**
     * Invoice profile edited in this session; once set it takes precedence over
     * invoiceProfileFromInit everywhere it is read.
     */
    private var localInvoiceProfile: InvoiceProfile? = null
    /**
     * Captured once when the view model is built, so later changes to invoiceProvider.invoice are
     * not seen here.
     */
    private val invoiceProfileFromInit: InvoiceProfile? = invoiceProvider.invoice
    private var selectedPassenger: TripPassenger? = null
    /**
     * Contact whose email and phone feed the account owner validation and the booking contact
     * request.
     */
    private var insertedBookingContact: BookingContact?

    init {
        // Tries the temporary main traveler kept in the reservation repository first, then the
        // user's stored main traveler, then a contact built from the user profile. The last step
        // always yields a contact, although each of its fields is null when there is no user
        // profile.
        insertedBookingContact = reservationRepo.getTempMaintraveler().toBookingContact()
            ?: userProvider.mainTraveler.toBookingContact()
            ?: BookingContact(
                email = userProvider.userProfile?.email,
                name = userProvider.userProfile?.name,
                surname = userProvider.userProfile?.surname,
                phone = userProvider.userProfile?.mobileNum
            )
    }

    /**
     * Lazy, so the wrapper over the repository stream is created only on first access to
     * tripSelectOutcome and the same instance is returned afterwards.
     */
    private val tripSelectOutcomeDelegate = lazy {
        repo.postSelectTripOutcome.toLiveEvent(compositeDisposable)
    }

    val tripSelectOutcome: LiveEvent<Outcome<SelectTripResponse>> by tripSelectOutcomeDelegate

    private val setBookingContactOutcomeDelegate = lazy {
        repo.postSetBookingOutcome.toSiLiveData(compositeDisposable)
    }

    val setBookingContactOutcome: SingleLiveEvent<Outcome<SetBookingContactResponse>> by setBookingContactOutcomeDelegate


    private val setInvoiceAndBookingProfileOutcomeDelegate = lazy {
        repo.setInvoiceAndBookingProfileOutcome.toSiLiveData(compositeDisposable)
    }

    val setInvoiceAndBookingProfileOutcome: SingleLiveEvent<Outcome<SetInvoiceProfileResponse>> by setInvoiceAndBookingProfileOutcomeDelegate

    /**
     * Builds the selection request for this passenger, with the flag set to false, and sends it
     * for the repository's current order.
     */
    fun setPassengers(tripPassenger: TripPassenger) {
        val request = reservationRepo.createSelectionTripRequest(tripPassenger, false)
        repo.selectTrip(reservationRepo.orderUuid, request)
    }


    /**
     * Rows come out in a fixed order: passenger forms, then the invoice block if showInvoiceForm
     * is set, then whichever links are configured. Every passenger row carries the provider's
     * areBookingContactsMandatory flag.
     */
    fun getAllPassengers(): List<TripBookingInsertDataItem> {
        val res = ArrayList<TripBookingInsertDataItem>()
        val allPassengers = reservationRepo.getAllPassengers()
        //se il provider non prevede la raccolta dati di tutti i passeggeri (solo dell'account owner)
        //evitiamo di mostrare il form di tutti i pax ma solo dell'owner
        if (!provider.formConf().showAllPassengersForm) {
            val passenger: TripPassenger? = allPassengers.find { pax ->
                pax.id == reservationRepo.getAccountOwnerId()
            }
            // The index is the owner's position in the full list, for example 2 when the owner is
            // the third passenger, and it is only used when the owner was found.
            val index = allPassengers.indexOf(passenger)
            passenger?.let {
                res.add(
                    TripBookingInsertDataItem.InsertDataItem(
                        InsertDataType.PaxDataType(
                            it,
                            index,
                            provider.provider,
                            areBookingContactsMandatory = provider.formConf().areBookingContactsMandatory
                        )
                    )
                )
            } ?: run {
                // When no passenger matches the owner id, the first passenger is shown with index
                // 0; first() throws NoSuchElementException if the repository holds no passengers.
                res.add(
                    TripBookingInsertDataItem.InsertDataItem(
                        InsertDataType.PaxDataType(
                            allPassengers.first(),
                            0,
                            provider.provider,
                            areBookingContactsMandatory = provider.formConf().areBookingContactsMandatory
                        )
                    )
                )
            }
        } else {
            // Every passenger gets its own form, keeping its position in the repository list as
            // index.
            allPassengers.forEachIndexed { index, pax ->
                res.add(
                    TripBookingInsertDataItem.InsertDataItem(
                        InsertDataType.PaxDataType(
                            pax,
                            index,
                            provider.provider,
                            areBookingContactsMandatory = provider.formConf().areBookingContactsMandatory
                        )
                    )
                )
            }
        }

        if (provider.formConf().showInvoiceForm) {
            res.add(TripBookingInsertDataItem.Line)
            res.add(TripBookingInsertDataItem.HeadLine)
            // Non-null when either profile exists, with the local edit winning; the invoice row is
            // still given both profiles separately.
            val isFirstInvoiceDataAvailable = localInvoiceProfile ?: invoiceProfileFromInit
            // se l'utente avesse dati fiscali precedentemente inseriti (da remoto) e non lo stesse ancora modificando (localInvoice)
            // necessari nell'inizializzazione del viewmodel
            // il toggle comparirà spento ma con 1 sola voce comunque inserita (quella di invoiceProvider)
            res.add(
                TripBookingInsertDataItem.SwitchSelector(
                    isActivated = invoiceSwitchState && isFirstInvoiceDataAvailable != null
                )
            )
            // Without any profile only the switch row is added, and the switch shows off
            // regardless of invoiceSwitchState.
            if (isFirstInvoiceDataAvailable != null) {
                res.add(
                    TripBookingInsertDataItem.InsertDataInvoiceItem(
                        InsertDataType.InvoiceDataType(
                            localInvoiceProfile,
                            invoiceProfileFromInit
                        )
                    )
                )
            }
        }

        // Cond PRIVACY
        provider.generalConf().tAndCLink?.let {
            // The separator is added only together with the terms link, so when tAndCLink is null
            // the privacy and covid links follow the previous rows with no line.
            res.add(TripBookingInsertDataItem.Line)
            res.add(
                TripBookingInsertDataItem.LinkItem(
                    LinkType.TEC,
                    it,
                    provider = provider.provider
                )
            )
        }

        // Privacy and covid links are each added only when their configuration value is non-null,
        // always after the terms link.
        provider.generalConf().privacyInfo?.let {
            res.add(
                TripBookingInsertDataItem.LinkItem(
                    LinkType.Privacy,
                    it,
                    provider = provider.provider
                )
            )
        }

        provider.generalConf().covidPolicyLink?.let {
            res.add(
                TripBookingInsertDataItem.LinkItem(
                    LinkType.Covid,
                    it,
                    provider = provider.provider
                )
            )
        }
        return res
    }

    fun setPassengersList(paxList: List<TripPassenger>) {
        // Replaces the passengers in the repository, which getAllPassengers and every validation
        // method read back.
        reservationRepo.setPassengersList(paxList)
    }

    /**
     * Setto il passeggero selezionato
     */
    fun setSelectedPassenger(pax: TripPassenger) {
        selectedPassenger = pax
    }

    /**
     * Se il passeggero selezionato è l'account owner senza nome e cognome
     * lo ricostruisco con i dati del profilo utente
     */
    fun getSelectedPassenger(): TripPassenger? {
        // The profile data is used only when both names are blank; with just one of them blank the
        // stored passenger is returned unchanged. The rebuilt passenger keeps only the type (ADULT
        // if missing) and id, so any other field of the selected passenger is not copied.
        if (checkIfIsAccountOwner() && (selectedPassenger?.firstName.isNullOrBlank() && selectedPassenger?.lastName.isNullOrBlank()))
            return TripPassenger(
                passengerType = selectedPassenger?.passengerType ?: TripPassenger.PassengerType.ADULT,
                birthDate = userProvider.userProfile?.birthDate?.let { convertToArray(it) },
                firstName = userProvider.userProfile?.name,
                id = selectedPassenger?.id,
                lastName = userProvider.userProfile?.surname
            )
        return selectedPassenger
    }

    fun checkDataPassengerAreOk(): Boolean {
        // Checks the same subset of passengers that getAllPassengers shows forms for.
        val listToCheck = getPaxListBasedOnProviderConf()
        listToCheck.forEach {
            // The account owner is checked against the current booking contact's email and phone
            // and the mandatory flag, and the others only with isValid. The loop stops at the
            // first failure, and an empty list returns true, for example when only the owner form
            // is shown and no passenger has the owner id.
            val isOk = if (it.id == reservationRepo.getAccountOwnerId())
                it.isAccountOwnerValid(insertedBookingContact?.email,
                    insertedBookingContact?.phone,
                    provider.formConf().areBookingContactsMandatory
                )
            else
                it.isValid()
            if (!isOk)
                return false
        }
        return true
    }

    /**
     * Restituisce il primo pax con dati mancanti
     * basandosi sulla condizione di required o meno dei contatti email e telefono
     */
    fun getFirstPaxWithInfoMissed(): TripPassenger? {
        // Unlike checkDataPassengerAreOk, the owner goes through both isAccountOwnerValid and then
        // isValid, so an owner who passes the contact check can still be returned here.
        getPaxListBasedOnProviderConf().let {
            it.forEach { pax ->
                if (pax.id == reservationRepo.getAccountOwnerId())
                    if (!pax.isAccountOwnerValid(insertedBookingContact?.email,
                            insertedBookingContact?.phone,
                            provider.formConf().areBookingContactsMandatory
                        )
                    )
                        return pax
                if (!pax.isValid())
                    return pax
            }
        }
        return null
    }

    /**
     * Controllo se l'account owner ha lasciato vuoto il campo carta fedeltà
     */
    fun isLoyaltyCardNotInsertedForAccountOwner(): Boolean {
        // Also returns true when the owner is not in the list, because a missing passenger gives a
        // null card.
        return getPaxListBasedOnProviderConf().find {
            it.id == reservationRepo.getAccountOwnerId()
        }?.loyaltyCard.isNullOrEmpty()
    }

    /**
     * In base alle condizioni del provider in formConf()
     * si va a filtrare per passengers tra tutti quelli presenti (allPassengers)
     * e filtrando solo per l'account owner
     */
    private fun getPaxListBasedOnProviderConf(): List<TripPassenger> {
        // With only the owner form enabled, the list holds the owner alone, or nothing when no
        // passenger has the owner id.
        return if (provider.formConf().showAllPassengersForm) reservationRepo.getAllPassengers()
        else {
            val list = arrayListOf<TripPassenger>()
            reservationRepo.getAllPassengers().firstOrNull {
                it.id == reservationRepo.getAccountOwnerId()
            }?.let {
                list.add(it)
                list.toList()
            } ?: emptyList()
        }
    }

    fun saveInvoiceSwitchState(invoiceSwitchState: Boolean) {
        this.invoiceSwitchState = invoiceSwitchState
    }

    fun retriveInvoiceSwitchState(): Boolean = this.invoiceSwitchState
    /**
     * Also true when no passenger is selected and the repository has no owner id, because both
     * sides are null.
     */
    fun checkIfIsAccountOwner() = selectedPassenger?.id == reservationRepo.getAccountOwnerId()


    fun checkIfIsAccountOwnerAndContactsAreMandatory(): Boolean {
        return checkIfIsAccountOwner() && provider.formConf().areBookingContactsMandatory
    }


    /**
     * Stores the contact for validation and for the requests, and keeps a temporary main traveler
     * in the repository. The init block of a view model built later with the same repository reads
     * that traveler first.
     */
    fun saveBookingContact(bookingContact: BookingContact, tripPassenger: TripPassenger) {
        this.insertedBookingContact = bookingContact
        reservationRepo.setTempMaintraveler(
            TripoMainTraveler(
                name = tripPassenger.firstName,
                surname = tripPassenger.lastName,
                birthDate = tripPassenger.birthDate,
                loyaltyCard = tripPassenger.loyaltyCard,
                email = bookingContact.email,
                phone = bookingContact.phone,
                providerId = provider.providerId
            )
        )
    }

    fun getSavedBookingContact() = this.insertedBookingContact

    /**
     * When the invoice form is enabled, contact and invoice are sent together. The invoice is null
     * when the toggle is off or no profile exists; with the toggle on and only the init profile
     * present, that profile is sent. Otherwise only the contact is sent.
     */
    fun setBookingContactOrBoth() {
        if (provider.formConf().showInvoiceForm) {
            val invoiceProfile =
                if (invoiceSwitchState && (localInvoiceProfile != null || invoiceProfileFromInit != null)) {
                    localInvoiceProfile ?: invoiceProfileFromInit
                } else null
            repo.setBookingContactAndInvoiceProfile(
                SetBookingContactRequest(this.insertedBookingContact),
                this.reservationRepo.orderUuid,
                SetInvoiceProfileRequest(invoiceProfile)
            )
        } else
            repo.setBookingContact(
                SetBookingContactRequest(this.insertedBookingContact),
                this.reservationRepo.orderUuid
            )
    }

    fun getProviderId(): String? = provider.providerId

    fun setSelectTripResponse(response: SelectTripResponse) {
        // Stored with the flag set to true; checkIfPricehasChanged compares later responses
        // against the stored one.
        reservationRepo.setSelectTripResponse(response, true)
    }

    fun checkIfPricehasChanged(newResponse: SelectTripResponse): Boolean {
        // With no stored response the comparison is null against the new amount, so it reports a
        // change unless the new dueAmount is null too.
        return reservationRepo.getSelectTripResponse()?.dueAmount != newResponse.dueAmount
    }

    fun saveLocalInvoiceProfile(invoiceProfile: InvoiceProfile) {
        localInvoiceProfile = invoiceProfile
    }

    /**
     * Same precedence as the invoice rows: the local edit first, then the profile read at
     * construction.
     */
    fun getInvoiceProfile(): InvoiceProfile? = localInvoiceProfile ?: invoiceProfileFromInit

    /**
     * Names, birth date and loyalty card come from the repository's account owner, while email and
     * phone come from the temporary traveler that saveBookingContact stored; both are null if none
     * was stored.
     */
    fun saveMainTravelerData() {
        val accountOwner = reservationRepo.accountOwner
        val tempTraveler = reservationRepo.getTempMaintraveler()

        val tripoMainTraveler = TripoMainTraveler(
            name = accountOwner.firstName,
            surname = accountOwner.lastName,
            birthDate = accountOwner.birthDate,
            loyaltyCard = accountOwner.loyaltyCard,
            email = tempTraveler?.email,
            phone = tempTraveler?.phone,
            providerId = provider.providerId
        )
        // Written to the encrypted preferences together with the current user profile before the
        // action is fired.
        sharedPreferenceProvider.encryptedSharedPref.saveMainTraveler(
            mainTraveler = tripoMainTraveler,
            pi = userProvider.userProfile
        )
        // The action runs only when makeAction returns a non-null callback.
        actionProvider.makeAction()?.invoke(TripoAction.MainTravelerAction(tripoMainTraveler))
    }

}
