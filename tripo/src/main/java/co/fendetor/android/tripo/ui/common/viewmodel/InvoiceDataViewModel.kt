/*
 * Holds the working state of an invoice form for the current reservation and turns it into list
 * rows and into a save request for an invoice profile. The private temporaryfieldsList is the
 * shared state. createInvoiceList builds rows from it, or from templates prefilled with the
 * initial profile when it is empty, and then reloads it from those rows. updateField and
 * checkIfFieldsAreOK rewrite its entries by id, and createInvoiceProfileFromLocalVariable reads it
 * back for setInvoiceProfile. Repository results come back as single-shot events, and
 * setViewLiveData tells the view which form layout to show next.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceFieldType
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceTypeSelection
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem
import co.fendetor.android.tripo.providers.ActionProvider
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.InvoiceProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.SharedPreferenceProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.ui.common.invoice.InvoiceType
import co.fendetor.android.tripo.util.replace
import co.fendetor.android.tripo.util.saveInvoiceProfile
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.Address
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class InvoiceDataViewModel(
    private val repo: TripoRepositories.Repository,
    private val reservationRepo: ReservationRepository,
    private val compositeDisposable: CompositeDisposable,
    val provider: ProviderForTripoProvider,
    private val invoiceProvider: InvoiceProvider,
    val gotoProvider: GotoProvider,
    actionProvider: ActionProvider,
    private val sharedPreferenceProvider: SharedPreferenceProvider
) : ViewModel() {

    /**
     * Lazy, so the repository stream is subscribed and tied to compositeDisposable only when an
     * observer first reads this property.
     */
    val getInvoiceProfileFromVatNumberOutcome: SingleLiveEvent<Outcome<InvoiceProfile>> by lazy {
        repo.getInvoiceProfileFromVatNumberOutcome.toSiLiveData(compositeDisposable)
    }

    /**
     * Delivers the outcome of the request sent by setInvoiceProfile, also subscribed only on first
     * access.
     */
    val setInvoiceDataOutcome: SingleLiveEvent<Outcome<SetInvoiceProfileResponse>> by lazy {
        repo.setInvoiceProfileOutcome.toSiLiveData(compositeDisposable)
    }

    val setViewLiveData = MutableLiveData<InvoiceType>()

    /**
     * Starts as the invoice held by invoiceProvider when the view model is built. It prefills
     * first-entrance fields and drives retriveInvoiceType until resetInvoiceProfile sets it to
     * null.
     */
    private var invoiceProfileFromInit: InvoiceProfile? = invoiceProvider.invoice


    /**
     * Working copy of the form's field values, errors and focus. updateField replaces the first
     * entry with the same id, so edits replace entries rather than appending copies.
     */
    private val temporaryfieldsList = arrayListOf<InvoiceFieldType>()

    fun setInvoiceProfileFromInitasLocal(invoiceProfileFromInit: InvoiceProfile?) {
        this.invoiceProfileFromInit = invoiceProfileFromInit
    }

    /**
     * Uses the field values stored at call time, so every edit must have gone through updateField
     * first. The result is not returned but arrives on setInvoiceDataOutcome.
     */
    fun setInvoiceProfile(choosenType: InvoiceType) {

        repo.setInvoiceProfile(
            reservationRepo.orderUuid,
            SetInvoiceProfileRequest(
                (createInvoiceProfileFromLocalVariable(choosenType))
            )
        )
    }

    /**
     * The lookup result is delivered on getInvoiceProfileFromVatNumberOutcome rather than
     * returned.
     */
    fun getInvoiceProfileFromVatNumber(vat: String) {
        repo.getInvoiceProfileFromVatNumber(
            provider.provider,
            vat
        )
    }

    fun createInvoiceList(invoiceType: InvoiceType): List<TripBookingInvoiceDatatItem> {
        // The when has no else, so a new InvoiceType subtype must get a branch here before this
        // compiles.
        val list = when (invoiceType) {
            is InvoiceType.InsertVat -> createList(invoiceType, temporaryfieldsList)
            is InvoiceType.InsertFiscalCode -> createList(invoiceType, temporaryfieldsList)
            is InvoiceType.CheckVat -> createList(invoiceType, temporaryfieldsList)
            is InvoiceType.SearchVat -> createList(invoiceType, temporaryfieldsList)
        }

        // Replaces the working list with the field types of the built rows, so state and screen
        // match, including the focus flags just set.
        setInvoiceProfileVariables(list)

        return list
    }

    private fun createList(
        type: InvoiceType,
        list: List<InvoiceFieldType>
    ): List<TripBookingInvoiceDatatItem> {
        val resList = arrayListOf<TripBookingInvoiceDatatItem>()
        // The type's fixed non-field rows always come before the field rows.
        type.listForOtherItems.forEach {
            resList.add(it)
        }

        // With stored edits, their values and errors are kept. Only the first empty field is
        // focused and every other field is unfocused; if none is empty, indexOfFirst gives -1 and
        // nothing is focused.
        if (list.isNotEmpty()) {
            // focus the first empty field
            val itemToFocusIndex = list.indexOfFirst { it.value.isEmpty() }
            list.forEachIndexed { index, invoiceFieldType ->
                addField(invoiceFieldType.setFieldFocused(index == itemToFocusIndex), resList, type)
            }
        } else {
            // First entrance uses the type's template with errors cleared and values taken from
            // invoiceProfileFromInit, which may be null.
            val listForFirstEntrance = arrayListOf<InvoiceFieldType>()
            type.list.forEach {
                listForFirstEntrance.add(
                    it.setErrorField("")
                        .setValueField(it.getValueForType(invoiceProfileFromInit))
                )
            }
            // If, for example, the name is prefilled and the surname is empty, only the surname is
            // marked focused. The other fields keep whatever focus flag the template carries.
            val itemToFocusValue = listForFirstEntrance.firstOrNull { it.value.isEmpty() }
            val finalList =
                if (itemToFocusValue == null) listForFirstEntrance
                else listForFirstEntrance.replace(itemToFocusValue, itemToFocusValue.setFieldFocused(true))

            finalList.forEach {
                addField(it, resList, type)
            }
        }

        return resList
    }

    /**
     * Maps each field type to its matching row class and passes the invoice type's isEditable
     * flag, so the same field can appear editable or read-only depending on the form.
     */
    private fun addField(
        type: InvoiceFieldType,
        list: ArrayList<TripBookingInvoiceDatatItem>,
        invoiceType: InvoiceType
    ) {
        when (type) {
            is InvoiceFieldType.ProfileName -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldProfileName(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.BusinessName -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldBusinessName(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.City -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldCity(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Code -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldCode(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Country -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldCountry(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.FiscalCode -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldFiscalCode(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Name -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldName(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Pec -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldPec(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Piva -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldPiva(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Province -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldProvince(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Street -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldStreet(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.StreetNumber -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldStreetNumber(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.Surname -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldSurname(
                    type,
                    invoiceType.isEditable
                )
            )
            is InvoiceFieldType.ZipCode -> list.add(
                TripBookingInvoiceDatatItem.InvoiceFieldZipCode(
                    type,
                    invoiceType.isEditable
                )
            )
        }
    }


    /**
     * With an explicit fiscal-code selection the result is InsertFiscalCode. A VAT selection gives
     * CheckVat for a stored BUSINESS profile and SearchVat otherwise. With no selection, a stored
     * PERSON profile gives InsertFiscalCode, any other stored profile (even one with a null type)
     * gives CheckVat, and no stored profile gives SearchVat.
     */
    fun retriveInvoiceType(selection: InvoiceTypeSelection?): InvoiceType {
        return when {
            selection is InvoiceTypeSelection.FiscalCodeSelection -> {
                InvoiceType.InsertFiscalCode
            }
            selection is InvoiceTypeSelection.VatSelection -> {
                when (invoiceProfileFromInit?.invoiceProfileType) {
                    InvoiceProfile.InvoiceProfileType.BUSINESS -> {
                        InvoiceType.CheckVat
                    }
                    else -> {
                        InvoiceType.SearchVat
                    }
                }
            }
            else -> {
                when {
                    invoiceProfileFromInit != null -> {
                        when (invoiceProfileFromInit?.invoiceProfileType) {
                            InvoiceProfile.InvoiceProfileType.PERSON -> {
                                InvoiceType.InsertFiscalCode
                            }
                            else -> {
                                InvoiceType.CheckVat
                            }
                        }
                    }
                    else -> InvoiceType.SearchVat
                }
            }
        }
    }

    /**
     * After this, the next createInvoiceList builds from templates with no prefill, and
     * retriveInvoiceType(null) returns SearchVat.
     */
    fun resetInvoiceProfile() {
        invoiceProfileFromInit = null
        temporaryfieldsList.clear()
    }

    fun retrievePiva(): InvoiceFieldType? {
        // A fresh Piva instance is created only to read its id for the match.
        return temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Piva().id }
    }

    fun clearTempFieldList() {
        temporaryfieldsList.clear()
    }

    /**
     * Entries are matched by id, not equality. The stored entry is rebuilt from the argument, so
     * its error and focus come from fieldType, not from the old entry.
     */
    fun updateField(fieldType: InvoiceFieldType, value: String) {

        val newField = fieldType.setValueField(value)

        val oldField = temporaryfieldsList.firstOrNull { it.id == fieldType.id }
        if (oldField != null) {
            // replace returns a new list; since temporaryfieldsList is a val, its contents are
            // cleared and refilled in place with that list.
            val newList = temporaryfieldsList.replace(oldField, newField
            )
            temporaryfieldsList.clear()
            temporaryfieldsList.addAll(newList)
        } else {
            // An id not yet present is appended at the end of the list.
            temporaryfieldsList.add(newField)
        }
    }

    /**
     * Absent fields produce null values rather than empty strings.
     */
    fun createInvoiceProfileFromLocalVariable(choosenType: InvoiceType): InvoiceProfile {

        val city = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.City().id }?.value
        // Country is trimmed and uppercased with Locale.ROOT, so " it " becomes "IT" whatever the
        // device locale.
        val country =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Country().id }?.value?.trim()?.uppercase(Locale.ROOT)
        val province =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Province().id }?.value
        val street =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Street().id }?.value
        val streetNumber =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.StreetNumber().id }?.value
        val zipCode =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.ZipCode().id }?.value

        val address =
            Address(city, country, province, street, streetNumber, zipCode)

        // The profile type follows the form type the caller chose, not the type of the initial
        // profile.
        val invoiceProfileType = choosenType.getInvoiceProfileTypeFromInvoiceType()

        val businessName = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.BusinessName().id }?.value
        val pec = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Pec().id }?.value
        val name =
            temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Name().id }?.value
        val fiscalCode = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.FiscalCode().id }?.value
        val profileName = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.ProfileName().id }?.value
        val surname = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Surname().id }?.value
        val code = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Code().id }?.value
        val piva = temporaryfieldsList.firstOrNull { it.id == InvoiceFieldType.Piva().id }?.value

        // The seventh argument is always passed as null, whatever the form holds.
        return InvoiceProfile(
            invoiceProfileType,
            address,
            businessName,
            pec,
            name,
            fiscalCode,
            null,
            profileName,
            surname,
            code,
            piva
        )
    }

    /**
     * Keeps the VAT number the user typed, which is looked up by the id string "Piva". It then
     * resets the list to the InsertVat template, writes the number back, and switches the view to
     * InsertVat.
     */
    fun setPivaListAfterNotFoundError() {
        val pivaValue = temporaryfieldsList.firstOrNull { it.id == "Piva" }?.value
        temporaryfieldsList.clear()
        temporaryfieldsList.addAll(InvoiceType.InsertVat.list)
        pivaValue?.let{ updateField(InvoiceFieldType.Piva(), pivaValue) }
        setViewLiveData.value = InvoiceType.InsertVat
    }

    /**
     * Rows without a field type are skipped; the order follows the rows.
     */
    private fun setInvoiceProfileVariables(list: List<TripBookingInvoiceDatatItem>) {
        temporaryfieldsList.clear()
        list.asSequence().forEach{
            if (it.invoiceFieldType != null){
                temporaryfieldsList.add(it.invoiceFieldType!!)
            }
        }
    }


    fun checkIfFieldsAreOK(mandatoryString: String): Boolean {
        // Iterates over a copy because updateField clears and refills temporaryfieldsList on each
        // call, which would break iteration over the live list.
        val list = ArrayList(temporaryfieldsList)
        list.forEach { field ->
            if (field.value.isEmpty() && field.isMandatory) {
                val newField = addErrorToField(field, mandatoryString)
                updateField(newField, newField.value)
            } else {
                val newField = removeErrorToField(field)
                updateField(newField, newField.value)
            }
        }

        // Returns true only when no field has an error, and also returns true when the list is
        // empty.
        return temporaryfieldsList.all { it.error.isEmpty() }
    }

    private fun addErrorToField(type: InvoiceFieldType, s: String): InvoiceFieldType {
        return type.setErrorField(s)
    }

    private fun removeErrorToField(type: InvoiceFieldType): InvoiceFieldType {
        return type.setErrorField("")
    }

    /**
     * Loads the SearchVat template as is, with no prefill or focus change, then tells the view to
     * switch.
     */
    fun setTempListForSearchVat() {
        temporaryfieldsList.clear()
        temporaryfieldsList.addAll(InvoiceType.SearchVat.list)
        setViewLiveData.value = InvoiceType.SearchVat
    }

    fun saveInvoice(tripBookingInvoice: InvoiceProfile) {
        // When the encrypted preferences are unavailable (null), nothing is saved and no error is
        // raised.
        sharedPreferenceProvider.getEncryptedSharedPref()?.saveInvoiceProfile(tripBookingInvoice)
    }
}
