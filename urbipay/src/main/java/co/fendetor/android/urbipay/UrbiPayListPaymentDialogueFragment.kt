/*
 * A dialog fragment that lets a library client pick a payment mode from a list, and can also add a
 * Google Pay or Satispay mode. newInstance puts the options into the arguments bundle and into
 * UrbiPay and HelperKotlinNetwork. onCreate injects dependencies, onCreateView inflates the layout
 * and sets up the toolbar, and initView wires the view-model callbacks, reads the arguments and
 * starts loading the list, whose states are rendered by a view binding. A Google Pay result comes
 * back through onUrbiListenerActivityResult and becomes a payment mode, while Satispay builds one
 * at once; both store it in the view model and dismiss. onDestroy then reports the outcome through
 * onCloseDial.
 */
package co.fendetor.android.urbipay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import co.fendetor.android.taxi.ViewBindingFactory
import co.fendetor.android.urbipay.binding.UrbiPayListRepositoriesViewBinding
import co.fendetor.android.urbipay.databinding.UrbipayPaymentListLayoutBinding
import co.fendetor.android.urbipay.module.UrbiPayDaggerWrapper
import co.fendetor.android.urbipay.util.ConstantsPayment
import co.fendetor.android.urbipay.util.SATISPAY_PACKAGE
import co.fendetor.android.urbipay.util.SATISPAY_SCHEMA
import co.fendetor.android.urbipay.util.traceD
import co.fendetor.android.urbipay.util.traceE

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.HelperJava
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.satispay.satispayintent.SatispayIntent
import com.stripe.android.GooglePayConfig
import com.stripe.android.model.PaymentMethodCreateParams

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Dialogue fragment dedicated to offer to the LIBRARY client the possibility
 * of selecting which type of payment want to use
 *
 */
