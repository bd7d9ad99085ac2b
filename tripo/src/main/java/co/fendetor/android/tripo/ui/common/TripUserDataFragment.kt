/*
 * Runs the passenger-data step of a trip booking. It shows a passenger list with invoice, terms
 * and document rows, and a pay button that checks the data and submits it before opening the
 * payment screen. The list adapter reports taps as TripBookingInsertDataItemAction values to
 * onClickFunction, which opens passenger or invoice dialogs, web pages or PDF downloads. Dialog
 * callbacks then rebuild the list or store invoice state on the activity-scoped
 * InsertDataViewModel. Two observed outcomes drive the progress overlay, navigation and error
 * dialogs. A shared-preferences flag keeps the loyalty-card info dialog to a single showing.
 */
package co.fendetor.android.tripo.ui.common

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.BaseFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.TripBookingInsertDataAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.InsertDataViewModel
import co.fendetor.android.tripo.util.BookingCodes
import co.fendetor.android.tripo.util.PermissionUtil
import co.fendetor.android.tripo.util.downloadPdf
import co.fendetor.android.tripo.util.exhaustive
import co.fendetor.android.tripo.util.showDialogFragRightLeft
import co.fendetor.android.tripo.util.showWebActivity
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.InvoiceProfile

/**
 * Acts as the dismiss listener for dialogs it opens, as the invoice dialog's listener and as the
 * listener for info and error dialogs, so every dialog result comes back to these overrides.
 */
