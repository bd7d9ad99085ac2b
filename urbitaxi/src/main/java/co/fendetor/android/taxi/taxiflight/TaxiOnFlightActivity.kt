/*
 * Hosts the screen for a ride that is in progress. It reads a Ride and a payment mode from the
 * launching intent and builds the view model through a custom factory. It renders the view model's
 * state into a view binding and fills the view model's callback properties with UI actions: price
 * confirmation, payment selection, closing, errors, and starting or stopping status polling.
 * onCreate wires everything, and onCreateOptionsMenu then starts the view model's state provider
 * with the ride. Polling is an RxJava interval that feeds GetRideBookStatusAction into the view
 * model input until it is disposed.
 */
package co.fendetor.android.taxi.taxiflight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.search.configureToolbar
import co.fendetor.android.search.util.traceE
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.UrbiRideBookActivity
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.taxi.ViewBindingFactory
import co.fendetor.android.taxi.binding.TaxiOnFlightViewBinding
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.onboarding.FragmentListener
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment
import co.fendetor.android.taxi.state.TaxiOnFlightAction
import co.fendetor.android.taxi.util.supportPolingFly
import co.fendetor.android.taxi.viewmodel.TaxiOnFlightViewModel
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.showDialog
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.InputLayoutListener
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.getDefaultStringOrCustom
import com.quaderio.android.model.v3.Cost
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TaxiOnFlightActivity : AppCompatActivity(),
    DialogInterface.OnDismissListener,
    FragmentListener {

    /**
     * Amount-entry dialog currently shown, if any; it is cleared before paying so that the next
     * showConfirmPrice call can build a fresh one.
     */
    var inpuDial: InputLayoutDialogueFragment? = null
    /**
     * Passed into the view model's constructor, so the activity and the view model share this
     * container.
     */
    val disposable = CompositeDisposable()
    var ride: Ride? = null
    var urbiPayPaymentMode: UrbiPayPaymentMode? = null

    /**
     * Set through viewModel.setCheckBack; while true, Back opens the cancel-ride dialog instead of
     * leaving.
     */
    var checkExit = false
    /**
     * Assigned only when startCheckBookingStatus actually subscribes.
     */
    private lateinit var callSearchInterval: Disposable

    /**
     * Payment dialog returned by showListPaymentDialogue, kept only if it implements the listener,
     * so that onActivityResult can forward results to it.
     */
    var urbiListenerActivityResult: UrbiListenerActivityResult? = null

    @Inject
    lateinit var viewBindingFactory: ViewBindingFactory
    /**
     * The factory ignores the requested class and always builds TaxiOnFlightViewModel; the !!
     * throws if the Dagger wrapper has no component when the view model is first touched.
     */
    val viewModel: TaxiOnFlightViewModel by lazy {
        return@lazy ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    val component = UrbiRideDaggerWrapper.component!!
                    return TaxiOnFlightViewModel(component.taxiOnFlightStateMachine(), component.androidScheduler(), disposable) as T
                }
            }
        )[TaxiOnFlightViewModel::class.java]
    }

    /**
     * Reset to false whenever a new amount dialog is built, and set during card selection from
     * that dialog; payPrice reads it to decide whether a special card may be charged without
     * showing the list again.
     */
    var isSpecialCardSet: Boolean = false

    /**
     * Needs both the inflated layout and the injected factory, so it must not be read before
     * setContentView and inject in onCreate; its first read is in the state observer.
     */
    private val viewBinding: TaxiOnFlightViewBinding by lazy {
        return@lazy viewBindingFactory.create(
            TaxiOnFlightActivity::class.java,
            findViewById<ViewGroup>(R.id.rootViewTaxiOnFlight),
            viewModel
        ) as TaxiOnFlightViewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the layout inflates with the custom theme.
        UrbiTaxiLib.getCustomTheme?.invoke()?.let { setTheme(it) }
        setContentView(R.layout.activity_taxi_flight)
        UrbiRideDaggerWrapper.component?.inject(this)
        viewModel.state.observe(this) { viewBinding.render(it) }
        manageIntent(intent)

        initViewModelFun()
        // Registered in onCreate because AndroidX requires activity-result contracts to be
        // registered before the activity is started; a null scan result is ignored.
        UrbiTaxiLib.scanQrCode?.let {
            viewModel.setContractQrScan(registerForActivityResult(it) { code ->
                code?.let {
                    if (ride == null) {
                        Helper.showToast(this, "Error No Ride in state please try again")
                    } else {
                        viewModel.createCodeAndUseAction(ride!!, code)
                    }
                }
            })
        }
    }

    /**
     * The menu callback is where the ride state is initialized; with no ride from the intent, an
     * error dialog finishes the activity instead.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_taxi_cancel, menu)
        if (ride == null) {
            showErrorDial()
        } else {
            viewModel.initStateActionProvider(ride!!, urbiPayPaymentMode)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun showErrorDial(){
        val title = getString(R.string.error)
        val desc = getString(R.string.message_dialog_generic_error)
        DialogUtilsBase.showImageErrorNoCancelDialog(this, title, desc) { _, _ -> finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cancel -> showExitDial()
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Title and message look up a provider-specific resource first, for example
     * "taxi_delete_code_title_X" for provider X, and fall back to the generic key.
     */
    private fun showExitDial() {
        val title = resources.getDefaultStringOrCustom(
            this,
            "taxi_delete_code_title",
            "taxi_delete_code_title_${ride?.provider}"
        )
        val message = resources.getDefaultStringOrCustom(
            this,
            "taxi_delete_code_message",
            "taxi_delete_code_message_${ride?.provider}"
        )

        val d = DialogUtilsBase.createImageDialog(
            this,
            title.uppercase(Locale.getDefault()),
            message,
            getColorIdFromAttr(R.attr.dsColorBrand),
            0,
            0,
            false,
            getString(R.string.keep),
            { dialog, _ -> dialog.dismiss() },
            getString(R.string.delete),
            { _, _ ->
                viewModel.input.accept(TaxiOnFlightAction.CancelRideAction)
                // Cancelling sends CancelRideAction first and then asks the view model to refresh
                // its state.
                viewModel.refreshState()
            }
        )
        d.show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        manageIntent(intent)
    }

    /**
     * Runs again for each new intent, overwriting both fields; the ride becomes null when the
     * intent or its extra is missing.
     */
    fun manageIntent(intent: Intent?) {
        urbiPayPaymentMode = UrbiTaxiLib.getPaymentMode?.invoke()?.toUrbiPaymentMode()
        ride = intent?.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS") as Ride?
    }

    private fun initViewModelFun() {
        configureToolbar(findViewById<Toolbar>(R.id.taxiflight_toolbar), getString(R.string.taxialvolo_title), true)
        // A new dialog is built only when none exists or the existing one is not visible, which
        // stops amount dialogs from stacking.
        viewModel.showConfirmPrice = { ride, paymentMode ->
            if (inpuDial == null || inpuDial?.isVisible == false) {
                isSpecialCardSet = false
                inpuDial = InputLayoutDialogueFragment.newInstance(
                    getString(R.string.confirm_payment).uppercase(Locale.getDefault()),
                    getString(R.string.set_amount_taxi_fly),
                    2,
                    getString(R.string.payment_import),
                    getString(R.string.taxiPay),
                    object : InputLayoutListener {
                        override fun onConfirmAction(amount: String) {
                            // The amount is entered with 2 decimals; 60 or more ("75") needs a
                            // second confirmation, while less ("40") is paid after a 200 ms delay.
                            if (amount.toDouble() >= 60.0) {
                                val builder = DialogUtilsBase.createCustomAlertDialog(
                                    this@TaxiOnFlightActivity,
                                    getString(R.string.taxi_confirm_amount_title),
                                    getString(R.string.taxi_confirm_amount_desc, amount),
                                    false,
                                    getString(R.string.ok),
                                    { dialog, _ ->
                                        dialog.dismiss()
                                        inpuDial = null
                                        payPrice(amount, ride, paymentMode)
                                        UAnalyticsTracker.trackEvent(
                                            UTrackerEvent.UAnalyticsEvent(
                                                ANALYTICS_EVENT_TAP_CTA,
                                                mapOf("event_custom_name" to "taxi_paga_importo")
                                            )
                                        )
                                    },
                                    getString(R.string.no),
                                    { _, _ -> viewModel.showConfirmPrice?.invoke(ride, paymentMode) }
                                )
                                builder.show()
                            } else {
                                // Runs in lifecycleScope, so the delayed payment is dropped if the
                                // activity is destroyed first.
                                lifecycleScope.launch {
                                    delay(200)
                                    inpuDial = null
                                    payPrice(amount, ride, paymentMode)
                                }
                            }
                        }
                    },
                    imageNote = (if (HelperKotlinNetwork.isUrbi() && UrbiTaxiLib.getResourceCard != null) UrbiTaxiLib.getResourceCard?.invoke(
                        paymentMode?.brand
                    ) else null),
                    note = (if (HelperKotlinNetwork.isUrbi()) paymentMode?.last4 else null)
                ) {
                    // Trailing lambda: its argument is the amount text, which is written into the
                    // ride's estimate before the payment list opens; the chosen card's last four
                    // digits and image then replace the dialog note.
                    viewModel.showListPayment?.let { function ->
                        getRideWithAmount(it, ride)
                        function.invoke(ride) { urbiPayMode ->
                            isSpecialCardSet = paymentMode != null && paymentMode.isSpecialCard()
                            UrbiTaxiLib.getResourceCard?.let { getCard ->
                                inpuDial?.onUpdateNote(
                                    urbiPayMode.getLast4String(),
                                    getCard.invoke(urbiPayMode.brand)
                                )
                            }
                        }
                    }
                }
                inpuDial?.let { supportFragmentManager.showDialog(it) }
            }
        }
        // Opens the passenger-data form with the ride's required fields, or an empty list when
        // they are null.
        viewModel.openExtraDataDial = {
            supportFragmentManager.showDialogFragmant(
                InsertPaxDataDialogFragment.newInstance(
                    this,
                    it.requiredFields?.toList() ?: emptyList(),
                    it.provider
                )
            )
        }
        // Falls back to stripe when the ride lists no providers (null or empty) and to an amount
        // of 0.0 without an estimate; only a non-null selection is stored in the view model and
        // passed on.
        viewModel.showListPayment = { ride, onActionPay ->
            val providers = (ride.paymentProvider?.takeIf { it.isNotEmpty() }) ?: listOf(
                PaymentModeProvider.stripe)
            UrbiTaxiLib.showListPaymentDialogue?.invoke(
                providers,
                ride.costEstimate?.amount ?: 0.0,
                ride.costEstimate?.currency
            ) { _, paymentMode ->
                paymentMode?.let {
                    viewModel.setUrbiPaymentMode(it)
                    onActionPay(it)
                }
            }?.run {
                urbiListenerActivityResult = this as? UrbiListenerActivityResult
                supportFragmentManager.showDialogFragmant(this)
            }
        }
        // Returns the ride to the caller under "RIDE_KEY" with RESULT_OK; a toast appears only for
        // non-empty text.
        viewModel.closeActivity = { toast, ride ->
            Intent().run {
                putExtra("RIDE_KEY", ride)
                setResult(Activity.RESULT_OK, this)
            }

            if (toast?.isNotEmpty() == true) HelperNetwork.showToast(
                this,
                "TaxiOnFlightActivity",
                toast
            )

            finish()
        }
        viewModel.setCheckBack = {
            checkExit = it
        }
        viewModel.stopStatusAndReceiver = {
            stopCheckBookingStatus()
        }
        viewModel.startStatusAndReceiver = {
            startCheckBookingStatus()
        }
        // Logs the stack trace, then shows the error dialog whose button finishes the activity.
        viewModel.errorStateLinAndClose = {
            traceE(TAG, Log.getStackTraceString(it), true)
            showErrorDial()
        }
    }

    /**
     * With a non-special card, pays at once. With a special card, pays at once only after it was
     * picked during this dialog (isSpecialCardSet). With no payment mode, opens the payment list
     * and pays after a card is chosen.
     */
    fun payPrice(price: String, ride: Ride, paymentMode: UrbiPayPaymentMode?) {
        if (paymentMode != null && (paymentMode.isSpecialCard().not() || isSpecialCardSet)) {
            viewModel.payCodeAction(price)
        } else {
            viewModel.showListPayment?.let { function ->
                getRideWithAmount(price, ride)
                function.invoke(ride) {
                    viewModel.payCodeAction(price)
                }
            }
        }
    }

    /**
     * Mutates the given ride in place, storing the amount times 100: "12.50" becomes 1250.0. With
     * no estimate, it creates a Cost in "eur".
     */
    private fun getRideWithAmount(amount: String, ride: Ride): Ride {
        ride.costEstimate =
            ride.costEstimate?.copy(amount = amount.toDouble() * 100) ?: Cost(amount.toDouble() * 100,
                "eur")
        return ride
    }

    /**
     * Polls only when the view model allows it, a ride is present and the ride supports polling.
     * The interval fires at once, then every periodScheduler milliseconds, delivering on the main
     * thread.
     */
    fun startCheckBookingStatus() {
        if ( viewModel.canStartScheduler) {
            ride?.let {
                if (it.supportPolingFly()) {
                    callSearchInterval =
                        Observable.interval(0, viewModel.periodScheduler, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            viewModel.input.accept(TaxiOnFlightAction.GetRideBookStatusAction)
                        }
                }
            }
        }
    }

    /**
     * Disposal errors are logged as warnings rather than thrown, so this can be called from the
     * view model and from onDestroy alike.
     */
    fun stopCheckBookingStatus() {
        // Also reached when polling was never started and the interval is still uninitialized
        try {
            callSearchInterval.dispose()
        } catch (ex: Exception) {
            HelperNetwork.traceW(UrbiRideBookActivity.LOG_TAG, Log.getStackTraceString(ex))
        }
    }

    /**
     * Back goes to super only while checkExit is false.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (checkExit) {
            showExitDial()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Required by DialogInterface.OnDismissListener; nothing happens on dismiss.
     */
    override fun onDismiss(dialog: DialogInterface?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling so the interval does not keep sending actions after the screen is gone.
        stopCheckBookingStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to the payment dialog before the default handling.
        urbiListenerActivityResult?.onUrbiListenerActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * FragmentListener callbacks; this screen does nothing for them.
     */
    override fun setOnBoardingShown() {
    }

    override fun showUserForm() {
    }

    companion object {
        /**
         * Log tag for the error trace written by errorStateLinAndClose.
         */
        private val TAG = "TaxiOnFlightActivity"
    }
}
