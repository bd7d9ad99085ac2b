/*
 * Shows a bottom-sheet payment panel for a shop order, or runs a payment or a
 * strong-customer-authentication (SCA) step directly, depending on the action stored in its
 * arguments by one of the three factory methods. User input and lifecycle events become Action
 * objects pushed into UrbiPayViewModel.input. Rendered state comes back through viewModel.state
 * into the view binding. SCA itself is a lambda, trySCA, that either confirms a Stripe
 * PaymentIntent or launches the Satispay app; each returns a task object whose listeners are
 * completed later from onActivityResult. Callbacks and the order are set directly on the instance
 * by the factories, so they must be assigned before the fragment reaches onViewCreated.
 */
package co.fendetor.android.urbipay

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import co.fendetor.android.taxi.ViewBindingFactory
import co.fendetor.android.urbipay.binding.UrbiPayRepositoriesViewBinding
import co.fendetor.android.urbipay.databinding.UrbipayPaymentLayoutBinding
import co.fendetor.android.urbipay.module.UrbiPayDaggerWrapper
import co.fendetor.android.urbipay.state.Action
import co.fendetor.android.urbipay.state.PayShopOrderAction
import co.fendetor.android.urbipay.util.SATISPAY_PACKAGE
import co.fendetor.android.urbipay.util.SATISPAY_SCHEMA
import co.fendetor.android.urbipay.util.TaskScaSatispay
import co.fendetor.android.urbipay.util.TaskScaStripe
import co.fendetor.android.urbipay.util.traceD
import co.fendetor.android.urbipay.util.traceE

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.showDialog
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.InputLayoutListener
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.model.urbipay.UrbiPayAction
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.satispay.satispayintent.SatispayIntent
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UrbiPayDialogueFragment : BottomSheetDialogFragment(), UrbiListenerActivityResult {

    @Inject
    lateinit var viewBindingFactory: ViewBindingFactory
    /**
     * Set only by newInstance; when non-null and onShopOrder is null, the purchase button hands
     * the chosen mode and discount code to the caller instead of paying here.
     */
    private var onPaymentMode: ((PaymentMode, discountCode: String?) -> Unit)? = null
    /**
     * Read in onViewCreated for SHOW_PANEL and JUST_PAY and by the promo and price callbacks, so
     * it must be assigned by a factory before the view is created.
     */
    lateinit var shopOrder: ShopOrder
    /**
     * Shared with the view model through its factory and disposed in onDestroy, so subscriptions
     * held by the view model end with this fragment.
     */
    private val disposables = CompositeDisposable()
    /**
     * Pending result holders; onActivityResult looks them up to complete whichever SCA flow was
     * started last.
     */
    private var taskScaStripe: TaskScaStripe? = null
    private var taskScaSatispay: TaskScaSatispay? = null

    /**
     * Request code used both to launch Satispay and to recognise its result in onActivityResult.
     */
    private val SATISPAY_REQUESTCODE= 100

    /**
     * Satispay SCA: checks that the installed Satispay app accepts a pay-by-charge-id request,
     * then launches it for a result. The task is created before any launch and returned
     * synchronously, so the caller can attach listeners.
     */
    private val trySCAStripeSatispay: (clientSecret:String)->TaskScaSatispay = { clientSecret->
        var uri = SatispayIntent.uriForPayChargeId(SATISPAY_SCHEMA, "generic", clientSecret)
        val apiStatus = SatispayIntent.getApiStatus(this.requireContext(), SATISPAY_PACKAGE, uri)
        this.taskScaSatispay = TaskScaSatispay()
        if (!apiStatus.isValidRequest) {
            // Failures are reported after a one second delay on the fragment's lifecycle scope,
            // giving the caller time to register listeners on the task just returned; the
            // coroutine is cancelled if the fragment is destroyed first.
            lifecycleScope.launch {
                delay(1000)
                this@UrbiPayDialogueFragment.satispayError("${apiStatus.code} ${apiStatus.message}")
            }
        }
        else{
            val paymentIntent = SatispayIntent.payChargeId(SATISPAY_SCHEMA, "generic", clientSecret)
            // The intent is only started when some activity can handle it; otherwise the same
            // delayed failure path is used with a generic error text.
            if (SatispayIntent.isIntentSafe(this.requireContext(), paymentIntent)) {
                startActivityForResult(paymentIntent, SATISPAY_REQUESTCODE)
            }else{
                lifecycleScope.launch {
                    delay(1000)
                    this@UrbiPayDialogueFragment.satispayError(getString(R.string.error))
                }
            }

            this.taskScaSatispay?.onFailureListener?.onFailure(Exception(getString(R.string.error)))
        }
         this.taskScaSatispay!!
    }

    /**
     * Completes the current Satispay task with a failure carrying the given message; does nothing
     * if no task or no failure listener exists.
     */
    suspend fun satispayError(message:String){
       this.taskScaSatispay?.onFailureListener?.onFailure(Exception(message))
    }

    /**
     * Stripe SCA: starts confirmation of the PaymentIntent identified by the client secret, then
     * creates the task that onActivityResult fills in once Stripe returns.
     */
    private val trySCAStripe: (clientSecret:String)->Task<*> = { clientSecret->
        var confirmPaymentIntentParams = createConfirmPaymentIntentParams(
                 clientSecret)
        this.confirmPayment(confirmPaymentIntentParams)
        this.taskScaStripe = TaskScaStripe()
        this.taskScaStripe!!
    }

    /**
     * Built once on first access and scoped to this fragment's ViewModelStore; the custom factory
     * pulls the state machine and Android scheduler from UrbiPayDaggerWrapper.component, which
     * must be non-null at that point.
     */
    val viewModel: UrbiPayViewModel by lazy {

        ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        return UrbiPayViewModel(
                                UrbiPayDaggerWrapper.component!!.urbiPayStateMachine(),
                                UrbiPayDaggerWrapper.component!!.androidScheduler(),
                                disposables

                        ) as T
                    }
                }
        )[UrbiPayViewModel::class.java]
    }

    /**
     * When true, selecting a payment mode in the onPaymentMode flow dismisses the sheet; when
     * false the view model moves to AwaitingPaymentAction instead.
     */
    var closeAfterSelect : Boolean = true
    /**
     * Chosen SCA strategy, either trySCAStripe or trySCAStripeSatispay, picked from whether the
     * payment mode is a Satispay card.
     */
    private var trySCA :((clientSecret: String)->Task<*>)? = null
    /**
     * Only set by the TRY_SCA factory, together with triedScaDone; onViewCreated dereferences it
     * with !!, so a missing value ends in the error dialog.
     */
    private var clientSecret:String? = null
    private var triedScaDone :((b:Boolean)->Unit)? = null
    private var onShopOrder :((ShopOrder)->Unit)? = null
    private var urbipayPaymentLayoutBinding:UrbipayPaymentLayoutBinding? = null

    /**
     * Updated by the payment list dialog; a Google Pay mode is not paid directly while this is
     * false.
     */
    private var canUseGooglePay:Boolean = false

    /**
     * Created lazily from the inflated layout root, so it must not be touched before onCreateView
     * has set urbipayPaymentLayoutBinding.
     */
    private val viewBinding: UrbiPayRepositoriesViewBinding by lazy {
        viewBindingFactory.create(
                UrbiPayDialogueFragment::class.java,
                urbipayPaymentLayoutBinding!!.rootView,
                viewModel
        ) as UrbiPayRepositoriesViewBinding

    }

    private val closeDialAfterPurchase:(Boolean)->Unit = {
        isSuccess->
        if (isSuccess) {
            dismiss()
        }else{
            viewModel.input.accept(Action.StopPayment)
        }
    }
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Injection fills viewBindingFactory; if the Dagger component is null the call is
                // skipped and the lazy viewBinding cannot be created later.
                UrbiPayDaggerWrapper.component?.inject(this)

        }

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
        ): View? {
            urbipayPaymentLayoutBinding= UrbipayPaymentLayoutBinding.inflate(
                    inflater,
                    container,
                    false
            )
                return urbipayPaymentLayoutBinding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Every setup step runs inside one try so any failure (missing arguments, null !!
            // values, unset lateinit order) is logged and turned into the generic error dialog.
            try {
                viewModel.errorStateLinAndClose = {
                    traceE(LOG_TAG, Log.getStackTraceString(it), true)
                    showErrorDial()
                }
                // Each new state emitted by the view model is rendered through the binding while
                // the view lifecycle is active.
                viewModel.state.observe(viewLifecycleOwner) { state ->
                    viewBinding.render(state)
                }
                val action = arguments?.getSerializable(EXTRA_PARAMS)
                if(action==UrbiPayAction.SHOW_PANEL) {
                    viewModel.title = shopOrder.description
                    // Total price is unit price times quantity, e.g. 2.50 with quantity 3 gives
                    // 7.5; a null unit price gives 0.0 and the text "NO Value".
                    viewModel.price = (
                            if(shopOrder.shopItemType.price==null) 0.0 else shopOrder.shopItemType.price!!.toDouble() *shopOrder.quantity
                    )

                    // The currency symbol is resolved from the item's currency code, falling back
                    // to "eur" when the currency is null, and prefixed to the locale-formatted
                    // total.
                    viewModel.priceText = (
                            if(shopOrder.shopItemType.price==null) "NO Value" else HelperJava.getCurrencyByCode(shopOrder.shopItemType.currency?.toString()?:"eur") + HelperJava.getPriceByLocateOrZero(
                                    shopOrder.shopItemType.price!!.toDouble() *shopOrder.quantity,
                                    true
                            )
                    )
                    viewModel.currencyCode = shopOrder.shopItemType.currency.toString()
                    viewModel.input.accept(Action.LoadingPaymentsAction)
                }else if (action == UrbiPayAction.TRY_SCA){
                    viewModel.urbyPaymentMode = arguments?.getSerializable(EXTRA_PARAMS_2) as UrbiPayPaymentMode?
                    viewModel.tryScaAction(trySCA!!,clientSecret!!)
                }else if(action== UrbiPayAction.JUST_PAY){
                    viewModel.urbyPaymentMode = arguments?.getSerializable(EXTRA_PARAMS_2) as UrbiPayPaymentMode?
                    trySCA = if(viewModel.urbyPaymentMode!=null && viewModel.urbyPaymentMode?.isSatisPayCard() == true) trySCAStripeSatispay else trySCAStripe
                    viewModel.tryPayShopOrderAction(lifecycleScope,trySCA!!,shopOrder,viewModel.urbyPaymentMode)
                }
                // Called by the view model when the flow ends: a resulting order goes to
                // onShopOrder, success (null treated as false) goes to triedScaDone, then the
                // sheet is closed.
                viewModel.closeDial = {
                    shopOrderResult,isSuccessful->
                    shopOrderResult?.let {
                        this.onShopOrder?.invoke(it)
                    }
                    this.triedScaDone?.invoke(isSuccessful?:false)
                    dialog?.dismiss()
                }
                // Opens a text-input dialog for a promo code; a confirmed code is sent to the view
                // model together with the current order.
                viewModel.showPromoLayout = {
                    this.activity?.supportFragmentManager?.let {
                        it.showDialog(
                                InputLayoutDialogueFragment.newInstance(
                                        getString(R.string.redeem_promo_urbi_code),
                                        getString(R.string.redeem_promo_urbi_code_subtitle),
                                        InputType.TYPE_CLASS_TEXT,
                                        getString(R.string.urbi_code),getString(R.string.redeem),
                                        object : InputLayoutListener {
                                            override fun onConfirmAction(code: String) {
                                                viewModel.addRedeemCodeAction(shopOrder, code)
                                            }

                                        },
                                        getString(R.string.shop_tc),
                                        urlNote = getString(R.string.t_And_C_Link),
                                        separatorPair = Pair('-', 4)
                                )
                        )
                    }
                }
                addClickListener()
                // Formats any amount with the same currency rule as the panel price so the view
                // model can build price texts.
                viewModel.getFormatPrice = {
                    HelperJava.getCurrencyByCode(shopOrder.shopItemType.currency?.toString()?:"eur") + HelperJava.getPriceByLocateOrZero(it,true)
                }
            }catch(e:Exception){
                traceE(LOG_TAG, Log.getStackTraceString(e), HelperNetwork.DEV)
                showErrorDial()
            }
        }

    /**
     * Shows the generic error dialog; dismissing it also closes this sheet. Nothing is shown when
     * the fragment has no context.
     */
    private fun showErrorDial() {
        context?.let {
            DialogUtilsBase.showImageErrorDialog(
                    it,
                    getString(R.string.error),
                    getString(R.string.message_dialog_generic_error)
            ) { _, _ ->
                dismiss()
            }
        }
    }

    /**
     * Wires the layout clicks. The purchase button has two behaviours: with onShopOrder set it
     * pays here; otherwise, with onPaymentMode set, it only returns the chosen mode to the caller.
     */
    private fun addClickListener() {
        this.urbipayPaymentLayoutBinding?.paymentSelect?.setOnClickListener {
                showListPayment()
        }
        if(onShopOrder!=null){
            viewModel.disposables.add(
                    viewBinding.purchaseButtonClick.map {
                        // With no payment mode chosen, or with Google Pay chosen but not confirmed
                        // as usable, the click opens the payment list and reloads payments instead
                        // of paying.
                        if((viewModel.urbyPaymentMode!=null && viewModel.urbyPaymentMode?.isGoolePayCard() == true && !canUseGooglePay) || viewModel.urbyPaymentMode == null){
                            showListPayment()
                            Action.LoadingPaymentsAction
                        }else {
                            trySCA = if(viewModel.urbyPaymentMode!=null && viewModel.urbyPaymentMode?.isSatisPayCard() == true) trySCAStripeSatispay else trySCAStripe
                            // Otherwise the click is mapped to a pay action that carries the SCA
                            // strategy matching the selected mode.
                            PayShopOrderAction(lifecycleScope,trySCA!!,shopOrder,viewModel.urbyPaymentMode)
                        }
                    }.subscribe(viewModel.input)
            )
        }else if(onPaymentMode!=null){
            viewBinding.purchaseButtonClick.subscribe{
                trySCA = if(viewModel.urbyPaymentMode!=null && viewModel.urbyPaymentMode?.isSatisPayCard() == true) trySCAStripeSatispay else trySCAStripe
                // If the selected mode cannot be converted to a PaymentMode, or none is selected,
                // the payment list is opened instead.
                viewModel.urbyPaymentMode?.toPaymentMode()?.let { paymentMode ->
                    this.onPaymentMode?.invoke(paymentMode,viewModel.discountCode)
                    if(closeAfterSelect) {
                        dialog?.dismiss()
                    }
                    else{
                        viewModel.input.accept(Action.AwaitingPaymentAction)
                    }
                } ?: showListPayment()
            }
        }
        this.urbipayPaymentLayoutBinding?.cancelLabel?.setOnClickListener {
            val dialog = this.dialog
            dialog?.dismiss()
        }
    }
    /**
     * The currently shown payment list dialog, kept so activity results forwarded to this fragment
     * also reach it.
     */
    private var urbiPayListener: UrbiListenerActivityResult? = null
    /**
     * Opens the payment mode list for the current price and currency; its callback records whether
     * Google Pay can be used and asks the view model to reload payments.
     */
    private fun showListPayment() {

        val list = UrbiPayListPaymentDialogueFragment.newInstance(
                true,
                UrbiPay.listProvider,
                viewModel.price,
                viewModel.currencyCode,
                null,
                { result,pay->
                    canUseGooglePay = result
                    viewModel.input.accept(Action.LoadingPaymentsAction)
                },
                )

        parentFragmentManager.showDialogFragmant(list)
        (list as UrbiListenerActivityResult).let {
            urbiPayListener = it
        }
    }

    /**
     * Builds Stripe confirmation parameters; the return URL uses the app's own scheme so
     * redirect-based authentication comes back to the app.
     */
    private fun createConfirmPaymentIntentParams(
        clientSecret: String,
    ): ConfirmPaymentIntentParams {
        val RETURN_URL = "urbi://payment_intent_return"
        return ConfirmPaymentIntentParams.create(
                clientSecret,
                RETURN_URL
        )
    }
    private fun confirmPayment(confirmPaymentIntentParams: ConfirmPaymentIntentParams) {
        // Stripe's confirmPayment is given this fragment as host, so it only runs while the
        // fragment is attached.
        if (isAdded) {
            // The 3DS2 configuration is applied through a static init, setting challenge timeout,
            // label font size and accent colour for every later Stripe authentication screen.
            PaymentAuthConfig.init(PaymentAuthConfig.Builder()
                    .set3ds2Config(
                            PaymentAuthConfig.Stripe3ds2Config.Builder()
                                    .setTimeout(5)
                                    .setUiCustomization(
                                            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                                                    .setLabelCustomization(
                                                            PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder()
                                                                    .setTextFontSize(18)
                                                                    .build()
                                                    )
                                                    .setAccentColor("#EC008C")
                                                    .build()
                                    )
                                    .build()
                    )
                    .build()
            )
            val mStripe = UrbiPay.stripe

            // When UrbiPay.stripe is null no confirmation starts and taskScaStripe receives no
            // result.
            mStripe?.confirmPayment(this, confirmPaymentIntentParams)
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // A known payment mode that is not a special card is treated as a Stripe payment and
            // the result is handed to Stripe's result parser; other results are only handled when
            // they carry the Satispay request code.
            if(viewModel.urbyPaymentMode!=null && viewModel.urbyPaymentMode?.isSpecialCard() == false) {
                UrbiPay.stripe?.onPaymentResult(
                        requestCode,
                        data,
                        object : ApiResultCallback<PaymentIntentResult> {
                            override fun onSuccess(result: PaymentIntentResult) {
                                val paymentIntent = result.intent
                                val status = paymentIntent.status
                                taskScaStripe?.let {
                                    // The PaymentIntent status is stored on the task before its
                                    // success flag is read.
                                    it.status = status
                                    if (it.isSuccessful) {
                                        it.onSuccessListener?.onSuccess(status)
                                    } else {
                                        // On an unsuccessful status the failure carries Stripe's
                                        // last payment error message, or a generic text when there
                                        // is none.
                                        val lastPaymentError = paymentIntent.lastPaymentError
                                        val onFailureListener = it.onFailureListener
                                        onFailureListener?.onFailure(
                                                Exception(
                                                        lastPaymentError?.message
                                                                ?: getString(R.string.error_message)
                                                )
                                        )
                                    }
                                }
                            }

                            override fun onError(e: Exception) {
                                traceE(LOG_TAG, Log.getStackTraceString(e), true)
                                taskScaStripe?.let {
                                    // The exception is kept on the task as well as passed to the
                                    // failure listener.
                                    it.scaException = e
                                    it.onFailureListener?.onFailure(e)
                                }
                            }
                        }
                )
            }else if(requestCode== SATISPAY_REQUESTCODE) {
                // The Satispay result code and intent data decide success; a failure message is
                // built from the status code and message.
                val apiStatus = SatispayIntent.ApiStatus.from(resultCode, data)
                taskScaSatispay?.let {
                    if (apiStatus.isValidRequest) {
                        it.status = true
                        it.onSuccessListener?.onSuccess(true)
                    } else {
                        it.status = false
                        it.onFailureListener?.onFailure(Exception("${apiStatus.code} ${apiStatus.message}"))
                    }
                }
            }
        }catch(e:Exception){
            // Any exception while handling a result is sent to the crash reporter instead of
            // propagating; super is still called afterwards.
            Helper.crashReport?.invoke(LOG_TAG, e, hashMapOf())
        }
        super.onActivityResult(requestCode,resultCode,data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also ends subscriptions the view model added to the shared CompositeDisposable; anything
        // added after dispose is disposed immediately by RxJava.
        disposables.dispose()
        this.urbipayPaymentLayoutBinding = null
    }

    /**
     * Entry point for activity results forwarded by the host: they are handled here first, then
     * passed on to the payment list dialog if one was opened.
     */
    override fun onUrbiListenerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        traceD(LOG_TAG,"onUrbiListenerActivityResult $requestCode $resultCode")
        this.onActivityResult(requestCode, resultCode, data)
        urbiPayListener?.onUrbiListenerActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Falls back to a fixed tag when the class has no canonical name.
         */
        private val LOG_TAG = UrbiPayDialogueFragment::class.java.canonicalName?:"UrbiPayDialogueFragment"
        private const val EXTRA_PARAMS = "com.quaderio.android.model.utility.EXTRA_PARAMS"
        private const val EXTRA_PARAMS_2 = "com.quaderio.android.model.utility.EXTRA_PARAMS2"
        /**
         * Builds the selection panel (SHOW_PANEL). The provider list and the auth header are
         * written to shared static state, so they also affect other instances; closeAfterSelect
         * keeps its default of true unless a value is given.
         */
        fun newInstance(
                shopOrder: ShopOrder,
                listProvider: List<PaymentModeProvider>,
                onShopOrder: ((ShopOrder)->Unit)?,
                onPaymentMode: ((PaymentMode, discountCode: String?)->Unit)?,
                authHeader: String? = null,
                closeAfterSelect:Boolean?=null,
        ): UrbiPayDialogueFragment {
            val dialog = UrbiPayDialogueFragment()
            UrbiPay.listProvider = listProvider
            dialog.shopOrder =shopOrder
            dialog.onShopOrder = onShopOrder
            dialog.onPaymentMode = onPaymentMode
            authHeader?.let {
                HelperKotlinNetwork.authHeader = it
            }
            closeAfterSelect?.let{
                dialog.closeAfterSelect =it

            }
            val args = Bundle()
            args.putSerializable(EXTRA_PARAMS,UrbiPayAction.SHOW_PANEL)
            dialog.arguments =args
            return dialog
        }
        /**
         * Builds a sheet that pays immediately (JUST_PAY) with the given mode; onPaymentMode stays
         * null, so the purchase button only pays here when onShopOrder is non-null.
         */
        fun newInstanceAndPay(
                shopOrder: ShopOrder,
                listProvider: List<PaymentModeProvider>,
                urbiPayPaymentMode: UrbiPayPaymentMode,
                onShopOrder: ((ShopOrder)->Unit)?,
                authHeader: String? = null,
        ): UrbiPayDialogueFragment {
            val dialog = UrbiPayDialogueFragment()
            UrbiPay.listProvider = listProvider
            dialog.shopOrder =shopOrder
            dialog.onShopOrder = onShopOrder
            authHeader?.let {
                HelperKotlinNetwork.authHeader = it
            }
            dialog.closeAfterSelect =true

            val args = Bundle()
            args.putSerializable(EXTRA_PARAMS,UrbiPayAction.JUST_PAY)
            args.putSerializable(EXTRA_PARAMS_2,urbiPayPaymentMode)
            dialog.arguments =args
            return dialog
        }

        /**
         * Builds a sheet that only performs SCA (TRY_SCA) for an existing client secret; the
         * strategy is chosen here from the payment mode and the outcome is reported through
         * triedScaDone.
         */
        fun newInstance(
                urbiPayPaymentMode: UrbiPayPaymentMode,
                clientSecret:String,
                triedScaDone :((b:Boolean)->Unit),
        ): UrbiPayDialogueFragment {
            val dialog = UrbiPayDialogueFragment()
            dialog.clientSecret = clientSecret
            dialog.trySCA = if(urbiPayPaymentMode.isSatisPayCard()) dialog.trySCAStripeSatispay else dialog.trySCAStripe
            dialog.triedScaDone = triedScaDone
            val args = Bundle()
            args.putSerializable(EXTRA_PARAMS,UrbiPayAction.TRY_SCA)
            args.putSerializable(EXTRA_PARAMS_2, urbiPayPaymentMode)

            dialog.arguments =args
            return dialog
        }
    }
}
