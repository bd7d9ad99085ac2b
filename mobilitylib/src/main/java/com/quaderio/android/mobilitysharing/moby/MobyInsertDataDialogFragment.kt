/*
 * Dialog for editing one row of the passenger-data list, given with its list position in the
 * arguments. It shows either the passenger form (name, birth date and place, gender, nationality,
 * document) or the vehicle plate form. Nationalities and document types arrive through LiveData on
 * an activity-scoped OnboardingDataViewModel. On save, every mandatory field is checked and
 * marked, and a copy of the row is stored at its position. When the "same for return" switch is
 * shown and on, the matching return row in reservationRepository.listDataItems gets a copy too.
 * The listener is then told and the dialog closes. The host activity must implement
 * MobyFragmentListener.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataVehicleUI
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.LetterFilter
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.mobilitysharing.moby.viewmodel.OnboardingDataViewModel
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.DocumentType
import com.quaderio.android.model.v3.Nationality
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

/**
 * Form for one row of the passenger-data list: a passenger (name, birth, nationality, gender,
 * document) or a vehicle (plate). Saving stores the row at its position through
 * OnboardingDataViewModel and tells the listener; with the "same data for return" switch on, the
 * matching return row gets a copy.
 */
class MobyInsertDataDialogFragment : DialogFragment() {

    /**
     * Called only after a save that passes validation, just before dismiss.
     */
    interface InsertDataListener {
        fun onDataInserted()
    }

    /**
     * Injected in onCreate. If the component is null, nothing is injected, and the first read of
     * one of these throws, for example reservationRepository in copyToReturn.
     */
    lateinit var localRepository: BookingLocal
    lateinit var remoteRepository: BookingRemote
    lateinit var reservationRepository: ReservationRepository
    lateinit var supportPrefs: UserSupportPreference

    private lateinit var fragmentListener: MobyFragmentListener
    /**
     * lazy, so fragmentListener is read on first use, which falls after onAttach has set it.
     */
    internal val compositeDisposable: CompositeDisposable by lazy { fragmentListener.getCompositeDisposable() }

    private lateinit var model: OnboardingDataViewModel
    private lateinit var data: TBDataItemUI
    private var position = -1
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the system recreates
     * has no listener.
     */
    private var listener: InsertDataListener? = null
    private var nationalities: List<Nationality> = listOf()
    private var documentTypes: List<DocumentType> = listOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host cannot provide navigation and the shared disposable.
        if (context !is MobyFragmentListener) {
            throw RuntimeException("$context must implement MobyFragmentListener")
        }
        fragmentListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobilitySharingLibDaggerWrapper.component?.inject(this)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
        // requireArguments throws unless the fragment was built with arguments, as newInstance
        // does.
        data = requireArguments().getSerializable(DATA) as TBDataItemUI
        position = requireArguments().getInt(POSITION, -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tripbooking_moby_activity_passenger_insert_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same model and its stored rows are shared with the
        // activity and its other fragments; the factory is used only when no instance exists yet.
        model = ViewModelProvider(requireActivity(), OnboardingDataViewModelFactory(this))[OnboardingDataViewModel::class.java]
        view.findViewById<Toolbar>(R.id.insert_pax_data_toolbar).apply {
            setTitle(R.string.moby_insert_data)
            setNavigationIcon(co.fendetor.android.tripo.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { dismiss() }
        }
        val item = data
        val isPassenger = item is TBDataPassengerUI
        view.findViewById<LinearLayout>(R.id.humanLayout).visibility = if (isPassenger) View.VISIBLE else View.GONE
        view.findViewById<LinearLayout>(R.id.vehicleLayout).visibility = if (isPassenger) View.GONE else View.VISIBLE
        // A vehicle with a null isReturn counts as a departure; an item of any other type counts
        // as neither.
        val isDeparture = when (item) {
            is TBDataPassengerUI -> !item.isReturn
            is TBDataVehicleUI -> item.isReturn != true
            else -> false
        }
        // The switch that matches the row type appears only on a departure row and when the model
        // reports a return trip; the other switch is always hidden.
        view.findViewById<SwitchCustomView>(if (isPassenger) R.id.switchReturn else R.id.switchReturnVehicle).apply {
            setSwitchType(ViewCodes.SAME_RETURN_CODE, getString(R.string.moby_same_data_return))
            visibility = if (isDeparture && model.isThereReturn()) View.VISIBLE else View.GONE
        }
        view.findViewById<SwitchCustomView>(if (isPassenger) R.id.switchReturnVehicle else R.id.switchReturn).visibility = View.GONE
        when (item) {
            is TBDataPassengerUI -> fillPassenger(view, item)
            is TBDataVehicleUI -> view.findViewById<TextInputEditText>(R.id.plateInput).setText(item.plateNumber)
        }
        view.findViewById<StandardButton>(R.id.moby_insert_data_doneButton).setOnClickListener { save(view) }
    }

    private fun fillPassenger(view: View, passenger: TBDataPassengerUI) {
        // One LetterFilter array is shared by the name and surname fields.
        arrayOf<InputFilter>(LetterFilter()).let {
            view.findViewById<TextInputEditText>(R.id.nameInput).filters = it
            view.findViewById<TextInputEditText>(R.id.surnameInput).filters = it
        }
        view.findViewById<TextInputEditText>(R.id.nameInput).setText(passenger.name)
        view.findViewById<TextInputEditText>(R.id.surnameInput).setText(passenger.surname)
        view.findViewById<TextInputEditText>(R.id.birthplaceInput).setText(passenger.birthPlace)
        view.findViewById<TextInputEditText>(R.id.docNumberInput).setText(passenger.documentNumber)
        val birthday = view.findViewById<TextInputEditText>(R.id.birthdayInput)
        // The birth date is [year, month, day] with a 1-based month: [1990, 3, 7] is shown as
        // 07/03/1990.
        passenger.birthDate?.let { showBirthDate(birthday, it) }
        // Not focusable, so the date can't be typed; a tap opens the picker instead.
        birthday.isFocusable = false
        birthday.setOnClickListener { pickBirthDate(birthday, passenger) }

        val gender = view.findViewById<AutoCompleteTextView>(R.id.genderSpinner)
        gender.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, GENDERS))
        // Passing false as the filter argument sets the text without opening the dropdown.
        gender.setText(passenger.gender, false)

