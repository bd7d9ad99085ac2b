/*
 * Runs the first step of the ATM subscription form, where the user enters the holder's personal
 * data, a portrait photo, the gender, document type and nationality. Field values are prefilled
 * first from the activity-scoped AtmInfoViewModel's scannedData and scannedBitmap, and then from
 * the user profile where the scan left gaps. On "next" the fields are validated and copied back
 * into scannedData before navigation is delegated to the host ATMFragmentListener. The lifecycle
 * order matters: onAttach supplies the listener, onCreate injects the repositories, and only then
 * can onViewCreated build the view model that reads both. Request code 9999 ties every portrait
 * camera launch to onActivityResult.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.ATMHelper
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryImpl
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentForm1Binding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.transpo.util.isValidEmail
import co.fendetor.android.transpo.util.isValidFiscalCode
import co.fendetor.android.transpo.util.showDatePickerAndTag
import co.fendetor.android.urbiscan.model.ScannedData
import co.fendetor.android.urbiscan.utils.ScanUtils

import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.designsystem.utils.addErrorAndFocus
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.hideKeyboard
import com.quaderio.android.model.atm.CountryCode
import com.quaderio.android.model.atm.DocType
import com.quaderio.android.model.utility.java.visible
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject

/**
 * One onClick handles the next button, the birth date field and the photo edit control by
 * comparing the clicked view with the binding's views.
 */
class AtmForm1Fragment : Fragment(), View.OnClickListener {

    /**
     * Stays null if the fragment has no activity in onViewCreated; every access uses ?. so
     * prefilling and saving are then silently skipped.
     */
    private var viewModel: AtmInfoViewModel? = null

    /**
     * Assigned in onAttach; any read before that throws because the property is lateinit.
     */
    private lateinit var listener: ATMFragmentListener
    /**
     * Filled by the Dagger inject call in onCreate and read only inside the view model factory.
     */
    @Inject
    lateinit var localRepository: ATMRepositoryLocal
    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    /**
     * Inflated in onCreateView; every UI method below assumes it is already set.
     */
    private lateinit var binding: TranspoAtmSubsFragmentForm1Binding

    /**
     * Read from the arguments in onCreate and reset to false after the camera is opened, so a
     * later onViewCreated on this same instance does not launch it again.
     */
    private var startPortrait: Boolean = false

    /**
     * Lazy, so the listener is read on first use inside the view model factory, which runs after
     * onAttach has assigned it.
     */
    val compositeDisposable by lazy {
        listener.compositeDisposable
    }

    companion object {
        private val TAG = AtmForm1Fragment::class.java.simpleName

        /**
         * The flag is stored under "start_portrait", the same key onCreate reads back.
         */
        fun newInstance(openCamera: Boolean = false): AtmForm1Fragment {
            val fragment = AtmForm1Fragment()
            val args = Bundle()
            args.putBoolean("start_portrait", openCamera)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before onViewCreated, because the factory there dereferences both lateinit
        // repositories.
        TranspoDaggerWrapper.transpoComponent?.inject(this)

        arguments?.let {
            startPortrait = it.getBoolean("start_portrait", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater and no parent; the fragment manager
        // attaches the returned root.
        binding = TranspoAtmSubsFragmentForm1Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity, so scannedData and scannedBitmap outlive this fragment's
            // view. The factory runs only when the activity store has no AtmInfoViewModel yet, and
            // it builds that class whatever aClass is passed.
            viewModel = ViewModelProvider(
                it,
                object :
                    ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        return AtmInfoViewModel(
                            ATMRepositoryImpl(
                                localRepository,
                                remoteRepository,
                                compositeDisposable
                            ), compositeDisposable
                        ) as T
                    }
                }).get(AtmInfoViewModel::class.java)
        }

        // This must come after the view model is obtained, because every prefill reads from it.
        buildLayout()

        // The camera result comes back through onActivityResult with the same request code 9999.
        if (startPortrait) {
            startPortrait = false
            ScanUtils.openCameraPortrait(this, requestCode = 9999)
        }

        // Logged on every view creation, including recreation after returning from the back stack.
        UAnalyticsTracker.logScreenViewEvent(
            "tpu_dati_intestatario",
            AtmForm1Fragment::class.simpleName.toString(),
            "tpu"
        )
    }

