/*
 * Shows a recap of the chosen subscription payment plan and drives the purchase. A tap checks the
 * remaining plafond, places a new or renewal order, then processes its payment. The
 * activity-scoped AtmInfoViewModel carries the state between steps: the selected plan, scanned
 * data, order id, order response and SCA data. Three LiveData observers route each server outcome
 * onward: placing an order leads to processing it, and a failure that requires strong customer
 * authentication opens a PIN dialog whose result is signed and sent through processing again. A
 * successful processing moves the flow to the success screen through the listener.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.ATMBaseActivity
import co.fendetor.android.transpo.atmsubscription.ATMHelper
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryImpl
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentRecapBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.transpo.util.getDateWithMonthName
import co.fendetor.android.transpo.util.toErrorResponseBase
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.size
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.UrbiScaContract
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.AtmMilanoShopOrderMetadata
import com.quaderio.android.model.v3.DataEntryMode
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import javax.inject.Inject

class AtmRecapFragment : Fragment() {
    /**
     * Cost of the first instalment in euros. manageSelectedPaymentPlan sets it and checkAndDoOrder
     * compares it with the plafond; it stays 0.0 when no plan is selected.
     */
    private var firstInstalPrice = 0.0
    /**
     * Stays null when the fragment has no activity in onViewCreated. Every use goes through a safe
     * call, so those steps then do nothing.
     */
    private var viewModel: AtmInfoViewModel? = null
    private lateinit var binding: TranspoAtmSubsFragmentRecapBinding
    /**
     * Assigned in onAttach; the host activity must implement ATMFragmentListener.
     */
    private lateinit var listener: ATMFragmentListener
    /**
     * Launcher for PIN entry. It stays null when TranspoLib.scaContractClass is not set, and every
     * launch goes through a safe call.
     */
    private var scaContractResult: ActivityResultLauncher<Int>?=null

    @Inject
    lateinit var localRepository: ATMRepositoryLocal

    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote

    @Inject
    lateinit var gson: Gson

    /**
     * Lazy because listener only exists after onAttach; the first read happens when the ViewModel
     * factory runs in onViewCreated.
     */
    private val compositeDisposable by lazy {
        listener.compositeDisposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection happens here so the repositories and gson are set before onViewCreated builds
        // the ViewModel and before manageProcessOrder parses metadata.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        // The Activity Result API needs registration before the fragment is started, so it is done
        // in onCreate. Each result string goes to encodeTokenAndPay.
        TranspoLib.scaContractClass?.let { clazz ->
            scaContractResult = registerForActivityResult(UrbiScaContract(clazz)) { result ->
                encodeTokenAndPay(result)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TranspoAtmSubsFragmentRecapBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            // A ViewModelProvider scoped to the activity returns the AtmInfoViewModel the activity
            // already holds. The factory only builds a new instance, whose repository shares the
            // listener's compositeDisposable, when none exists yet.
            viewModel = lazy(LazyThreadSafetyMode.PUBLICATION) {
                ViewModelProvider(this, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(aClass: Class<T>): T =
                        AtmInfoViewModel(ATMRepositoryImpl(localRepository, remoteRepository, compositeDisposable), compositeDisposable) as T
                }).get(AtmInfoViewModel::class.java)
            }.value
        }
        activity?.let { fragmentActivity ->
            with(binding.atmToolbar) {
                fragmentActivity.configureToolbar(toolbar, getString(R.string.atm_recap_title), true)
            }
        }
        // Order matters: the plan must be rendered first because manageSelectedPaymentPlan sets
        // firstInstalPrice, which the button's plafond check reads.
        showHideSwipeRefresh(false)
        manageSelectedPaymentPlan()
        manageObservers()
        // The plafond is fetched only when the ViewModel has none yet; if it is still null when
        // the button is tapped, checkAndDoOrder does nothing.
        if (viewModel?.plafond == null) {
            viewModel?.fetchPlafond()
        }
        checkRenewal()
        binding.buttonNext.setOnClickListener {
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "tpu_tap_acquista_abbonamento")
                )
            )
            // When a retry is flagged and an order id is already stored, the existing order is
            // processed again instead of a new one being created.
            if (viewModel?.retryProcess == true && viewModel?.orderId != null) {
                processOrder(viewModel?.orderId.toString())
            } else {
                checkAndDoOrder()
            }
        }
        UAnalyticsTracker.logScreenViewEvent(
            "tpu_riepilogo",
            AtmRecapFragment::class.simpleName.toString(),
            "tpu"
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transpo_menu_cancel, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_cancel) {
            listener.closeFlow()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast so that listener is set before the lazy compositeDisposable or any flow
        // callback reads it.
        if (context is ATMFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ATMFragmentListener")
        }
    }

    /**
     * Casting the activity means the host must be an ATMBaseActivity. The swipe refresh is enabled
     * only while loading, so it acts as a spinner. The next button is disabled at the same time,
     * so no second request can start while one is running.
     */
    private fun showHideSwipeRefresh(loading: Boolean) {
        (activity as ATMBaseActivity).lockView(loading)
        binding.swipeRefresh.isEnabled = loading
        binding.swipeRefresh.isRefreshing = loading
        binding.buttonNext.isEnabled = !loading
    }

    /**
     * For renewals the button label changes and the card, shipping and alert views are hidden; new
     * subscriptions keep the layout as inflated.
     */
    private fun checkRenewal() {
        if (viewModel?.isRenewal == true) {
            binding.buttonNext.text = getString(R.string.atm_renewal_button)
            binding.cardLabel.visible(false)
            binding.shippingLabel.visible(false)
            binding.cardValue.visible(false)
            binding.shippingValue.visible(false)
            binding.alert.visible(false)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     * placeOrder and placeOrderRenewal both end in manageShopOrder, which starts processing;
     * processOrder ends in manageProcessOrder. Any failure goes to manageScaError. An exception
     * inside a handler, such as a failed cast of the data to ShopOrderResponse, is only logged.
     */
    private fun manageObservers() {
        viewModel?.placeOrder?.observe(viewLifecycleOwner) {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        Helper.traceE(TAG, "Progress", true)
                        showHideSwipeRefresh(true)
                    }
                    is Outcome.Success<*> -> {
                        Helper.traceE(TAG, "Success", true)
                        showHideSwipeRefresh(false)
                        manageShopOrder(it.data as ShopOrderResponse)
                    }
                    is Outcome.Failure -> {
                        Helper.traceE(TAG, "Failure", true)
                        showHideSwipeRefresh(false)
                        manageScaError(it.data)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Helper.traceE(TAG, Log.getStackTraceString(e), true)
            }
        }
        viewModel?.processOrder?.observe(viewLifecycleOwner) {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        showHideSwipeRefresh(true)
                        Helper.traceE(TAG, "Progress", true)
                    }
                    is Outcome.Success<*> -> {
                        showHideSwipeRefresh(false)
                        Helper.traceE(TAG, "Success", true)
                        manageProcessOrder(it.data as ShopOrderResponse)
                    }
                    is Outcome.Failure -> {
                        showHideSwipeRefresh(false)
                        Helper.traceE(TAG, "Failure", true)
                        manageScaError(it.data)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Helper.traceE(TAG, Log.getStackTraceString(e), true)
            }
        }
        viewModel?.placeOrderRenewal?.observe(viewLifecycleOwner) {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        Helper.traceE(TAG, "Progress", true)
                        showHideSwipeRefresh(true)
                    }
                    is Outcome.Success<*> -> {
                        Helper.traceE(TAG, "Success", true)
                        showHideSwipeRefresh(false)
                        manageShopOrder(it.data as ShopOrderResponse)
                    }
                    is Outcome.Failure -> {
                        Helper.traceE(TAG, "Failure", true)
                        showHideSwipeRefresh(false)
                        manageScaError(it.data)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Helper.traceE(TAG, Log.getStackTraceString(e), true)
            }
        }
    }

    /**
     * Builds the payment request for an order that is already placed. The token comes from the
     * host's getExternalToken callback and is null when no callback is set. Only secret2, secret1
     * and account are copied from the given SCA data, so its status is not sent; with no SCA data
     * the request carries none.
     */
    private fun processOrder(orderId: String, scaData: SCAData? = null) {
        val externalToken = TranspoLib.getExternalToken?.invoke()
        val paymentMode = PaymentMode(
            provider = PaymentModeProvider.telepass,
            token = externalToken
        )
        val source = if (scaData != null) SCAData(
            secret2 = scaData.secret2,
            secret1 = scaData.secret1,
            account = scaData.account
        ) else null
        val orderPayment = ShopPaymentModeRequest(async = null, paymentMode = paymentMode, scaData = source, survey = null)
        viewModel?.postProcessOrder(orderId, orderPayment)
    }

    /**
     * Posts a renewal for the item of renewingAbo with the selected plan's shop item type; the
     * result arrives through placeOrderRenewal.
     */
    private fun placeRenewal() {
        viewModel?.run {
            postPlaceRenewalOrder(
                renewingAbo?.item?.id.toString(),
                AtmMilanoRenewalRequest(shopItemTypeId = selectedPaymentPlan?.shopItemTypeId)
            )
        }
    }

    /**
     * Builds the registration payload from the scanned document data and posts a new order;
     * nothing is posted when scannedData is null.
     */
    private fun createOrder() {
        // When a bitmap is present it is compressed as PNG, a lossless format that ignores the
        // quality 100, then Base64-encoded with the DEFAULT flag, which wraps lines. Without a
        // bitmap the image field is an empty string.
        val base64 = viewModel?.scannedBitmap?.let {
            val byteArrayOutBitmap = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutBitmap)
            val byteArrayBitmap = byteArrayOutBitmap.toByteArray()
            "data:image/jpeg;base64," + Base64.encodeToString(byteArrayBitmap, Base64.DEFAULT)
        } ?: ""

        // DataEntryMode pairs a fixed false with the ViewModel's insertDataMode. Gender and
        // document type pass through ATMHelper mappings before sending, and the birth date is
        // converted by DateUtils into list form.
        val atmRegistration = viewModel?.scannedData?.run {
            AtmMilanoRegistrationInfo(
                cap,
                address?.city,
                address?.province,
                fiscalCode,
                surname,
                DataEntryMode(false, viewModel?.insertDataMode),
                DateUtils.getStringAsListDate(this.birthDate),
                domCap,
                domCity,
                domProvince,
                domStreet,
                domHouseNumber,
                email,
                base64,
                address?.street,
                birthPlace,
                nationality,
                name,
                houseNumber,
                docNumber,
                viewModel?.privacyAccepted,
                ATMHelper.getGenderForAtm(gender),
                phoneNumber,
                ATMHelper.getDocTypeForAtm(docType)
            )
        }
        atmRegistration?.let {
            viewModel?.run {
                // With no selected shop item type the order is posted with an empty id string; the
                // response arrives through placeOrder.
                postPlaceOrder(selectedPaymentPlan?.shopItemTypeId?.toString() ?: "", it)
            }
        }
    }

    /**
     * Stores the processed order, reads the subscription end from the order's JSON metadata and
     * opens the success screen with it.
     */
    private fun manageProcessOrder(responseData: ShopOrderResponse) {
        viewModel?.setShopOrder(responseData)
        // When the metadata is missing entirely from the response, fromJson returns null and the
        // expiry is left empty.
        val metadata: AtmMilanoShopOrderMetadata? = gson.fromJson(responseData.order?.metadata, AtmMilanoShopOrderMetadata::class.java)
        val validityEnd = metadata?.paymentPlan?.validityEnd
        // validityEnd is read as exactly three numbers written in reverse index order, elements 2,
        // 1 and 0 joined by slashes. Each is truncated by toInt, so a list [a, b, c] of whole
        // numbers gives "c/b/a"; any other length yields an empty expiry.
        val orderExpire = if (validityEnd != null && validityEnd.size == 3) "${validityEnd[2].toInt()}/${validityEnd[1].toInt()}/${validityEnd[0].toInt()}" else ""
        listener.goTo(AtmSuccessFragment.newInstance(viewModel?.isRenewal ?: false, orderExpire))
    }

    /**
     * Keeps the order id and the full response in the ViewModel, where the button's retry path and
     * performPayment after PIN entry read them. It then processes the order at once without SCA
     * data; if the response has no order id, nothing further happens.
     */
    private fun manageShopOrder(responseData: ShopOrderResponse) {
        responseData.order?.id?.toInt()?.let {
            viewModel?.orderId = it
            viewModel?.placeOrderResponse = responseData
            processOrder(it.toString())
        }
    }


    /**
     * Signs the PIN result with secret2 from the stored SCA data, replaces secret2 with the signed
     * token and pays again. The error dialog shows when the ViewModel, its scaData or secret2 is
     * missing, since each case makes the expression before the elvis null.
     */
    private fun encodeTokenAndPay(result: String) {
        viewModel?.run {
            scaData?.secret2?.let { secret ->
                val signToken = UrbiScaContract.signToken(result, secret)
                scaData = scaData?.copy(secret2 = signToken)
                performPayment()
            }
        } ?: run {
            DialogUtilsBase.showImageErrorDialog(requireContext(), getString(R.string.error), getString(R.string.error_message))
        }
    }

    /**
     * Non-cancelable confirmation. OK launches the PIN contract with input 1, and its result
     * returns through the launcher registered in onCreate.
     */
    private fun showDialogInsertPin() {
        DialogUtilsBase.createCustomAlertDialog(
            requireContext(),
            getString(R.string.transpo_confirm_transaction_title),
            getString(R.string.transpo_confirm_transaction_desc),
            false, getString(android.R.string.ok),
            DialogInterface.OnClickListener { _, _ ->
                scaContractResult?.launch(1)
            }
        ).show()
    }

    /**
     * Resends processing for the stored order with the stored, now signed, SCA data; without a
     * stored order id it shows the error dialog.
     */
    private fun performPayment() {
        viewModel?.placeOrderResponse?.order?.id?.toInt()?.toString()?.let {
            processOrder(orderId = it, scaData = viewModel?.scaData)
        } ?: run {
            DialogUtilsBase.showImageErrorDialog(requireContext(), getString(R.string.error), getString(R.string.error_message))
        }
    }

    /**
     * Handles failures from all three observers. The bundle carries a message string and an
     * ErrorServer under fixed keys, and the status inside the server's SCA data picks the branch.
     */
    private fun manageScaError(bundle: Bundle?) {
        // Guard, because requireContext below throws once the fragment is detached.
        if (!isAdded) return
        try {
            // The cast to String throws when the bundle or the message is missing; that reaches
            // the catch at the end, which shows the generic error dialog.
            Helper.traceE(TAG, bundle?.getString("com.quaderio.android.model.utility.EXTRA_PARAMS") as String, true)
            val data: ErrorServer? = bundle?.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2") as? ErrorServer
            if (data == null) {
                DialogUtilsBase.showImageGenericErrorDialog(requireContext())
                return
            }
            data.run {
                when (this.scaData?.status) {
                    // The server asks for authentication, so its SCA data is kept for
                    // encodeTokenAndPay to sign secret2 after the PIN is entered.
                    SCAData.Status.sca_required -> {
                        viewModel?.scaData = this.scaData
                        showDialogInsertPin()
                    }
                    SCAData.Status.token_expired -> {
                        Helper.showToast(requireContext(), message.orEmpty(), false)
                        // Because scaData is cleared first, the retry below passes null and the
                        // order is processed again without SCA data.
                        viewModel?.scaData = null
                        viewModel?.run {
                            placeOrderResponse?.order?.id?.toInt()?.toString()?.let { orderId ->
                                processOrder(orderId = orderId, scaData = scaData)
                            }
                        }
                    }
                    else -> {
                        // The new status is copied into the stored SCA data so the dismiss
                        // listener can read it. When no SCA data is stored it stays null, and the
                        // dialog just closes on dismiss.
                        viewModel?.run {
                            scaData = scaData?.copy(status = data.scaData?.status)
                        }
                        // The host's dialog builder is used when it returns a dialog; otherwise a
                        // default error dialog with the server message is built.
                        val alertDialog: AlertDialog = TranspoLib.getDialogueError?.invoke(requireContext(), this.toErrorResponseBase())
                            ?: DialogUtilsBase.createImageDialog(
                                context = requireContext(), title = getString(R.string.error),
                                message = message.orEmpty(), imageRes = com.quaderio.android.designsystem.R.drawable.ic_dialogue_error, cancelable = false,
                                positiveLabel = getString(android.R.string.ok), positiveListener = null, negativeLabel = null,
                                negativeListener = null
                            )
                        // Both invalid PIN statuses reopen PIN entry. The no-more-attempts status
                        // sends the user to login, and any other status just closes the dialog.
                        alertDialog.setOnDismissListener {
                            // if pin is invalid reinsert again until last try else passback to login
                            if (viewModel?.scaData?.status == SCAData.Status.invalid_pin ||
                                viewModel?.scaData?.status == SCAData.Status.invalid_pin_last_attempt
                            ) {
                                scaContractResult?.launch(1)
                            } else if (viewModel?.scaData?.status == SCAData.Status.invalid_pin_no_more_attempts) {
                                TranspoLib.goTologin?.invoke(true, null)
                            } else {
                                alertDialog.dismiss()
                            }
                        }
                        alertDialog.show()
                        // The host dialog builder is invoked again here only to check that it
                        // yields a dialog; in that case a 401 status also goes to the host's error
                        // handler.
                        if (TranspoLib.getDialogueError?.invoke(requireContext(), this.toErrorResponseBase()) != null &&
                            this.status == 401
                        ) {
                            TranspoLib.manageErrorServer?.invoke(this, requireContext())
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            DialogUtilsBase.showImageGenericErrorDialog(requireContext())
        }
    }

    /**
     * Plan prices are in cents and are divided by 100, so an instalment amount of 4500 becomes
     * 45.0. The plan needs at least two instalments, because index 1 is read, and the month count
     * is the number of instalments. Without a selected plan a generic error dialog shows.
     */
    private fun manageSelectedPaymentPlan() {
        viewModel?.selectedPaymentPlan?.run {
            // convertedCardPrice holds the subscription price and convertedInstPrice the card
            // price; they fill subscriptionValue and cardValue respectively.
            val convertedCardPrice: Double = this.subscriptionPrice / 100.0
            val convertedInstPrice: Double = this.cardPrice / 100.0
            val convertedShippingPrice: Double = this.shippingPrice / 100.0
            binding.headerZone.text = this.name
            this@AtmRecapFragment.firstInstalPrice = this.instalments[0].amount / 100.0
            val otherInstalPrice = this.instalments[1].amount / 100.0
            val months = this.instalments.size
            DateUtils.getTimeFromList(this.validityStart)?.let {
                binding.validityStartValue.text = getDateWithMonthName(it.toLong())?.lowercase()
            }
            DateUtils.getTimeFromList(this.validityEnd)?.let {
                binding.validityEndValue.text = getDateWithMonthName(it.toLong())?.lowercase()
            }
            // The monthly amount uses the second instalment, followed by the per-month label
            // passed through size with factor 0.4.
            binding.monthlyAmount.text = TextUtils.concat(
                getString(R.string.euro_near, ATMHelper.transformDecimal(otherInstalPrice)),
                " ",
                size(0.4F, SpannableString(getString(R.string.for_month)))
            )
            binding.subscriptionValue.text = getString(R.string.euro_near, ATMHelper.transformDecimal(convertedCardPrice))
            binding.cardValue.text = getString(R.string.euro_near, ATMHelper.transformDecimal(convertedInstPrice))
            binding.shippingValue.text = getString(R.string.euro_near, ATMHelper.transformDecimal(convertedShippingPrice))
            binding.monthsValue.text = months.toString()
            binding.firstInstValue.text = getString(R.string.euro_near, ATMHelper.transformDecimal(this@AtmRecapFragment.firstInstalPrice))
            binding.otherInstValue.text = getString(R.string.euro_near, ATMHelper.transformDecimal(otherInstalPrice))
        } ?: DialogUtilsBase.showImageGenericErrorDialog(requireContext())
    }

    /**
     * Does nothing while the plafond is unknown. A plafond of zero or less, or one below the first
     * instalment, shows the same plafond-finished dialog. For example, a plafond of 30 against a
     * first instalment of 45.0 blocks the order, while 50 proceeds to a renewal or a new order.
     */
    private fun checkAndDoOrder() {
        viewModel?.plafond?.toDouble()?.let { plafond ->
            when {
                plafond <= 0 -> {
                    DialogUtilsBase.createImageDialog(
                        context = requireContext(),
                        title = getString(R.string.dialog_error),
                        message = getString(R.string.transpo_plafond_finished),
                        positiveLabel = this.getString(android.R.string.ok),
                        imageRes = R.drawable.ic_dialogue_notification,
                        cancelable = true,
                        positiveListener = null,
                        negativeLabel = null,
                        negativeListener = null
                    ).show()
                }
                plafond < firstInstalPrice -> {
                    DialogUtilsBase.createImageDialog(
                        context = requireContext(),
                        title = getString(R.string.dialog_error),
                        message = getString(R.string.transpo_plafond_finished),
                        positiveLabel = getString(android.R.string.ok),
                        imageRes = R.drawable.ic_dialogue_notification,
                        cancelable = true,
                        positiveListener = null,
                        negativeLabel = null,
                        negativeListener = null
                    ).show()
                }
                else -> {
                    if (viewModel?.isRenewal == true) placeRenewal() else createOrder()
                }
            }
        }
    }

    companion object {
        val TAG = AtmRecapFragment::class.java.simpleName

        fun newInstance() = AtmRecapFragment()
    }
}