class UrbiPayListPaymentDialogueFragment : DialogFragment(),
    UrbiListenerActivityResult {

    /**
     * Read lazily so the bundle set by newInstance is in place; a missing bundle or key yields
     * true.
     */
    private val isSelectedView by lazy {
        arguments?.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS", true) as Boolean
    }

    /**
     * On close dial listener
     * @property onCloseDial Function2<Boolean, UrbiPayPaymentMode?, Unit>
     */
    var onCloseDial: ((Boolean, UrbiPayPaymentMode?) -> Unit)? = null

    /**
     * True if the dialog will slide, else the dialog will just appear
     */
    var useAnimation = false

    /**
     * Internal so UrbiPayViewModelFactory can hand this same set to the view model; it is disposed
     * in onDestroy.
     */
    internal val disposables = CompositeDisposable()

    /**
     * Filled by the inject call in onCreate and must be set before viewBinding is first read.
     */
    @Inject
    lateinit var viewBindingFactory: ViewBindingFactory

    /**
     * Created on first use through UrbiPayViewModelFactory, which reads its dependencies from
     * UrbiPayDaggerWrapper.component; scoped to this fragment.
     */
    private val viewModel: UrbiPayViewModel by lazy {
        ViewModelProvider(
            this,
            UrbiPayViewModelFactory(this)
        )[UrbiPayViewModel::class.java]
    }
    /**
     * Built on first access from the inflated layout's root view, so the layout binding must be
     * non-null at that moment; lazy keeps the result for later reads.
     */
    private val viewBinding: UrbiPayListRepositoriesViewBinding by lazy {
        viewBindingFactory.create(
            this::class.java,
            urbipayPaymentListLayoutBinding!!.rootView,
            viewModel
        ) as UrbiPayListRepositoriesViewBinding
    }

    /**
     * Created on the first Google Pay request, using the wallet environment from ConstantsPayment.
     */
    private val paymentsClient: PaymentsClient by lazy {
        Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder()
                .setEnvironment(ConstantsPayment.PAYMENTS_ENVIRONMENT)
                .build()
        )
    }
    /**
     * Set only once a Google Pay result has been turned into a payment mode; passed as the first
     * argument of onCloseDial.
     */
    private var googlePayRequested: Boolean = false


    /**
     * Nullable so onDestroy can release the inflated views.
     */
    private var urbipayPaymentListLayoutBinding: UrbipayPaymentListLayoutBinding? =
        null


    /**
     * Overriding lyfecycle onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If the component is null, inject is skipped and viewBindingFactory stays unset; any
            // exception here is logged rather than thrown out of onCreate.
            UrbiPayDaggerWrapper.component?.inject(this)
            activity?.let {
                // The dialog style is applied only while the fragment is attached to an activity.
                setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
            }

        } catch (e: Exception) {
            traceE(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Overriding lyfecycle onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        urbipayPaymentListLayoutBinding =
            UrbipayPaymentListLayoutBinding.inflate(inflater, container, false)
        // Must follow the inflate call, since it writes to the toolbar of the new binding.
        configureToolbar()
        return urbipayPaymentListLayoutBinding?.root
    }


    /**
     * Overriding lyfecycle onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initializes view related properties
        initView()
    }

    private fun initView() {

        // With no context, an error dialog is shown instead, and closing it dismisses this
        // fragment.
        context?.let { context ->
            viewModel.isSelectView = isSelectedView
            // Only an explicit true hides the add row; a missing key compares as false.
            viewModel.hideAddButton = arguments?.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS4") == true
            // Each state the view model emits is passed to the binding, which is created on the
            // first emission.
            viewModel.state.observe(viewLifecycleOwner, Observer { state ->
                viewBinding.render(state!!)
            })

            // Does nothing without a price, because the request needs a total; otherwise
            // AutoResolveHelper starts the Google Pay flow and its result returns under
            // LOAD_PAYMENT_DATA_REQUEST_CODE to onUrbiListenerActivityResult.
            viewModel.getGooglePay = {
                viewModel.price?.also {
                    val request = createPaymentDataRequest()
                    request?.also { request ->
                        AutoResolveHelper.resolveTask(
                            paymentsClient.loadPaymentData(request),
                            requireActivity(),
                            LOAD_PAYMENT_DATA_REQUEST_CODE
                        )

                    }
                }
            }

            viewModel.getStatisPay = {
                viewModel.price?.also {
                    // If the Satispay app is found through its schema, a Satispay mode is created;
                    // otherwise its store page is opened and nothing is added.
                    if (SatispayIntent.isSatispayAvailable(context, SATISPAY_SCHEMA)) {
                        createPaymentSatispayPayment()
                    } else {
                        startActivity(
                            SatispayIntent.openPlayStore(
                                context,
                                SATISPAY_PACKAGE
                            )
                        )
                    }
                }
            }
            // Dismissing leads to onDestroy, which reports the chosen mode through onCloseDial.
            viewModel.closeAfterSelectCard = {
                dismiss()
            }

            // newInstance leaves out a null price, so a missing key means no price.
            viewModel.price = arguments?.takeIf { it.containsKey("com.quaderio.android.model.utility.EXTRA_PARAMS2") }
                ?.getDouble("com.quaderio.android.model.utility.EXTRA_PARAMS2")
            // Currency is read after the callbacks are set and before the list is loaded, so
            // getGooglePay sees it.
            viewModel.currencyCode = arguments?.getString("com.quaderio.android.model.utility.EXTRA_PARAMS3")
            // Loads the payment methods
            viewModel.getListPayment(lifecycleScope)
        } ?: kotlin.run {
            DialogUtilsBase.showImageErrorDialog(
                requireContext(),
                getString(R.string.error),
                getString(R.string.message_dialog_generic_error)
            ) { _, _-> dismiss() }
        }
    }

    /**
     * Overriding lyfecycle onStart
     */
    override fun onStart() {
        super.onStart()
        // Slides the dialog in when requested
        if (useAnimation) {
            // Applied in onStart because the dialog window exists by then.
            this.dialog?.window?.setWindowAnimations(
                R.style.DialogAnimationSlideRight
            )
        }
    }

    private fun configureToolbar() {
        // Sets the toolbar
        urbipayPaymentListLayoutBinding?.toolbar?.title = getString(R.string.payment)
        urbipayPaymentListLayoutBinding?.toolbar?.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        // Tints the back arrow with the color resolved from the dsColorBrand theme attribute.
        urbipayPaymentListLayoutBinding?.toolbar?.navigationIcon?.setTint(
            requireContext().getColorFromAttr(R.attr.dsColorBrand)
        )
        // The back arrow closes the dialog the same way a selection does.
        urbipayPaymentListLayoutBinding?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds the Google Pay request for the current price and currency
     *
     * @return [PaymentDataRequest], null if the request could not be built
     */
    private fun createPaymentDataRequest(): PaymentDataRequest? {
        // Builds a Google Pay API v2 request with a single CARD method whose tokenization
        // specification comes from Stripe's GooglePayConfig; billing address, phone and email are
        // all required.
        try {
            val billingParameters = JSONObject()
                .put("phoneNumberRequired", true).put("format", "FULL")
            val cardParameters = JSONObject()
                .put(
                    "allowedAuthMethods",
                    JSONArray()
                        .put("PAN_ONLY")
                        .put("CRYPTOGRAM_3DS")
                )
                .put(
                    "allowedCardNetworks",
                    JSONArray()
                        .put("AMEX")
                        .put("DISCOVER")
                        .put("INTERAC")
                        .put("JCB")
                        .put("MASTERCARD")
                        .put("VISA")
                )
                .put("billingAddressRequired", true)
                .put("billingAddressParameters", billingParameters)
            val cardPayment = JSONObject()
                .put("type", "CARD")
                .put("parameters", cardParameters)
                .put(
                    "tokenizationSpecification",
                    GooglePayConfig(requireContext()).tokenizationSpecification
                )

            // totalPrice is formatted by HelperJava with Locale.ENGLISH; the non-null assertion on
            // price relies on getGooglePay having checked it. org.json drops a key put with null,
            // so a null currency leaves currencyCode out.
            val paymentDataRequest = JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(cardPayment))
                .put(
                    "transactionInfo", JSONObject()
                        .put(
                            "totalPrice",
                            HelperJava.getPriceByLocate(
                                viewModel.price!!,
                                true,
                                Locale.ENGLISH
                            )
                        )
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", viewModel.currencyCode?.uppercase(Locale.getDefault()))
                )
                .put("merchantInfo", JSONObject().put("merchantName", "Urbi Merchant"))
                .put("emailRequired", true)

            // The JSON is serialized and parsed back into the Play services request type.
            return PaymentDataRequest.fromJson(paymentDataRequest.toString())

        } catch (jsonException: JSONException) {
            // On a JSON error the user sees a generic error, and null tells getGooglePay to skip
            // loading.
            traceE(LOG_TAG, Log.getStackTraceString(jsonException))
            DialogUtilsBase.showImageGenericErrorDialog(
                requireContext()
            )
            return null
        }
    }

    private fun createPaymentInfoFromPaymentData(paymentData: PaymentData) {
        try {
            // Stripe turns the Google Pay JSON into a parameter map, and the token is read from
            // its nested card map; a missing card map fails the non-null assertion and lands in
            // the catch below.
            val data = PaymentMethodCreateParams.createFromGooglePay(
                JSONObject(paymentData.toJson())
            ).toParamMap()
            val card = data["card"]
            val token = (card as Map<*, *>?)!!["token"] as String?
            val card_ = UrbiPayPaymentMode().apply {
                this.owner = "Google-PAY"
                this.number = "Google-PAY"
                this.last4 = "Google-PAY"
                this.token = token.orEmpty()
                this.cardId = token
                this.selected = true
                this.brand = "Google-PAY"
                this.provider = PaymentModeProvider.stripe.toString()
            }
            // Adds the mode, makes it current and sets googlePayRequested before dismissing, so
            // onDestroy reports true with this mode.
            viewModel.addCardAction(card_)
            viewModel.urbyPaymentMode = card_
            googlePayRequested = true
            dismiss()

        } catch (e: java.lang.Exception) {
            traceE(LOG_TAG, Log.getStackTraceString(e))
            context?.let { DialogUtilsBase.showImageGenericErrorDialog(it) }
        }
    }

    /**
     * No provider token exists here, so a random UUID serves as token and cardId;
     * googlePayRequested stays false.
     */
    private fun createPaymentSatispayPayment() {
        val card = UrbiPayPaymentMode().apply {
            this.owner = "Satispay"
            this.number = "Satispay"
            this.last4 = "Satispay"
            this.token = UUID.randomUUID().toString()
            this.cardId = this.token
            this.selected = true
            this.brand = "Satispay"
            this.provider = "Satispay".lowercase()
        }
        viewModel.addCardAction(card)
        viewModel.urbyPaymentMode = card
        dismiss()
    }

    // Called when user selected payment from Google Pay
    override fun onUrbiListenerActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        try {
            traceD(LOG_TAG, "onUrbiListenerActivityResult $requestCode $resultCode")
            // Only the Google Pay request code is handled; other request codes are ignored.
            when (requestCode) {
                LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                    when (resultCode) {

                        // A missing intent or payment data fails the non-null assertions and is
                        // reported by the catch below.
                        Activity.RESULT_OK ->
                            createPaymentInfoFromPaymentData(PaymentData.getFromIntent(data!!)!!)

                        // A cancel is only logged, and the dialog stays open.
                        Activity.RESULT_CANCELED -> traceD(LOG_TAG, "RESULT_CANCELED")
                        // A Google Pay error logs its status message and tells the user the card
                        // is not supported.
                        AutoResolveHelper.RESULT_ERROR -> {
                            val status = AutoResolveHelper.getStatusFromIntent(data)
                            traceE(LOG_TAG, "ERROR ${status?.statusMessage}")
                            context?.let {
                                DialogUtilsBase.showImageErrorNoCancelDialog(
                                    context = it,
                                    message = getString(R.string.error_credit_card_supported)
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while handling the result is logged and shown as a generic error dialog.
            traceE(LOG_TAG, Log.getStackTraceString(e))
            context?.let { context ->
                DialogUtilsBase.showImageErrorDialog(
                    context,
                    message = getString(R.string.error_message)
                )
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the inflated views.
        urbipayPaymentListLayoutBinding = null
        // Disposes the set that the factory passed to the view model.
        disposables.dispose()

        // Reports whether Google Pay was used and the view model's mode reduced by
        // getMinimalFields, falling back to UrbiPay.getPaymentMethodSelected() when no mode was
        // set.
        onCloseDial?.invoke(
            googlePayRequested,
            viewModel.urbyPaymentMode?.getMinimalFields()
                ?: UrbiPay.getPaymentMethodSelected()
        )
    }

    // Fragment builder
    companion object {
        private const val LOG_TAG = "UrbiPayListPaymentDialog"

        /**
         * Matched in onUrbiListenerActivityResult to pick out the Google Pay result.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 50

        fun newInstance(
            // Whether payment modes can be selected
            selectView: Boolean,

            // Providers of the payment methods to show
            listProvider: List<PaymentModeProvider>,

            // Price to pay, used by Google Pay and Satispay
            price: Double? = null,

            // Added the currencyCode if the PaymentModeProvider.googlePay is set
            currencyCode: String? = null,

            // Auth header, if not passed it will be the default one
            authHeader: String? = null,

            // Callback listener when dialog popup will be closed
            onClose: ((Boolean, UrbiPayPaymentMode?) -> Unit)? = null,

            // True if the dialog will slide in
            useAnimation: Boolean = false,

            // True to hide the row that adds a payment method
            hideAddButton: Boolean = false

        ) = UrbiPayListPaymentDialogueFragment().apply {
            // The callback and animation flag are kept as properties, not in the arguments bundle.
            this.onCloseDial = onClose
            this.useAnimation = useAnimation
            // These values are written when newInstance runs, not when the dialog is shown; the
            // auth header changes only when one is passed.
            UrbiPay.listProvider = listProvider
            authHeader?.let {
                HelperKotlinNetwork.authHeader = it
            }
            arguments = Bundle().apply {
                putBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS", selectView)
                // A null price is not stored because a Bundle double cannot be null.
                price?.let { putDouble("com.quaderio.android.model.utility.EXTRA_PARAMS2", it) }
                // A null currency is stored as null and read back as null in initView.
                putString("com.quaderio.android.model.utility.EXTRA_PARAMS3", currencyCode)
                // Read in initView, where only true hides the add row.
                putBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS4", hideAddButton)
            }
        }

    }
}
