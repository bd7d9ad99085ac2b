/*
 * Collects the booking owner's phone number and email, prefills them from the current user
 * profile, validates them, and then passes an Owner to the activity-scoped OnboardingDataViewModel
 * before opening the payment confirmation screen. Lifecycle order matters. onAttach stores the
 * host as fragmentListener and onCreate injects the repositories. Only then does onActivityCreated
 * build the view model factory, which reads those injected fields and the lazily fetched
 * compositeDisposable. checkFieldsAndSave writes ownerPhone and ownerEmail, and the button's click
 * handler reads them straight afterwards to build the Owner.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.extensions.configureToolbar
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.TecCodes
import com.quaderio.android.mobilitysharing.moby.util.isValidateEmail
import com.quaderio.android.mobilitysharing.moby.viewmodel.OnboardingDataViewModel
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.v3.Owner
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MobyContactsFragment : Fragment() {

    companion object {
        /**
         * The class's simple name, usable as a fragment tag.
         */
        val TAG = MobyContactsFragment::class.java.simpleName

        fun newInstance(): MobyContactsFragment {
            return MobyContactsFragment()
        }
    }

    /**
     * Assigned in onAttach, which throws unless the host implements MobyFragmentListener, so later
     * code can use it without a check.
     */
    private lateinit var fragmentListener: MobyFragmentListener

    /**
     * Written only by checkFieldsAndSave once the email passes validation, so it stays null until
     * the first successful check.
     */
    private var ownerEmail: String? = null
    private var ownerPhone: String? = null
    private var model: OnboardingDataViewModel? = null
    /**
     * Fetched from the host on first access, so it must not be read before onAttach. The same
     * instance goes to both the repository and the view model.
     */
    val compositeDisposable: CompositeDisposable by lazy { fragmentListener.getCompositeDisposable() }
    @Inject
    lateinit var localRepository: BookingLocal
    @Inject
    lateinit var remoteRepository: BookingRemote
    @Inject
    lateinit var reservationRepository: ReservationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model factory in onActivityCreated reads these injected repositories, so
        // injection has to happen here first.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        // Needed so that onOptionsItemSelected receives the toolbar's home button.
        setHasOptionsMenu(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tripbooking_moby_fragment_contacts, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The provider is scoped to the activity, so sibling fragments get this same instance and
        // see the Owner set here. The factory runs only when no instance exists yet.
        model = activity?.let {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    val repository = BookingRepositoryImpl(localRepository, remoteRepository, compositeDisposable)
                    // The factory ignores aClass and always builds an OnboardingDataViewModel,
                    // which is why the unchecked cast to T is needed.
                    return OnboardingDataViewModel(repository, reservationRepository, compositeDisposable, ContextProvider(requireContext())) as T
                }
            }).get(OnboardingDataViewModel::class.java)
        }

        activity?.let {
            it.configureToolbar(requireView().findViewById(R.id.toolbar), R.string.moby_contacts, true)
        }

        // Runs after model is assigned because the button's click handler calls model.
        buildLayout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MobyFragmentListener) {
            fragmentListener = context as MobyFragmentListener
        } else {
            throw RuntimeException(context.toString() + " must implement MobyPassengerDataListener")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled as back navigation and consumed. Other items are
        // passed to super, but this method still returns false for them.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        super.onOptionsItemSelected(item)
        return false
    }

    private fun buildLayout() {
        val email = MobilityLib.userSupport.getUserProfileCopyLib()?.email
        var mobileNum = MobilityLib.userSupport.getUserProfileCopyLib()?.mobileNum
        // The inputs are prefilled only from non-blank profile values, so a missing profile leaves
        // them empty.
        if (mobileNum != null && !mobileNum.isBlank()) {
            // Every "+" is replaced, not only a leading one; for example "+123456" becomes
            // "00123456".
            mobileNum = mobileNum.replace("+", "00")
            requireView().findViewById<TextInputEditText>(R.id.phoneInput).setText(mobileNum)
        }

        if (email != null && !email.isBlank()) {
            requireView().findViewById<TextInputEditText>(R.id.emailInput).setText(email)
        }

        requireView().findViewById<StandardButton>(R.id.blueButton).apply {
            this.setTypeButton(ButtonStyle.BRAND)
            this.setOnClickListener {
                // Navigation happens only when both fields are valid. Otherwise the failing field
                // shows its error and takes focus.
                if (checkFieldsAndSave()) {
                    val owner = Owner(ownerEmail, ownerPhone, null)
                    model?.setOwner(owner)

                    fragmentListener.goTo(MobyPaymentConfirmFragment.newInstance(), false, false, "MobyPaymentConfirmFragment")
                }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.phoneInput).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
                // Consuming the Enter key-down means Enter in the phone field does nothing. Other
                // keys, and the Enter key-up, pass through.
                return (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
            }
        })

        requireView().findViewById<View>(R.id.mobyTec).let { button ->
            button.setVisible(Visibility.VISIBLE)
            button.setSafeOnClickListener {
                HelperMobility.showWebActivity(
                        requireActivity(),
                        "https://app-host.example/trip-booking/tec_moby.html",
                        TecCodes.TEC_ACCEPTED_CODE,
                        getString(R.string.moby_tec_title).toUpperCase(),
                        ""
                )
            }
        }
    }

    /**
     * Checks the phone first and then the email, stopping at the first failure, so only one field
     * shows an error at a time. The phone is checked only for blankness, not format. ownerPhone is
     * stored as soon as it passes, even if the email then fails. Returns true only when both
     * fields pass.
     */
    private fun checkFieldsAndSave(): Boolean {
        val phone = requireView().findViewById<TextInputEditText>(R.id.phoneInput).text.toString()
        if (phone.isBlank()) {
            requireView().findViewById<TextInputEditText>(R.id.phoneInput).error = getString(R.string.moby_mandatory_field)
            requireView().findViewById<TextInputEditText>(R.id.phoneInput).requestFocus()
            return false
        } else {
            ownerPhone = phone
        }

        val email = requireView().findViewById<TextInputEditText>(R.id.emailInput).text.toString()

        // Blankness is tested before format, so an empty field gets the mandatory-field message
        // rather than the invalid-email one.
        if (email.isBlank()) {
            requireView().findViewById<TextInputEditText>(R.id.emailInput).error = getString(R.string.moby_mandatory_field)
            requireView().findViewById<TextInputEditText>(R.id.emailInput).requestFocus()
            return false
        } else if (!email.isValidateEmail()) {
            requireView().findViewById<TextInputEditText>(R.id.emailInput).error = getString(R.string.moby_email_not_valid)
            requireView().findViewById<TextInputEditText>(R.id.emailInput).requestFocus()
            return false
        } else {
            ownerEmail = email
        }

        return true
    }
}