    private fun buildLayout() {
        activity?.let {
            it.configureToolbar(
                binding.atmToolbar.toolbar,
                getString(R.string.atm_form_data), true
            )
        }

        // Appending AllCaps keeps any filters the layout already set, such as a length limit;
        // assigning only AllCaps would replace them.
        binding.formCf.apply {
            filters = filters + InputFilter.AllCaps()
        }

        // A non-null scannedData is needed so that the dropdown listeners and checkFields have an
        // object to write into.
        if (viewModel?.scannedData == null) {
            viewModel?.scannedData = ScannedData()
        }

        setSpinners()

        // Scanned or previously entered values win. The profile block below fills a field only
        // when the matching scanned value is null, so an empty string from the scan is not
        // overwritten.
        viewModel?.scannedData?.let {
            binding.formName.setText(it.name)
            binding.formSurname.setText(it.surname)
            binding.formDocNumber.setText(it.docNumber)
            binding.formPhone.setText(it.phoneNumber)
            binding.formBirthplace.setText(it.birthPlace)
            binding.formCf.setText(it.fiscalCode)
            reinsertTagData()
        }

        viewModel?.scannedBitmap?.let {
            binding.formPhoto.setImageBitmap(it)
            binding.formPhotoEdit.visible(false)
        }

        // Email and phone come from the profile whatever isForMe is. Name, surname, birthplace and
        // fiscal code are taken from the profile only when isForMe is true.
        TranspoLib.userSupport?.getUserProfile()?.let { profile ->
            if (profile.email != null && viewModel?.scannedData?.email == null) {
                binding.formEmail.setText(profile.email)
            }

            if (profile.mobileNum != null && viewModel?.scannedData?.phoneNumber == null) {
                binding.formPhone.setText(profile.mobileNum)
            }

            if (viewModel?.isForMe == true) {
                viewModel?.scannedData?.let { scanned ->
                    if (profile.name != null && scanned.name == null) {
                        binding.formName.setText(profile.name)
                    }
                    if (profile.surname != null && scanned.surname == null) {
                        binding.formSurname.setText(profile.surname)
                    }
                    if (profile.birthCity != null && scanned.birthPlace == null) {
                        binding.formBirthplace.setText(profile.birthCity)
                    }
                    if (profile.fiscalCode != null && scanned.fiscalCode == null) {
                        binding.formCf.setText(profile.fiscalCode)
                    }
                }
            }
        }

        // All three views route to this fragment's onClick.
        binding.formPhotoEdit.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.formBirthdate.setOnClickListener(this)

        reinsertTagData()
    }

