/*
 * Shows a full-screen dialog where the main traveler's name, surname, birth date, phone, email and
 * loyalty card are entered, pre-filled from the shared view model, and saved back to it. Setup
 * runs in order: injection in onCreate, views in onCreateView, then in onActivityCreated the
 * activity-scoped model, the keyboard and scroll listeners and buildLayout. The birth date lives
 * in the date field's tag as year, zero-based month and day joined by dashes; both fillFields and
 * the date picker write it, and checkFields and the save path read it. Pressing done validates,
 * builds a TripoMainTraveler, saves it, dismisses, and onDismiss passes the dismissal to the
 * caller's listener.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.LetterFilter
import co.fendetor.android.tripo.util.getCalendarDate
import co.fendetor.android.tripo.util.dayOfMonthFromDate
import co.fendetor.android.tripo.util.getListDate
import co.fendetor.android.tripo.util.monthValueFromDate
import co.fendetor.android.tripo.util.yearFromDate
import co.fendetor.android.tripo.util.hideKeyboardFrom
import co.fendetor.android.tripo.util.isAgeValid
import co.fendetor.android.tripo.util.isValidLoyaltyCard
import co.fendetor.android.tripo.util.isValidateEmail
import co.fendetor.android.tripo.util.resetErrorWhenUserType
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.TripPassenger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class InsertPaxDataWithNoValidationDialogFragment : DialogFragment() {
    // UI
    private lateinit var toolbar: Toolbar
    private lateinit var nameInput: TextInputEditText
    private lateinit var nameInputLayout: TextInputLayout
    private lateinit var surnameInputLayout: TextInputLayout
    private lateinit var surnameInput: TextInputEditText
    private lateinit var birthdayInputLayout: TextInputLayout
    private lateinit var birthdayInput: TextInputEditText
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var phoneInput: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var emailInput: TextInputEditText
    private lateinit var cartafrecciaInputLayout: TextInputLayout
    private lateinit var cartafrecciaInput: TextInputEditText
    private lateinit var doneButton: Button
    private lateinit var linearLayout: LinearLayout
    private lateinit var scrollLayout: ScrollView
    /**
     * Set to the picked day each time a date is chosen in the picker.
     */
    private var birthDate: Date? = null

    private lateinit var model: SearchTripsAndShowTicketsViewModel

    /**
     * Holds the result of the last age check; checkFields sets it only when a birth date is
     * present.
     */
    private var isAgeCorrect = false
    private lateinit var listener: DialogInterface.OnDismissListener

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var provider: ProviderForTripoProvider

    /**
     * Back press dismisses the dialog directly, so it ends in onDismiss like the other exit paths.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement TripoFragmentListener, otherwise attaching throws.
        if (context !is TripoFragmentListener) {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD(
            "TRIPO",
            "INIT CHECK :- $this - onViewStateRestored : ------------------------- ",
            true
        )
        // Runs TripoStart's init check against the host activity each time view state is restored.
        TripoStart.initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onActivityCreated reads viewModelFactory and before a save
        // reads provider.
        TripoDaggerWrapper.component?.inject(this)
        setStyle(STYLE_NORMAL, getStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tripo_passenger_insert_data_no_validation, container, false)
        toolbar = view.findViewById(R.id.insert_pax_data_toolbar)
        nameInputLayout = view.findViewById(R.id.nameInputLayout)
        nameInput = view.findViewById(R.id.nameInput)
        addOnFocusChangeListenerToView(nameInput, nameInputLayout)
        surnameInputLayout = view.findViewById(R.id.surnameInputLayout)
        surnameInput = view.findViewById(R.id.surnameInput)
        addOnFocusChangeListenerToView(surnameInput, surnameInputLayout)
        birthdayInputLayout = view.findViewById(R.id.birthdayInputLayout)
        birthdayInput = view.findViewById(R.id.birthdayInput)
        addOnFocusChangeListenerToView(birthdayInput, birthdayInputLayout)
        doneButton = view.findViewById(R.id.doneButton)
        phoneInputLayout = view.findViewById(R.id.phoneInputLayout)
        phoneInput = view.findViewById(R.id.phoneInput)
        addOnFocusChangeListenerToView(phoneInput, phoneInputLayout)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        emailInput = view.findViewById(R.id.emailInput)
        addOnFocusChangeListenerToView(emailInput, emailInputLayout)
        cartafrecciaInputLayout = view.findViewById(R.id.cartafrecciaInputLayout)
        cartafrecciaInput = view.findViewById(R.id.cartafrecciaInput)
        addOnFocusChangeListenerToView(cartafrecciaInput, cartafrecciaInputLayout)
        scrollLayout = view.findViewById(R.id.scrollLayout)
        linearLayout = view.findViewById(R.id.linearLayout)

        // Each field clears its layout's error as the user types, so an error set by checkFields
        // goes away on the next edit.
        nameInput resetErrorWhenUserType nameInputLayout

        surnameInput resetErrorWhenUserType surnameInputLayout

        phoneInput resetErrorWhenUserType phoneInputLayout

        emailInput resetErrorWhenUserType emailInputLayout

        cartafrecciaInput resetErrorWhenUserType cartafrecciaInputLayout

        return view
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen view every time the dialog resumes, not only on first display.
        UAnalyticsTracker.logScreenViewEvent(
            "treno_dati_passeggero",
            this::class.simpleName.toString(),
            "treni"
        )
    }

    private fun checkIfKeyboardIsOpened() {
        // Runs on every layout pass and treats a large gap between the root view and the visible
        // frame as an open keyboard; with a 2000 px root and a frame bottom of 1200, the gap is
        // 800 and the limit is 300, so the done button is hidden.
        scrollLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()

            // getWindowVisibleDisplayFrame fills rect, and the block then uses rect.bottom, which
            // is where the visible area ends above the keyboard.
            val heightDiff: Int = scrollLayout.getWindowVisibleDisplayFrame(rect).run {
                scrollLayout.rootView.height - rect.bottom
            }
            if (heightDiff > scrollLayout.rootView.height * 0.15) {
                doneButton.visibility = View.GONE
                // Even with the keyboard open, the done button comes back if the form is already
                // scrolled to its end.
                checkIfisTheEndOfView()
            } else {
                doneButton.visibility = View.VISIBLE
            }
        }
    }

    private fun addScrollListener() {
        scrollLayout.viewTreeObserver.addOnScrollChangedListener {
            checkIfisTheEndOfView()
        }
    }

    /**
     * Shows the done button once the content's bottom edge is within the visible area. With a
     * child bottom of 1800, a height of 1000 and scrollY 800, diff is 0 and the button appears;
     * this method never hides it.
     */
    private fun checkIfisTheEndOfView() {
        val diff = scrollLayout.getChildAt(0).bottom
            .minus((scrollLayout.height.plus(scrollLayout.scrollY)))
        if (diff <= 0)
            doneButton.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The model is scoped to the activity, so this dialog reads and writes the same traveler
        // data as the other screens of that activity.
        model = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(SearchTripsAndShowTicketsViewModel::class.java)

        checkIfKeyboardIsOpened()
        addScrollListener()

        // buildLayout comes after the model is assigned, because fillFields reads the model
        // straight away.
        buildLayout()
    }

    private fun configureToolbar(title: String) {
        toolbar.title = title
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun buildLayout() {
        // A save happens only when checkFields passes; a failed check leaves the dialog open with
        // the error shown.
        doneButton.setOnClickListener {
            if (checkFields()) {
                val pax = getTripPAssengerFromUiInput()
                model.saveMaintravAndContact(pax)
                dismiss()
            }
        }

        // pre=compilo i campi se presenti
        fillFields()

        applyFilters()

        val text = getString(R.string.tripo_maintraveler).uppercase(Locale.getDefault())
        configureToolbar(text)
    }

    /**
     * Checks fields in order and stops at the first failure, setting its error and moving focus to
     * it. Name and surname are required and need at least 3 characters, so "Al" fails. Birth date,
     * email and loyalty card are checked only when filled in. Phone is never checked.
     */
    private fun checkFields(): Boolean {
        if (!nameInput.text.isNullOrEmpty() && nameInput.text!!.length > 2) { //ok name
            if (!surnameInput.text.isNullOrEmpty() && surnameInput.text!!.length > 2) { //ok surname
                // The date is judged only by the tag, which is set by the picker or by fillFields
                // and not by the visible text.
                if (birthdayInput.tag != null) { // birth date check for age if present
                    val calendarDate = (birthdayInput.tag as String).getCalendarDate()
                    // The age rule is the one for TripPassenger's ADULT type.
                    isAgeCorrect = TripPassenger.PassengerType.ADULT.isAgeValid(calendarDate)
                    if (!isAgeCorrect) {
                        birthdayInputLayout.error = getString(R.string.tripo_birthdate_not_valid)
                        birthdayInput.requestFocus()
                        return false
                    }
                }//end birthday

                //email
                //check se vuoto e se quindi da scartare o valida se ho dato email
                if (!emailInput.text.toString().isNullOrBlank() && !emailInput.text.toString().isValidateEmail()) {
                    emailInputLayout.error = getString(R.string.tripo_email_not_valid)
                    emailInput.requestFocus()
                    return false
                }
                //end email

                //inizio controlli su cartafreccia
                if (!cartafrecciaInput.text.isNullOrEmpty() && !cartafrecciaInput.text!!.toString().isValidLoyaltyCard()) {
                    cartafrecciaInputLayout.error = getString(R.string.tripo_loyalty_card_not_valid)
                    cartafrecciaInput.requestFocus()
                    return false
                }
                //fine controlli su cartafreccia
            } else {
                surnameInputLayout.error = getString(R.string.tripo_mandatory_field)
                surnameInput.requestFocus()
                return false
            }
        } else {
            nameInputLayout.error = getString(R.string.tripo_mandatory_field)
            nameInput.requestFocus()
            return false
        }
        return true
    }

    /**
     * Empty fields become null so the saved traveler leaves them unset. The loyalty card is
     * dropped when blank, while email and phone are dropped only when empty, so a value of spaces
     * is kept for those two.
     */
    private fun getTripPAssengerFromUiInput(): TripoMainTraveler {
        val name = if (nameInput.text.isNullOrEmpty()) null else nameInput.text.toString()
        val surname = if (surnameInput.text.isNullOrEmpty()) null else surnameInput.text.toString()
        // The birth date is rebuilt from the tag string through getListDate, in a new ArrayList.
        val dateList = if (birthdayInput.tag != null) ArrayList<Int>((birthdayInput.tag as String).getListDate()) else null
        val loyaltyCard = if (cartafrecciaInput.text.toString().isNullOrBlank()) null else cartafrecciaInput.text.toString()
        val email = if (emailInput.text.toString().isEmpty()) null else emailInput.text.toString()
        val phone = if (phoneInput.text.toString().isEmpty()) null else phoneInput.text.toString()
        // The traveler is stamped with the injected provider's id.
        return TripoMainTraveler(name, surname, dateList, loyaltyCard, email, phone, provider.providerId)
    }

    private fun applyFilters() {
        // One array holds a single LetterFilter, and both name fields share it. Assigning it
        // replaces any filters set in the layout.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = LetterFilter()
        nameInput.filters = filterArray
        surnameInput.filters = filterArray
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The platform's home item also dismisses, the same as the toolbar arrow.
        if (item.itemId == android.R.id.home) {
            dismiss()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addOnFocusChangeListenerToView(view: TextInputEditText, layout: TextInputLayout) {
        view.setOnFocusChangeListener { focusedView, _ ->
            focusedView.hasFocus()
        }
    }

    private fun showDatePicker(view: TextInputEditText) {
        //creo un calendario inbase alla data nel tag della view data
        val dateSelected = if (view.tag == null) null else (view.tag!! as String).getCalendarDate()
        // creo un calendario su misura
        val calendar = dateSelected ?: Calendar.getInstance()
        calendar.apply {
            val year = time.yearFromDate
            val monthOfYear = time.monthValueFromDate // mesi iniziano da zero ma qui da 1 a 12!
            val dayOfMonth = time.dayOfMonthFromDate

            // The callback gets a zero-based month, which goes into the tag unchanged, keeping the
            // tag format that fillFields writes.
            val dpd = DatePickerDialog.newInstance(
                { _, yearSel, monthOfYearSel, dayOfMonthSel ->
                    // inserisco i dati selezionati in un nuovo calendar
                    val selectedCalendar: Calendar = Calendar.getInstance()
                    selectedCalendar[Calendar.YEAR] = yearSel
                    selectedCalendar[Calendar.MONTH] = monthOfYearSel // mesi iniziano da zero!
                    selectedCalendar[Calendar.DAY_OF_MONTH] = dayOfMonthSel
                    //  aggiorno text
                    view.apply {
                        //  aggiorno tag
                        tag = "$yearSel-$monthOfYearSel-$dayOfMonthSel"
                        // The field shows the picked day as dd-MM-yyyy, from a calendar whose
                        // other time fields are those of the moment the date is picked.
                        setText(
                            DateUtils.getFormattedData(
                                "dd-MM-yyyy",
                                selectedCalendar.timeInMillis
                            )
                        )
                        //  aggiorno la data di nascita
                        birthDate = selectedCalendar.time
                    }
                }, year, monthOfYear - 1, dayOfMonth
            )
            context?.apply {
                // The picker's accent color comes from the theme's brand color attribute, and is
                // applied only while the fragment has a context.
                dpd.accentColor= ContextCompat.getColor(this, this.getColorIdFromAttr(R.attr.dsColorBrand))
            }
            // options
            dpd.apply {
                setTitle(getString(R.string.tripo_date_title))
                firstDayOfWeek = Calendar.MONDAY
                // Days after today cannot be picked.
                maxDate = Calendar.getInstance()
            }
            activity?.apply {
                // Shown through the activity's fragment manager under the DATEPICKER tag; nothing
                // is shown if the fragment is no longer attached.
                dpd.show(supportFragmentManager, "DATEPICKER")
            }
        }
    }

    private fun fillFields() {
        // A temporary traveler in the model wins over the profile data; if both are null, the !!
        // throws.
        val mainTraveler: TripoMainTraveler = model.getTempMainTraveler() ?: model.getMainTravInfoFromProfile()!!
         // testi informazioni generali
        mainTraveler.name?.let { nameInput.setText(it) }
        mainTraveler.surname?.let { surnameInput.setText(it) }

        // data di nascita
        birthdayInputLayout.visibility = View.VISIBLE
        mainTraveler.birthDate?.let {
            //è presente nel profilo
            birthdayInput.apply {
                // The stored list holds year, month 1 to 12 and day; the tag keeps a zero-based
                // month and the text shows day-month-year. For [1990, 5, 12], the tag is
                // "1990-4-12" and the text is "12-5-1990".
                tag = "${(it[0] as Number).toInt()}-${(it[1] as Number).toInt() - 1}-${(it[2] as Number).toInt()}"  //aggiorno il tag
                setText("${(it[2] as Number).toInt()}-${(it[1] as Number).toInt()}-${(it[0] as Number).toInt()}")// aggiorno il testo
            }
        }// birthday

        mainTraveler.loyaltyCard?.let { cartafrecciaInput.setText(it) }

        // email
        mainTraveler.email?.let { emailInput.setText(it) }

        // telefono
        mainTraveler.phone?.let { phoneInput.setText(it) }

        // add onclick to date field
        birthdayInput.setSafeOnClickListener {
            // The keyboard is hidden first, and the picker opens 200 ms later on the main thread.
            context?.let { hideKeyboardFrom(it, birthdayInput) }
            val mHandler = Handler()
            mHandler.postDelayed({ showDatePicker(birthdayInput) }, 200)
        }
        // With no key listener the date can't be typed in, so the picker and fillFields are the
        // only ways to set it.
        birthdayInput.keyListener = null
        // Focusing the field, for example by moving to it from the keyboard, opens the picker
        // through the same click path.
        birthdayInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let { hideKeyboardFrom(it, birthdayInput) }
                birthdayInput.performClick()
            }
        }
        // fine aggiunta data in onclick
    }

    /**
     * Passed to setStyle in onCreate, and Dialog in onCreateDialog is built with the resulting
     * theme.
     */
    private fun getStyle() = R.style.DialogFragmentTheme

    companion object {
        /**
         * this creates a new instance of this dialog
         */
        fun newInstance(
            insertDataListener: DialogInterface.OnDismissListener
        ): InsertPaxDataWithNoValidationDialogFragment {
            val dialog = InsertPaxDataWithNoValidationDialogFragment()
            //aggiungo il listener esternamente
            dialog.listener = insertDataListener
            return dialog
        }
    }

    /**
     * listener is set only in newInstance, so it stays unset when the framework recreates the
     * dialog and is then skipped. Back press, the toolbar arrow and a successful save all end here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::listener.isInitialized) listener.onDismiss(dialog)
    }

}
