/*
 * Binds a payment-method list screen to a view model. It fills a RecyclerView adapter from
 * UrbiPayStateMachine states and opens dialogs for deleting a card, showing wallet details and
 * entering a new card. Data goes into the adapter from render, and user actions go back to the
 * view model through adapter callbacks: selectCardAction, removeCardAction, and addCardAction with
 * a Stripe token turned into a UrbiPayPaymentMode. The constructor's viewModel is cast to
 * UrbiPayViewModel throughout, so any other ViewModel type fails with ClassCastException while the
 * properties are initialised.
 */
package co.fendetor.android.urbipay.binding

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.urbipay.R
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.UrbiPayViewModel
import co.fendetor.android.urbipay.UrbiPaymentAdapter
import co.fendetor.android.urbipay.state.UrbiPayStateMachine
import co.fendetor.android.urbipay.util.SwipeDelete
import co.fendetor.android.urbipay.util.traceD
import co.fendetor.android.urbipay.util.traceE

import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.Token
import com.stripe.android.view.CardMultilineWidget

open class UrbiPayListRepositoriesViewBinding(
        protected val rootView: ViewGroup,
        protected val viewModel: ViewModel
) {
    private val LOG_TAG = "UrbiPayRepositoriesViewBinding"

    /**
     * Each dialog is kept in a field so that a call made while it is still showing reuses it
     * instead of building a second one; insertCardAlert is internal, so other code in the module
     * can reach it.
     */
    private var deleteCardAlert : AlertDialog? = null
    internal var insertCardAlert : AlertDialog? = null
    private  var walletAlert : AlertDialog? = null
    private val addNewCardListener = View.OnClickListener { showCardDial() }
    /**
     * Returns true only in select view with a price that is neither null nor 0.0, false in select
     * view otherwise, and null outside select view. It is evaluated once when the adapter is
     * built, so later price changes do not reach the adapter.
     */
    fun showHideGpay(viewModel:UrbiPayViewModel):Boolean?{
      return if (viewModel.isSelectView){
          viewModel.price != null && viewModel.price != 0.0
      }else{
            null //no muestro nada
        }
    }

    /**
     * Adapter tap callback: in select view, a tap with canDelete false selects the card. In every
     * other case, including any tap outside select view, it opens the delete confirmation.
     */
    private val getUrbiPayPaymentModeSelect = { urbiPayPaymentMode: UrbiPayPaymentMode, canDelete: Boolean ->
        if ((viewModel as UrbiPayViewModel).isSelectView && !canDelete)
            (viewModel as UrbiPayViewModel).selectCardAction(urbiPayPaymentMode)
        else
            showDeleteCardDial(urbiPayPaymentMode)
    }

    private val recyclePayment: RecyclerView = rootView.findViewById(R.id.recyclePayment)
    private val progressBarListCard = rootView.findViewById<ProgressBar>(R.id.progress_bar_list_card)
    /**
     * Property initialisers run top to bottom, so addNewCardListener and
     * getUrbiPayPaymentModeSelect are declared above this line and are already set when they are
     * handed to the adapter.
     */
    private val adapter: UrbiPaymentAdapter = UrbiPaymentAdapter((viewModel as UrbiPayViewModel).isSelectView, addNewCardListener, getUrbiPayPaymentModeSelect,showHideGpay((viewModel as UrbiPayViewModel)), (viewModel as UrbiPayViewModel).getGooglePay,(viewModel as UrbiPayViewModel).getStatisPay, showWalletDial = {walletName, longWallet -> showWalletDial(walletName,longWallet)  }, hideAddButton = (viewModel as UrbiPayViewModel).hideAddButton)

    init {
        recyclePayment.adapter = adapter
        // Swipe-to-delete is attached only in select view.
        if ((viewModel as UrbiPayViewModel).isSelectView)
            SwipeDelete.setUpItemTouchHelper(rootView.context,recyclePayment)
    }

    /**
     * Loading and add/delete states only show the progress bar, while the loaded, added, removed
     * and selected states redraw the list.
     */
    open fun render(state: UrbiPayStateMachine.State): Unit? {
        return when(state){
            is UrbiPayStateMachine.State.LoadedPaymentsState -> {
                progressBarListCard.visible(false)
                renderList(state)
            }
            is UrbiPayStateMachine.State.LoadingPaymentsState -> progressBarListCard.visible(true)
            is UrbiPayStateMachine.State.AddDeletePaymentsState -> progressBarListCard.visible(true)
            is UrbiPayStateMachine.State.AddedCardPaymentsState ->  {
                // Besides redrawing, the selected mode is stored on the view model and
                // closeAfterSelectCard is invoked if set, so the caller can close right after a
                // card is added.
                renderList(state)
                (viewModel as UrbiPayViewModel).urbyPaymentMode = state.selectPayPaymentMode
                (viewModel as UrbiPayViewModel).closeAfterSelectCard?.invoke()
            }
            is UrbiPayStateMachine.State.RemovedCardPaymentsState ->  renderList(state)
            is UrbiPayStateMachine.State.SelectedCardPaymentsState -> renderList(state)
            is UrbiPayStateMachine.State.ErrorLoadingPaymentsState -> {
                progressBarListCard.visible(false)
                DialogUtilsBase.showImageErrorDialog(rootView.context,rootView.context.getString(R.string.attention),state.errorMessage,false)
            }
            else -> {
                // Any other state is logged and only hides the progress bar.
                traceD(LOG_TAG, "STATE UNMANAGED")
                progressBarListCard.visible(false)
            }
        }
    }

    /**
     * Replaces all adapter data at once and redraws the whole list. A null selected mode or a null
     * brand gives brandSelected an empty string.
     */
    private fun renderList(contain: UrbiPayStateMachine.StateContain){
        progressBarListCard.visible(false)
        adapter.items = contain.listPaymentMode
        adapter.urbiWallet = contain.urbiWallets
        adapter.listSubscription = contain.listSubscription
        adapter.brandSelected = (contain.selectPayPaymentMode?.brand)?:""
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteCardDial(urbiPayPaymentMode: UrbiPayPaymentMode){
        // A new dialog is built only when none exists or the previous one is closed, but show()
        // runs in both cases. Delete asks the view model to remove the card, and Cancel calls
        // adapter.remove with the same card.
        if (deleteCardAlert == null || !deleteCardAlert!!.isShowing){
            deleteCardAlert = DialogUtilsBase.createImageDialog(
                    rootView.context,
                    urbiPayPaymentMode.getLast4String(),
                    rootView.context.getString(R.string.delete_credit_card),
                    imageRes = R.drawable.ic_delete_urbipay,
                    cancelable = true,
                    positiveLabel = rootView.context.getString(R.string.delete),
                    positiveListener = DialogInterface.OnClickListener { _, _ -> (viewModel as UrbiPayViewModel).removeCardAction(urbiPayPaymentMode) },
                    negativeLabel = rootView.context.getString(R.string.cancel),
                    negativeListener = DialogInterface.OnClickListener {  _, _ -> adapter.remove(urbiPayPaymentMode) })
        }
        deleteCardAlert?.show()
    }



    /**
     * A null title or description falls back to the default wallet strings. Unlike the delete
     * dialog, show() sits inside the check, so a call made while the dialog is visible does
     * nothing.
     */
    private fun showWalletDial(title: String?,description: String?){
        if (walletAlert == null || !walletAlert!!.isShowing){
            walletAlert = DialogUtilsBase.createImageDialog(
                    rootView.context,
                    title?: rootView.context.getString(R.string.wallet),
                    description?: rootView.context.getString(R.string.wallet_dial),
                    imageRes = R.drawable.ic_wallet,
                    cancelable = true,
                    positiveLabel = rootView.context.getString(R.string.go_it),
                    positiveListener = null,
                    negativeLabel = null,
                    negativeListener = null)
            walletAlert?.show()
        }
    }

    /**
     * The Save button is given a null listener here and its real click handler is set in the show
     * listener, because dialog buttons exist only once the dialog is shown. Overriding the click
     * this way also stops AlertDialog from closing on Save, so the dialog stays open until
     * tokenisation succeeds.
     */
    private fun showCardDial(){
        if (insertCardAlert == null || !insertCardAlert!!.isShowing){
            // These lateinit locals are assigned inside the let block and captured by the Save
            // handler below.
            lateinit var cardInputWidget: CardMultilineWidget
            lateinit var progressBar: ProgressBar
            insertCardAlert = rootView.context?.let { ctx ->
                val builder = AlertDialog.Builder(ctx,R.style.AppCompatAlertDialogStyle)
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.urbipay_payment_form_fragment_two, null)
                cardInputWidget = dialogView.findViewById<View>(R.id.credit_card_form) as CardMultilineWidget
                progressBar = dialogView.findViewById<View>(R.id.progress_bar) as ProgressBar
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton(R.string.save, null)
                        .setNegativeButton(R.string.cancel, null)
                // Create the AlertDialog object and return it
                builder.create()
            }

            insertCardAlert?.setOnShowListener {
                val positiveButton = insertCardAlert?.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton?.setOnClickListener { _ ->
                    val cardParams = cardInputWidget.cardParams
                    // Incomplete or invalid card input gives null cardParams, so nothing happens
                    // and the dialog stays open.
                    if (cardParams != null) {
                        progressBar.visible(true)
                        // The request is skipped entirely when UrbiPay.stripe is null. Errors hide
                        // the progress bar, log the stack trace and show the message as a short
                        // toast.
                        UrbiPay.stripe?.createCardToken(cardParams,null,null,object : ApiResultCallback<Token>{
                            override fun onError(e: Exception) {
                                progressBar.visible(false)
                                traceE(LOG_TAG, Log.getStackTraceString(e))
                                Helper.showToast(rootView.context, e.localizedMessage ?: e.toString(), isShort = true)
                            }

                            override fun onSuccess(result: Token) {
                                progressBar.visible(false)
                                // A missing or non-Int expiry value falls back to month 0 and year
                                // 2000.
                                val s_expMonth  = (cardParams.typeDataParams["exp_month"] as? Int)?:0
                                val s_expYear   = (cardParams.typeDataParams["exp_year"] as? Int)?:2000
                                val paymentMode = UrbiPayPaymentMode(result.id,
                                    cardParams.last4, true, cardParams.brand.displayName,
                                    result.id,
                                    s_expMonth, s_expYear, null, cardParams.last4,
                                    null, PaymentModeProvider.stripe.toString(), null, null)
                                (viewModel as UrbiPayViewModel).addCardAction(paymentMode)

                                // Qualified this is needed inside the anonymous callback object;
                                // the dialog is dismissed only after a successful token.
                                this@UrbiPayListRepositoriesViewBinding.insertCardAlert?.dismiss()
                            }
                        })
                    }
                }
            }
        }
        // Runs on every call, whether the dialog was just built or reused.
        insertCardAlert?.show()
    }
}
