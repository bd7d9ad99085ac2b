/*
 * Shows an EV charging reservation as it moves from reserved connector to charging to payment and
 * end, driven by an activity-scoped EVCBaseViewModel. The view model pushes EVCStateAction events
 * into renderStateAction, and events that carry a reservation go through manageReservation, which
 * picks a render method by status and starts or stops polling. onResume replays the stored
 * reservation with polling enabled and onPause stops polling. Click handlers turn on the loading
 * state, and checkForErrorAndLoading turns it off once the reservation's last client command
 * leaves PENDING. Payment and SCA steps go to optional EVCLib hooks, whose returned dialog is kept
 * in the view model as the activity-result listener.
 */
package co.fendetor.android.evcharging.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.databinding.EvcRechargingFragmentBinding
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.viewmodel.EVCBaseViewModel
import co.fendetor.android.evcharging.utils.getElapsedTimeFormat
import co.fendetor.android.evcharging.utils.getProviderLogoId
import co.fendetor.android.evcharging.utils.getReservationProgress
import co.fendetor.android.evcharging.utils.getRemainingMinutes
import co.fendetor.android.evcharging.utils.openDirectionsMap
import co.fendetor.android.evcharging.utils.showSupportView

import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_LINK
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_VOCE
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.designsystem.utils.circularRevealHide
import com.quaderio.android.designsystem.utils.circularRevealShow
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.designsystem.utils.showSnackbar
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.OcpiClientCommand
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.PaymentMode
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

internal class EVCRechargingFragment : Fragment() {

    /**
     * Taken from the activity scope in onViewCreated, so its state (show-message flags, scaDone,
     * lastCommand) outlives this fragment instance and is shared with any other fragment that uses
     * it.
     */
    lateinit var viewModel: EVCBaseViewModel
    /**
     * Four one-shot guards, so each screen-view event is logged at most once per fragment
     * instance: sendEventM is used in renderReservation, sendEventP for the session-started
     * message, sendEventQ in renderWaitingPlug and sendEventA in renderRecharging.
     */
    private var sendEventM = true
    private var sendEventP = true

    private var sendEventQ = true

    private var sendEventA = true

    /**
     * Empty until the end of onViewCreated sets it, and stays empty if the state holds no
     * reservation; click events and screen-view events read it when they fire.
     */
    private var providerAnalytics =""
    /**
     * Set by the render methods and by the session-started branch; the close and support tap
     * events report whichever screen was rendered last.
     */
    private var screenName = ""

