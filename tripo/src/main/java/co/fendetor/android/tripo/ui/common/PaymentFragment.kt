/*
 * Runs the last step of a booking: it shows the price breakdown and, when the pay button is
 * tapped, gets a payment mode from a host callback, places the order through PaymentViewModel and
 * then processes the payment. Results come back through two LiveData streams. A successful
 * placement stores shopOrder and calls processOrder. A failed processing goes to manageScaError,
 * which either passes a secret to the host's callSca callback or asks for a PIN through the
 * registered activity-result launcher, signs the result into scaData and retries. Dialog
 * dismissals return through onDialogDismissWithAction, which retries, cancels the order, resets
 * model state or navigates away.
 */
package co.fendetor.android.tripo.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.BaseAbstractRealmFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.UrbiBaseGenericListner
import co.fendetor.android.tripo.UrbiFragmentListner
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.common.adapters.TripBookingPriceDetailsAdapter
import co.fendetor.android.tripo.ui.common.viewmodel.PaymentViewModel
import co.fendetor.android.tripo.util.toErrorResponseBase
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.createListForPriceDetailsPayment
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.showConfirmationDialog
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.network.listener.UrbiNetworkListener
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.UrbiScaContract
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import java.util.Locale

/**
 * Price confirmation screen: shows the price details and handles the placement and payment of the order.
 */
