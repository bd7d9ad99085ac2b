/*
 * Drives the confirm-and-pay screen of a mobility booking, from the pay button to the final
 * receipt or ticket recap. A tap on the button runs a login check, then an external payment-mode
 * panel. That panel's result builds a sale request that the activity-scoped
 * ConfirmPaymentViewModel places as an order, and the placed order is then processed. Three
 * observed outcome streams carry progress, success and failure back to this fragment. Payment
 * failures go through one error handler that may start a strong customer authentication step,
 * either through a host callback or a PIN activity, and then resends the payment with signed data.
 */
package com.quaderio.android.mobilitysharing.moby

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import android.widget.Button
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.search.util.traceD

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.mobilitysharing.extensions.manageVehicleBookError
import com.quaderio.android.mobilitysharing.extensions.toErrorResponseBase
import com.quaderio.android.mobilitysharing.moby.adapters.PriceDetailsAdapter
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.quaderio.android.mobilitysharing.moby.util.fromCentToEuro
import com.quaderio.android.mobilitysharing.moby.viewmodel.ConfirmPaymentViewModel
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.UrbiScaContract
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.BookingRequest
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest

import javax.inject.Inject

/**
 * Needs a host activity that implements MobyFragmentListener, is an AppCompatActivity and is a
 * MobyActivity, because the code casts to each of these; any other host throws.
 */
class MobyPaymentConfirmFragment : BaseAbstractFragment(), View.OnClickListener {

    /**
     * Lazy because fragmentListener is only assigned in onAttach; the same disposable container is
     * handed to both the repository and the view model.
     */
    private val compositeDisposable by lazy { fragmentListener.getCompositeDisposable() }
    /**
     * Filled by the payment-mode panel callback; launchProcessOrder and the host authentication
     * path both read it, so it must be set before any order is processed.
     */
    private var paymentMode: PaymentMode? = null
    @Inject
    lateinit var contextProvider: ContextProvider
    @Inject
    lateinit var remoteRepository: BookingRemote
    @Inject
    lateinit var localRepository: BookingLocal
    @Inject
    lateinit var reservationRepository: ReservationRepository
    private lateinit var paymentButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private var priceDetailsAdapter: PriceDetailsAdapter? = null
    private var model: ConfirmPaymentViewModel? = null
    /**
     * The placed order, kept so that an expired token or a PIN retry can reprocess the same order
     * without placing a new one.
     */
    private var shopOrderResponse: ShopOrderResponse? = null
    private lateinit var fragmentListener: MobyFragmentListener
    /**
     * Taken from the payment-mode panel result and sent again on each process request.
     */
    private var discountCode: String? = null
    /**
     * Non-null only after a sca_required error; it supplies secret2 for signing the PIN token and
     * tracks the latest error status for the dialog dismiss handler.
     */
    private var scaData: SCAData? = null
    /**
     * Returned by MobyStart.getPaymentMode; the host-driven authentication path calls it with the
     * payment mode, secret1 and a callback that reports whether the payment was confirmed.
     */
    private var callSca: ((UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit)? = null
    /**
     * Started with input 1 from the PIN dialog and from invalid-PIN retries; its result token goes
     * to encodeTokenAndPay.
     */
    lateinit var scaContractResult: ActivityResultLauncher<Int>

    @Inject
    lateinit var userSupportPreference: UserSupportPreference

    companion object {
        fun newInstance() = MobyPaymentConfirmFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement MobyFragmentListener fails at attach time with a
        // RuntimeException, so the listener is always set before the lazy disposable is read.
        fragmentListener = if (context is MobyFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement SelectedCityListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen here, before onActivityCreated builds the view model factory
        // from the injected repositories.
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        setHasOptionsMenu(true)
        // Registered in onCreate because activity-result launchers must exist before the fragment
        // is started; each returned token is signed and paid at once.
        scaContractResult = registerForActivityResult(UrbiScaContract(MobilityLib.scaContractClass)) { token ->
            encodeTokenAndPay(token)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tripbooking_moby_activity_payment_confirm, container, false)
        progressBar = view.findViewById(R.id.payment_booking_progressbar)
        paymentButton = view.findViewById(R.id.confirm_pay_blueButton)
        paymentButton.setOnClickListener(this)
        recyclerView = view.findViewById(R.id.confirm_payment_rv)
        return view
    }

    /**
     * Called from the base fragment with the finished order; a null order or amount falls back to
     * the estimate price in manageOrderSuccess.
     */
    override fun showSuccessLayout(order: ShopOrder?) {
        showProgressbar(false)
        manageOrderSuccess(order?.amount)
    }

    /**
     * The error text passed in is not shown; the user always sees the fixed generic error strings.
     */
    override fun showFirstLayoutWithError(error: String) {
        showProgressbar(false)
        DialogUtilsMobility.showImageAlertDialog(requireContext(), getString(R.string.error_message), getString(R.string.error))
    }

    /**
     * Called from the host authentication callback when the payment was confirmed.
     */
    fun donePolling() {
        super.donePollingImpl()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the view model outlives this fragment's view; the factory
        // runs only when no instance exists yet and always builds ConfirmPaymentViewModel whatever
        // class is asked for.
        model = activity?.let { act ->
            ViewModelProvider(act, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ConfirmPaymentViewModel(
                        BookingRepositoryImpl(localRepository, remoteRepository, compositeDisposable),
                        reservationRepository,
                        contextProvider,
                        compositeDisposable
                    ) as T
                }

            }).get(ConfirmPaymentViewModel::class.java)
        }
        // Order matters: observers need the view lifecycle owner, the toolbar needs the inflated
        // view, and setAdapter dereferences model with !!, so all three must follow view model
        // creation.
        manageObservers()
        configureToolbar()
        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        // After 500 ms on the current looper, call() is invoked on each of the three streams this
        // fragment observes; the explicit Unit is the lambda's return value.
        Handler().postDelayed({
            model?.postPlaceOrder?.call()
            model?.postProcessOrder?.call()
            model?.ticketToshowOutcome?.call()
            Unit
        }, 500)

    }

