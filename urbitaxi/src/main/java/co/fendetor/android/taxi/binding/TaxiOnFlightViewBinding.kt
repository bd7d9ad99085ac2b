/*
 * Turns each state of the taxi in-flight payment state machine into changes on a fixed view tree,
 * and sends user taps back to the view model. The constructor looks up every view once. `render`
 * then branches on the state subtype: the initial state shows a create-code panel, and the later
 * code states share `setStateWithBookRide` to show the code card. Update, paid and error states
 * close the screen, restart the view model's scheduler or show dialogs. Most view-model hooks are
 * nullable function properties called with `?.invoke`, so an unset hook makes that step do
 * nothing.
 */
package co.fendetor.android.taxi.binding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.fendetor.android.search.util.traceE
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.state.TaxiOnFlightAction
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine
import co.fendetor.android.taxi.util.TaxiHelper
import co.fendetor.android.taxi.util.getVoucherByProvider
import co.fendetor.android.taxi.viewmodel.TaxiOnFlightViewModel
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.designsystem.components.CardCode
import com.quaderio.android.designsystem.components.CardCodeListener
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.getDefaultStringOrCustom
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.Ride
import java.util.Locale

/**
 * `viewModel` is typed as a plain ViewModel, but every use casts it to TaxiOnFlightViewModel.
 * Passing any other type fails with ClassCastException at the first cast reached during a render
 * or click, not during construction.
 */
