/*
 * Binds a checkout screen's views to the states emitted by UrbiPayStateMachine. The constructor
 * looks up the views once and wires the promo-row and payment-note clicks. render then switches on
 * each incoming state: it toggles between the card layout and a progress bar, fills in the title,
 * price and chosen payment method, shows error dialogs, or hands results back through the view
 * model's callbacks. Every access casts the plain ViewModel to UrbiPayViewModel, so the instance
 * passed in must be that type. render also writes the payment mode, price and discount code back
 * into the view model, where later states read them.
 */
package co.fendetor.android.urbipay.binding

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import co.fendetor.android.urbipay.R
import co.fendetor.android.urbipay.UrbiPayViewModel
import co.fendetor.android.urbipay.state.Action
import co.fendetor.android.urbipay.state.UrbiPayStateMachine
import co.fendetor.android.urbipay.util.getResourceCard
import co.fendetor.android.urbipay.util.traceD
import com.quaderio.android.designsystem.components.UrbiWebActivity
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi
import com.quaderio.android.designsystem.molecules.content.Notes
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.visible
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * Views are resolved once at construction, so rootView must already hold every id below. The class
 * is open so that subclasses can override render.
 */
open class UrbiPayRepositoriesViewBinding(
    protected val rootView: ViewGroup,
    protected val viewModel: ViewModel
) {

    private val LOG_TAG = "UrbiPayRepositoriesViewBinding"

    private val titlePurchase: AppCompatTextView = rootView.findViewById(R.id.titlePurchase)
    private val pricePurchase: AppCompatTextView = rootView.findViewById(R.id.pricePurchase)
    private val paymentSelect: ListItemUrbi = rootView.findViewById(R.id.paymentSelect)
    private val redeemPromoList: ListItemUrbi = rootView.findViewById(R.id.redeemPromoList)
    private val contactListItem: ListItemUrbi = rootView.findViewById(R.id.contactListItem)
    private val purchaseButton: View = rootView.findViewById(R.id.purchaseButton)
    private val cardLayout: View = rootView.findViewById(R.id.cardLayout)
    private val progressPayBar: View = rootView.findViewById(R.id.progressPayBar)
    private val contactTextInfo: View = rootView.findViewById(R.id.contactTextInfo)
    private val space2: View = rootView.findViewById(R.id.space2)
    private val priceDiscount: AppCompatTextView = rootView.findViewById(R.id.priceDiscount)
    private val notePayment: Notes = rootView.findViewById(R.id.notePayment)

    /**
     * Emits one Unit per tap on the purchase button. The click listener is attached only while
     * this Observable is subscribed, and the caller decides what a purchase does.
     */
    val purchaseButtonClick: Observable<Unit> = RxView.clicks(purchaseButton).map(AnyToUnit)

    init {
        // The contact views and their spacer are hidden here and nothing in this class shows them
        // again.
        contactTextInfo.visible(false)
        contactListItem.visible(false)
        space2.visible(false)
        // ORing in the flag keeps the existing paint flags and adds strike-through, so the old
        // price shown in RedeemCodeState appears crossed out.
        priceDiscount.paintFlags = priceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Opens the promo-code entry through the view model's optional callback; nothing happens
        // if showPromoLayout is null. RedeemCodeState removes this listener once a code is
        // applied.
        redeemPromoList.setOnClickListener {
            (viewModel as UrbiPayViewModel).showPromoLayout?.invoke()
        }
        // Opens the payment FAQ page, whose URL comes from a string resource, in UrbiWebActivity.
        notePayment.setOnClickListener {
            val context = rootView.context
            val intent = Intent(context, UrbiWebActivity::class.java)
            intent.putExtra(
                UrbiWebActivity.ARG_URL,
                context.getString(R.string.faq_payment)
            )
            context.startActivity(intent)
        }
    }

    /**
     * Returns Unit for every state except PaidShopOrderPaymentsState and TriedScaPaymentsState.
     * Those two return whatever closeDial returns, or null when closeDial (or, for the paid state,
     * shopOrder) is null.
     */
    open fun render(state: UrbiPayStateMachine.State): Unit? {
        when (state) {
            is UrbiPayStateMachine.State.InitPaymentsState -> {
                cardLayout.visible(true)
                progressPayBar.visible(false)

                // Title and price text come from the view model, not from the state.
                titlePurchase.text = (viewModel as UrbiPayViewModel).title
                pricePurchase.text = (viewModel as UrbiPayViewModel).priceText
                paymentSelect.setTitle(rootView.context.getString(R.string.registration_account_add_payment_text))
                // With no card chosen yet, the row shows the same "add payment" text and image as
                // the null branch of loadSelectPayment.
                paymentSelect.setImage(getResourceCard(null))
            }
            is UrbiPayStateMachine.State.LoadingPaymentsState -> {
                cardLayout.visible(false)
                progressPayBar.visible(true)
            }
            is UrbiPayStateMachine.State.LoadedPaymentsState -> {
                // Loaded, added, removed and selected card states are all StateContain values
                // carrying selectPayPaymentMode, so they share one handler.
                loadSelectPayment(state)
            }
            is UrbiPayStateMachine.State.AddedCardPaymentsState -> {
                loadSelectPayment(state)
            }
            is UrbiPayStateMachine.State.RemovedCardPaymentsState -> {
                loadSelectPayment(state)
            }
            is UrbiPayStateMachine.State.SelectedCardPaymentsState -> {
                loadSelectPayment(state)
            }
            is UrbiPayStateMachine.State.ErrorLoadingPaymentsState -> {
                cardLayout.visible(true)
                progressPayBar.visible(false)

                // The dialog's button feeds LoadingPaymentsAction back into the view model's
                // input, which retries the load.
                DialogUtilsBase.showImageErrorDialog(
                    rootView.context,
                    rootView.context.getString(R.string.attention),
                    state.errorMessage,
                    false
                ) { _, _ ->
                    (viewModel as UrbiPayViewModel).input.accept(Action.LoadingPaymentsAction)
                }
            }
            is UrbiPayStateMachine.State.PayShopOrderState -> {
                cardLayout.visible(false)
                progressPayBar.visible(true)
            }
            is UrbiPayStateMachine.State.PaidShopOrderPaymentsState -> {
                // If shopOrder is null, nothing is invoked, no view changes, and render returns
                // null.
                return state.shopOrder?.let {
                    (viewModel as UrbiPayViewModel).closeDial?.invoke(it, true)
                }
            }
            is UrbiPayStateMachine.State.AwaitingPaymentsState -> {
                cardLayout.visible(false)
                progressPayBar.visible(true)
            }
            is UrbiPayStateMachine.State.ErrorTryingSCAPaymentsState -> {
                // The dialog's button closes the dialog as a failure with closeDial(null, false).
                // The layout is left as it was.
                DialogUtilsBase.showImageErrorDialog(
                    rootView.context,
                    rootView.context.getString(R.string.attention),
                    state.errorMessage,
                    false
                ) { _, _ ->
                    (viewModel as UrbiPayViewModel).closeDial?.invoke(null, false)
                }
            }
            is UrbiPayStateMachine.State.TriedScaPaymentsState -> {
                // SCA succeeded: closes with success but passes no shop order.
                return (viewModel as UrbiPayViewModel).closeDial?.invoke(null, true)
            }
            is UrbiPayStateMachine.State.RedeemCodeState -> {
                cardLayout.visible(true)
                progressPayBar.visible(false)

                priceDiscount.visible(true)
                // Without an old price from the voucher, the struck-through label shows the
                // original price text.
                if (state.voucher.oldPrice == null)
                    priceDiscount.text = (viewModel as UrbiPayViewModel).priceText
                else
                    priceDiscount.text =
                        (viewModel as UrbiPayViewModel).getFormatPrice?.invoke(
                            state.voucher.oldPrice!!.toDouble()
                        )

                // Storing newPrice in the view model makes later redemptions and the payment use
                // the discounted amount.
                if (state.voucher.newPrice != null) {
                    pricePurchase.text = (viewModel as UrbiPayViewModel).getFormatPrice?.invoke(
                        state.voucher.newPrice!!.toDouble()
                    )
                    (viewModel as UrbiPayViewModel).price =
                        state.voucher.newPrice!!.toDouble()
                } else  {
                    // No discounted price from the voucher: apply its percentage to the current price
                    (viewModel as UrbiPayViewModel).price?.let {
                        // Example: price 20.0 and discountPercentage 15 give 20 - (20*15)/100 =
                        // 17.0. A null percentage falls back to 1, giving 19.8. If the stored
                        // price is null, neither the text nor the price changes.
                        val newPrice = it - ((it * (state.voucher.voucher.discountPercentage ?: 1)) / 100)
                        pricePurchase.text = (viewModel as UrbiPayViewModel).getFormatPrice?.invoke(newPrice)
                        (viewModel as UrbiPayViewModel).price = newPrice
                    }
                }

                // Hiding the end image and dropping the listener stops the promo entry from being
                // opened again after a code is redeemed.
                redeemPromoList.hideImageEnd(Visibility.GONE)
                redeemPromoList.setOnClickListener(null)
                // The row title changes only when the voucher carries a percentage. Otherwise the
                // existing title stays, but it is still recoloured below.
                state.voucher.voucher.discountPercentage?.let { percentage ->
                    redeemPromoList.setTitle(
                        rootView.context.getString(
                            R.string.voucher_promo_discount,
                            percentage.toString() + "%"
                        )
                    )
                }
                redeemPromoList.setTextColor(
                    rootView.context.getColorFromAttr(R.attr.dsColorBrand)
                )

                (viewModel as UrbiPayViewModel).discountCode = state.discountCode
            }
            else -> {
                // Unhandled states only log; the views keep their last appearance.
                traceD(LOG_TAG, "STATE UNMANAGED")
            }
        }
        return Unit
    }

    /**
     * A selected mode shows its last four digits and brand image and becomes the view model's
     * urbyPaymentMode. A null mode resets the row and clears urbyPaymentMode, so a removed card is
     * not kept as the payment method.
     */
    private fun loadSelectPayment(state: UrbiPayStateMachine.StateContain) {
        cardLayout.visible(true)
        progressPayBar.visible(false)

        val selectPayPaymentMode: UrbiPayPaymentMode? = state.selectPayPaymentMode
        if (selectPayPaymentMode != null) {
            paymentSelect.setTitle(selectPayPaymentMode.getLast4String())
            paymentSelect.setImage(getResourceCard(selectPayPaymentMode.brand))
            (viewModel as UrbiPayViewModel).urbyPaymentMode =
                selectPayPaymentMode
        } else {
            paymentSelect.setTitle(rootView.context.getString(R.string.registration_account_add_payment_text))
            paymentSelect.setImage(getResourceCard(null))
            (viewModel as UrbiPayViewModel).urbyPaymentMode = null
        }
    }
}
