/*
 * Shows a refund summary for a ticket cancellation and runs the cancellation order through a
 * TrenitaliaPostSaleViewModel shared at activity scope. onActivityCreated fills the journey card
 * and refund amounts from the view model's ticket and select-trip data, then observes two outcome
 * streams. The refund button calls placeOrder; a successful place stores shopOrder and calls
 * processOrder, and a successful process shows a confirmation dialog. Errors from either step
 * become dialogs. Dismissing a dialog with GotoEntryPoint returns to the entry point, first
 * cancelling any order left in reserved_error.
 */
package co.fendetor.android.tripo.ui.trenitalia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.tripo.BaseAbstractRealmFragment
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.TripoFragmentListener
import co.fendetor.android.tripo.UrbiBaseGenericListner
import co.fendetor.android.tripo.UrbiFragmentListner
import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.error.manageError
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.VoyageContainer
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.SelectTripContainer
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaPostSaleViewModel
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.getVoyageDetails
import co.fendetor.android.tripo.util.toErrorResponseBase
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showConfirmationDialog
import co.fendetor.android.tripo.util.dialog.showDialogForNetError
import co.fendetor.android.tripo.util.dialog.showErrorDialog
import co.fendetor.android.tripo.util.dialog.showInfoDialog
import com.quaderio.android.core.network.listener.UrbiNetworkListener
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.components.CardCardOverView
import com.quaderio.android.designsystem.components.listitem.ListItem
import com.quaderio.android.designsystem.components.listitem.ListItemCompact
import com.quaderio.android.designsystem.components.sectiontitle.SectionTitle
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import java.util.Locale
import javax.inject.Inject