open class TaxiOnFlightViewBinding(
    internal val rootView: ViewGroup,
    protected val viewModel: ViewModel
) {
    private val toolbar: Toolbar = rootView.findViewById(R.id.taxiflight_toolbar)
    private val createCodeLayout: View = rootView.findViewById(R.id.taxiflight_create_code_layout)
    private val createCodeButton: StandardButton = rootView.findViewById(R.id.taxiflight_create_code_button)

    private val codeviewLayout: View = rootView.findViewById(R.id.taxiflight_codeview_layout)
    private val codeview:CardCode = rootView.findViewById(R.id.taxiflight_codeview)
    /**
     * The root view itself must be a SwipeRefreshLayout, otherwise this cast throws while the
     * binding is being constructed.
     */
    private val swipeRefreshLayout = rootView as SwipeRefreshLayout
    private val taxiflightPaymentImg: AppCompatImageView = rootView.findViewById(R.id.taxiflight_payment_img)
    private val taxiflightPaymentTitle:AppCompatTextView = rootView.findViewById(R.id.taxiflight_payment_title)
    private val taxiflightPaymentDesc:AppCompatTextView = rootView.findViewById(R.id.taxiflight_payment_desc)

    init {
        // The pull gesture is switched off, so the layout serves only as a loading spinner driven
        // by each state's `loading` flag.
        swipeRefreshLayout.isEnabled = false
    }

    fun render(taxiOnFlightState: TaxiOnFlightStateMachine.TaxiOnFlightState) {
        when(taxiOnFlightState){
            is TaxiOnFlightStateMachine.TaxiOnFlightState.InitedTaxiOnFlightState ->{

                // Hides the cancel menu item until a code exists; `setStateWithBookRide` makes it
                // visible again. The safe call tolerates a menu without that item.
                toolbar.menu.findItem(R.id.action_cancel)?.isVisible = false
                swipeRefreshLayout.isRefreshing = taxiOnFlightState.loading
                createCodeLayout.visibility = View.VISIBLE
                codeviewLayout.visibility = View.GONE

                // Builds a drawable name from the provider, for example provider "abc" gives
                // "ic_paymentcode_abc", and passes `R.drawable.ic_paymentcode` as the third
                // argument. A null provider yields the literal suffix "null" through string
                // interpolation.
                taxiflightPaymentImg.setImageResource(ImageUtil.getIdentifierDrawableByName("ic_paymentcode_${taxiOnFlightState.bookRide.provider}",rootView.context,R.drawable.ic_paymentcode))
                // Title and description each pass a generic key plus a key suffixed with the raw
                // provider, not lowercased as in `setStateWithBookRide`.
                taxiflightPaymentTitle.text = rootView.context.resources.getDefaultStringOrCustom(
                    rootView.context,
                    "taxialvolo_onboarding_title",
                    "taxialvolo_onboarding_title_${taxiOnFlightState.bookRide.provider}"
                )
                taxiflightPaymentDesc.text = rootView.context.resources.getDefaultStringOrCustom(
                    rootView.context,
                    "taxialvolo_onboarding_text",
                    "taxialvolo_onboarding_text_${taxiOnFlightState.bookRide.provider}"
                )

                createCodeButton.text = TaxiHelper.getCreateButtonStringByProvider(rootView.context,taxiOnFlightState.bookRide.provider)
                // The lambda captures this state's bookRide, and each render of the initial state
                // sets the listener again.
                createCodeButton.setSafeOnClickListener{
                    // When `checkMissingExtraFields` returns true, the extra-data dialog is opened
                    // instead of creating the code. The tap event below is tracked in both
                    // branches.
                    if(TaxiHelper.checkMissingExtraFields(taxiOnFlightState.bookRide, it.context)){
                        (viewModel as TaxiOnFlightViewModel).openExtraDataDial?.invoke(taxiOnFlightState.bookRide)
                    }else{
                        (viewModel as TaxiOnFlightViewModel).doActionCreateButtonCLick(rootView.context,taxiOnFlightState.bookRide.provider)
                    }

                    UAnalyticsTracker.trackEvent(
                        UTrackerEvent.UAnalyticsEvent(
                            ANALYTICS_EVENT_TAP_CTA,
                            mapOf("event_custom_name" to "taxi_crea_codice")
                        )
                    )
                }

                // Logged on every render of the initial state, including re-renders that only
                // change `loading`.
                UAnalyticsTracker.logScreenViewEvent("taxi_crea_codice", TaxiOnFlightViewBinding::class.simpleName.toString(),"taxi")
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.CreateTaxiOnFlightCodeState -> {
                // After the code card is filled in, the create state goes straight on to
                // `showConfirmPrice` without waiting for a tap.
                setStateWithBookRide(taxiOnFlightState)
                showConfirmPrice(taxiOnFlightState)
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.SetPaymentTaxiOnFlightCodeState -> {
                setStateWithBookRide(taxiOnFlightState)
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.UseTaxiOnFlightCodeState -> {
                setStateWithBookRide(taxiOnFlightState)
                // A null provider is passed as an empty string. Status polling is started whether
                // or not the confirm step runs.
                if((viewModel as TaxiOnFlightViewModel).haveToShowAfterUse(taxiOnFlightState.bookRide.provider ?: "")){
                    showConfirmPrice(taxiOnFlightState)
                }
                (viewModel as TaxiOnFlightViewModel).startStatusAndReceiver?.invoke()
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.UpdatedTaxiOnFlightCodeState -> {
                // Only a finished ride stops polling and closes the screen; any other update
                // leaves the UI untouched.
                if( taxiOnFlightState.bookRide.isFinished()){
                    (viewModel as TaxiOnFlightViewModel).stopStatusAndReceiver?.invoke()
                    (viewModel as TaxiOnFlightViewModel).closeActivity?.invoke(taxiOnFlightState.message,taxiOnFlightState.bookRide)
                }
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.PayingTaxiOnFlightCodeState -> {
                // Paying state only changes the spinner.
                swipeRefreshLayout.isRefreshing = taxiOnFlightState.loading
            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.PaiedTaxiOnFlightCodeState -> {
                swipeRefreshLayout.isRefreshing = taxiOnFlightState.loading
                // The paid state picks its action from the ride status returned in the state.
                when(taxiOnFlightState.bookRide.status){
                    Ride.Status.finished ->{
                        (viewModel as TaxiOnFlightViewModel).closeActivity?.invoke(taxiOnFlightState.message,taxiOnFlightState.bookRide)
                    }
                    Ride.Status.waiting_price_confirmation ->{
                        // The spinner is forced on here regardless of the state's `loading` value,
                        // because the scheduler is restarted to keep waiting for confirmation.
                        swipeRefreshLayout.isRefreshing = true
                        (viewModel as TaxiOnFlightViewModel).reStartScheduler(true)
                    }

                    // A cancelled ride closes with an empty message instead of the state's
                    // message.
                    Ride.Status.cancelled -> {
                        (viewModel as TaxiOnFlightViewModel).closeActivity?.invoke("",taxiOnFlightState.bookRide)
                    }
                    else ->{
                        // Any other status, including null, shows the generic error dialog.
                        DialogUtilsBase.showImageErrorDialog(
                            rootView.context,
                            rootView.context.getString(R.string.attention),
                            rootView.context.getString(R.string.error_message),
                            false
                        )
                    }
                }


            }
            is TaxiOnFlightStateMachine.TaxiOnFlightState.ErrorTaxiOnFlightState -> {
                (viewModel as TaxiOnFlightViewModel).reStartScheduler(false)
                // The listener is rebound to this error state, so a later button tap hands it to
                // `showConfirmPrice`, which then also calls `refreshState`.
                swipeRefreshLayout.isRefreshing = taxiOnFlightState.loading
                DialogUtilsBase.showImageErrorDialog(
                    rootView.context,
                    rootView.context.getString(R.string.attention),
                    taxiOnFlightState.message,
                    false
                )
                setCardCodeListener(taxiOnFlightState)
            }
            else -> {
                // States with no branch are only logged, with no UI change.
                traceE("TaxiOnFlightViewBinding","No state manage")
            }
        }
    }

    /**
     * Shared by the create, set-payment and use states: it swaps the create panel for the code
     * card and fills the card from the ride.
     */
    private fun setStateWithBookRide(contain: TaxiOnFlightStateMachine.TaxiOnFlightStateContain) {

        toolbar.menu.findItem(R.id.action_cancel)?.isVisible = true
        swipeRefreshLayout.isRefreshing = contain.loading
        codeviewLayout.visible(true)
        createCodeLayout.visible(false)

        // A placeholder text is shown when the provider has no voucher.
        codeview.setCodeText(contain.bookRide.getVoucherByProvider()?: "XXXXCODEXXXX")
        codeview.setLinkActionText(
            (viewModel as TaxiOnFlightViewModel).getLinkActionTextByProvider(codeview.context,contain.bookRide.provider?:""),
            CardCode.ActionStyle.PRIMARY
        )
        // The provider is lowercased with the default locale for this key; a null provider gives
        // the suffix "null".
        codeview.setMessageText(codeview.context.resources.getDefaultStringOrCustom(
            codeview.context,
            "taxi_payment_code_info",
            "taxi_payment_code_info_${contain.bookRide.provider?.lowercase(Locale.getDefault())}"
        ))
        codeview.setActionText(rootView.context.getString(R.string.payment_go))

        UAnalyticsTracker.logScreenViewEvent("taxi_codice_pagamento", TaxiOnFlightViewBinding::class.simpleName.toString(),"taxi")

        // The card listener is bound to this state, then `setCheckBack(true)` is sent to the view
        // model.
        setCardCodeListener(contain)
        (viewModel as TaxiOnFlightViewModel).setCheckBack?.invoke(true)
    }

    private fun setCardCodeListener(taxiOnFlightState: TaxiOnFlightStateMachine.TaxiOnFlightStateContain) {
        codeview.setCardCodeListener(object : CardCodeListener {
            // The link action only shows a toast.
            override fun onLinkActionclick() {
                Helper.showToast(codeview.context,"Link Clicket",true)
            }

            override fun onButtonActionClick() {
                // Runs the confirm flow with the state captured when the listener was set, not
                // necessarily the state rendered last.
                showConfirmPrice(taxiOnFlightState)
            }
        })
    }

    /**
     * A ride id that is null or empty makes this dispatch `UseCodeAction` to the view model's
     * input; otherwise the confirm-price callback gets the ride and payment mode. Each branch
     * tracks its own event name.
     */
    private fun showConfirmPrice(contain: TaxiOnFlightStateMachine.TaxiOnFlightStateContain){
        if(contain.bookRide.id.isNullOrEmpty()){
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "taxi_usa_codice")
                )
            )
            (viewModel as TaxiOnFlightViewModel).input.accept(TaxiOnFlightAction.UseCodeAction)
            // The refresh runs only when the call comes from the error state, after the action has
            // been dispatched.
            if(contain is TaxiOnFlightStateMachine.TaxiOnFlightState.ErrorTaxiOnFlightState){
                (viewModel as TaxiOnFlightViewModel).refreshState()
            }
        }else{
            (viewModel as TaxiOnFlightViewModel).showConfirmPrice?.invoke(contain.bookRide,contain.urbiPayPaymentMode)
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "taxi_paga_codice")
                )
            )
        }
    }

}