internal class PaymentFragment : BaseAbstractRealmFragment(), UrbiNetworkListener<Bundle>, UrbiFragmentListner,
    ShowDialogListener {
    companion object {
        fun newInstance(isFlowNuovaPrenotazione: Boolean): PaymentFragment {
            return PaymentFragment()
        }
    }

    /**
     * Set in onActivityCreated from the activity-scoped provider, so the fragment shares this
     * instance with its host activity; no member may touch it before that call.
     */
    private lateinit var model: PaymentViewModel
    /**
     * Assigned in onAttach from the context; onDialogDismissWithAction passes it to the
     * point-of-entrance navigation.
     */
    private lateinit var fragmentListener: TripoFragmentListener

    // START - used for order payment
    private var paymentMode: PaymentMode? = null
    /**
     * Filled together with paymentMode from the bundle returned by the host's payment-mode
     * callback, and passed unchanged to every processOrder call.
     */
    private var discountCode: String? = null

    /**
     * Function returned by TripoStart.getPaymentMode in launchPlaceOrder. manageScaError calls it
     * with the payment mode and secret1, and its Boolean callback decides between donePolling and
     * a generic error.
     */
    private var callSca: ((urbiPaymentMdoe: UrbiPayPaymentMode, secret1: String, (Boolean) -> Unit) -> Unit)? = null
    /**
     * Registered only when TripoStart.scaContractClass is set. When it stays null, the InsertPin
     * and InvalidPin dialog actions launch nothing.
     */
    var scaContractResult: ActivityResultLauncher<Int>? = null
    /**
     * Holds the SCA state from the last server error. The sca_required branch sets it,
     * encodeTokenAndPay adds the signed googleToken, token_expired clears it, and performPayment
     * sends whatever it holds.
     */
    private var scaData: SCAData? = null

    // END - used for order payment
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built once in onActivityCreated from the list whose last PriceHeader also sets the model's
     * total.
     */
    private var priceDetailsAdapter: TripBookingPriceDetailsAdapter? = null
    /**
     * Becomes true when order placement succeeds and is never reset to false here;
     * backPressedManaged reports it.
     */
    private var isOnBackPressedManaged: Boolean = false

    /**
     * Casts the host activity, so a host that does not implement UrbiBaseGenericListner throws
     * here.
     */
    private fun getUrbiBaseGenericListener(): UrbiBaseGenericListner {
        val fragmentListener = activity
        return fragmentListener as UrbiBaseGenericListner
    }

    override fun runOnbackPressed() {
        // Back press does not leave at once; it opens the exit confirmation, whose NewSearch
        // action cancels any order and resets the model.
        goToNewSearch()
    }

    override fun backPressedManaged(): Boolean {
        return isOnBackPressedManaged
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement TripoFragmentListener, otherwise attaching throws.
        if (context !is TripoFragmentListener) {
            throw RuntimeException("$context must implement fragmentListener")
        }
        fragmentListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must set viewModelFactory before onActivityCreated reads it.
        TripoDaggerWrapper.component?.inject(this)
        setHasOptionsMenu(true)

        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the fragment is started. The PIN data it returns goes straight into
        // encodeTokenAndPay.
        TripoStart.scaContractClass?.let {
            scaContractResult = registerForActivityResult(UrbiScaContract(it)) { data ->
                encodeTokenAndPay(data)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tripo_fragment_price_confirm, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java]
        // Hides the empty-state view, since this screen always has a price list.
        requireView().findViewById<AutoCompleteTextView>(R.id.no_item_to_show).visibility = View.GONE
        // createListForPriceDetails needs model, so this line must come after the ViewModel lookup
        // above.
        priceDetailsAdapter = TripBookingPriceDetailsAdapter(createListForPriceDetails())
        requireView().findViewById<RecyclerView>(R.id.price_details_rv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.price_details_rv).adapter = priceDetailsAdapter
        requireView().findViewById<StandardButton>(R.id.blueButton).isClickable = true
        requireView().findViewById<View>(R.id.blueButton)
                .setSafeOnClickListener { // at this point, i can run the payment checker
                    UAnalyticsTracker.trackEvent(
                        UTrackerEvent.UAnalyticsEvent(
                            ANALYTICS_EVENT_TAP_CTA, mapOf(
                                "event_custom_name" to "treno_conferma_paga"
                            )
                        )
                    )
                    // Logs the tap first, then starts the payment-mode request that leads to
                    // placing the order.
                    launchPlaceOrder()
                }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the ViewModel outlives it.
        manageObserver()
        configureToolbar()
    }

    override fun onResume() {
        super.onResume()
        UAnalyticsTracker.logScreenViewEvent(
            "treno_pagamento",
            PaymentFragment::class.simpleName.toString(),
            "treni"
        )
        // Handler() binds to the current thread's looper, here the main thread. The task runs 500
        // ms after resume and uses model, which is already set because onActivityCreated runs
        // before onResume.
        Handler().postDelayed({
            model.postProcessOrderOutcome.call() // refresh
            model.postPlaceOrderOutcome.call() // refresh
        }, 500)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops the new_search item that another menu may have added, then adds only the close
        // item.
        menu.removeItem(R.id.new_search)
        inflater.inflate(R.menu.tripo_menu_close, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                goToNewSearch()
                true
            }
            android.R.id.home -> {
                // Before an order exists, Up behaves as a plain back; once shopOrder is set, it
                // asks for confirmation so the order can be cancelled.
                if (shopOrder == null) {
                    activity?.onBackPressed()
                } else {
                    goToNewSearch()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun manageObserver() {
        model.postPlaceOrderOutcome.observe(viewLifecycleOwner, Observer { outcome: Outcome<ShopOrderResponse>? ->
            try {
                // Progress shows the spinner and locks touches through showProgressbar. Success
                // and failure unlock them again.
                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                } else if (outcome is Outcome.Success<ShopOrderResponse>) {
                    // From this point an order exists on the server, so back presses are reported
                    // as handled.
                    isOnBackPressedManaged = true
                    showProgressbar(false)
                    // performPayment reads shopOrder, so it must be stored before the call.
                    shopOrder = (outcome as Outcome.Success<ShopOrderResponse>).data.order
                    performPayment()
                } else if (outcome is Outcome.FailureEx) {
                    Helper.traceD(
                        "LIVEDATA",
                        "postPlaceOrderOutcome - Error - " + (outcome as Outcome.FailureEx).data,
                        HelperNetwork.DEV
                    )
                    showProgressbar(false)
                    // The observer can fire after the fragment detaches; without an activity no
                    // dialog is shown.
                    activity ?: return@Observer
                    // manageError turns the failure into a message for the current provider, and
                    // this fragment receives the dialog's dismiss action.
                    requireActivity().showDialogForNetError(
                        (outcome as Outcome.FailureEx).data.manageError(requireActivity(), model.provider.provider),
                        this
                    )
                }
            } catch (error: Exception) {
                // Any exception inside the handler is logged and shown as an error dialog instead
                // of propagating out of the observer.
                Helper.traceD("LIVEDATA", "postPlaceOrderOutcome - Error - $error", HelperNetwork.DEV)
                showProgressbar(false)
                blockTouchEvent(false)
                activity ?: return@Observer
                requireActivity().showErrorDialog(
                    error.manageError(requireActivity(), model.provider.provider).getThisErrorMessage()
                )
            }
        })
        model.postProcessOrderOutcome.observe(viewLifecycleOwner, Observer { outcome: Outcome<ShopOrderResponse>? ->
            try {
                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                } else if (outcome is Outcome.Success<ShopOrderResponse>) {
                    showProgressbar(false)
                    val order = (outcome as Outcome.Success<ShopOrderResponse>).data.order
                    // A success with no order still reports completion: the info dialog gets the
                    // alternate message built for a null order and leads to the entry point.
                    if (order != null) {
                        shopOrder = order
                        // Stores the order id in the model before the success handling, which may
                        // finish the activity.
                        model.setShopItemId(order.id)
                        manageOrderSuccess(order)
                    } else {
                        context ?: return@Observer
                        requireContext().showInfoDialog(
                            getTitleForOrderSuccess(),
                            getMessageForOrderSuccess(null),
                            showDialogListener = this,
                            positiveAction = DialogAction.GotoEntryPoint,
                            negativeAction = null
                        )
                    }
                } else if (outcome is Outcome.Failure) {
                    Helper.traceD(
                        "LIVEDATA",
                        "processOrderOutcome - Error - " + (outcome as Outcome.Failure).data,
                        HelperNetwork.DEV
                    )
                    showProgressbar(false)
                    // Processing failures carry a Bundle; manageScaError reads the server error
                    // and SCA status from it.
                    manageScaError((outcome as Outcome.Failure).data)
                }
            } catch (error: Exception) {
                Helper.traceD("LIVEDATA", "processOrderOutcome - Error - $error", HelperNetwork.DEV)
                showProgressbar(false)
                activity ?: return@Observer
                requireActivity().showErrorDialog(
                    error.manageError(requireActivity(), model.provider.provider).getThisErrorMessage()
                )
            }
        })
    }

    /**
     * Builds the price rows from the model's container, flow type and selected trip. It scans from
     * the end for the last PriceHeader and stores its total in the model. For rows
     * [PriceHeader(a), Row, PriceHeader(b)], b's total is stored. A list without any PriceHeader
     * throws NoSuchElementException, and so does an empty list.
     */
    private fun createListForPriceDetails(): List<TripBookingPriceDetailsItem> {
        val list = requireContext().createListForPriceDetailsPayment(
            model.createPriceDetailsContainer(), model.getFlowType(), model.getSelectTripResponse()
        )
        for (tripBookingPriceDetailsItem in list.asReversed()) {
            val element: TripBookingPriceDetailsItem = tripBookingPriceDetailsItem
            if (element is TripBookingPriceDetailsItem.PriceHeader) {
                val priceHeader: TripBookingPriceDetailsItem.PriceHeader = element
                model.setPriceTotal(priceHeader.priceTotal)
                return list
            }
        }
        throw NoSuchElementException("List contains no element matching the predicate.")
    }

    private fun performPayment() {
        // Without a placed order nothing is sent; the current paymentMode, scaData and
        // discountCode go with the order.
        shopOrder?.let {
            model.processOrder(
                paymentMode, it, scaData, discountCode
            )
        }
    }

    private fun encodeTokenAndPay(data: String) {
        // The PIN result can only be signed when scaData holds secret2. The signed token replaces
        // googleToken in a copy of scaData, and the payment is sent again.
        scaData?.secret2?.let { secret2 ->
            scaData = scaData?.copy(
                googleToken = UrbiScaContract.signToken(
                    data, secret2
                )
            )
            performPayment()
        } ?: kotlin.run {
            // Without secret2 the payment is not retried; only a generic error is shown.
            activity?.let {
                it.showErrorDialog(it.getString(R.string.error_message))
            }
        }
    }

    /**
     * The dialog's InsertPin action comes back through onDialogDismissWithAction, which launches
     * the PIN contract.
     */
    private fun showDialogInsertPin() {
        activity?.let {
            it.showConfirmationDialog(
                it.getString(R.string.tripo_confirm_transaction_title),
                it.getString(R.string.tripo_confirm_transaction_desc),
                showDialogListener = this,
                action = DialogAction.Sca.InsertPin
            )
        }
    }

    private fun manageScaError(data: Bundle) {
        // Errors can arrive after the fragment is removed, and then nothing is done.
        if (!isAdded) return
        try {
            // EXTRA_PARAMS is cast to String, so if it is missing the cast throws and the catch
            // below shows the generic error.
            Helper.traceE("BaseMobilityActivity.LOG_TAG", data.getString("EXTRA_PARAMS") as String, true)
            val errorServer = data.getSerializable("EXTRA_PARAMS2")
            if (errorServer is ErrorServer) {
                // isUrbi picks between two SCA flows: handing secret1 to the host's callSca
                // callback, or this fragment's own PIN dialog driven by scaData.status.
                if (HelperKotlinNetwork.isUrbi()) {
                    var handled = false
                    // handled becomes true as soon as secret1 exists. If paymentMode is still null
                    // at that point, only a generic error is shown and the order is not cancelled.
                    errorServer.scaData?.secret1?.let { secret1 ->
                        handled = true
                        paymentMode?.let { pm ->
                            showProgressbar(true)
                            callSca?.invoke(
                                pm.toUrbiPaymentMode(), secret1
                            ) { done ->
                                if (done) {
                                    // Success ends through the base class's donePollingImpl;
                                    // failure shows the generic error with a Retry or entry-point
                                    // action.
                                    donePolling()
                                } else {
                                    showStandardLayout(getString(R.string.tripo_generic_error))
                                }
                            }
                        } ?: showStandardLayout(getString(R.string.tripo_generic_error))
                    }
                    // Without secret1 the order cannot be completed. Any placed order is cancelled
                    // by id, local and model order state is cleared, and the server message is
                    // shown.
                    if (!handled) {
                        shopOrder?.let { tmpShopOrder ->
                            tmpShopOrder.id?.let { orderId ->
                                model.cancelOrder(orderId)
                            }
                        }
                        shopOrder = null
                        model.resetShopOrder()
                        activity ?: return
                        var actionAfterDismiss: DialogAction? = null
                        // The server decides whether dismissing the error returns to the entry
                        // point; otherwise the dialog carries no action.
                        if (errorServer.isGoToHome) {
                            actionAfterDismiss = DialogAction.GotoEntryPoint
                        }
                        requireActivity().showErrorDialog(
                            errorServer.message.orEmpty(),
                            this,
                            actionAfterDismiss
                        )
                    }
                } else {
                    when (errorServer.scaData?.status) {
                        // The server asks for strong authentication. The SCA data with its secrets
                        // is kept for encodeTokenAndPay, and the PIN prompt follows.
                        SCAData.Status.sca_required -> {
                            scaData = errorServer.scaData
                            showDialogInsertPin()
                        }
                        // Dropping scaData and resending makes processOrder run again without the
                        // old token.
                        SCAData.Status.token_expired -> {
                            scaData = null
                            performPayment()
                        }
                        else -> {
                            // Only the status is copied into the existing scaData. If scaData was
                            // null, it stays null, so the action below is null. For example, after
                            // a sca_required round, invalid_pin gives InvalidPin, which launches
                            // the PIN entry again.
                            scaData = scaData?.copy(status = errorServer.scaData?.status)
                            val dialogAction: DialogAction? = when (scaData?.status) {
                                SCAData.Status.sca_required,
                                SCAData.Status.token_expired -> {
                                    throw NotImplementedError()
                                }
                                SCAData.Status.invalid_pin,
                                SCAData.Status.invalid_pin_last_attempt -> {
                                    DialogAction.Sca.InvalidPin
                                }
                                SCAData.Status.invalid_pin_no_more_attempts -> {
                                    DialogAction.Sca.InvalidPinNoMoreAttempts
                                }
                                null -> {
                                    null
                                }
                            }
                            // shownByHost is true only when TripoStart.getDialogueError exists and returns
                            // a dialog. That dialog then forwards the action on dismiss. Otherwise
                            // the standard error dialog carries the same action.
                            val shownByHost = TripoStart.getDialogueError?.invoke(
                                requireContext(),
                                errorServer.toErrorResponseBase()
                            )?.apply {
                                // Dismissing the host dialog forwards the same action that the
                                // standard dialog would carry.
                                this.setOnDismissListener {
                                    this.dismiss()
                                    dialogAction?.let {
                                        onDialogDismissWithAction(dialogAction)
                                    }
                                }
                                this.show() // Show the custom message
                            } != null
                            if (!shownByHost) {
                                activity ?: return
                                requireActivity().showErrorDialog(
                                    errorServer.message.orEmpty(),
                                    this,
                                    dialogAction
                                )
                            }
                        }
                    }
                }
            } else {
                // A failure without an ErrorServer gets the generic error dialog, which carries no
                // dismiss action.
                activity ?: return
                showProgressbar(false)
                // default manage
                requireActivity().showErrorDialog(getString(R.string.error_message))
            }
        } catch (error: Exception) {
            // Any exception in this handling is logged with its stack trace, and the user sees the
            // generic error through showFirstLayoutWithError.
            Helper.traceE(LOG_TAG, Log.getStackTraceString(error), true)
            showStandardLayout(getString(R.string.tripo_generic_error))
        }
    }

    private fun configureToolbar() {
        setToolbarTitle(getString(R.string.tripo_confirm_payment).uppercase(Locale.ROOT))
    }

    /**
     * Both buttons come back through onDialogDismissWithAction: NewSearch cancels and resets,
     * JustDismiss does nothing.
     */
    private fun goToNewSearch() {
        context?.let {
            it.showInfoDialog(
                getString(R.string.tripo_exit_title),
                getString(R.string.tripo_are_you_sure_to_cancel),
                showDialogListener = this,
                positiveAction = DialogAction.NewSearch,
                negativeAction = DialogAction.JustDismiss
            )
        }
    }

    private fun launchPlaceOrder() {
        // Registers this fragment with the host activity so that it can call showSuccessLayout and
        // showFirstLayoutWithError on it.
        getUrbiBaseGenericListener().setUrbiFragmentListner(this)
        // When TripoStart.getPaymentMode is null, callSca stays null and no listener is called, so
        // tapping pay does nothing.
        callSca = TripoStart.getPaymentMode?.invoke(
            requireActivity(),
            object : ServiceEnableListener {
                override fun onSuccess(bundle: Bundle) {
                    // A missing PAYMENT_MODE key gives a null paymentMode, which is then passed as
                    // is to processOrder.
                    paymentMode = bundle.getSerializable("PAYMENT_MODE") as PaymentMode?
                    discountCode = bundle.getString("DISCOUNT_CODE")
                    attemptToPay()
                }

                override fun onError(throwable: Throwable) {
                    activity?.let {
                        // The dialog shows the raw stack trace text of the callback's error.
                        it.showErrorDialog(Log.getStackTraceString(throwable))
                    }
                }
            },
            model.getShopOrderForPay()
        )
    }

    /**
     * Assumes the host is a TripoActivity; any other host throws ClassCastException here.
     */
    private fun blockTouchEvent(isLocked: Boolean) = (activity as TripoActivity).lockView(isLocked)

    /**
     * Every spinner change also locks or unlocks touches on the whole activity, so each path that
     * shows it must hide it again.
     */
    private fun showProgressbar(isShow: Boolean) {
        val progress = requireView().findViewById<View>(R.id.tripbooking_payment_progressbar)
        progress.visible(isShow)
        blockTouchEvent(isShow)
    }

    private fun manageOrderSuccess(order: ShopOrder) {
        // The purchase callback receives the provider id and the order id as a string, or null
        // when the order has no id.
        TripoStart.ticketPurchasedEvent?.let {
            it(model.provider.providerId, order.id?.toString())
        }
        // With showTicketAtEnd the tickets open and the host activity finishes at once, without a
        // dialog. Otherwise a confirmation dialog leads to the entry point.
        if (model.provider.generalConf().showTicketAtEnd) {
            activity?.let {
                openMultipleTickets(it, order, model.getProviderId())
                it.finish()
            }
            model.resetReservationRepo()
        } else {
            activity?.let {
                it.showConfirmationDialog(
                    getTitleForOrderSuccess(),
                    getMessageForOrderSuccess(order),
                    showDialogListener = this,
                    action = DialogAction.GotoEntryPoint
                )
            }
        }
    }

    /**
     * Change flows get the change title. Other flows pass the payment title through fromHtml,
     * which removes its markup.
     */
    private fun getTitleForOrderSuccess(): String =
        when (model.getFlowType()) {
            ShopOrder.ShopOrderType.trip_change, ShopOrder.ShopOrderType.date_time_change
            -> {
                getString(R.string.tripo_change_trip_confirmation_title).uppercase(Locale.getDefault())
            }
            else -> {
                Helper.fromHtml(
                    getString(R.string.tripo_payment_confirmation_title).uppercase(Locale.getDefault())
                ).toString()
            }
        }

    /**
     * With an amount, change flows show that amount through fromCentToEuro and formatTextWithEuro,
     * and other flows show the fixed payment message. Without an order or an amount, the alternate
     * message names departure and arrival, using the default placeholder for null, plus the
     * provider id.
     */
    private fun getMessageForOrderSuccess(order: ShopOrder?): String {
        var actualMessageToShow: String?
        if (order?.amount != null) {
            actualMessageToShow = when (model.getFlowType()) {
                ShopOrder.ShopOrderType.trip_change, ShopOrder.ShopOrderType.date_time_change ->
                    Helper.fromHtml(
                        getString(
                            R.string.tripo_trenitalia_change_trip_confirmation_message,
                            fromCentToEuro(order.amount, requireContext()).formatTextWithEuro()
                        )
                    ).toString()
                else -> {
                    getString(R.string.tripo_trenitalia_payment_confirmation_message)
                }
            }
        } else {
            actualMessageToShow = Helper.fromHtml(
                getString(
                    R.string.tripo_trenitalia_payment_confirmation_message_alt,
                    model.getDepartureStation() ?: getString(R.string.tripo_default_no_value),
                    model.getArrivalStation() ?: getString(R.string.tripo_default_no_value),
                    model.getProviderId()
                )
            ).toString()
        }
        return actualMessageToShow
    }

    /**
     * Unlocks the screen before success handling, which may finish the activity.
     */
    override fun showSuccessLayout(order: ShopOrder?) {
        showProgressbar(false)
        blockTouchEvent(false)
        // this can be called from the father activity, we are already sure that an order has been received
        manageOrderSuccess(order!!)
    }

    /**
     * If isShopOrderFinalState reports a final order, dismissal returns to the entry point;
     * otherwise it retries the payment.
     */
    override fun showFirstLayoutWithError(errorMessage: String) {
        showProgressbar(false)
        blockTouchEvent(false)
        activity?.let {
            requireActivity().showErrorDialog(
                errorMessage,
                this,
                if (isShopOrderFinalState()) DialogAction.GotoEntryPoint else DialogAction.Retry
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result shows the generic error, and the call is still forwarded to super.
        if (resultCode != Activity.RESULT_OK) {
            activity?.let {
                it.showErrorDialog(it.getString(R.string.error_message))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccessData(data: Bundle?) {
        // must be implemented
    }

    /**
     * The spinner is always hidden. Only code 68 opens the login error dialog; other codes show
     * nothing.
     */
    override fun onUnsuccessData(code: Int, msg: String?, title: String?) {
        if (!isAdded) return
        showProgressbar(false)
        when (code) {
            68 -> {
                DialogUtilsBase.showImageErrorDialog(
                    requireContext(), getString(R.string.attention), getString(R.string.tripo_error_login)
                )
            }
        }
    }

    override fun onActivityResultFragment(requestCode: Int, resultCode: Int, data: Intent?) {
        // dummy override
    }

    /**
     * A null message only hides the spinner and unlocks touches. A message goes through
     * showFirstLayoutWithError and its Retry or entry-point dialog.
     */
    fun showStandardLayout(errorMsg: String?) {
        if (errorMsg == null) {
            showProgressbar(false)
            blockTouchEvent(false)
        } else {
            showFirstLayoutWithError(errorMsg)
        }
    }

    /**
     * Single entry point for every dialog this fragment passes itself to, dispatching on the
     * chosen action.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        if (action == DialogAction.FinishActivity) {
            throw NotImplementedError()
        } else if (action == DialogAction.Retry) {
            // Retry resends the existing order with the current SCA data; it does nothing if no
            // order is stored.
            performPayment()
        } else if (action == DialogAction.GotoEntryPoint) {
            // Only an order in reserved_error is cancelled before leaving; other orders stay as
            // they are.
            if (shopOrder?.status == ShopOrder.Status.reserved_error) {
                shopOrder?.id?.let { shopOrderId ->
                    model.cancelOrder(shopOrderId)
                }
            }
            model.resetReservationRepo()
            model.gotoProvider.pointOfEntrance.goto(fragmentListener)
        } else if (action == DialogAction.ErrorToCheck.PassengerError) {
            throw NotImplementedError()
        } else if (action == DialogAction.NewSearch) {
            // Starting a new search cancels any order that has an id, whatever its status, and
            // then resets the model's search state.
            shopOrder?.id?.let { shopOrderId ->
                model.cancelOrder(shopOrderId)
            }
            model.resetForNewSearch()
            model.gotoProvider.pointOfEntrance.goto(fragmentListener)
        } else if (action == DialogAction.Sca.InvalidPin) {
            scaContractResult?.launch(1)
        } else if (action == DialogAction.Sca.InvalidPinNoMoreAttempts) {
            // When no attempts are left, the host login callback is invoked with true and an empty
            // Bundle.
            TripoStart.goTologin?.let {
                it(true, Bundle())
            }
        } else if (action == DialogAction.Sca.InsertPin) {
            // Opens the PIN entry, whose result is signed in encodeTokenAndPay.
            scaContractResult?.launch(1)
        } else if (action == DialogAction.JustDismiss) {
            // dummy method for dismiss
        }
    }

    fun donePolling() {
        super.donePollingImpl()
    }

    /**
     * The local val takes one snapshot of shopOrder. Without an order the flow starts by placing
     * one, and its success observer calls performPayment. With an order, as after a failed
     * payment, it goes straight to payment.
     */
    fun attemptToPay() {
        when (val shopOrder = shopOrder) {
            null -> model.placeOrder()
            else -> {
                performPayment()
            }
        }
    }
}