class TrenitaliaPostSaleCancellationFragment : BaseAbstractRealmFragment(), UrbiNetworkListener<Bundle>,
    UrbiFragmentListner, ShowDialogListener {

    /**
     * Set in onAttach from the host context and used on GotoEntryPoint to navigate to the point of
     * entrance.
     */
    private lateinit var fragmentListener: TripoFragmentListener
    /**
     * Stays false until placeOrder succeeds. After that, backPressedManaged reports true, so back
     * presses go through runOnbackPressed and ask for confirmation instead of leaving directly.
     */
    private var isOnBackPressedManaged = false
    private lateinit var model: TrenitaliaPostSaleViewModel

    /**
     * Casts the activity again on every access, so a host that does not implement
     * UrbiBaseGenericListner fails with ClassCastException only when the refund button is pressed.
     */
    private val urbiBaseGenericListener: UrbiBaseGenericListner
        get() = activity as UrbiBaseGenericListner

    override fun runOnbackPressed() {
        goToNewSearch()
    }

    override fun backPressedManaged(): Boolean {
        return isOnBackPressedManaged
    }

    /**
     * Fails fast with a RuntimeException when the host context cannot serve as
     * TripoFragmentListener, so fragmentListener is always initialised once attach completes.
     */
    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)

        if (ctx !is TripoFragmentListener) {
            throw RuntimeException("$ctx must implement fragmentListener")
        } else
            this.fragmentListener = ctx
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before onActivityCreated, which needs viewModelFactory to build the
        // model.
        TripoDaggerWrapper.component?.inject(this)

        arguments?.getBoolean(ISRETURN)

        // Without this, the toolbar home item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tripo_fragment_post_sale_cancellation, container, false)
    }

    /**
     * With no order yet, home acts as a plain back press. Once shopOrder exists, the user must
     * first confirm leaving. Every other item returns false after the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId


        when (id) {
            android.R.id.home -> {
                if (shopOrder == null)
                    activity?.onBackPressed()
                else
                    goToNewSearch()

                return true
            }

            else -> super.onOptionsItemSelected(item)
        }

        return false
    }

    override fun onActivityResultFragment(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Callback from the host side: hides the progress bar, which also unlocks touch, and shows the
     * same confirmation as a successful processOrder.
     */
    override fun showSuccessLayout(shopOrder: ShopOrder?) {
        showProgressbar(false)
        manageOrderSuccess()
    }

    /**
     * Dismissing this error dialog triggers GotoEntryPoint through onDialogDismissWithAction.
     */
    override fun showFirstLayoutWithError(errorText: String) {
        showProgressbar(false)
        activity?.let {
            it.showErrorDialog(errorText, this, DialogAction.GotoEntryPoint)
        }
    }

    /**
     * Casts the activity to TripoActivity, so the fragment must be hosted by one.
     */
    private fun blockTouchEvent(lockView: Boolean) {
        (activity as TripoActivity).lockView(lockView)
    }

    /**
     * Does nothing while shopOrder is null; the observed postProcessOrderOutcome carries the
     * result.
     */
    private fun performPayment() {
        shopOrder?.let {
            model.processOrder(it)
        }
    }

    override fun onSuccessData(bundle: Bundle?) {}

    override fun onUnsuccessData(errorCode: Int, requestDescription: String?, responseData: String?) {}

    /**
     * Order matters: the model must exist before setView reads its data, and the observers bind to
     * viewLifecycleOwner, so they are removed with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureToolBar()

        // Scoped to the activity, so every fragment of the same activity gets this same view model
        // and shares its ticket, select-trip and order state.
        model = ViewModelProvider(requireActivity(), viewModelFactory).get(TrenitaliaPostSaleViewModel::class.java)

        setView()

        manageObserver()
    }

    private fun configureToolBar() {
        val title = getString(R.string.tripo_post_sale_action_cancellation).uppercase(Locale.ROOT)
        setToolbarTitle(title)

        showBack(true)
    }


    override fun onResume() {
        super.onResume()

        // After a 500 ms delay, call() is invoked on both outcome events, process first and then
        // place. A value that is none of the Outcome types the observers check falls through every
        // branch and changes nothing.
        Handler().postDelayed({
            //SINGLE LIVE EVENT MANAGE
            model.postProcessOrderOutcome.call()
            model.postPlaceOrderOutcome.call()
        }, 500)
    }


    /**
     * Only asks for confirmation. Leaving happens in onDialogDismissWithAction when the dialog
     * ends with GotoEntryPoint.
     */
    private fun goToNewSearch() {
        context?.run {
            val title = getString(R.string.tripo_exit_title)
            val message = getString(R.string.tripo_are_you_sure_to_cancel)
            showInfoDialog(title, message, showDialogListener = this@TrenitaliaPostSaleCancellationFragment, positiveAction = DialogAction.GotoEntryPoint)
        }
    }

    private fun setView() {
        // Besides building the strings, this call stores the total price in the model.
        val scPaxesNumber = getSelectTripData()
        setVoyageDetail(getVoyageContainerItem())

        // A null passenger count gives no text, and the section then uses the alternative title
        // without a number.
        getPaxesString(model.getPaxesNumber())?.let {
            requireView().findViewById<SectionTitle>(R.id.trenitalia_refund_sectionTitle).setTitle(getString(R.string.tripo_refund_title, it.uppercase(Locale.getDefault())))
        } ?: kotlin.run {
            requireView().findViewById<SectionTitle>(R.id.trenitalia_refund_sectionTitle).setTitle(getString(R.string.tripo_refund_title_alt))
        }

        requireView().findViewById<ListItemCompact>(R.id.trenitalia_refund_request).setTitleTwoStyle(R.style.Title_Bold_Uma)
        requireView().findViewById<ListItemCompact>(R.id.trenitalia_refund_withholdings).setTitleTwoStyle(R.style.Title_Bold_Uma)
        requireView().findViewById<ListItem>(R.id.trenitalia_refund_total_price).setTitleTwoStyle(R.style.Title_Bold_Uma)

        requireView().findViewById<ListItemCompact>(R.id.trenitalia_refund_request).setTitleTwo(scPaxesNumber.refundRequested)
        requireView().findViewById<ListItemCompact>(R.id.trenitalia_refund_withholdings).setTitleTwo(scPaxesNumber.withHoldings)
        requireView().findViewById<ListItem>(R.id.trenitalia_refund_total_price).setTitleTwo(getString(R.string.tripo_total_refund, scPaxesNumber.totalPrice))

        requireView().findViewById<View>(R.id.trenitalia_refund_button).setSafeOnClickListener {
            launchPlaceOrder()
        }
    }

    /**
     * Any count of 1 or less, including 0, uses the singular string. Only counts above 1 use the
     * plural one.
     */
    private fun getPaxesString(paxesNumber: Int?): String? {
        paxesNumber?.let {
            return if (it > 1) {
                context?.getString(R.string.tripo_passengers_number, it.toString())
            } else {
                context?.getString(R.string.tripo_passenger_number, it.toString())
            }
        } ?: return null
    }

    private fun getVoyageContainerItem(): VoyageContainer {
        // A value of -1 marks a missing ticket or passenger list; setVoyageDetail then leaves out
        // the passenger info.
        val paxesNumber = model.getTicketToshow()?.paxList?.size ?: -1
        return model.getTicketToshow()?.tripOption.getVoyageDetails(requireContext(), paxesNumber)
    }

    /**
     * Amounts are in cents and start at 0, so a missing select-trip response shows three zero
     * amounts.
     */
    private fun getSelectTripData(): SelectTripContainer {
        var refundRequested = 0
        var withHoldings = 0
        var totalPrice = 0

        model.getSelectTripResponse()?.let {
            // The credit and due amounts are negated for display. For example, a creditAmount of
            // -1500 becomes 1500 before it is passed to fromCentToEuro.
            refundRequested = it.creditAmount * -1
            withHoldings = it.penaltyAmount
            totalPrice = it.dueAmount * -1
        }

        val refundRequestedString = (fromCentToEuro(refundRequested, requireContext())).formatTextWithEuro()
        val withHoldingsString = (fromCentToEuro(withHoldings, requireContext())).formatTextWithEuro()

        val ticketPriceString = (fromCentToEuro(totalPrice, requireContext())).formatTextWithEuro()
        model.setTotalPriceToShow(ticketPriceString)
        // Stores the raw cent count, not the formatted euro string; a totalPrice of 1500 is stored
        // as 1500.0.
        model.setPriceTotal(totalPrice.toDouble())

        return SelectTripContainer(refundRequestedString, withHoldingsString, ticketPriceString)
    }

    private fun manageObserver() {
        // Handles placeOrder. On success, the returned order is kept and payment starts
        // immediately, so processOrder follows without another user action.
        model.postPlaceOrderOutcome.observe(viewLifecycleOwner, Observer { outcome ->
            try {
                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                } else if (outcome is Outcome.Success) {
                    isOnBackPressedManaged = true
                    showProgressbar(false)
                    // A payload that is not a ShopOrderResponse throws ClassCastException, which
                    // the catch below turns into a network error dialog.
                    shopOrder = (outcome.data as ShopOrderResponse).order
                    performPayment()
                } else if (outcome is Outcome.FailureEx) {
                    Helper.traceD("LIVEDATA", "postPlaceOrderOutcome - Error - ${outcome.data}", HelperNetwork.DEV)
                    showProgressbar(false)
                    val activity = activity?:return@Observer
                    val error = outcome.data.manageError(activity, model.provider.provider)
                    manageErrorPayment()
                    activity.showErrorDialog(error.getThisErrorMessage())
                }
            } catch (e: Exception) {
                Helper.traceD("LIVEDATA", "postPlaceOrderOutcome - Error - $e", HelperNetwork.DEV)
                showProgressbar(false)
                blockTouchEvent(false)
                val activity = activity?:return@Observer
                activity.showDialogForNetError(e.manageError(activity, model.provider.provider), this)
            }
        })

        // Handles processOrder. Unlike the place observer, this one locks touch explicitly on
        // Progress and reacts to Failure, whose payload is the Bundle read by manageError.
        model.postProcessOrderOutcome.observe(viewLifecycleOwner, Observer { outcome ->
            try {
                if (outcome is Outcome.Progress) {
                    showProgressbar(true)
                    blockTouchEvent(true)
                } else if (outcome is Outcome.Success) {
                    showProgressbar(false)
                    blockTouchEvent(false)
                    shopOrder = (outcome.data as ShopOrderResponse).order
                    outcome.data.order?.shopItem?.id
                    manageOrderSuccess()
                } else if (outcome is Outcome.Failure) {
                    Helper.traceD("LIVEDATA", "processOrderOutcome - Error - ${outcome.data}", HelperNetwork.DEV)
                    showProgressbar(false)
                    blockTouchEvent(false)
                    manageError(outcome.data)
                }
            } catch (e: Exception) {
                Helper.traceD("LIVEDATA", "processOrderOutcome - Error - $e", HelperNetwork.DEV)
                showProgressbar(false)
                blockTouchEvent(false)
                activity?.let {
                    it.showDialogForNetError(e.manageError(it, model.provider.provider), this)
                }
            }
        })
    }

    /**
     * Ignored once the fragment is detached. A missing or non-String EXTRA_PARAMS fails the cast,
     * and the catch then shows the generic error message.
     */
    private fun manageError(msg: Bundle) {
        if(isAdded){
            try {
                val params = msg.getString("EXTRA_PARAMS") as String
                Helper.traceE("BaseMobilityActivity.LOG_TAG", params, true)

                when (val serializable = msg.getSerializable("EXTRA_PARAMS2")) {
                    is ErrorServer -> {
                        // On this branch the order is cancelled and cleared both here and in the
                        // model, so the next attemptToPay starts again from placeOrder.
                        if (HelperKotlinNetwork.isUrbi()) {
                            shopOrder?.id?.let {
                                model.cancelOrder(it.toInt())
                            }
                            shopOrder = null
                            model.resetShopOrder()
                            val activity = activity?:return
                            // Listener and action are passed only when isGoToHome is set.
                            // Otherwise both are null, and dismissing the dialog triggers no
                            // navigation.
                            activity.showErrorDialog(serializable.message.orEmpty(), this.takeIf { serializable.isGoToHome }, DialogAction.GotoEntryPoint.takeIf { serializable.isGoToHome })
                        } else {
                            // If the app supplies a dialog factory and it returns a dialog, that
                            // dialog is used. If the factory is unset or returns null, a plain
                            // error dialog with the server message is shown.
                            TripoStart.getDialogueError?.invoke(requireContext(), serializable.toErrorResponseBase())?.let { dialog ->
                                dialog.setOnDismissListener {
                                    dialog.dismiss()
                                }
                                dialog.show()
                            } ?: run {
                                val activity = activity?:return
                                activity.showErrorDialog(serializable.message.orEmpty())
                            }
                        }
                    }
                    else -> {
                        val activity = activity?:return
                        activity.showErrorDialog(getString(R.string.error_message))
                    }
                }
            } catch (e: Exception) {
                val activity = activity?:return
                activity.showErrorDialog(getString(R.string.error_message))
            }
        }
    }

    /**
     * Only runs while the fragment is added, and shows a toast next to the error dialog for a
     * failed placeOrder.
     */
    private fun manageErrorPayment() {
        if(isAdded){
            context?.run {
                Helper.showToast(this, "ERROR SCA STRANGE :( ")
            }
        }
    }


    private fun setVoyageDetail(paymentVoyageContainer: VoyageContainer) {

        // A null moreChanges yields no text and the regular Body_Uto style; any value is shown as
        // text in the bold style.
        requireView().findViewById<CardCardOverView>(R.id.trenitalia_refund_cardOverview).setVectorInfo(paymentVoyageContainer.logoOne, paymentVoyageContainer.vectorOne,
                paymentVoyageContainer.vectorTwo, paymentVoyageContainer.logoTwo, paymentVoyageContainer.moreChanges?.toString(),
                if (paymentVoyageContainer.moreChanges != null) com.quaderio.android.designsystem.R.style.Body_Bold_Uma else com.quaderio.android.designsystem.R.style.Body_Uto)

        requireView().findViewById<CardCardOverView>(R.id.trenitalia_refund_cardOverview).addTitle(paymentVoyageContainer.places)
        requireView().findViewById<CardCardOverView>(R.id.trenitalia_refund_cardOverview).addSubtitle(paymentVoyageContainer.timeTravelInfo)

        if (paymentVoyageContainer.paxNumber != -1) {
            // If the context is gone, the tint falls back to -1.
            requireView().findViewById<CardCardOverView>(R.id.trenitalia_refund_cardOverview).addMoreInfo(paymentVoyageContainer.paxNumber.toString(),
                    R.drawable.ic_passenger, tintImage = context?.let { it.getColorIdFromAttr(R.attr.dsColorUto) } ?: -1)
        }
    }

    private fun launchPlaceOrder() {
        launchRealBuyTicket()
    }

    /**
     * Any result other than RESULT_OK shows the generic error message, and the super call always
     * runs afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_OK) {
            activity?.let{
                it.showErrorDialog(getString(R.string.error_message))
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Registers this fragment as the activity's UrbiFragmentListner before paying, so activity
     * results reach onActivityResultFragment.
     */
    private fun launchRealBuyTicket() {
        urbiBaseGenericListener.setUrbiFragmentListner(this)

        attemptToPay()
    }

    /**
     * Reuses an existing order. After a failed processOrder, shopOrder is still set, so a retry
     * goes straight to processOrder without placing a new order.
     */
    fun attemptToPay() {
        if (shopOrder == null) {
            model.placeOrder()
        } else {
            performPayment()
        }
    }

    /**
     * Keeps the progress bar and the touch lock in step, so every call that hides progress also
     * unlocks the screen.
     */
    private fun showProgressbar(isVisible: Boolean) {
        visible(requireView().findViewById<View>(R.id.trenitalia_refund_progressbar), isVisible)
        blockTouchEvent(isVisible)
    }

    private fun manageOrderSuccess() {
        activity?.let {
            val title = getString(R.string.tripo_refund_confirmation_title).uppercase(Locale.ROOT)
            val message = getString(R.string.tripo_trenitalia_refund_confirmation_message)

            it.showConfirmationDialog(title, message, this, DialogAction.GotoEntryPoint)
        }
    }

    /**
     * Actions other than FinishActivity and GotoEntryPoint are ignored.
     */
    override fun onDialogDismissWithAction(action: DialogAction) {
        when (action) {
            DialogAction.FinishActivity -> activity?.finish()

            DialogAction.GotoEntryPoint -> {
                // An order with status reserved_error is cancelled before leaving. Any other
                // status is left as it is.
                if (shopOrder?.status == ShopOrder.Status.reserved_error) {
                    shopOrder?.id?.let {
                        model.cancelOrder(it.toInt())
                    }
                }
                model.gotoProvider.getPointOfEntrance().goto(fragmentListener)
            }
            else -> {}
        }
    }

    companion object {

        private const val ISRETURN = "ISRETURN"

        /**
         * isReturn defaults to false and is stored in the arguments under ISRETURN.
         */
        fun newInstance(isReturn: Boolean =false): TrenitaliaPostSaleCancellationFragment {
            val fragment = TrenitaliaPostSaleCancellationFragment()
            val args = Bundle()
            args.putBoolean(ISRETURN, isReturn)
            fragment.arguments = args
            return fragment
        }
    }
}
