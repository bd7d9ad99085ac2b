/*
 * Shows a full-screen dialog where the user edits one passenger's first name, surname, birth date
 * and loyalty card, plus email and phone when that passenger is the account owner. onAttach needs
 * the host to be a TripoFragmentListener, onCreate injects the factory and providers, onCreateView
 * binds the views, and onActivityCreated gets the activity-scoped view model, loads the selected
 * passenger into passengerUI and starts observing tripSelectOutcome. The done button checks the
 * fields locally, then hands the rebuilt passenger to the view model. The observer shows server
 * validation messages, or saves the result and dismisses unless the total price changed. The
 * birthday field's tag holds the chosen date as "year-zeroBasedMonth-day" and is shared by the
 * picker, the fill, validation and passenger building.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.viewmodel.InsertDataViewModel
import co.fendetor.android.tripo.util.DateUtils
import co.fendetor.android.tripo.util.LetterFilter
import co.fendetor.android.tripo.util.getCalendarDate
import co.fendetor.android.tripo.util.dayOfMonthFromDate
import co.fendetor.android.tripo.util.getListDate
import co.fendetor.android.tripo.util.monthValueFromDate
import co.fendetor.android.tripo.util.yearFromDate
import co.fendetor.android.tripo.util.isAgeValid
import co.fendetor.android.tripo.util.isBirthDateMandatory
import co.fendetor.android.tripo.util.isFirstNameMandatory
import co.fendetor.android.tripo.util.isLastNameMandatory
import co.fendetor.android.tripo.util.isLoyaltyCardMandatory
import co.fendetor.android.tripo.util.isValidateEmail
import co.fendetor.android.tripo.util.resetErrorWhenUserType
import co.fendetor.android.tripo.util.resolveLabelStringsByProvider
import co.fendetor.android.tripo.util.toTripBookingPassengerType
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.hideKeyboard
import com.quaderio.android.designsystem.utils.isVisible
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingContact
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.TripPassenger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InsertPaxDataDialogFragment : DialogFragment(), ShowDialogListener {
    /**
     * Set only by newInstance and called from onDismiss.
     */
    private lateinit var listener: DialogInterface.OnDismissListener
    /**
     * The host activity from onAttach, used to navigate to the entry point when an error dialog
     * asks for it.
     */
    private lateinit var fragmentListener: TripoFragmentListener

    private lateinit var toolbar: Toolbar
    private lateinit var nameInput: TextInputEditText
    private lateinit var nameInputLayout: TextInputLayout
    private lateinit var surnameInput: TextInputEditText
    private lateinit var surnameInputLayout: TextInputLayout
    private lateinit var birthdayInput: TextInputEditText
    private lateinit var birthdayInputLayout: TextInputLayout
    private lateinit var emailInput: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var phoneInput: TextInputEditText
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var cartafrecciaInput: TextInputEditText
    private lateinit var cartafrecciaInputLayout: TextInputLayout
    private lateinit var scrollLayout: ScrollView
    private lateinit var doneButton: Button
    /**
     * The passenger being edited, taken from the view model in buildLayout; validation and
     * passenger building read its type, id, mandatory flags and validation messages.
     */
    private lateinit var passengerUI: TripPassenger
    private lateinit var model: InsertDataViewModel
    /**
     * Filled by dependency injection in onCreate, as are provider and gotoProvider below.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var birthDate: Date? = null
    private var isAgeCorrect = false
    var firstTime = true // the first click on the birthday field does not open the picker
    lateinit var provider: ProviderForTripoProvider
    lateinit var gotoProvider: GotoProvider

    // back press only closes this dialog
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the value that setStyle in onCreate stored, so the dialog uses
        // DialogFragmentTheme.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any host that is not a TripoFragmentListener throws at once, so
        // fragmentListener is always set once onAttach returns.
        if (context is TripoFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Helper.traceD("TRIPO", "INIT CHECK :- $this - onViewStateRestored : ------------------------- ", true)
        // Runs the module's init check again after a state restore, before the user can work with
        // the restored view.
        TripoStart.initCheckIsOk(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is called with a safe call, so injection only happens when it exists;
        // viewModelFactory, provider and gotoProvider must be set before onActivityCreated and
        // fillFields read them.
        TripoDaggerWrapper.component?.inject(this)
        // Style 0 is STYLE_NORMAL; the theme comes from the private style getter at the bottom of
        // the class.
        setStyle(0, style)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tripo_passenger_insert_data, container, false).apply {
            toolbar = findViewById(R.id.insert_pax_data_toolbar)
            nameInputLayout = findViewById(R.id.nameInputLayout)
            nameInput = findViewById(R.id.nameInput)
            surnameInputLayout = findViewById(R.id.surnameInputLayout)
            surnameInput = findViewById(R.id.surnameInput)
            birthdayInputLayout = findViewById(R.id.birthdayInputLayout)
            birthdayInput = findViewById(R.id.birthdayInput)
            doneButton = findViewById(R.id.doneButton)
            phoneInputLayout = findViewById(R.id.phoneInputLayout)
            phoneInput = findViewById(R.id.phoneInput)
            emailInputLayout = findViewById(R.id.emailInputLayout)
            emailInput = findViewById(R.id.emailInput)
            cartafrecciaInputLayout = findViewById(R.id.cartafrecciaInputLayout)
            cartafrecciaInput = findViewById(R.id.cartafrecciaInput)
            scrollLayout = findViewById(R.id.scrollLayout)

            // Each typed field clears its layout's error as the user edits; the birthday field is
            // left out because its text is only set from the picker.
            nameInput.resetErrorWhenUserType(nameInputLayout)
            surnameInput.resetErrorWhenUserType(surnameInputLayout)
            phoneInput.resetErrorWhenUserType(phoneInputLayout)
            emailInput.resetErrorWhenUserType(emailInputLayout)
            cartafrecciaInput.resetErrorWhenUserType(cartafrecciaInputLayout)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the activity, not to this dialog, so the selected passenger
        // and saved booking contact it returns are shared with other screens of the same activity.
        model = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(InsertDataViewModel::class.java)
        // Order matters: both view-tree listeners need the bound views, buildLayout needs model to
        // read the selected passenger, and observers are registered last.
        checkIfKeyboardIsOpened()
        addScrollListener()
        buildLayout()
        manageObservers()
    }

    private fun manageObservers() {
        // Bound to the view lifecycle, so results stop arriving once the dialog's view is
        // destroyed.
        model.tripSelectOutcome.observe(this.viewLifecycleOwner, Observer { result ->
            try {
                when (result) {
                    is Outcome.Progress -> showProgressbar(true)
                    is Outcome.Success -> {
                        showProgressbar(false)
                        // Matches the returned passenger to the edited one by id; if none matches,
                        // checkValidationMessages returns true and manageValidationMessages does
                        // nothing, so the dialog stays open with no field error.
                        val currentPassenger = result.data.passengers.find { passengerUI.id == it.id }
                        if (checkValidationMessages(currentPassenger)) {
                            manageValidationMessages(currentPassenger)
                        } else {
                            setAndSavePaxes(result)
                            // check Total Price
                            if (!model.checkIfPricehasChanged(result.data)) {
                                // close dialog/fragment
                                dismiss()
                            } else {
                                // When the price has changed the dialog stays open and only the
                                // price-recalculated message is shown.
                                activity?.run {
                                    showErrorDialog(this.getString(R.string.tripo_price_recalculated))
                                }
                            }
                        }
                    }
                    is Outcome.FailureEx -> {
                        showProgressbar(false)
                        activity?.let {
                            // This fragment is passed as the ShowDialogListener, so the action the
                            // user picks in the error dialog comes back through
                            // onDialogDismissWithAction.
                            it.showDialogForNetError(result.data.manageError(it, model.provider.provider), this)
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Any exception thrown while handling a result is logged and dropped, so the
                // observer keeps receiving later results.
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })
    }

    /**
     * Stores the server's passenger list and the whole response in the view model, then saves the
     * main traveler data only when the edited passenger is the account owner.
     */
    private fun setAndSavePaxes(result: Outcome.Success<SelectTripResponse>) {
        model.setPassengersList(result.data.passengers)
        model.setSelectTripResponse(result.data)
        // save main booking contacts data booker
        if (model.checkIfIsAccountOwner()) {
            model.saveMainTravelerData()
        }
    }

    /**
     * Returns true when the passenger is missing or when any of its four message lists is
     * non-empty; the order of the checks does not change the result.
     */
    private fun checkValidationMessages(currentPassenger: TripPassenger?): Boolean {
        return if (currentPassenger != null) {
            when {
                !currentPassenger.birthDateValidationMessages.isNullOrEmpty() -> true
                !currentPassenger.firstNameValidationMessages.isNullOrEmpty() -> true
                !currentPassenger.lastNameValidationMessages.isNullOrEmpty() -> true
                !currentPassenger.loyaltyCardValidationMessages.isNullOrEmpty() -> true
                else -> false
            }
        } else {
            true
        }
    }

    /**
     * Each of the four layouts is checked on its own, so several fields can show errors at once;
     * email and phone have no server messages here.
     */
    private fun manageValidationMessages(currentPassenger: TripPassenger?) {
        if (currentPassenger != null) {
            // Faccio solo la prima per messaggio per ora
            if (!currentPassenger.firstNameValidationMessages.isNullOrEmpty()) {
                nameInputLayout.error = currentPassenger.firstNameValidationMessages!!.first().message
            }
            if (!currentPassenger.lastNameValidationMessages.isNullOrEmpty()) {
                surnameInputLayout.error = currentPassenger.lastNameValidationMessages!!.first().message
            }
            if (!currentPassenger.loyaltyCardValidationMessages.isNullOrEmpty()) {
                cartafrecciaInputLayout.error = currentPassenger.loyaltyCardValidationMessages!!.first().message
            }
            if (!currentPassenger.birthDateValidationMessages.isNullOrEmpty()) {
                birthdayInputLayout.error = currentPassenger.birthDateValidationMessages!!.first().message
            }
        }
    }

    private fun configureToolbar(title: String) {
        toolbar.apply {
            setTitle(title)
            // The back arrow closes the dialog, the same as the back key and the home menu item.
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Runs on every layout pass of the scroll view to guess whether the soft keyboard is covering
     * the screen.
     */
    private fun checkIfKeyboardIsOpened() {
        scrollLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleBounds = Rect()
            scrollLayout.getWindowVisibleDisplayFrame(visibleBounds)
            val rootHeight = scrollLayout.rootView.height
            // For example, with a root height of 2000 and a visible bottom of 1400 the difference
            // is 600, which is above 2000 × 0.15 = 300, so the done button is hidden.
            val heightDiff = rootHeight - visibleBounds.bottom
            // the keyboard is considered open when it hides more than 15% of the root view
            if (heightDiff > rootHeight * 0.15) {
                doneButton.visibility = View.GONE
                // Even with the keyboard open, the button comes back when the form is already
                // scrolled to its end.
                checkIfisTheEndOfView()
            } else {
                doneButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Re-checks the scroll end on every scroll, so the hidden done button reappears once the user
     * reaches the bottom.
     */
    private fun addScrollListener() {
        scrollLayout.viewTreeObserver.addOnScrollChangedListener {
            checkIfisTheEndOfView()
        }
    }

    private fun checkIfisTheEndOfView() {
        // A ScrollView holds a single child, whose bottom edge marks the end of the form.
        val view = scrollLayout.getChildAt(0) as View
        // For example, a child bottom of 1800 with a scroll view height of 1000 and scrollY of 800
        // gives 0, which counts as the end.
        val diff = view.bottom - (scrollLayout.height + scrollLayout.scrollY)

        if (diff <= 0) {
            doneButton.visibility = View.VISIBLE
        }
    }

    private fun buildLayout() {
        doneButton.setOnClickListener {
            // The passenger is built from the inputs before validation runs; when
            // checkFieldsAndSave returns false, the error is already shown and nothing is saved.
            val passenger = getTripPAssengerFromUiInput()
            when (checkFieldsAndSave()) {
                true -> {
                    // Only the account owner's input becomes a booking contact; empty email and
                    // phone become null, and the email is lowercased with the root locale so the
                    // result does not depend on the device language.
                    if (model.checkIfIsAccountOwner()) {
                        // save main booking contacts data booker
                        val bookingContact = BookingContact(
                                email = emailInput.text.toString().ifEmpty {
                                    null
                                }?.toLowerCase(Locale.ROOT),
                                name = nameInput.text.toString(),
                                surname = surnameInput.text.toString(),
                                phone = phoneInput.text.toString().ifEmpty {
                                    null
                                }
                        )
                        // salvo per persitere i dati se necessari nel model... e li metto anche nei paxes
                        model.saveBookingContact(bookingContact, passenger)
                    }
                    // set dei pas...
                    model.setPassengers(passenger)
                }
                else -> false
            }

        }
        // With no selected passenger the dialog dismisses at once and passengerUI stays unset.
        val passengerInput = model.getSelectedPassenger()
        if (passengerInput != null) {
            passengerUI = passengerInput
            fillFields()
            // Filters are applied after fillFields sets the text, so they limit later typing.
            applyFilters()
            val bookingPassengerType = passengerUI.toTripBookingPassengerType()
            // The toolbar title is the passenger type's label for this provider, resolved with a
            // count of 1.
            val labelResName = bookingPassengerType.resolveLabelStringsByProvider(provider.provider, requireContext(), 1)
            configureToolbar(labelResName)
        } else {
            dismiss()
        }
    }

    /**
     * Copies the type, id, loyalty points, mandatory flags and all validation messages from
     * passengerUI and takes only names, birth date and loyalty card from the inputs.
     */
    private fun getTripPAssengerFromUiInput(): TripPassenger {
        val typePax = passengerUI.passengerType
        // The birth date comes from the tag, not from the visible text, so it is null until a date
        // has been loaded or picked.
        val birthDateList = birthdayInput.tag?.let {
            ArrayList((it as String).getListDate())
        }
        val birthDateValidationMessages = passengerUI.birthDateValidationMessages
        val bookingLoyaltyPoints = passengerUI.bookingLoyaltyPoints
        // Names are set to null only when empty, while the loyalty card is set to null when blank:
        // a surname of two spaces is kept, but a card of two spaces becomes null.
        val userNameInputForContances = if (nameInput.text.isNullOrEmpty()) null else nameInput.text.toString()
        val firstNameValidationMessages = passengerUI.firstNameValidationMessages
        val id = passengerUI.id
        val lastNameForContacts = if (surnameInput.text.isNullOrEmpty()) null else surnameInput.text.toString()
        val lastNameValidationMessages = passengerUI.lastNameValidationMessages
        val loyaltyCardNumber = cartafrecciaInput.text.toString().ifBlank { null }
        val loyaltyCardValidationMessages = passengerUI.loyaltyCardValidationMessages
        val mandatoryFields = passengerUI.mandatoryFields

        return TripPassenger(
                passengerType = typePax,
                birthDate = birthDateList,
                birthDateValidationMessages = birthDateValidationMessages,
                bookingLoyaltyPoints = bookingLoyaltyPoints,
                firstName = userNameInputForContances,
                firstNameValidationMessages = firstNameValidationMessages,
                id = id,
                lastName = lastNameForContacts,
                lastNameValidationMessages = lastNameValidationMessages,
                loyaltyCard = loyaltyCardNumber,
                loyaltyCardValidationMessages = loyaltyCardValidationMessages,
                mandatoryFields = mandatoryFields
        )
    }

    private fun applyFilters() {
        // One filter array instance is assigned to both name fields, so only letters pass, as
        // LetterFilter allows.
        arrayOf<InputFilter>(LetterFilter()).let {
            nameInput.filters = it
            surnameInput.filters = it
        }
    }

    /**
     * Handles the home item the same way as the toolbar arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            dismiss()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDatePicker(editText: TextInputEditText) {
        // Opens the picker at the date already held in the tag, or at today when no date has been
        // chosen.
        val cal: Calendar = (editText.tag as String?)?.let {
            it.getCalendarDate()
        } ?: Calendar.getInstance()
        val year = cal.time.yearFromDate
        val month = cal.time.monthValueFromDate
        val dayOfMonth = cal.time.dayOfMonthFromDate
        DatePickerDialog.newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    val c = Calendar.getInstance()
                    c.set(Calendar.YEAR, year)
                    c.set(Calendar.MONTH, monthOfYear)
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    editText.apply {
                        // The tag keeps the picker's zero-based month: choosing 14 May 1990 gives
                        // monthOfYear 4 and the tag "1990-4-14", while the text uses the
                        // dd-MM-yyyy pattern.
                        tag = "$year-${monthOfYear}-$dayOfMonth"
                        setText(DateUtils.getFormattedData("dd-MM-yyyy", c.timeInMillis))
                    }
                    birthDate = c.time
                },
                year,
                month - 1,
                dayOfMonth
        ).apply {
            this@InsertPaxDataDialogFragment.context?.let { ctx ->
                accentColor = ContextCompat.getColor(ctx, ctx.getColorIdFromAttr(R.attr.dsColorBrand))
            }
            setTitle(this@InsertPaxDataDialogFragment.getString(R.string.tripo_date_title))
            setFirstDayOfWeek(Calendar.MONDAY)
            // Setting the maximum date to now stops birth dates in the future from being picked.
            maxDate = Calendar.getInstance()
        }.also {
            // The picker is shown only while the fragment has an activity, and with the tag
            // "DATEPICKER".
            activity?.let { fm ->
                it.show(fm.supportFragmentManager, "DATEPICKER")
            }

        }
    }

    /**
     * Fills the inputs from passengerUI, turns mandatory hints on, and shows or hides optional
     * sections based on the provider's form settings.
     */
    private fun fillFields() {
        nameInputLayout.apply {
            // Name and surname are shown as mandatory when the passenger requires them or when the
            // account owner's contacts are mandatory; checkFieldsAndSave applies the same rule.
            if (passengerUI.isFirstNameMandatory() || model.checkIfIsAccountOwnerAndContactsAreMandatory()) {
                hint = getString(R.string.tripo_name_label_mandatory)
            }
        }
        nameInput.setText(passengerUI.firstName)
        surnameInputLayout.apply {
            if (passengerUI.isLastNameMandatory() || model.checkIfIsAccountOwnerAndContactsAreMandatory()) {
                hint = getString(R.string.tripo_surname_label_mandatory)
            }
        }
        surnameInput.setText(passengerUI.lastName)
        val isAccountOwner = model.checkIfIsAccountOwner()
        // Email and phone are shown only for the account owner and prefilled from the saved
        // booking contact; each value is set only when it is non-null.
        if (isAccountOwner) {
            emailInputLayout.visibility = View.VISIBLE
            phoneInputLayout.visibility = View.VISIBLE
            val savedBookingContact = model.getSavedBookingContact()
            if (savedBookingContact != null) {
                savedBookingContact.email?.let {
                    emailInput.setText(it.toLowerCase(Locale.ROOT))
                }
                savedBookingContact.phone?.let {
                    phoneInput.setText(it)
                }
            }

            if (provider.formConf().areBookingContactsMandatory) {
                emailInputLayout.hint = getString(R.string.tripo_email_label_mandatory)
                phoneInputLayout.hint = getString(R.string.tripo_phone_label_mandatory)
            }
        }

        // BirthDate layout management
        if (provider.formConf().showPassengerBirthDateForm) {
            birthdayInputLayout.visibility = View.VISIBLE
            // firstTime is shared with the focus listener below; when the setup focus lands on an
            // empty birthday field, the click it triggers only clears the flag.
            birthdayInput.setOnClickListener {
                if (firstTime.not()) {
                    showDatePicker(birthdayInput)
                }
                firstTime = false
            }
            // With no key listener the field cannot be typed into, so the date can only be set
            // through the picker.
            birthdayInput.keyListener = null
            birthdayInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // hide the keyboard and open the date picker instead
                    activity?.let {
                        it.hideKeyboard()
                    }
                    // Focus turns into a click, so tabbing or tapping into the field runs the
                    // click listener above.
                    birthdayInput.performClick()
                }
            }
            if (passengerUI.isBirthDateMandatory()) {
                birthdayInputLayout.hint = getString(R.string.tripo_birthday_label_mandatory)
            }
            val birthday = passengerUI.birthDate
            if (birthday != null) {
                // The birth date list is read as year, month, day: [1990, 5, 14] gives the tag
                // "1990-4-14" (zero-based month, as the picker writes it) and the text
                // "14-5-1990".
                birthdayInput.tag = "${birthday[0].toInt()}" +
                        "-${birthday[1].toInt() - 1}" +
                        "-${birthday[2].toInt()}"
                birthdayInput.setText("${birthday[2].toInt()}" +
                        "-${birthday[1].toInt()}" +
                        "-${birthday[0].toInt()}")
            }
        } else {
            birthdayInputLayout.visibility = View.GONE
        }

        // LoyaltyCard layout management
        if (provider.formConf().showPassengerLoyaltyCardForm) {
            cartafrecciaInputLayout.visibility = View.VISIBLE
            // The mandatory hint appears only when no card is stored; an existing card is put into
            // the field instead.
            if (passengerUI.loyaltyCard == null || passengerUI.loyaltyCard!!.isEmpty()) {
                if (passengerUI.isLoyaltyCardMandatory()) {
                    cartafrecciaInputLayout.hint = getString(R.string.tripo_cartafreccia_label_mandatory)
                }
            } else {
                cartafrecciaInput.setText(passengerUI.loyaltyCard)
            }
        } else {
            cartafrecciaInputLayout.visibility = View.GONE
        }

        // Called last, so focus goes to a field only after visibility and text are final.
        checkIfFieldisEmptyAndGetFocus()
    }

    /**
     * Gives focus to the first empty visible field in this order: name, surname, then email and
     * phone for the account owner, then loyalty card, then birthday; it stops at the first match.
     */
    private fun checkIfFieldisEmptyAndGetFocus() {
        when {
            nameInput.text.isNullOrEmpty() -> {
                if (nameInputLayout.isVisible()) {
                    nameInput.requestFocus()
                    return
                }
            }
        }
        when {
            surnameInput.text.isNullOrEmpty() -> {
                if (surnameInputLayout.isVisible()) {
                    surnameInput.requestFocus()
                    return
                }
            }
        }
        if (model.checkIfIsAccountOwner()) {
            when {
                emailInput.text.isNullOrEmpty() -> {
                    if (emailInputLayout.isVisible()) {
                        emailInput.requestFocus()
                        return
                    }
                }
            }
            when {
                phoneInput.text.isNullOrEmpty() -> {
                    if (phoneInputLayout.isVisible()) {
                        phoneInput.requestFocus()
                        return
                    }
                }
            }
        }
        when {
            cartafrecciaInput.text.isNullOrEmpty() -> {
                if (cartafrecciaInputLayout.isVisible()) {
                    cartafrecciaInput.requestFocus()
                    return
                }
            }
        }
        when {
            birthdayInput.text.isNullOrEmpty() -> {
                if (birthdayInputLayout.isVisible()) {
                    birthdayInput.requestFocus()
                    return
                }
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting that layout's error
     * and focus and returning false; true means every applicable rule passed.
     */
    private fun checkFieldsAndSave(): Boolean {
        with(passengerUI) {
            val usernName = nameInput.text.toString()
            if (mandatoryFields?.firstNameMandatory == true || model.checkIfIsAccountOwnerAndContactsAreMandatory()) {
                if (usernName.isBlank()) {
                    nameInputLayout.error = getString(R.string.tripo_mandatory_field)
                    nameInput.requestFocus()
                    return false
                }
            }
            val lastName = surnameInput.text.toString()
            if (mandatoryFields?.lastNameMandatory == true || model.checkIfIsAccountOwnerAndContactsAreMandatory()) {
                if (lastName.isBlank()) {
                    surnameInputLayout.error = getString(R.string.tripo_mandatory_field)
                    surnameInput.requestFocus()
                    return false
                }
            }
            val birthdate = birthdayInput.text.toString()

            if (mandatoryFields?.birthDateMandatory == true) {
                // A mandatory birth date needs both text and a tag, so the date must come from a
                // load or from the picker.
                if (birthdate.isBlank() || birthdayInput.tag == null) {
                    birthdayInputLayout.error = getString(R.string.tripo_mandatory_field)
                    birthdayInput.requestFocus()
                    return false
                }
            }

            // The age check for the passenger type runs whenever a date is present, even if the
            // birth date is optional.
            if (birthdayInput.tag != null) {
                val birthDateValue = (birthdayInput.tag as String).getCalendarDate()
                isAgeCorrect = this.passengerType.isAgeValid(birthDateValue)
                if (!isAgeCorrect) {
                    birthdayInputLayout.error = getString(R.string.tripo_birthdate_not_valid)
                    birthdayInput.requestFocus()
                    return false
                }
            }
            val cartaFreccia = cartafrecciaInput.text.toString()
            if (mandatoryFields?.loyaltyCardMandatory == true) {
                if (cartaFreccia.isBlank()) {
                    cartafrecciaInputLayout.error = getString(R.string.tripo_mandatory_field)
                    cartafrecciaInput.requestFocus()
                    return false
                }
            }
            // Email and phone are checked only for the account owner and only when the provider
            // makes booking contacts mandatory; the email must be non-blank and pass
            // isValidateEmail.
            if (model.checkIfIsAccountOwner()) {
                if (provider.formConf().areBookingContactsMandatory) {
                    val emailInputText = emailInput.text.toString()
                    if (emailInputText.isBlank()) {
                        emailInputLayout.error = getString(R.string.tripo_mandatory_field)
                        emailInput.requestFocus()
                        return false
                    } else if (!emailInputText.isValidateEmail()) {
                        emailInputLayout.error = getString(R.string.tripo_email_not_valid)
                        emailInput.requestFocus()
                        return false
                    }
                    val phoneInputText = phoneInput.text.toString()
                    if (phoneInputText.isBlank() && provider.formConf().areBookingContactsMandatory) {
                        phoneInputLayout.error = getString(R.string.tripo_mandatory_field)
                        phoneInput.requestFocus()
                        return false
                    }
                }
            }

        }
        return true
    }

    /**
     * The theme that onCreate passes to setStyle.
     */
    private val style: Int
        get() = R.style.DialogFragmentTheme


    /**
     * Shows or hides the progress bar and locks or unlocks the host TripoActivity together with
     * it; nothing happens while the view is null.
     */
    private fun showProgressbar(load: Boolean) {
        if (load) view?.run {
            visible(findViewById(R.id.trenitalia_set_pax_progressbar), true)
            (requireActivity() as TripoActivity).lockView(true)
        }
        else view?.run {
            visible(findViewById(R.id.trenitalia_set_pax_progressbar), false)
            (requireActivity() as TripoActivity).lockView(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The framework dismissal runs before the external listener is told.
        super.onDismiss(dialog)
        // listener is set only through newInstance, and every dismissal is forwarded to it when set.
        if (::listener.isInitialized) listener.onDismiss(dialog)
    }

    override fun onDialogDismissWithAction(action: DialogAction) {
        // Only the GotoEntryPoint action is acted on: the dialog closes first, then navigation
        // goes through the host listener taken in onAttach; other actions are ignored.
        if (action === DialogAction.GotoEntryPoint) {
            dismiss();
            gotoProvider.pointOfEntrance.goto(fragmentListener)
        }
    }

    companion object {
        /**
         * The listener is kept in a field, not in the arguments, so an instance the framework
         * recreates has no listener and onDismiss skips the callback.
         */
        fun newInstance(insertDataListener: DialogInterface.OnDismissListener): InsertPaxDataDialogFragment {
            return InsertPaxDataDialogFragment().apply {
                this.listener = insertDataListener
            }
        }
    }
}