        val nationality = view.findViewById<AutoCompleteTextView>(R.id.nationalitySpinner)
        // The stored nationality label is shown before the list has loaded.
        nationality.setText(passenger.nationality?.label, false)
        // On Success, each observer replaces the list and the adapter; other outcomes are ignored.
        // Observers follow the view lifecycle, so they stop with the view.
        model.postFetchNationalities.observe(viewLifecycleOwner, Observer { outcome ->
            if (outcome is Outcome.Success) {
                nationalities = outcome.data
                nationality.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, nationalities.map { it.label ?: it.code }))
            }
        })
        val docType = view.findViewById<AutoCompleteTextView>(R.id.docTypeSpinner)
        model.postFetchDocumentTypes.observe(viewLifecycleOwner, Observer { outcome ->
            if (outcome is Outcome.Success) {
                documentTypes = outcome.data
                docType.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, documentTypes.map { it.label ?: it.code }))
                // The stored document type code is matched against the loaded list to show its
                // label, or the code when the label is null.
                docType.setText(documentTypes.find { it.code == passenger.documentType }?.let { it.label ?: it.code }, false)
            }
        })
        // The fetches start only after both observers are registered.
        model.getNationalities()
        model.getDocumentTypes()
    }

    private fun showBirthDate(input: TextInputEditText, date: List<Int>) {
        input.setText(String.format("%02d/%02d/%04d", date[2], date[1], date[0]))
        // The tag holds the date as a list; readPassenger takes the date from here, not from the
        // text.
        input.tag = ArrayList(date)
    }

    private fun pickBirthDate(input: TextInputEditText, passenger: TBDataPassengerUI) {
        @Suppress("UNCHECKED_CAST")
        val current = (input.tag as? ArrayList<Int>) ?: passenger.birthDate
        val calendar = Calendar.getInstance()
        // Calendar months are 0-based, hence −1 here and +1 in the callback.
        current?.let { calendar.set(it[0], it[1] - 1, it[2]) }
        DatePickerDialog.newInstance({ _, year, month, day ->
            showBirthDate(input, arrayListOf(year, month + 1, day))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            // Dates after today can't be chosen.
            maxDate = Calendar.getInstance()
        }.show(parentFragmentManager, "birthDate")
    }

    /**
     * Trims the input, sets or clears the field's error, and returns null for blank text: "  "
     * becomes null and shows the mandatory error.
     */
    private fun mandatory(view: View, inputId: Int, layoutId: Int): String? {
        val text = view.findViewById<TextView>(inputId).text?.toString()?.trim()
        val layout = view.findViewById<TextInputLayout>(layoutId)
        layout.error = if (text.isNullOrEmpty()) getString(R.string.moby_mandatory_field) else null
        return text?.takeIf { it.isNotEmpty() }
    }

    private fun save(view: View) {
        val item = data
        // Any failed check returns here without saving or closing the dialog.
        val saved: TBDataItemUI = when (item) {
            is TBDataPassengerUI -> readPassenger(view, item) ?: return
            is TBDataVehicleUI -> item.copy(
                plateNumber = mandatory(view, R.id.plateInput, R.id.plateInputLayout)?.uppercase() ?: return
            )
            else -> item
        }
        // The saved row replaces the one at the position given to newInstance.
        model.addPassengerData(saved, position)
        val sameForReturn = view.findViewById<SwitchCustomView>(
            if (item is TBDataPassengerUI) R.id.switchReturn else R.id.switchReturnVehicle
        )
        // Reading visibility first means a hidden switch's checked state is ignored.
        if (sameForReturn.visibility == View.VISIBLE && sameForReturn.isChecked()) copyToReturn(saved)
        listener?.onDataInserted()
        dismiss()
    }

    private fun readPassenger(view: View, passenger: TBDataPassengerUI): TBDataPassengerUI? {
        // Every field is checked before the combined test below, so all errors appear at once.
        val name = mandatory(view, R.id.nameInput, R.id.nameInputLayout)
        val surname = mandatory(view, R.id.surnameInput, R.id.surnameInputLayout)
        val birthPlace = mandatory(view, R.id.birthplaceInput, R.id.birthplaceInputLayout)
        val birthdayText = mandatory(view, R.id.birthdayInput, R.id.birthdayInputLayout)
        val gender = mandatory(view, R.id.genderSpinner, R.id.genderInputLayout)
        val nationalityText = mandatory(view, R.id.nationalitySpinner, R.id.nationalitySpinnerLayout)
        // The typed text is matched against the loaded list. If the list hasn't loaded, the
        // passenger's current nationality is used, but only when its label still matches the text.
        val nationality = nationalities.find { (it.label ?: it.code) == nationalityText }
            ?: passenger.nationality?.takeIf { (it.label ?: it.code) == nationalityText }
        // Text that matches no nationality gets the mandatory error even though the field isn't
        // blank.
        if (nationality == null && nationalityText != null) {
            view.findViewById<TextInputLayout>(R.id.nationalitySpinnerLayout).error = getString(R.string.moby_mandatory_field)
        }
        val docTypeText = view.findViewById<AutoCompleteTextView>(R.id.docTypeSpinner).text?.toString()
        // The document type is optional; text that matches no loaded type gives null.
        val docType = documentTypes.find { (it.label ?: it.code) == docTypeText }?.code
        val docNumber = view.findViewById<TextInputEditText>(R.id.docNumberInput).text?.toString()?.trim() ?: ""
        // Whether the document number is required is decided by the model, from the nationality's
        // extraUe flag being "Y" and whether the row is a return.
        val docMissing = model.isDocumentNumberRequiredAndNotFilled(nationality?.extraUe == "Y", passenger.isReturn, docNumber, null)
        view.findViewById<TextInputLayout>(R.id.docNumberInputLayout).error =
            if (docMissing) getString(R.string.moby_mandatory_field) else null
        @Suppress("UNCHECKED_CAST")
        val birthDate = view.findViewById<TextInputEditText>(R.id.birthdayInput).tag as? ArrayList<Int>
        if (name == null || surname == null || birthPlace == null || birthdayText == null || birthDate == null ||
            gender == null || nationality == null || docMissing) return null
        return passenger.copy(
            name = name, surname = surname, birthPlace = birthPlace, birthDate = birthDate, gender = gender,
            nationality = nationality, documentType = docType, documentNumber = docNumber.ifEmpty { null }
        )
    }

    /**
     * The return row that matches a departure row has the same kind, number and age band.
     */
    private fun copyToReturn(saved: TBDataItemUI) {
        val items = reservationRepository.listDataItems
        val index = items.indexOfFirst {
            when {
                // A return passenger matches on the same id and age. For vehicles, the first
                // return vehicle matches.
                saved is TBDataPassengerUI && it is TBDataPassengerUI -> it.isReturn && it.id == saved.id && it.age == saved.age
                saved is TBDataVehicleUI && it is TBDataVehicleUI -> it.isReturn == true
                else -> false
            }
        }
        // With no matching return row, nothing is copied.
        if (index < 0) return
        // The copy takes the departure data but keeps the return row's own routeMandatoryDoc for
        // passengers, or its code for vehicles.
        val copy = when (saved) {
            is TBDataPassengerUI -> saved.copy(isReturn = true, routeMandatoryDoc = (items[index] as TBDataPassengerUI).routeMandatoryDoc)
            is TBDataVehicleUI -> saved.copy(isReturn = true, code = (items[index] as TBDataVehicleUI).code)
            else -> return
        }
        // The copy replaces the return row at its own index.
        model.addPassengerData(copy, index)
    }

    companion object {
        private const val DATA = "DATA"
        private const val POSITION = "POSITION"
        private val GENDERS = listOf("M", "F")

        /**
         * Only the row and its position go into the arguments; the listener is set on the
         * instance.
         */
        fun newInstance(data: TBDataItemUI, position: Int, listener: InsertDataListener): MobyInsertDataDialogFragment =
            MobyInsertDataDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DATA, data)
                    putInt(POSITION, position)
                }
                this.listener = listener
            }
    }
}