    /**
     * Each dropdown writes the user's pick into scannedData through its item click listener and
     * preselects an entry when scannedData already holds a value.
     */
    private fun setSpinners() {
        //set GENDER spinner
        val genderList = ATMHelper.getGenderList()
        val arrayAdapterGender = ArrayAdapter(
            requireContext(),
            com.quaderio.android.designsystem.R.layout.components_dropdown_listitem_label,
            genderList
        )
        binding.formGender.apply {
            setAdapter(arrayAdapterGender)
            // Picking an item clears the error on the surrounding layout and stores the displayed
            // gender string.
            setOnItemClickListener { parent, _, position, _ ->
                binding.formGenderLayout.error = null
                viewModel?.scannedData?.let {
                    it.gender = parent?.getItemAtPosition(position) as String
                }
            }
            // Hides the keyboard and clears focus from the text fields so the dropdown opens over
            // the whole screen, not under the keyboard.
            setOnClickListener {
                requireContext().hideKeyboard(it)
                this@AtmForm1Fragment.clearFocus()
                binding.formGender.showDropDown()
            }
        }
        // The match is by sex, not by exact text. A stored value that isMale accepts selects the
        // first male item; any other value selects the first female item, and that item's label
        // then replaces the stored value.
        viewModel?.scannedData?.gender?.let {
            val found = genderList.find { item ->
                if (ATMHelper.isMale(it)) ATMHelper.isMale(item) else ATMHelper.isFemale(item)
            }
            found?.let { gender ->
                binding.formGender.setText(gender)
                viewModel?.scannedData?.let {
                    it.gender = gender
                    // setText on an AutoCompleteTextView starts filtering by the new text;
                    // filtering by null resets it so the dropdown later lists every entry.
                    arrayAdapterGender.filter.filter(null)
                }
            }
        }

        //set DOCTYPE spinner
        val docTypeList = ATMHelper.getDocTypes()
        val arrayAdapterDocType = ArrayAdapter(
            requireContext(),
            com.quaderio.android.designsystem.R.layout.components_dropdown_listitem_label,
            docTypeList
        )
        binding.formDocType.apply {
            setAdapter(arrayAdapterDocType)
            setOnItemClickListener { parent, _, position, _ ->
                binding.formDocTypeLayout.error = null
                viewModel?.scannedData?.let {
                    // The stored value is the DocType's value, while the field shows its label.
                    it.docType = (parent?.getItemAtPosition(position) as DocType).value
                }
            }
            setOnClickListener {
                requireContext().hideKeyboard(it)
                this@AtmForm1Fragment.clearFocus()
                binding.formDocType.showDropDown()
            }
        }
        viewModel?.scannedData?.docType?.let {
            // The stored docType is compared with each value ignoring case; unlike gender,
            // scannedData.docType is not rewritten here.
            val found = docTypeList.find { dt -> it.equals(dt.value, true) }
            found?.let { doctype ->
                binding.formDocType.setText(doctype.label)
                with(arrayAdapterDocType) {
                    filter.filter(null)
                }
            }
        }

        //set NATIONALITY spinner
        val countriesStream = resources.openRawResource(R.raw.countries)
        val countriesReader = BufferedReader(InputStreamReader(countriesStream))

        val type = object : TypeToken<ArrayList<CountryCode>>() {}.type
        countriesReader.use {
            QuadeRioApp.urbiCoreComponent.gson().fromJson<ArrayList<CountryCode>>(it, type)
        }?.let { list ->
            val nationalityList = list.sortedWith(Comparator { a, b ->
                compareValues(
                    a.nationality,
                    b.nationality
                )
            })
            var nationalitySet = false
            val arrayAdapterCountries = ArrayAdapter(
                requireContext(),
                com.quaderio.android.designsystem.R.layout.components_dropdown_listitem_label,
                nationalityList
            )
            binding.formNationality.apply {
                setAdapter(arrayAdapterCountries)
                setOnItemClickListener { parent, _, position, _ ->
                    binding.formNationalityLayout.error = null
                    viewModel?.scannedData?.let {
                        // The stored value is the CountryCode's toString, the same text the field
                        // displays, which checkFields later copies back.
                        it.nationality =
                            (parent?.getItemAtPosition(position) as CountryCode).toString()
                    }
                }
                setOnClickListener {
                    requireContext().hideKeyboard(it)
                    this@AtmForm1Fragment.clearFocus()
                    binding.formNationality.showDropDown()
                }
            }
            // On a match the method returns straight away. Nationality is the last dropdown set
            // up, so the return only skips the fallback below.
            viewModel?.scannedData?.nationality?.let {
                val found = nationalityList.find { ct -> ct.isEqualsFromCode(it) }
                found?.let { country ->
                    binding.formNationality.setText(country.toString())
                    viewModel?.scannedData?.run {
                        nationality = country.toString()
                        with(arrayAdapterCountries) {
                            filter.filter(null)
                            nationalitySet = true
                        }
                    }
                    return
                }
            }
            // Fall back to Italy when no nationality could be matched
            if (!nationalitySet) {
                val found = nationalityList.find { ct -> ct.isEqualsFromCode("ITA") }
                found?.let { country ->
                    binding.formNationality.setText(country.toString())
                    viewModel?.scannedData?.run {
                        nationality = country.toString()
                        with(arrayAdapterCountries) {
                            filter.filter(null)
                            nationalitySet = true
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * A birthDate containing "-" is shown as it is, for example "01-02-1990". Otherwise
     * birthDateLong, if present, is formatted as dd-MM-yyyy. The tag carries the value that
     * checkFields reads, because the visible text is not read back.
     */
    private fun reinsertTagData() {
        if (viewModel?.scannedData?.birthDate != null &&
            viewModel?.scannedData?.birthDate!!.contains("-")
        ) {
            binding.formBirthdate.tag = viewModel?.scannedData?.birthDate
            binding.formBirthdate.setText(viewModel?.scannedData?.birthDate)
        } else {
            viewModel?.scannedData?.birthDateLong?.let { data ->
                val formattedData = DateUtils.getFormattedData("dd-MM-yyyy", data)
                binding.formBirthdate.tag = formattedData
                binding.formBirthdate.setText(formattedData)
            }
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, which marks and focuses that
     * field. scannedData is written only when every check passes, and gender and docType are not
     * copied here because their item listeners already stored them.
     */
    private fun checkFields(): Boolean {
        // A missing portrait is reported with a toast rather than a field error, since it has no
        // text field.
        if (viewModel?.scannedBitmap == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.atm_form_image_profile_missing),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        if (binding.formName.text.isNullOrEmpty()) {
            binding.formName.addErrorAndFocus(requireContext()); return false
        }
        if (binding.formSurname.text.isNullOrEmpty()) {
            binding.formSurname.addErrorAndFocus(requireContext()); return false
        }
        if (binding.formBirthplace.text.isNullOrEmpty()) {
            binding.formBirthplace.addErrorAndFocus(requireContext()); return false
        }
        // The tag is set by reinsertTagData or by the date picker; typed text alone would not pass
        // this check.
        if ((binding.formBirthdate.tag as? String).isNullOrEmpty()) {
            binding.formBirthdate.addErrorAndFocus(requireContext()); return false
        }
        if (binding.formGender.text.isNullOrEmpty()) {
            // Dropdown errors go on the enclosing layout, while focus goes to the field itself.
            binding.formGenderLayout.addErrorAndFocus(requireContext())
            binding.formGender.requestFocus()
            return false
        }
        if (binding.formNationality.text.isNullOrEmpty()) {
            binding.formNationalityLayout.addErrorAndFocus(requireContext())
            binding.formNationality.requestFocus()
            return false
        }
        if (binding.formCf.text.isNullOrEmpty()) {
            binding.formCf.addErrorAndFocus(requireContext()); return false
        }
        // The format is checked only after the field is known to be non-empty, so each case gets
        // its own message.
        if (!binding.formCf.text.toString().isValidFiscalCode()) {
            binding.formCf.addErrorAndFocus(requireContext(), getString(R.string.error_param))
            return false
        }
        if (binding.formEmail.text.isNullOrEmpty()) {
            binding.formEmail.addErrorAndFocus(requireContext()); return false
        }
        if (!binding.formEmail.text.toString().isValidEmail()) {
            binding.formEmail.addErrorAndFocus(requireContext(), getString(R.string.transpo_email_not_valid))
            return false
        }
        if (binding.formPhone.text.isNullOrEmpty()) {
            binding.formPhone.addErrorAndFocus(requireContext()); return false
        }
        if (binding.formDocNumber.text.isNullOrEmpty()) {
            binding.formDocNumber.addErrorAndFocus(requireContext()); return false
        }
        if (binding.formDocType.text.isNullOrEmpty()) {
            binding.formDocTypeLayout.addErrorAndFocus(requireContext())
            binding.formDocType.requestFocus()
            return false
        }

        viewModel?.scannedData?.let { scanned ->
            scanned.birthPlace = binding.formBirthplace.text.toString()
            scanned.docNumber = binding.formDocNumber.text.toString()
            scanned.phoneNumber = binding.formPhone.text.toString()
            scanned.email = binding.formEmail.text.toString()
            scanned.nationality = binding.formNationality.text.toString()
            scanned.fiscalCode = binding.formCf.text.toString()
            scanned.name = binding.formName.text.toString()
            scanned.surname = binding.formSurname.text.toString()
            // as? yields null if the tag is not a String, though the check above has already
            // required a non-empty string.
            scanned.birthDate = binding.formBirthdate.tag as? String
        }

        return true
    }

    /**
     * Only the free-text fields are cleared; the dropdown fields are not in this list.
     */
    private fun clearFocus() {
        binding.formName.clearFocus()
        binding.formSurname.clearFocus()
        binding.formBirthplace.clearFocus()
        binding.formCf.clearFocus()
        binding.formEmail.clearFocus()
        binding.formPhone.clearFocus()
        binding.formDocNumber.clearFocus()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.nextButton -> {
                // Navigation happens only after checkFields has copied the form into scannedData
                // for later steps.
                if (checkFields()) listener.goTo(AtmForm2Fragment.newInstance())
            }
            binding.formBirthdate -> {
                requireContext().hideKeyboard(binding.formBirthdate)
                binding.formBirthdate.clearFocus()
                binding.formBirthdate.showDatePickerAndTag()
            }
            binding.formPhotoEdit -> {
                // Retaking the photo uses the same request code as the automatic launch in
                // onViewCreated.
                ScanUtils.openCameraPortrait(this, requestCode = 9999)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host activity without the listener fail at attach time instead of
        // at a later lateinit access.
        if (context is ATMFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results are ignored, so an existing photo is kept. The bitmap is
        // saved in the activity-scoped view model, so buildLayout shows it again after the view is
        // recreated.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Bitmap>("urbiscan_portrait_bitmap")?.also {
                viewModel?.scannedBitmap = it
                binding.formPhoto.setImageBitmap(it)
            }
        }
    }
}