class TripUserDataFragment : BaseFragment(),
    DialogInterface.OnDismissListener,
    InvoiceDialogListener, ShowDialogListener {

    /**
     * Assigned in onAttach, which throws unless the host context implements TripoFragmentListener;
     * navigation in the observers and in onDialogDismissWithAction relies on it.
     */
    private lateinit var fragmentListener: TripoFragmentListener
    /**
     * Assigned in onViewCreated; onClickFunction, the observers and the dialog callbacks all read
     * it, so none of them may run before the view is created.
     */
    private lateinit var model: InsertDataViewModel

    /**
     * Not assigned here; onViewCreated reads it after the injection call in onCreate, and an unset
     * value would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds a download that is waiting for storage permission, together with pdfTitle, so
     * onRequestPermissionsResult can retry it once access is granted.
     */
    var pdfToDownload: String? = null
    var pdfTitle: String? = null

    companion object {

        val TAG: String = TripUserDataFragment::class.java.simpleName

        fun newInstance() = TripUserDataFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The component is nullable; when it is null nothing is injected and the factory read in
        // onViewCreated stays unset.
        TripoDaggerWrapper.component?.inject(this)
        // Needed so the toolbar home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.tripo_fragment_passenger_data, container, false)

    }

    // onClickItemPax
    val onClickFunction: (TripBookingInsertDataItemAction) -> Unit = { tripBookingInsertDataItemAction ->
        when (tripBookingInsertDataItemAction) {
            is TripBookingInsertDataItemAction.PaxDataAction -> {
                // The tapped passenger is stored on the shared model before the dialog opens; this
                // fragment is handed to the dialog, and onDismiss rebuilds the list once it
                // closes.
                val pax = tripBookingInsertDataItemAction.pax
                model.setSelectedPassenger(pax)

                activity?.supportFragmentManager?.let {
                    // start Dialog
                    it.showDialogFragRightLeft(// Params fragment != null
                        InsertPaxDataDialogFragment.newInstance(this@TripUserDataFragment) // custom Dialog
                    )
                }
            }

            is TripBookingInsertDataItemAction.InvoiceDataAction -> {

                // The switch state is saved on every toggle. The invoice dialog opens only when
                // the switch turns on and no invoice profile exists yet. Turning it on with a
                // saved profile, or turning it off, changes nothing else.
                val isActivated = tripBookingInsertDataItemAction.activated

                model.saveInvoiceSwitchState(isActivated)

                if (model.getInvoiceProfile() == null && isActivated) {
                    activity?.supportFragmentManager?.let {

                        it.showDialogFragRightLeft(// Params fragment != null
                            InvoiceDialogFragment.newInstance(
                                this,
                                this, null
                            ) // custom Dialog
                        )
                    }
                } else {}
            }

            is TripBookingInsertDataItemAction.ModifyInvoiceDataAction -> {
                // start Dialog
                activity?.supportFragmentManager?.let {
                    // start Dialog
                    it.showDialogFragRightLeft(// Params fragment != null
                        InvoiceDialogFragment.newInstance(
                            this,
                            this, model.getInvoiceProfile()
                        ) // custom Dialog
                    )
                }
            }

            is TripBookingInsertDataItemAction.TAndCAction -> {
                // open web-view with T&C
                showWebActivity(
                    activity ?: throw NullPointerException(),
                    tripBookingInsertDataItemAction.link,
                    BookingCodes.TRIPO_TEC_CODE_RESPONSE,
                    "",
                    ""
                )

            }
            is TripBookingInsertDataItemAction.DownloadAction -> {
                // Goes through openPdf, so the storage permission is checked before any download
                // starts.
                openPdf(tripBookingInsertDataItemAction.link, tripBookingInsertDataItemAction.title)
            }

            is TripBookingInsertDataItemAction.CovidAction -> {
                // Same web activity as the terms link, but with request code 0 instead of
                // BookingCodes.TRIPO_TEC_CODE_RESPONSE.
                showWebActivity(
                    activity ?: throw NullPointerException(),
                    tripBookingInsertDataItemAction.link,
                    0,
                    "",
                    ""
                )
            }
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, not the fragment, so other fragments of the same activity that
        // ask the same way get the same model instance.
        model = ViewModelProvider(requireActivity(), viewModelFactory).get(InsertDataViewModel::class.java)

        val title = getString(R.string.tripo_passenger_data)
        setToolbarTitle(title)

        // Building layout with information about all the passengers
        buildLayout()

        // Registered after buildLayout and tied to viewLifecycleOwner, so observation ends when
        // the view is destroyed.
        manageObservers()

        // button pay now
        requireView().findViewById<StandardButton>(R.id.blueButton).setOnClickListener {

            // campi pax obbligatori -> completati
            if (model.checkDataPassengerAreOk()) {

                // Pay flow: main traveler data is saved first. With the switch on and no profile,
                // the invoice dialog opens and submission waits. With the switch on and a profile,
                // or with the switch off, setBookingContactOrBoth is called and its outcomes reach
                // the observers.
                model.saveMainTravelerData()

                val invoiceProfile = model.getInvoiceProfile()

                val isActive = model.retriveInvoiceSwitchState()

                // switch is active
                if (isActive) {

                    // no profilo di fatturazione
                    if (null == invoiceProfile) {
                        // deve apparire la modal di fatturazione
                        activity?.supportFragmentManager?.let {

                            // Same invoice dialog as the switch row, opened with no profile so the
                            // user must create one before paying.
                            it.showDialogFragRightLeft(// Params fragment != null
                                InvoiceDialogFragment.newInstance(
                                    this as DialogInterface.OnDismissListener,
                                    this as InvoiceDialogListener, null
                                ) // custom Dialog
                            )
                        }

                    } else {
                        // The observers in manageObservers move to PaymentFragment on success.
                        model.setBookingContactOrBoth()
                    }
                } else {
                    // switch is not active
                    model.setBookingContactOrBoth()
                }
            } else {
                // campi pax non completi -> scroll verso il primo non completo
                getFirstPaxWithInfoMissedAndOpenForm()
            }
        }

        // Carta Freccia dialog
        if (model.provider.formConf().showPassengerLoyaltyCardForm) {
            // A missing preference reads as false, so the dialog can show on the first visit.
            // Example: the form is enabled, the flag is absent and the owner has no card, so the
            // dialog shows and the flag is left unset until the dialog returns SaveSomething.
            if (isLoyaltyCardDialogAlreadyShown() == false) {
                if (model.isLoyaltyCardNotInsertedForAccountOwner()) {
                    // allora mostra modal con desc campo
                    showLoyaltyCardDialog()
                    // Returning here skips setLoyaltyCardDialogIsShown below, so dismissing the
                    // dialog without SaveSomething lets it appear again on the next visit.
                    return
                }
            }
        }
        // In every other case the flag is written right away, including when the loyalty form is
        // disabled or the owner already has a card, so the dialog is not offered on later visits.
        setLoyaltyCardDialogIsShown()
    }

    // campi pax non completi -> scroll verso il primo non completo
    private fun getFirstPaxWithInfoMissedAndOpenForm() {

        // When a passenger with missing fields is found, its form opens through the same path as a
        // row tap. A null result means the check failed with no passenger to point at, so only a
        // generic error dialog is shown.
        val tripBookingPassengerModel = model.getFirstPaxWithInfoMissed()

        if (null != tripBookingPassengerModel) {
            // allora onClickItem...
            onClickFunction(TripBookingInsertDataItemAction.PaxDataAction(tripBookingPassengerModel))
        } else {
            // altrimenti mostra messaggio
            activity?.let {
                val msg = getString(R.string.tripo_check_traveler_data)
                it.showErrorDialog(msg)
            }
        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast here stops later calls to fragmentListener from hitting an unset lateinit.
        if (context is TripoFragmentListener) {
            fragmentListener = context

        } else {
            throw RuntimeException(
                "$context must implement TripBookingFragmentListener"
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen view on every resume, including when returning from dialogs or web pages.
        UAnalyticsTracker.logScreenViewEvent(
            "treno_altri_passeggeri",
            TripUserDataFragment::class.simpleName.toString(),
            "treni"
        )

        // Half a second after each resume, call() runs on both outcome holders. The runnable uses
        // the main looper and is not tied to the view lifecycle.
        Handler().postDelayed({
            model.setBookingContactOutcome.call()
            model.setInvoiceAndBookingProfileOutcome.call()
        }, 500)
    }

    private fun manageObservers() {

        // subscribe to the LiveData
        model.setBookingContactOutcome.observe(viewLifecycleOwner, Observer { outcome ->

            try {
                // Progress shows the overlay and locks the activity. Success unlocks and navigates
                // to PaymentFragment.newInstance(true). FailureEx unlocks and shows a network
                // error dialog with this fragment as listener. Other states do nothing, and any
                // exception is only logged, never rethrown.
                when (outcome) {

                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }

                    is Outcome.Success<*> -> {
                        showProgressbar(false)

                        fragmentListener.goTo(
                            PaymentFragment.newInstance(true)
                        )

                    }

                    is Outcome.FailureEx -> {
                        showProgressbar(false)

                        // If the fragment is already detached, no dialog is shown, but the overlay
                        // has already been hidden.
                        val activity = this.activity ?: return@Observer

                        activity.showDialogForNetError(outcome.data.manageError(activity, model.provider.provider),
                            this
                        )

                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })

        // Handles the invoice-plus-contact submission exactly as the contact-only outcome is
        // handled above, so either path ends on the same payment screen.
        model.setInvoiceAndBookingProfileOutcome.observe(viewLifecycleOwner, Observer { outcome ->

            try {
                when (outcome) {

                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }

                    is Outcome.Success<*> -> {
                        showProgressbar(false)

                        fragmentListener.goTo(
                            PaymentFragment.newInstance(true)
                        )

                    }

                    is Outcome.FailureEx -> {
                        showProgressbar(false)

                        val activity = this.activity ?: return@Observer

                        activity.showDialogForNetError(outcome.data.manageError(activity, model.provider.provider),
                            this
                        )

                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Helper.traceD("Observer", "Exception - $e - date", HelperNetwork.DEV)
            }
        })
    }

    /**
     * Home acts as a system back press. Any other item is still passed to super, but false is
     * returned whatever super reports.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {

                activity?.onBackPressed()

                return true
            }
        }

        super.onOptionsItemSelected(item)
        return false
    }

    private fun buildLayout() {

        // A new adapter is built from getAllPassengers on each call; onDismiss calls this again so
        // edits made in the passenger dialog appear in the list.
        requireView().findViewById<RecyclerView>(R.id.passengersRV).apply {

            // recupero della lista dei pax
            val listaDiPax = model.getAllPassengers()

            // layout manager
            layoutManager = LinearLayoutManager(this@TripUserDataFragment.context)

            val adapter = TripBookingInsertDataAdapter(listaDiPax) { function ->
                onClickFunction(
                    function
                )
            }

            requireView().findViewById<RecyclerView>(R.id.passengersRV).adapter = adapter

        }
    }

    /**
     * With permission missing, the link and title are kept and a rationale dialog asks for access.
     * With permission granted, the download starts at once. Without a context nothing happens.
     */
    private fun openPdf(link: String, title: String) {
        context?.let { context ->

            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                pdfToDownload = link
                pdfTitle = title

                val title = getString(R.string.tripo_give_permission_title)
                val msg = getString(R.string.tripo_give_permission_msg_storage_generic)

                PermissionUtil.showDialogAndRequestPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    title,
                    msg,
                    this
                )
            } else{
                downloadPdf(context, link, title)
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 100 is handled. On grant, openPdf runs again with the stored values
        // and checks the permission once more before downloading.
        if (requestCode == 100) {
            if (PermissionUtil.isPermissionGranted(
                    permissions,
                    grantResults,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {

                pdfToDownload?.let { link ->
                    pdfTitle?.let { title ->
                        openPdf(link, title)
                    }
                }
            }
        }

    }

    /**
     * Shows or hides the overlay and locks or unlocks the activity together. It throws if the
     * activity is null and fails the cast unless the host is a TripoActivity.
     */
    private fun showProgressbar(isToShow: Boolean) {


        if (isToShow) {

            requireView().findViewById<View>(R.id.tripbooking_pax_overview_progressbar)
                .visible(true)

            val activity = this.activity ?: throw NullPointerException()
            (activity as TripoActivity).lockView(true)

        } else {
            requireView().findViewById<View>(R.id.tripbooking_pax_overview_progressbar)
                .visible(false)

            val activity = this.activity ?: throw NullPointerException()
            (activity as TripoActivity).lockView(false)
        }
    }

    private fun showLoyaltyCardDialog() {
        activity?.let {
            // toUpperCase uses the device default locale.
            val title = getString(R.string.tripo_carta_freccia_entry_title).toUpperCase()
            val msg = getString(R.string.tripo_carta_freccia_entry_message)
            val icon = R.drawable.ic_dialogue_giftpoints
            it.showInfoDialog(title,
                msg,
                icon,
                this,
                DialogAction.SaveSomething,
                null
            )
        }
    }

    /**
     * Does nothing when sharedPref is null, so the flag is not written and the dialog may show
     * again.
     */
    private fun setLoyaltyCardDialogIsShown() {
        val sharedPreferences = model.sharedPreferenceProvider.sharedPref
        sharedPreferences?.edit()?.putBoolean("cartafreccia_shown", true)?.apply()
    }

    /**
     * Returns false when preferences are unavailable or the key was never written; otherwise
     * returns the stored value.
     */
    private fun isLoyaltyCardDialogAlreadyShown(): Boolean {
        val sharedPreferences = model.sharedPreferenceProvider.sharedPref
        var result = false
        if(sharedPreferences != null){
            if(sharedPreferences.contains("cartafreccia_shown")){
                result = sharedPreferences.getBoolean("cartafreccia_shown", false)
            }
        }
        return result
    }

    // ################
    // DIALOG INTERFC
    // ################

    // onDismiss InsertPaxDataDialogFragmentModel
    override fun onDismiss(dialog: DialogInterface) {

        // allora ricarica il layout
        buildLayout()
    }

    // InvoiceDialogFragment
    override fun saveInvoiceSwitchState(activated: Boolean) {

        // Forwarded from InvoiceDialogFragment so the switch state ends up in the same place as
        // toggles from the list row.
        model.saveInvoiceSwitchState(activated)

    }

    // InvoiceDialogFragment
    override fun saveLocalInvoiceProfile(invoiceProfile: InvoiceProfile) {

        // Stored locally so the pay button finds a profile on its next check and calls
        // setBookingContactOrBoth.
        model.saveLocalInvoiceProfile(invoiceProfile)

    }

    // ShowDialog
    override fun onDialogDismissWithAction(action: DialogAction) {
        // GotoEntryPoint sends the user to the entry point provided by the model through
        // fragmentListener. SaveSomething only marks the loyalty dialog as shown. Other actions
        // are ignored.
        if (action == DialogAction.GotoEntryPoint) {
            val goto = model.gotoProvider.pointOfEntrance
            goto.goto(fragmentListener)
        } else if (action == DialogAction.SaveSomething) {
            setLoyaltyCardDialogIsShown()
        }
    }

}
