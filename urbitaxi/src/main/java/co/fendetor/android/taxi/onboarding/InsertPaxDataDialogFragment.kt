/*
 * Shows a full-screen dialog form that collects passenger profile data, revealing only the fields
 * named in its argument list and prefilling them from the injected profile. Setup runs in
 * onActivityCreated in a fixed order: fields are revealed, then prefilled, then watched. Each text
 * change recomputes whether Confirm is enabled, and each focus loss sets or clears an error on
 * that field. Confirm copies the visible fields back into the profile, saves it, and then either
 * moves the onboarding activity on or dismisses. A null provider selects the onboarding flow with
 * a skip action, and every dismissal is forwarded to a single OnDismissListener field.
 */
package co.fendetor.android.taxi.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.util.NotNumberInputFilter
import co.fendetor.android.taxi.util.showWebActivity
import com.quaderio.android.core.network.utility.DateUtils
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.molecules.content.Notes
import com.quaderio.android.designsystem.utils.isVisible
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.v3.Address
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.v3enum.TaxiUserFields
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class InsertPaxDataDialogFragment : DialogFragment() {

    /**
     * Set by the Dagger component in onCreate. fillFields and saveProfile both cast it to
     * UserMobility, so any other ProfileInterface makes them throw ClassCastException.
     */
    lateinit var profileInterface: ProfileInterface

    private lateinit var nameInput: TextInputEditText
    private lateinit var surnameInput: TextInputEditText
    private lateinit var birthdayInput: TextInputEditText
    private lateinit var addressInput: TextInputEditText
    private lateinit var emailInput: TextInputEditText
    private lateinit var genderInput: TextInputEditText
    private lateinit var phoneInput: TextInputEditText

    private lateinit var nameInputLayout: TextInputLayout
    private lateinit var surnameInputLayout: TextInputLayout
    private lateinit var birthdayInputLayout: TextInputLayout
    private lateinit var addressInputLayout: TextInputLayout
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var genderInputLayout: TextInputLayout
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var toolbar: Toolbar
    private lateinit var userInfoMessage: AppCompatTextView
    private lateinit var userInfoNote: Notes
    private lateinit var confirm: Button
    private lateinit var scrollView: ScrollView
    /**
     * Set by newInstance, or in onAttach from the host when a recreated fragment lacks it.
     * onDismiss calls it, so it must be set before the dialog closes.
     */
    private lateinit var listener: DialogInterface.OnDismissListener
    private lateinit var listToShow: List<String>
    /**
     * Null selects the onboarding behaviour: skip menu, optional email and navigation through
     * OnBoardingActivity. Any value instead shows a titled form, requires an email and only ever
     * dismisses.
     */
    private var provider: String? = null

    companion object {
        /**
         * The fields to show and the provider travel in the arguments, so a fragment recreated by
         * the system has them too; its listener is then the host activity, as every caller passes.
         */
        fun newInstance(insertDataListener: DialogInterface.OnDismissListener, list: List<String>, provider: String? = null): InsertPaxDataDialogFragment {
            val fragment = InsertPaxDataDialogFragment()
            fragment.listener = insertDataListener
            fragment.arguments = Bundle().apply {
                putStringArrayList("listToShow", ArrayList(list))
                putString("provider", provider)
            }
            return fragment
        }
    }

    /**
     * Back presses on the dialog window dismiss it, which runs onDismiss and so reaches the
     * listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    /**
     * The host must implement FragmentListener or attaching throws RuntimeException. When
     * newInstance did not set the listener, the host is cast to OnDismissListener, which throws
     * ClassCastException if it is not one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentListener) {
            val fragmentListener = context as FragmentListener
        } else {
            throw RuntimeException(context.toString() + " must implement fragmentListener")
        }
        if (!::listener.isInitialized) listener = context as DialogInterface.OnDismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the only place profileInterface is assigned; if the component is null the field
        // stays uninitialized and the first read in fillFields throws.
        UrbiRideDaggerWrapper.component?.inject(this)
        // requireArguments throws when the fragment was built without newInstance, and the !!
        // throws if the list key is missing.
        listToShow = requireArguments().getStringArrayList("listToShow")!!
        provider = requireArguments().getString("provider")

        // setStyle only takes effect before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, getStyle())
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_user_insert_info, container, false)

        // All view references are bound here, and the lateinit fields are first read in
        // onActivityCreated, so nothing may touch them earlier.
        toolbar = view.findViewById(R.id.user_info_toolbar)
        nameInputLayout = view.findViewById(R.id.nameInputLayout)
        nameInput = view.findViewById(R.id.nameInput)
        surnameInputLayout = view.findViewById(R.id.surnameInputLayout)
        surnameInput = view.findViewById(R.id.surnameInput)
        birthdayInputLayout = view.findViewById(R.id.birthdayInputLayout)
        birthdayInput = view.findViewById(R.id.birthdayInput)
        confirm = view.findViewById(R.id.confirm)
        phoneInputLayout = view.findViewById(R.id.phoneInputLayout)
        phoneInput = view.findViewById(R.id.phoneInput)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        emailInput = view.findViewById(R.id.emailInput)
        genderInputLayout = view.findViewById(R.id.genderInputLayout)
        genderInput = view.findViewById(R.id.genderInput)
        addressInputLayout = view.findViewById(R.id.addressInputLayout)
        addressInput = view.findViewById(R.id.addressInput)
        userInfoMessage = view.findViewById(R.id.user_info_message)
        userInfoNote = view.findViewById(R.id.user_info_note)
        scrollView = view.findViewById(R.id.scrollView)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkIfKeyboardIsOpened()
        addScrollListener()
        configureToolBar()
        // Visibility must be settled before setInputListeners, which attaches watchers only to
        // visible fields. fillFields runs before any watcher exists, so the prefill itself does
        // not update the button.
        showFieldsbasedOnList()
        fillFields()
        setInputListeners()

        // No watcher saw the prefilled text, so the initial state is computed once here; for
        // example, a visible but empty name field leaves Confirm disabled.
        confirm.isEnabled = fieldsAreOk()

        confirm.setSafeOnClickListener {
            // Rechecked at click time, and the profile is saved before navigation or dismissal
            // starts.
            if (fieldsAreOk()) {
                saveProfile()
                goToTaxiOptionsInCity()
            }
        }

        userInfoNote.setSafeOnClickListener {

            showWebActivity(requireActivity(),
                            getString(R.string.t_And_C_Link),
                            title = "")
        }
    }

    /**
     * Treats a large gap between the root view's height and the bottom of the visible window frame
     * as an open keyboard. While the keyboard is open, Confirm is hidden unless the form is
     * already scrolled to its end.
     */
    private fun checkIfKeyboardIsOpened() {
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            scrollView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = scrollView.rootView.height
            val keypadHeight: Int = screenHeight - r.bottom

            // Example: a root height of 2000 and a frame bottom of 1400 give 600, above the 300
            // threshold, so the keyboard counts as open. A frame bottom of 1950 gives 50, and
            // Confirm is shown.
            if (keypadHeight > screenHeight * 0.15) {
                confirm.visibility = View.GONE
                checkIfisTheEndOfView()
            } else {
                confirm.visibility = View.VISIBLE
            }
        }
    }

    private fun addScrollListener() {
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            checkIfisTheEndOfView()
        }
    }

    /**
     * Only ever shows Confirm and never hides it; hiding is left to the keyboard check. Example:
     * content bottom 3000, view height 1200 and scrollY 1800 give diff 0, so Confirm appears.
     */
    private fun checkIfisTheEndOfView() {
        val view = scrollView.getChildAt(0)
        val diff = view.bottom - (scrollView.height + scrollView.scrollY)
        if (diff <= 0) {
            confirm.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun saveProfile() {
        // Built from the address text alone, with every other constructor argument null; it is
        // assigned only when the address layout is visible.
        val address = Address(null, null, null, addressInput.text.toString(), null, null)

        // Throws ClassCastException unless the profile is a UserMobility. Each field is copied back
        // only when it is shown, a birthday only when it reads as dd-MM-yyyy.
        with((profileInterface as UserMobility)) {
            if (addressInputLayout.isVisible()) {
                this.address = address
            }
            if (nameInputLayout.isVisible()) {
                name = nameInput.text.toString()
            }
            if (surnameInputLayout.isVisible()) {
                surname = surnameInput.text.toString()
            }
            if (emailInputLayout.isVisible()) {
                email = emailInput.text.toString()
            }
            if (birthdayInputLayout.isVisible()) {
                DateUtils.covertDateFromTextToMillis(birthdayInput.text.toString(), "dd-MM-yyyy")?.let { birthDate = it }
            }
            if (genderInputLayout.isVisible()) {
                gender = genderInput.text.toString()
            }
        }
        // Runs regardless of visibility, so the profile is passed on even when no field was copied
        // into it.
        HelperKotlinNetwork.saveProfileInterface(profileInterface)
    }

    /**
     * Only visible fields get listeners, so hidden fields never change the button or show errors.
     * The phone field is never among them.
     */
    private fun setInputListeners() {
        if (nameInputLayout.isVisible()) {
            addTextChangeListenerToview(nameInput)
            addOnFocusChangeListenerToView(nameInput)
        }
        if (surnameInputLayout.isVisible()) {
            addTextChangeListenerToview(surnameInput)
            addOnFocusChangeListenerToView(surnameInput)
        }
        if (addressInputLayout.isVisible()) {
            addTextChangeListenerToview(addressInput)
            addOnFocusChangeListenerToView(addressInput)
        }
        if (birthdayInputLayout.isVisible()) {
            addTextChangeListenerToview(birthdayInput)
            addOnFocusChangeListenerToView(birthdayInput)
        }
        if (emailInputLayout.isVisible()) {
            addTextChangeListenerToview(emailInput)
            addOnFocusChangeListenerToView(emailInput)
        }
        if (genderInputLayout.isVisible()) {
            addTextChangeListenerToview(genderInput)
            addOnFocusChangeListenerToView(genderInput)
        }
    }

    private fun addTextChangeListenerToview(text: TextInputEditText) {
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            // Recomputes from every field on each keystroke, since an edit to one field can flip
            // the overall result.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                confirm.isEnabled = fieldsAreOk()
            }
        })
    }

    private fun addOnFocusChangeListenerToView(text: TextInputEditText) {
        text.setOnFocusChangeListener { v, hasFocus ->
            if (!v.hasFocus()) {
                checkFieldAndSetError(v)
            }
        }
    }

    /**
     * Matches the view by reference against the six input fields; any other view does nothing. A
     * failing check shows the mandatory string and a passing one clears the error, so errors
     * follow the latest focus loss, not each keystroke.
     */
    private fun checkFieldAndSetError(v: View) {

        if (v == nameInput) {
            if (!nameInput.text.toString().isNameOK()) {
                nameInputLayout.error = getString(R.string.mandatory)
            } else {
                nameInputLayout.error = null
            }
        } else if (v == surnameInput) {
            if (!surnameInput.text.toString().isLastNameOk()) {
                surnameInputLayout.error = getString(R.string.mandatory)
            } else {
                surnameInputLayout.error = null
            }
        } else if (v == addressInput) {
            if (!addressInput.text.toString().isAddressOk()) {
                addressInputLayout.error = getString(R.string.mandatory)
            } else {
                addressInputLayout.error = null
            }
        } else if (v == birthdayInput) {
            if (!birthdayInput.text.toString().isBirthDayOk()) {
                birthdayInputLayout.error = getString(R.string.mandatory)
            } else {
                birthdayInputLayout.error = null
            }
        } else if (v == emailInput) {
            if (!emailInput.text.toString().isEmailOk()) {
                emailInputLayout.error = getString(R.string.mandatory)
            } else {
                emailInputLayout.error = null
            }
        } else if (v == genderInput) {
            if (!genderInput.text.toString().isGenderOk()) {
                genderInputLayout.error = getString(R.string.mandatory)
            } else {
                genderInputLayout.error = null
            }
        }
    }

    /**
     * Reveals one layout for each list entry equal to a TaxiUserFields string. Unknown entries are
     * ignored, duplicates are harmless, and layouts not listed keep the visibility they were
     * inflated with.
     */
    private fun showFieldsbasedOnList() {
        listToShow.forEach {
            when (it) {
                TaxiUserFields.firstName.toString() -> nameInputLayout.visibility = View.VISIBLE
                TaxiUserFields.lastName.toString() -> surnameInputLayout.visibility = View.VISIBLE
                TaxiUserFields.address.toString() -> addressInputLayout.visibility = View.VISIBLE
                TaxiUserFields.dateOfBirth.toString() -> birthdayInputLayout.visibility = View.VISIBLE
                TaxiUserFields.email.toString() -> emailInputLayout.visibility = View.VISIBLE
                TaxiUserFields.gender.toString() -> genderInputLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun configureToolBar() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        if (provider == null) {
            toolbar.inflateMenu(R.menu.menu_taxi_skip)
            val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->

                when (item.itemId) {
                    android.R.id.home -> {
                        activity?.onBackPressed()
                        dismiss()
                        return@OnMenuItemClickListener true
                    }
                    R.id.action_skip -> {
                        goToTaxiOptionsInCity()
                        return@OnMenuItemClickListener true
                    }
                    else -> return@OnMenuItemClickListener true
                }
            }
            toolbar.setOnMenuItemClickListener(menuItemClickListener)
        } else {
            toolbar.title = getString(R.string.taxi_label_your_info)
        }

        // In both modes, navigation icon clicks go to the activity's back handling rather than
        // dismissing the dialog directly.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * With no provider and an OnBoardingActivity host, the activity moves on and the dialog is not
     * dismissed here. Every other case dismisses, which reaches the listener through onDismiss.
     */
    private fun goToTaxiOptionsInCity() {
        if (provider == null && (activity is OnBoardingActivity)) {
            (activity as OnBoardingActivity).goToTaxiOptionsInCity()
        } else {
            dismiss()
        }
    }

    /**
     * Combines the name, surname, address, birthday and email checks, with each hidden field
     * counting as passing. With no field visible, the result is therefore true.
     */
    private fun fieldsAreOk(): Boolean {
        with(nameInput.text.toString()) {
            val nameIsOk = if (nameInputLayout.isVisible()) {
                this.isNameOK()
            } else true

            var lastNameIsOk = true
            with(surnameInput.text.toString()) {
                lastNameIsOk = if (surnameInputLayout.isVisible()) {
                    this.isLastNameOk()
                } else true
            }

            var addressIsOk = true
            with(addressInput.text.toString()) {
                addressIsOk = if (addressInputLayout.isVisible()) {
                    this.isAddressOk()
                } else true
            }

            var emailIsOk = true
            with(emailInput.text.toString()) {
                // With a provider, a visible email must be non-blank and valid, so an empty field
                // fails. Without one, an empty field passes and only non-blank text must match
                // EMAIL_ADDRESS; "abc" fails in both modes.
                if (emailInputLayout.isVisible() && provider != null && (this.isBlank() || !isEmailOk())) {
                    emailIsOk = false
                } else if (emailInputLayout.isVisible() && !this.isBlank() && provider == null && !isEmailOk()) {
                    emailIsOk = false
                } else {
                    emailIsOk = true
                }
            }

            var dateIsOk = true
            with(birthdayInput.text.toString()) {
                dateIsOk = if (birthdayInputLayout.isVisible()) {
                    this.isBirthDayOk()
                } else true
            }

            return nameIsOk && lastNameIsOk && addressIsOk && dateIsOk && emailIsOk
        }
    }

    /**
     * True for any non-empty string, so a single space passes and the text is not parsed as a date
     * here. saveProfile sets the birthday only when the conversion returns a non-null value.
     */
    private fun String.isBirthDayOk(): Boolean {
        return length > 0 || !isBlank()
    }

    private fun String.isAddressOk(): Boolean {
        return length > 0 || !isBlank()
    }

    /**
     * Adds onlyLetterIsOk on top of non-emptiness, so "Anna" passes but "Anna " fails because it
     * ends in a space.
     */
    private fun String.isNameOK(): Boolean {
        return ((length > 0) || !isBlank()) && onlyLetterIsOk()
    }

    private fun String.isGenderOk(): Boolean {
        return ((length > 0) || !isBlank()) && onlyLetterIsOk()
    }

    private fun String.onlyLetterIsOk(): Boolean {
        // Any string whose first and last characters are letters passes, whatever lies between;
        // a single letter also passes. The inner ^ and $ force both optional groups to match
        // nothing, so "a" and "a1b" pass while "ab1" and " ab" fail.
        val pattern = Pattern.compile("^(([^ ]?)(^\\p{L}(.*\\p{L})?\$)([^ ]?))$")
        val matcher = pattern.matcher(this)
        return matcher.matches()
    }

    private fun String.isLastNameOk(): Boolean {
        return length > 0 || !isBlank()
    }

    private fun String.isEmailOk(): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    private fun applyFilters() {
        val customFilter = arrayOf<InputFilter>(NotNumberInputFilter())
        nameInput.setFilters(customFilter)
        surnameInput.setFilters(customFilter)
    }

    private fun fillFields() {

        // Shown only when a provider is set; both the provider name and the finished label are
        // upper-cased.
        provider?.let {
            var label = getString(R.string.taxi_requested_info_provider, provider?.toUpperCase())
            label = label.toUpperCase()
            userInfoMessage.text = label
        }

        emailInputLayout.hint = getString(R.string.email_taxi_form_label)

        with(profileInterface) {
            with(this as UserMobility) {
                this.name?.let {
                    nameInput.setText(it)
                }
                this.surname?.let {
                    surnameInput.setText(it)
                }
                this.mobileNum?.let {
                    phoneInput.setText(mobileNum)
                }
                this.email?.let {
                    emailInput.setText(it)
                }
                // Unlike the other fields, the address is set even when absent, so a null street
                // leaves the field empty. Birthday and gender are never prefilled.
                addressInput.setText(this.address?.street)
            }
        }
        // The filters are installed after the texts are set, so the prefilled name and surname do
        // not pass through them; only later edits do.
        applyFilters()
    }

    private fun getStyle(): Int {
        return R.style.DialogFragmentTheme
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards every dismissal (back, confirm, skip fallback) to the listener passed to
        // newInstance, or to the host activity after a recreation.
        listener.onDismiss(dialog)
    }
}