    /**
     * Assigned in onCreateView; every method that touches views depends on that having run.
     */
    private lateinit var binding: EvcRechargingFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the toolbar's home/up tap would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EvcRechargingFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is the toolbar's up indicator, which onViewCreated replaces with a
            // cancel icon; a tap logs the close event with the current screenName, then hands off
            // to the activity's back handling.
            android.R.id.home -> {
                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        ANALYTICS_EVENT_TAP_LINK,
                        mapOf("event_custom_name" to "ricarica_el_chiud_scherm", "screen_name" to screenName))
                )
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // subscribe hands every EVCStateAction to renderStateAction, with this fragment passed as
        // the owner of the subscription.
        viewModel = ViewModelProvider(requireActivity()).get(EVCBaseViewModel::class.java)
        viewModel.subscribe(this, ::renderStateAction)

        (requireActivity() as AppCompatActivity).run {
            // The toolbar has to become the support action bar before supportActionBar is read on
            // the next line; otherwise the up indicator and title settings would hit a different
            // bar or null.
            setSupportActionBar(binding.toolbar)
        }

        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)

        // If the drawable can't be loaded, the tint is skipped through the safe call and null is
        // passed as the indicator.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_cancel)
        drawable?.setTint(requireContext().getColorFromAttr(R.attr.dsColorUlisse))
        actionBar?.setHomeAsUpIndicator(drawable)

        actionBar?.title = ""

        binding.rowCost.setTitleStyle(R.style.Body_Bold_Ulisse)
        binding.rowCost.setTitleTwoStyle(R.style.Body_Bold_Ulisse)
        binding.rowChargingPower.setTitleStyle(R.style.Body_Bold_Ulisse)
        binding.rowChargingPower.setTitleTwoStyle(R.style.Body_Bold_Ulisse)
        binding.rowPlugType.setTitleStyle(R.style.Body_Bold_Ulisse)
        binding.rowPlugType.setTitleTwoStyle(R.style.Body_Bold_Ulisse)
        binding.rowSpotId.setTitleStyle(R.style.Body_Bold_Ulisse)
        binding.rowSpotId.setTitleTwoStyle(R.style.Body_Bold_Ulisse)

        // Cancelling goes through a confirmation bottom sheet, and only its action calls
        // cancelReservation; the result comes back later as a CanceledReservation event handled by
        // checkForCancelation.
        binding.cancelAction.setOnClickListner {
            val dialog = EVCActionBottomSheetDialog.newInstance(
                getString(R.string.evc_dialog_cancel_title),
                getString(R.string.evc_dialog_cancel_message),
                getString(R.string.evc_dialog_cancel_action),
                { viewModel.cancelReservation() })
            childFragmentManager.showBottomSheetDialogFragment(dialog)
        }

        binding.progress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorBrand))

        // Prefers current.currentReservation over state.reservation. When both are null, the
        // detail views keep their layout defaults and the reach and support buttons get no
        // listeners.
        viewModel.state?.run {
            val reservation = viewModel.state?.current?.currentReservation ?: viewModel.state?.reservation

            if (reservation != null) {

                binding.parkingFee.setStyleTitle(R.style.Micro_Uto)
                binding.parkingFee.setStylesSubTitle(R.style.Title_Uma)

                binding.parkingFee.setLabelsOne(
                    getString(R.string.evc_parking_fee_label), "${reservation.connector?.parkingTimeFormattedPrice ?: "-"}")

                binding.stationAccess.setStyleTitle(R.style.Micro_Uto)
                binding.stationAccess.setStylesSubTitle(R.style.Title_Uma)

                // Only a 24/7 opening-times flag produces text; any other opening times, or a
                // missing location, show "-".
                val stationAccess: String = when {
                    reservation.location?.openingTimes?.twentyfourseven == true -> getString(R.string.evc_station_access_24h)
                    else -> "-"
                }

                binding.stationAccess.setLabelsOne(
                    getString(R.string.evc_station_access_label), stationAccess)

                // A non-positive id leaves the layout's start image unchanged.
                val drawableId = reservation.provider.getProviderLogoId(requireContext())
                if (drawableId > 0) {
                    binding.locationDetail.setImageStart(drawableId)
                }
                // Without a location name, the title comes from the provider string with its first
                // letter upper-cased under Locale.ROOT, so a provider "abc" shows as "Abc" inside
                // evc_provider_station.
                binding.locationDetail.setTitleStart(reservation.location?.name ?: getString(
                    R.string.evc_provider_station,
                    reservation.provider.capitalize(Locale.ROOT)
                ), R.style.Title_Uto)
                binding.locationDetail.setSubTitleStart(reservation.location?.address ?: "", R.style.Body_Uto)

                // The listener captures the reservation as it was at view creation, not later
                // updates. Directions open only when coordinates exist, but the tap is logged
                // either way.
                binding.reachLocationButton.setOnClickListener {
                    val coordinates = reservation.location?.coordinates
                    if (coordinates != null) {
                        coordinates.openDirectionsMap(requireContext())
                    }

                    UAnalyticsTracker.trackEvent(
                        UTrackerEvent.UAnalyticsEvent(
                            ANALYTICS_EVENT_TAP_LINK,
                            mapOf("event_custom_name" to "ricarica_el_raggiungi"))
                    )

                }

                // The support view needs a customer-care phone; without one the tap does nothing
                // visible but is still logged.
                binding.supportAction.setOnClickListner {
                    val customerCarePhone = reservation.location?.customerCarePhone
                    if (customerCarePhone != null) {
                            childFragmentManager.showSupportView(reservation.provider, customerCarePhone, reservation.tokenVisualNumber)
                    }
                    UAnalyticsTracker.trackEvent(
                        UTrackerEvent.UAnalyticsEvent(
                            ANALYTICS_EVENT_TAP_VOCE,
                            mapOf("event_custom_name" to "ricarica_el_aiuto", "screen_name" to screenName, "partner_name" to providerAnalytics )
                        )
                    )

                }
                // Set after the listeners above are built, but they read it at click time, so they
                // see this value.
                providerAnalytics  = reservation.provider
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-rendering with polling = true restarts polling for every non-final status after the
        // fragment comes back to the foreground, and also sends the reservation to the host again.
        viewModel.state?.run {
            val reservation = viewModel.state?.current?.currentReservation ?: viewModel.state?.reservation

            reservation?.run {
                manageReservation(this, true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so polling stops while the screen isn't in the foreground.
        viewModel.stopPollingReservation()
    }

    /**
     * Works only when the EVCLib.showListPaymentDialogue hook is set. It gets the reservation's
     * provider strings mapped to PaymentMode and the bill total in hundredths turned into units
     * (1250 becomes 12.5), or null when there is no bill. The hook must return a DialogFragment or
     * null, because the plain `as` cast throws on anything else.
     */
    private fun selectPaymentProvider(reservation: OcpiReservationDto) {
        (EVCLib.showListPaymentDialogue?.invoke(
            reservation.paymentProviders.map { PaymentMode.stringToPaymentMode(it) },
            reservation.bill?.let { it.totalAmount / 100.0 },
            reservation.bill?.currency,
            { _, paymentMode ->
                if (paymentMode != null) {
                    // A null selection does nothing; a chosen mode starts reserveNow and shows the
                    // loading state until a reservation update clears it.
                    viewModel.reserveNow(paymentMode.toPaymentMode())
                    setLoading(true)
                }

            }
        ) as DialogFragment?)?.run {
            if (this is UrbiListenerActivityResult) {
                // Stored in the view model so activity results can be routed to the dialog.
                viewModel.urbiListenerActivityResult = this
            }
            this@EVCRechargingFragment.childFragmentManager.showDialogFragmant(this)
        }
    }

    /**
     * Each reservation event passes through checkForErrorAndLoading here and again inside
     * manageReservation. The second call sees the command already recorded as lastCommand, so a
     * failure snackbar appears only once. LoadedReservation renders without starting polling; the
     * other three pass polling = true.
     */
    private fun renderStateAction(stateEvent: EVCStateAction) {
        when (stateEvent) {
            is EVCStateAction.LoadedReservation -> {
                checkForErrorAndLoading(stateEvent.reservation)
                manageReservation(stateEvent.reservation)
            }
            is EVCStateAction.CanceledReservation -> {
                checkForErrorAndLoading(stateEvent.reservation)
                manageReservation(stateEvent.reservation, true)
            }
            is EVCStateAction.StartedSession -> {
                checkForErrorAndLoading(stateEvent.reservation)
                manageReservation(stateEvent.reservation, true)
            }
            is EVCStateAction.PaidSession -> {
                checkForErrorAndLoading(stateEvent.reservation)
                manageReservation(stateEvent.reservation, true)
            }
            is EVCStateAction.ShowFullScreenMessage -> {
                binding.statusMessage.text = stateEvent.message
                // The reveal and hide animations use viewModel.viewRadius, so both use the same
                // radius.
                binding.statusMessage.circularRevealShow(radius = viewModel.viewRadius)
            }
            is EVCStateAction.HideFullScreenMessage -> {
                // actionAtEnd from the event goes to the hide animation; for completed flows this
                // is where finishedRechargingFlow can be reached.
                binding.statusMessage.circularRevealHide(radius = viewModel.viewRadius, actionAtEnd = stateEvent.actionAtEnd)
            }
            is EVCStateAction.Error -> {
                // Clearing loading first re-enables the buttons so the user can retry after the
                // indefinite snackbar.
                setLoading(false)
                requireContext().showSnackbar(
                    binding.viewContainer,
                    stateEvent.message ?: getString(R.string.evc_generic_error),
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE
                )
            }
            is EVCStateAction.NetworkError -> {
                setLoading(false)
                requireContext().showSnackbar(
                    binding.viewContainer,
                    getString(R.string.evc_network_error),
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE
                )
            }
            else -> {}
        }
    }

    /**
     * The polling flag only decides whether active statuses start polling; completed, invalid and
     * finished statuses always stop it. An unlisted status only records the last command, updates
     * loading and notifies the host.
     */
    private fun manageReservation(reservation: OcpiReservationDto, polling: Boolean = false) {
        checkForErrorAndLoading(reservation)

        // The host app receives every reservation this method handles, whatever its status,
        // through the optional EVCLib hook.
        EVCLib.sendCurrentToFatherApp?.invoke(reservation)

        when (reservation.status) {

            OcpiReservationDto.Status.RESERVATION_OK -> {
                renderReservation(reservation)
                if (polling) {
                    viewModel.startPollingReservation()
                }
                // A pending cancel command can start polling here even when polling is false.
                checkForCancelation(reservation)
            }

            OcpiReservationDto.Status.SESSION_STARTED -> {
                // The show-message flags live in the view model, so each full-screen message fires
                // once per flow even if status updates repeat or the fragment is recreated.
                if (viewModel.showStartedSessionMessage) {
                    viewModel.showStartedSessionMessage = false
                    viewModel.sendFullScreenMessage(getString(R.string.evc_status_message_recharge_started))

                    // screenName changes only on the first STARTED update; later ones keep
                    // whatever the previous render set, until renderWaitingPlug below overwrites
                    // it.
                    screenName = "ricarica_el_collega_cavo"
                    if (sendEventP) {
                        UAnalyticsTracker.logScreenViewEvent("ricarica_el_collega_cavo", EVCRechargingFragment::class.simpleName.toString() , "ricarica_elettrica", mapOf("partner_name" to providerAnalytics))
                        sendEventP = false
                    }
                }
                renderWaitingPlug(reservation)
                if (polling) {
                    viewModel.startPollingReservation()
                }

            }

            OcpiReservationDto.Status.SESSION_CHARGING -> {
                renderRecharging(reservation)
                if (polling) {
                    viewModel.startPollingReservation()
                }
            }

            OcpiReservationDto.Status.SESSION_STOPPED -> {
                if (viewModel.showStoppedSessionMessage) {
                    viewModel.showStoppedSessionMessage = false
                    viewModel.sendFullScreenMessage(getString(R.string.evc_status_message_recharge_stopped))
                }
                renderSessionStopped(reservation)
                if (polling) {
                    viewModel.startPollingReservation()
                }
            }

            OcpiReservationDto.Status.SESSION_COMPLETED -> {
                if (viewModel.showCompletedSessionMessage) {
                    viewModel.showCompletedSessionMessage = false
                    // The flow ends only after the message is removed. If the flag was already
                    // cleared, this branch just stops polling.
                    viewModel.sendFullScreenMessage(getString(R.string.evc_status_message_recharge_completed), onScreenRemove = { viewModel.finishedRechargingFlow() })
                }
                viewModel.stopPollingReservation()
            }

            OcpiReservationDto.Status.SESSION_INVALID -> {
                // Uses the same showCompletedSessionMessage flag as the completed and finished
                // branches, so at most one of their messages is shown per flow. The server's
                // errorMessage takes precedence over the generic invalid text.
                if (viewModel.showCompletedSessionMessage) {
                    viewModel.showCompletedSessionMessage = false
                    viewModel.sendFullScreenMessage(reservation.errorMessage ?: getString(R.string.evc_status_message_recharge_invalid), onScreenRemove = { viewModel.finishedRechargingFlow() })
                }
                viewModel.stopPollingReservation()
                // The stored reservation is dropped once it reaches this final state, so a later
                // resume has nothing to replay.
                viewModel.deleteReservationInFinalState()
            }

            OcpiReservationDto.Status.PAYMENT_REQUIRED -> {
                if (viewModel.showPaymentModeDialog) {
                    viewModel.showPaymentModeDialog = false
                }
                // The retry-payment button is set up in renderSessionPaymentRequired.
                renderSessionPaymentRequired(reservation)
                if (polling) {
                    viewModel.startPollingReservation()
                }
            }

            OcpiReservationDto.Status.PAYMENT_EXT_SCA -> {
                renderSessionPaymentSca(reservation)
                // scaDone keeps repeated SCA updates from polling from launching the SCA flow more
                // than once. While scaData is missing, scaDone stays false, so the snackbar
                // reappears on every update.
                if (viewModel.scaDone == false) {
                    val sca = reservation.scaData
                    if (sca == null) {
                        requireContext().showSnackbar(
                            binding.viewContainer,
                            "Dati SCA MAncanti ",
                            getString(android.R.string.ok),
                            Snackbar.LENGTH_INDEFINITE
                        )
                    } else {
                        // Set before the hook runs, so an update arriving during the SCA flow is
                        // ignored.
                        viewModel.scaDone = true
                        viewModel.urbiListenerActivityResult =
                            EVCLib.doSCAByUrbiPay?.invoke(
                                UrbiPayPaymentMode(

                                    provider = sca.paymentProvider,
                                    owner = sca.paymentProvider,
                                    cardId = sca.paymentProvider

                                ),
                                sca.secret1 ?: "tok",
                                { ok ->
                                    if (ok) {
                                        setLoading(true)
                                        viewModel.startPollingReservation()
                                    } else {
                                        setLoading(false)
                                        // A failed SCA resets the guard, so the next
                                        // PAYMENT_EXT_SCA update starts it again.
                                        viewModel.scaDone = false


                                    }
                                }
                            )

                        val scaDialog = viewModel.urbiListenerActivityResult as? DialogFragment
                        if (scaDialog != null) {
                            childFragmentManager.showBottomSheetDialogFragment(scaDialog)
                        } else {
                            // With no hook, or a result that isn't a dialog, the guard is reset so
                            // a later update can retry.
                            viewModel.scaDone = false
                        }

                    }
                }
            }

            // Same handling as SESSION_COMPLETED, plus deleting the stored reservation.
            OcpiReservationDto.Status.FINISHED_OK -> {
                if (viewModel.showCompletedSessionMessage) {
                    viewModel.showCompletedSessionMessage = false
                    viewModel.sendFullScreenMessage(getString(R.string.evc_status_message_recharge_completed), onScreenRemove = { viewModel.finishedRechargingFlow() })
                }
                viewModel.stopPollingReservation()
                viewModel.deleteReservationInFinalState()
            }

            else -> {
            }
        }

    }

    /**
     * The progress ring shows the reservation time left as a determinate value from
     * getReservationProgress. The action button starts the session, and the plug-type and spot
     * rows are shown while power and cost are hidden.
     */
    private fun renderReservation(reservation: OcpiReservationDto) {
        // Cancel is offered only when the connector says the reservation can be cancelled; a
        // missing connector hides it.
        binding.cancelAction.visible(reservation.connector?.reservationCancellable ?: false)
        binding.timerProgress.isIndeterminate = false
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorBrand))

        binding.timerProgress.progress = reservation.getReservationProgress()

        binding.actionButton.visible(true)
        binding.actionButton.text = getString(R.string.evc_start_charging)
        binding.actionButton.setSafeOnClickListener {
            setLoading(true)
            viewModel.startSessionOnReservation()
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_CTA,
                    mapOf("event_custom_name" to "ricarica_el_inizia_ric", "partner_name" to providerAnalytics )
                )
            )
        }

        binding.statusTitle.text = getString(R.string.evc_reserved_plug)
        binding.reachLocationButton.visible(true)

        binding.rowPlugType.visible(true)
        // Falls back from standardName to the standard enum's name, then to "-".
        binding.rowPlugType.setTitleTwo(reservation.connector?.standardName ?: reservation.connector?.standard?.name?: "-")

        binding.rowSpotId.visible(true)
        binding.rowSpotId.setTitleTwo(reservation.connector?.reference ?: "-")

        binding.rowChargingPower.visible(false)
        binding.rowCost.visible(false)

        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_timer))
        binding.timerLabel.text = getString(R.string.evc_reservation_time_left)

        // Remaining time is computed from the expiration on each render, so it advances only as
        // often as new updates arrive.
        val time = getRemainingMinutes(reservation.expiration)
        binding.timerText.text = time
        screenName = "ricarica_el_connettore_prenotato"

        if (sendEventM) {
            // Logs the binding class name as the screen class, while the session-started event
            // logs the fragment class name.
            UAnalyticsTracker.logScreenViewEvent("ricarica_el_connettore_prenotato", binding::class.simpleName.toString(), "ricarica_elettrica", mapOf("partner_name" to providerAnalytics))
            sendEventM = false
        }
    }

    /**
     * Shown while waiting for the cable: the progress is reset to 0 in the success color, the
     * button stops the session, and the expiry message is shown with no elapsed time yet.
     */
    private fun renderWaitingPlug(reservation: OcpiReservationDto) {
        binding.cancelAction.visible(false)
        binding.timerProgress.isIndeterminate = false
        binding.timerProgress.progress = 0
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorSuccess))

        binding.actionButton.text = getString(R.string.evc_stop_charge)
        binding.actionButton.visible(true)
        binding.actionButton.setSafeOnClickListener {
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_VOCE,
                    mapOf("event_custom_name" to "ricarica_el_termina_ric")
                )
            )
            // stopSession's result arrives as a later state event, and the loading state holds the
            // buttons disabled until then.
            viewModel.stopSession()
            setLoading(true)
        }

        binding.statusTitle.text = getString(R.string.evc_waiting_plug)
        binding.reachLocationButton.visible(false)

        binding.rowPlugType.visible(false)
        binding.rowSpotId.visible(true)
        binding.rowSpotId.setTitleTwo(reservation.connector?.reference ?: "-")

        binding.rowChargingPower.visible(false)
        binding.rowCost.visible(false)

        binding.reservationExpireMessage.visible(true)
        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_flash_on))
        binding.timerLabel.text = getString(R.string.evc_recharge_time)
        binding.timerText.text = "-"

        screenName = "ricarica_el_attesa_cavo"

        if (sendEventQ) {
            UAnalyticsTracker.logScreenViewEvent("ricarica_el_attesa_cavo", binding::class.simpleName.toString(), "ricarica_elettrica", mapOf("partner_name" to providerAnalytics))
            sendEventQ = false
        }
    }

    /**
     * During charging the ring becomes indeterminate. It is hidden first when it was determinate,
     * then switched and shown again.
     */
    private fun renderRecharging(reservation: OcpiReservationDto) {
        binding.cancelAction.visible(false)
        if (binding.timerProgress.isIndeterminate == false) {
            binding.timerProgress.visible(false)
        }
        binding.timerProgress.isIndeterminate = true
        binding.timerProgress.visible(true)
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorSuccess))

        binding.actionButton.text = getString(R.string.evc_stop_charge)
        binding.actionButton.visible(true)
        binding.actionButton.setSafeOnClickListener {
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_VOCE,
                    mapOf("event_custom_name" to "ricarica_el_termina_ric")
                )
            )
            viewModel.stopSession()
            setLoading(true)
        }

        binding.statusTitle.text = getString(R.string.evc_recharging_plug)
        binding.reachLocationButton.visible(false)

        binding.rowPlugType.visible(false)
        binding.rowSpotId.visible(true)
        binding.rowSpotId.setTitleTwo(reservation.connector?.reference ?: "-")

        binding.rowChargingPower.visible(true)
        binding.reservationExpireMessage.visible(false)

        // A kWh value whose integer part is 0 or less shows "-", so 0.7 (toInt 0) gives "-" while
        // 12.345 gives "12.35". The format follows the device's default locale, so 1234.5 shows as
        // "1,234.50" in an English locale.
        val chargingPowerVal = reservation.kwh?.run {
            if (toInt() <= 0) null else {
                getString(
                    R.string.evc_charging_power_value,
                    "%,.2f".format(this))
            }
        } ?: getString(
            R.string.evc_charging_power_value,
            "-")
        binding.rowChargingPower.setTitleTwo(chargingPowerVal)

        binding.rowCost.visible(true)

        var price: String =  "-"
        reservation.connector?.run {
            // kwhPrice is in hundredths: 35 becomes 0.35 and shows as "0.35". Without a connector
            // the cost shows "-".
            var cPrice = this.kwhPrice.toDouble().div(100)
            price = "%,.2f".format(cPrice)
        }
        binding.rowCost.setTitleTwo(
            getString(
                R.string.evc_cost_value,
                price))

        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_flash_on))
        binding.timerLabel.text = getString(R.string.evc_recharge_time)

        // Elapsed time runs from chargingStarted, or from created when charging hasn't started,
        // and is formatted as hours and minutes.
        val timer = getElapsedTimeFormat(reservation.chargingStarted ?: reservation.created, "%d h %d min")
        binding.timerText.text = timer

        screenName = "ricarica_el_in_corso"

        if (sendEventA) {
            UAnalyticsTracker.logScreenViewEvent("ricarica_el_in_corso", binding::class.simpleName.toString(), "ricarica_elettrica", mapOf("partner_name" to providerAnalytics))
            sendEventA = false
        }
    }

    /**
     * After a stop there is no action button. Energy and cost are still shown while the plug
     * disconnects.
     */
    private fun renderSessionStopped(reservation: OcpiReservationDto) {
        binding.cancelAction.visible(false)
        binding.timerProgress.isIndeterminate = false
        binding.timerProgress.progress = 0
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorSuccess))

        binding.actionButton.visible(false)

        binding.statusTitle.text = getString(R.string.evc_disconnecting)
        binding.reachLocationButton.visible(false)

        binding.rowPlugType.visible(false)
        binding.rowSpotId.visible(true)
        binding.rowSpotId.setTitleTwo(
            reservation.connector?.reference ?: "-"
        )

        binding.rowChargingPower.visible(true)

        // Unlike renderRecharging, zero or fractional kWh are formatted as they are, and a missing
        // value shows a bare "-" instead of the evc_charging_power_value template.
        val chargingPowerVal = reservation.kwh?.run {
            getString(
                R.string.evc_charging_power_value,
                "%,.2f".format(this))
        } ?: "-"
        binding.rowChargingPower.setTitleTwo(chargingPowerVal)



        binding.rowCost.visible(true)

        var price =  "-"
        reservation.connector?.run {
            var cPrice = this.kwhPrice.toDouble().div(100)
            price = "%,.2f".format(cPrice)
        }
        binding.rowCost.setTitleTwo(
            getString(
                R.string.evc_cost_value,
                price))

        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_flash_on))
        binding.timerLabel.text = getString(R.string.evc_recharge_time)

        val timer = getElapsedTimeFormat(reservation.chargingStarted ?: reservation.created, "%d h %d min")
        binding.timerText.text = timer
    }

    /**
     * The retry button pays with the mode from EVCLib.getPaymentMode. When that hook is missing or
     * returns null, it opens provider selection, which reserves again with the chosen mode.
     */
    private fun renderSessionPaymentRequired(reservation: OcpiReservationDto) {
        binding.cancelAction.visible(false)
        binding.timerProgress.isIndeterminate = false
        binding.timerProgress.progress = 0
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorSuccess))

        binding.actionButton.visible(true)
        binding.actionButton.text = getString(R.string.evc_retry_payment)
        binding.actionButton.setSafeOnClickListener {
            val paymentMode = EVCLib.getPaymentMode?.invoke()
            if (paymentMode == null) {
                selectPaymentProvider(reservation)
            } else {
                //pagamento
                viewModel.payReservation(paymentMode)
                setLoading(true)
            }
        }

        binding.statusTitle.text = getString(R.string.evc_waiting_payment)
        binding.reachLocationButton.visible(false)

        binding.rowPlugType.visible(false)
        binding.rowSpotId.visible(false)

        binding.rowChargingPower.visible(false)
        binding.rowCost.visible(false)

        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_flash_on))
        binding.timerLabel.text = getString(R.string.evc_recharge_time)

        // The end time is chargingFinished multiplied by 1000 (90 becomes 90000), so elapsed time
        // stops at the end of charging instead of running on.
        val timer = getElapsedTimeFormat(reservation.chargingStarted ?: reservation.created, "%d h %d min", reservation.chargingFinished?.toLong()?.times(1000))
        binding.timerText.text = timer
    }

    /**
     * While SCA is in progress the button only repeats the waiting message; progress continues
     * through the SCA callback and polling.
     */
    private fun renderSessionPaymentSca(reservation: OcpiReservationDto) {
        binding.cancelAction.visible(false)
        binding.timerProgress.isIndeterminate = false
        binding.timerProgress.progress = 0
        binding.timerProgress.setIndicatorColor(requireContext().getColorFromAttr(R.attr.dsColorSuccess))

        binding.actionButton.visible(true)
        binding.actionButton.text = getString(R.string.evc_waiting_payment)
        binding.actionButton.setSafeOnClickListener {
            requireContext().showSnackbar(
                binding.viewContainer,
                getString(R.string.evc_waiting_payment),
                getString(android.R.string.ok),
                Snackbar.LENGTH_INDEFINITE
            )

        }

        binding.statusTitle.text = getString(R.string.evc_waiting_payment)
        binding.reachLocationButton.visible(false)

        binding.rowPlugType.visible(false)
        binding.rowSpotId.visible(false)

        binding.rowChargingPower.visible(false)
        binding.rowCost.visible(false)

        binding.timerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ds_ic_flash_on))
        binding.timerLabel.text = getString(R.string.evc_recharge_time)

        val timer = getElapsedTimeFormat(reservation.chargingStarted ?: reservation.created, "%d h %d min", reservation.chargingFinished?.toLong()?.times(1000))
        binding.timerText.text = timer
    }

    /**
     * Acts only when the last client command was CANCEL_RESERVATION. The failure snackbar for
     * FAILED comes from checkForErrorAndLoading; here that case only clears loading and stops
     * polling.
     */
    private fun checkForCancelation(reservation: OcpiReservationDto) {
        reservation.lastClientCommand?.run {
            if (type == OcpiClientCommand.Type.CANCEL_RESERVATION) {
                when (status) {

                    OcpiClientCommand.Status.COMPLETED -> {
                        setLoading(false)
                        viewModel.stopPollingReservation()
                        viewModel.deleteReservationInFinalState()
                        // A completed cancel ends the flow right away, with no full-screen
                        // message.
                        viewModel.finishedRechargingFlow()
                    }

                    OcpiClientCommand.Status.FAILED -> {
                        setLoading(false)
                        viewModel.stopPollingReservation()
                    }

                    else -> {
                        // Any other command status, such as PENDING, keeps polling until the
                        // cancel settles.
                        viewModel.startPollingReservation()
                    }
                }
            }
        }
    }

    /**
     * The failure snackbar appears only for a command that differs from the one recorded in
     * state.lastCommand, so repeated polls of the same failed command don't stack snackbars.
     */
    private fun checkForErrorAndLoading(reservation: OcpiReservationDto) {

        reservation.lastClientCommand?.run {
            if (this != viewModel.state?.lastCommand) {
                if (this.status == OcpiClientCommand.Status.FAILED) {
                    requireContext().showSnackbar(
                        binding.viewContainer,
                        reservation.errorMessage ?: getString(R.string.evc_generic_error),
                        getString(android.R.string.ok),
                        Snackbar.LENGTH_INDEFINITE
                    )
                }
            }
            // Loading clears for any status except PENDING; a reservation with no last command
            // also clears it, through the elvis branch.
            if (this.status != OcpiClientCommand.Status.PENDING) {
                setLoading(false)
            }

        } ?: setLoading(false)

        // Recording the command last means the comparison above always sees the previous update's
        // command.
        viewModel.state?.lastCommand = reservation.lastClientCommand
    }

    /**
     * While loading, the progress bar is shown and both the action and cancel buttons are
     * disabled, so a second tap can't send a duplicate command.
     */
    internal fun setLoading(vis: Boolean) {
        binding.progress.visible(vis)
        binding.actionButton.isEnabled = !vis
        binding.cancelAction.isEnabled = !vis
    }
}