    private fun manageObservers() {
        // Handles the place-order result: success stores the response and at once starts
        // processing it, failure goes to the shared error handler.
        model?.postPlaceOrder?.observe(viewLifecycleOwner) { status ->
            try {
                when (status) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)
                        this.shopOrderResponse = status.data
                        // Kept so the process-order success can show the amount of the order that
                        // was placed.
                        shopOrder = status.data?.order
                        // Processing starts here without SCA data; authentication data is only
                        // added on a retry from encodeTokenAndPay.
                        launchProcessOrder(status.data)
                    }
                    is Outcome.Failure -> {
                        showProgressbar(false)
                        manageScaError(status.data)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // The exception is stored under the message key, but as a Serializable, so
                // getString in manageScaError returns null and the generic error dialog is shown.
                val b = Bundle()
                b.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS", e)
                manageScaError(b)
            }

        }

        model?.postProcessOrder?.observe(viewLifecycleOwner) { status ->
            try {
                when (status) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)
                        // Records the shop item id that the info dialog's positive button later
                        // checks to decide between showing the ticket and finishing the activity.
                        model?.setShopItemId(status.data?.order?.shopItem?.id)
                        // Uses the amount from the placed order, not from the process response.
                        manageOrderSuccess(shopOrder?.amount)
                    }
                    is Outcome.Failure -> {
                        showProgressbar(false)
                        manageScaError(status.data)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                val b = Bundle()
                b.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS", e)
                manageScaError(b)
            }

        }

        model?.ticketToshowOutcome?.observe(viewLifecycleOwner) { status ->

            try {
                when (status) {
                    is Outcome.Progress -> {
                        showProgressbar(true)
                    }
                    is Outcome.Success -> {
                        showProgressbar(false)

                        // A valid recap opens the recap dialog; otherwise the flow ends by
                        // finishing the host activity.
                        if (model?.isTicketRecapValid() == true) {
                            val dialogFragment =
                                MobyTicketRecapDialogFragment.newInstance(true)
                            requireActivity().supportFragmentManager.showDialogFragRightLeft(dialogFragment)
                        } else {
                            (activity as MobyActivity).finish()
                        }

                    }
                    is Outcome.Failure -> {
                        // After a failure the error is handled and the activity is finished right
                        // away, so any dialog opened by the handler goes away with it.
                        showProgressbar(false)
                        manageScaError(status.data)
                        (activity as MobyActivity).finish()
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                val b = Bundle()
                b.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS", e)
                manageScaError(b)
            }

        }
    }

    /**
     * Ignored when the fragment is detached; the pay button is enabled again first so the user can
     * retry after any error shown below.
     */
    private fun manageScaError(data: Bundle) {
        if (isAdded) {
            (view?.findViewById<StandardButton>(R.id.confirm_pay_blueButton) as StandardButton).isEnabled = true
            try {
                // A missing message string throws on purpose, so the catch below shows the generic
                // error dialog.
                val message = data.getString("com.quaderio.android.model.utility.EXTRA_PARAMS") ?: throw NullPointerException()
                Helper.traceE(LOG_TAG, message, true)
                // Only an ErrorServer read from this key can lead to an authentication step; any
                // other value gives the generic error dialog.
                val error = data.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2")
                // The spinner stays on while an authentication step may follow; each branch below
                // turns it off where no step follows.
                showProgressbar(true)
                if (error is ErrorServer) {
                    // Two authentication paths: host-driven through callSca, or a PIN entered
                    // through the activity-result contract.
                    if (HelperKotlinNetwork.isUrbi()) {
                        // Needs both secret1 and a chosen payment mode; with no payment mode the
                        // generic error is shown, and with no secret1 the spinner is simply
                        // hidden.
                        error.scaData?.secret1?.let { secret ->
                            paymentMode?.let { payment -> callSca?.invoke(payment.toUrbiPaymentMode(), secret) {
                                            wasConfirmed ->
                                        if (wasConfirmed) {
                                            donePolling()
                                        } else {
                                            showProgressbar(false)
                                            DialogUtilsMobility.showImageAlertDialog(requireContext(), getString(R.string.error_message), getString(R.string.error))
                                        }
                                    } } ?: run {
                                // Reached when no payment mode was chosen, so the host
                                // authentication cannot be started.
                                showProgressbar(false)
                                DialogUtilsMobility.showImageAlertDialog(
                                    requireContext(),
                                    getString(R.string.error_message),
                                    getString(R.string.error)
                                )
                            }
                        } ?: showProgressbar(false)
                    } else {
                        // Picks the step from the server's SCA status; a null scaData falls into
                        // the generic branch.
                        when (error.scaData?.status) {
                            // Stores the server SCA data, including secret2, so encodeTokenAndPay
                            // can sign the PIN token.
                            SCAData.Status.sca_required -> {
                                showProgressbar(false)
                                this.scaData = error.scaData
                                showDialogInsertPin()
                            }
                            // The token has expired: stored SCA data is dropped and the same order
                            // is processed again with no authentication data, keeping the spinner
                            // on.
                            SCAData.Status.token_expired -> {
                                Helper.showToast(requireContext(), error.message ?: "", false)
                                this.scaData = null
                                // Without a stored place-order response nothing is resent and the
                                // spinner stays visible.
                                this.shopOrderResponse?.let {
                                    launchProcessOrder(it)
                                }
                            }
                            else -> {
                                showProgressbar(false)
                                // Only the status is updated, so the dismiss handler below can act
                                // on it; if scaData was null it stays null and dismissing does
                                // nothing more.
                                this.scaData = this.scaData?.copy(status = error.scaData?.status)

                                // A dialog from the host library is used when it provides one;
                                // otherwise a local error dialog with the server message is built.
                                val dialog = MobilityLib.getDialogueError?.invoke(requireContext(), error.toErrorResponseBase())
                                    ?: DialogUtilsMobility.createImageAlertDialog(
                                        requireContext(),
                                        getString(R.string.error),
                                        error.message ?: "",
                                        R.drawable.ic_dialogue_error,
                                        false,
                                        requireContext().getString(android.R.string.ok),
                                        null
                                    )

                                // On dismiss, an invalid PIN with attempts left reopens PIN entry,
                                // and no attempts left sends the user to login.
                                dialog.setOnDismissListener {
                                    when (scaData?.status) {
                                        SCAData.Status.invalid_pin, SCAData.Status.invalid_pin_last_attempt -> {
                                            scaContractResult.launch(1)
                                        }
                                        SCAData.Status.invalid_pin_no_more_attempts -> {
                                            MobilityLib.goToLogin?.invoke(true, Bundle())
                                        }
                                        else -> {
                                            dialog.dismiss()
                                        }
                                    }
                                }

                                dialog.show()

                                // A second host dialog is built here only to test whether the host
                                // supplies one; it is not shown.
                                val hostErrorDialog  = MobilityLib.getDialogueError?.invoke(requireContext(), error.toErrorResponseBase())

                                // With a host dialog present and an HTTP 401 status, the vehicle
                                // booking error extension also handles the error.
                                if (hostErrorDialog!=null && error.status == 401) {
                                    error.manageVehicleBookError(
                                        userSupportPreference,
                                        requireContext()
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // The error value is not an ErrorServer, so no authentication step can follow.
                    DialogUtilsMobility.showImageAlertDialog(requireContext(), getString(R.string.error_message), getString(R.string.error))
                }
            } catch (e: Exception) {
                // Covers a missing message and any exception while handling the error.
                DialogUtilsMobility.showImageAlertDialog(requireContext(), getString(R.string.error_message), getString(R.string.error))
            }
        }
    }

    /**
     * Requires scaData with secret2, which is set only by the sca_required branch. The signed
     * token replaces secret2 only for the payment that is resent.
     */
    private fun encodeTokenAndPay(token: String) {
        if (scaData != null && scaData?.secret2 != null) {
            val shaSigned = UrbiScaContract.signToken(token, scaData!!.secret2!!)
            val originalScaData = this.scaData
            // The signed token takes secret2's place, e.g. a stored secret2 is replaced by
            // signToken(token, secret2) for this one request.
            this.scaData = this.scaData?.copy(secret2 = shaSigned)
            performPayment()
            // Restoring right away is possible because launchProcessOrder copies the fields into
            // the request synchronously, and a later retry must sign against the original secret2.
            this.scaData = originalScaData
        } else {
            DialogUtilsBase.showImageErrorDialog(requireContext(), getString(R.string.error), getString(R.string.error_message))
        }
    }

    /**
     * Not cancellable; confirming opens the PIN activity whose token comes back to
     * encodeTokenAndPay.
     */
    private fun showDialogInsertPin() {
        DialogUtilsBase.createCustomAlertDialog(requireContext(),
            getString(co.fendetor.android.tripo.R.string.tripo_confirm_transaction_title),
            getString(co.fendetor.android.tripo.R.string.tripo_confirm_transaction_desc),
            false,
            getString(android.R.string.ok),
            { _: DialogInterface, _: Int ->
                scaContractResult.launch(1)
            }).show()
    }

    /**
     * Resends processing for the stored order with the current scaData; without a placed order
     * only an error dialog is shown.
     */
    private fun performPayment() {
        shopOrderResponse?.let {
            showProgressbar(true)
            launchProcessOrder(it, scaData)
        } ?: run {
            DialogUtilsBase.showImageErrorDialog(requireContext(), getString(R.string.error), getString(R.string.error_message))
        }

    }

    /**
     * The price rows come from the view model at creation and are not refreshed later by this
     * fragment.
     */
    private fun setAdapter() {
        val list = model!!.createListForPriceDetails()
        priceDetailsAdapter = PriceDetailsAdapter(list)
        val manager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = manager
        recyclerView.adapter = priceDetailsAdapter
    }


    private fun configureToolbar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<Toolbar?>(R.id.confirm_payment_toolbar))
        }
        // The cast is unconditional, so a host that is not an AppCompatActivity throws here even
        // though the line above checks it.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is upper-cased with the device's default locale.
        actionBar?.title = getString(R.string.moby_confirm_payment).toUpperCase()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_cancel, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }


    /**
     * Home acts as back; cancel asks for confirmation through the same info dialog, this time with
     * a cancel button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val nId = item.itemId
        when (nId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            // Confirming this dialog also runs the info dialog's positive action, which shows the
            // ticket if a shop item id exists or finishes the activity.
            R.id.action_cancel -> {
                showInfoDialog(
                    getString(R.string.attention).toUpperCase(),
                    getString(R.string.moby_are_you_sure_to_go),
                    true
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_pay_blueButton -> {
                // Disabled to block double taps while login and ordering run; error paths and the
                // payment panel post enable it again.
                v.isEnabled = false
                launchPlaceOrder()
            }
        }
    }

    private fun launchPlaceOrder() {
        showProgressbar(true)
        // If the Dagger component is missing, nothing runs and the spinner stays on with the
        // button disabled.
        MobilitySharingLibDaggerWrapper.getComponent()?.mobilityServiceUtil?.checkLogin(requireActivity(),
            {
                // The login result can arrive after the fragment is detached; then it is dropped
                // so requireContext and the views are not touched.
                if (!isAdded) return@checkLogin
                when (it) {
                    is ResultWrapper.Success -> {
                        showProgressbar(false)
                        doPlaceOrderPostLogin()
                    }
                    is ResultWrapper.GenericError -> {
                        showProgressbar(false)
                        paymentButton.isEnabled = true
                        if (isAdded) {
                            DialogUtilsBase.showImageErrorDialog(
                                requireContext(),
                                getString(R.string.error),
                                it.urbiException.errorServer?.message ?: ""
                            )
                            traceD(LOG_TAG, "DONE")
                        }
                    }
                    else -> {
                        showProgressbar(false)
                        paymentButton.isEnabled = true
                        DialogUtilsBase.showImageErrorDialog(
                            requireContext(),
                            getString(R.string.attention),
                            getString(R.string.error_login)
                        )
                    }
                }
            },
            {
                // The second callback only shows the spinner while the login check runs.
                showProgressbar(true)
            }
        )
    }


    private fun doPlaceOrderPostLogin() {

        val callback = object: ServiceEnableListener {

            override fun onSuccess(bundle: Bundle) {

                // A missing or wrongly typed PAYMENT_MODE makes this cast throw inside the
                // callback.
                paymentMode = bundle.getSerializable("PAYMENT_MODE") as PaymentMode
                discountCode = bundle.getString("DISCOUNT_CODE")

                val tripbookingDeparture = model?.getDepartureTrip()
                val tripbookingReturn = model?.getReturnTrip()

                val estimateCode = model?.getEstimate()?.estimateCode

                val estimate = model?.getEstimate()
                val owner = model?.getOwner()
                val departurePassengers = model?.getDeparturePassengers()
                val returnPassengers = model?.getReturnPassengers()

                // Departure passengers go in passengers and the return trip goes in roundTrip,
                // while returnJourney is always false and discount, child seats and import id are
                // left null.
                val bookingRequest = BookingRequest(childSeats = null,
                    discount = null,
                    estimateCode = estimateCode,
                    importId = null,
                    owner = owner,
                    passengers = departurePassengers,
                    returnJourney = false,
                    returnPassengers = returnPassengers,
                    roundTrip = tripbookingReturn,
                    trip = tripbookingDeparture)
                // Placing the order is asynchronous; its result arrives through the postPlaceOrder
                // observer, which then starts processing.
                val mobySaleRequest = MobySaleRequest(bookingRequest, estimate, null, null)
                model?.postPlaceOrder(mobySaleRequest)

            }

            override fun onError(exception: Throwable) {
                DialogUtilsMobility.showImageAlertDialog(requireContext(), Log.getStackTraceString(exception), getString(R.string.error))
                showProgressbar(false)
            }
        }

        // Opens the payment-mode panel for the shop order built from MobyStart.shopItem and keeps
        // the SCA callback it returns for the host authentication path.
        callSca = MobyStart.getPaymentMode?.invoke(requireActivity(), callback, model!!.getShopOrderForPay(
            MobyStart.shopItem))
        // Once the payment panel is up it covers the button; closed without paying, the panel
        // leaves the button usable again.
        paymentButton.post { paymentButton.isEnabled = true }

    }

    /**
     * Sends a synchronous-mode (async = false) process request for the placed order; the result
     * comes back through the postProcessOrder observer.
     */
    private fun launchProcessOrder(shopOrderResponse: ShopOrderResponse, scaData: SCAData? = null) {
        val shopPaymentModeRequest =
            ShopPaymentModeRequest(async = false,
                paymentMode = paymentMode,
                scaData = scaData?.let {
                    // Only account, secret1 and secret2 are sent; the other two fields of the
                    // stored SCA data are left null.
                    SCAData(
                        it.account,
                        null,
                        it.secret1,
                        it.secret2,
                        null
                    )
                },
                    survey = null,
                    discountCode = discountCode)
        // A null order id is sent as the text "null", since toString on a null Int gives that
        // string.
        model?.postProcessOrder(shopOrderResponse.order?.id.toString(), shopPaymentModeRequest)
    }

    /**
     * The price is in cents when present; with no amount the estimate total is shown as is, and a
     * missing estimate gives the text "null".
     */
    private fun manageOrderSuccess(priceCent: Int?) {
        val totalPrice = when (priceCent) {
            null -> {
                val price = model?.getEstimate()?.totalPrice
                price.toString()
            }
            else -> {
                // Converted from cents, e.g. an amount of 1250 is formatted through fromCentToEuro
                // before the euro sign is added.
                fromCentToEuro(priceCent, requireContext())
            }
        }


        // The title string may hold HTML, so it is parsed and turned back into plain text after
        // upper-casing.
        showInfoDialog(
            title = Helper.fromHtml(getString(R.string.moby_payment_confirmation_title).toUpperCase()).toString(),
            message = getString(R.string.moby_payment_confirmation_message, totalPrice.formatTextWithEuro())
        )

    }

    /**
     * Null title or message fall back to generic strings; the negative button exists only when
     * hasDialogNegativeButton is true.
     */
    private fun showInfoDialog(title: String? = null, message: String? = null, hasDialogNegativeButton: Boolean = false) {
        MobyDialogUtilsBase.createImageDialog(
            requireContext(),
            title ?: getString(R.string.whoops),
            message ?: getString(R.string.generic_error),
            requireContext().getColorIdFromAttr(R.attr.dsColorUma),
            R.drawable.ic_dialogue_info,
            0,
            false,
            null,
            DialogInterface.OnClickListener { _, _ ->
                val isNotNull = model!!.checkIfItemIdisNotNull()

                // A known shop item asks the view model for the ticket, whose outcome reaches the
                // ticketToshowOutcome observer; otherwise the activity is finished.
                if (isNotNull) {
                    model?.getShopItemToShow()
                } else {
                    (activity as MobyActivity).finish()
                }
            },
            if (hasDialogNegativeButton) getString(R.string.cancel) else null,
            if (hasDialogNegativeButton) DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            } else null).show()
    }

    /**
     * Besides the spinner, the host activity's view is locked while work runs and unlocked when it
     * ends, so every show(true) needs a matching show(false).
     */
    private fun showProgressbar(show: Boolean) {
        when (show) {
            true -> {
                progressBar.visible(true)
                (activity as MobyActivity).lockView(true)
            }
            false -> {
                progressBar.visible(false)
                (activity as MobyActivity).lockView(false)
            }
        }

    }

    /**
     * Any result other than RESULT_OK shows an error dialog before the base class handles the
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            DialogUtilsBase.showImageErrorDialog(requireContext(), getString(R.string.error), getString(R.string.error_message))
        }
        super.onActivityResult(requestCode, resultCode, data)

    }
}
