/*
 * Shows one charging location's connectors and lets the user reserve a connector or start a
 * charging session, then follows the resulting reservation through its statuses. The
 * activity-scoped EVCBaseViewModel is the shared state: onViewCreated reads its selectedLocation
 * and subscribes to its actions, and renderStateAction sends each reservation on to
 * checkForErrorAndLoading and manageReservation. onResume either re-applies a reservation already
 * held in state or asks for the current one, and onPause stops polling, so polling runs only while
 * the screen is in front. Payment choice and strong authentication go through optional EVCLib
 * hooks, and the evcProgress indicator doubles as a busy flag that blocks repeated taps.
 */
package co.fendetor.android.evcharging.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.databinding.EvcLocationDetailFragmentBinding
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.ui.adapter.PlugTypeSelectionAdapter
import co.fendetor.android.evcharging.presentation.viewmodel.EVCBaseViewModel
import co.fendetor.android.evcharging.utils.getProviderLogoId
import co.fendetor.android.evcharging.utils.showSupportView
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_LINK
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_VOCE
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.utils.SafeClickListener
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.designsystem.utils.showSnackbar
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.OcpiClientCommand
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.PaymentMode
import com.google.android.material.snackbar.Snackbar

internal class EVCLocationDetailFragment : Fragment() {
    lateinit var binding: EvcLocationDetailFragmentBinding
    lateinit var viewModel: EVCBaseViewModel
    /**
     * Provider name used as the toolbar title and as partner_name in the back, help and
     * screen-view events; set in onViewCreated, falling back to the default toolbar title string
     * when no location is selected.
     */
    private var providerAnalytics = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the toolbar's up arrow reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so any method touching it before this point throws.
        binding = EvcLocationDetailFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled by configureToolbar(..., true) arrives as android.R.id.home; it is
        // logged and then handed to the activity's back handling.
        if (item.itemId == android.R.id.home) {
            UAnalyticsTracker.trackEvent(
                UTrackerEvent.UAnalyticsEvent(
                    ANALYTICS_EVENT_TAP_LINK,
                    mapOf(
                        "event_custom_name" to "ricarica_el_back",
                        "screen_name" to "ricarica_el_connettore",
                        "partner_name" to providerAnalytics
                    )
                )
            )
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the same view model instance and its selectedLocation are
        // shared with the screens that opened this one.
        viewModel = ViewModelProvider(requireActivity()).get(EVCBaseViewModel::class.java)
        viewModel.subscribe(this) {
            renderStateAction(it)
        }

        providerAnalytics = viewModel.selectedLocation?.location?.provider ?: getString(R.string.evc_default_toolbar_title)

        requireActivity().configureToolbar(binding.toolbar, providerAnalytics, true)


        // With no selected location nothing is rendered, and neither action button nor the help
        // entry gets a listener.
        viewModel.selectedLocation?.let {
            renderLocation(it)
            binding.supportContainer.setEndOnclickListener { _ ->
                UAnalyticsTracker.trackEvent(
                    UTrackerEvent.UAnalyticsEvent(
                        ANALYTICS_EVENT_TAP_VOCE,
                        mapOf(
                            "event_custom_name" to "ricarica_el_aiuto",
                            "screen_name" to "ricarica_el_connettore",
                            "partner_name" to providerAnalytics
                        )
                    )
                )
                // Uses the provider and customer-care phone of the location captured when the view
                // was created.
                childFragmentManager.showSupportView(it.location.provider, it.location.customerCarePhone)
            }
        }

        UAnalyticsTracker.logScreenViewEvent(
            "ricarica_el_connettore",
            EVCLocationDetailFragment::class.simpleName.toString(),
            "ricarica_elettrica",
            mapOf("partner_name" to providerAnalytics)
        )
    }

    override fun onResume() {
        super.onResume()
        // A reservation in the current snapshot wins over the standalone state.reservation.
        val reservation = viewModel.state?.current?.currentReservation
            ?: viewModel.state?.reservation

        // An existing reservation is re-applied with launchPolling true, so a non-final status
        // resumes the polling that onPause stopped; otherwise the progress shows until
        // LoadedCurrent arrives from getCurrent.
        reservation?.let { manageReservation(it, true) } ?: kotlin.run {
            setLoading(true)
            viewModel.getCurrent()
        }

    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so no polling continues while the screen is hidden.
        viewModel.stopPollingReservation()
    }

    /**
     * manageReservation calls checkForErrorAndLoading again, but by then lastCommand already holds
     * the same command object, so a failed command's snackbar is shown once, not twice.
     */
    private fun renderStateAction(action: EVCStateAction) {
        if (action is EVCStateAction.CreatedReservation) {
            checkForErrorAndLoading(action.reservation)

            // Creation and session start launch polling; LoadedReservation below leaves
            // launchPolling false, so a non-final status there does not start polling again.
            manageReservation(action.reservation, launchPolling = true)
            // The reservation is forwarded to the host app only when that callback is set.
            EVCLib.sendCurrentToFatherApp?.invoke(action.reservation)

        } else if (action is EVCStateAction.StartedSession) {
            checkForErrorAndLoading(action.reservation)
            manageReservation(action.reservation, launchPolling = true)
            EVCLib.sendCurrentToFatherApp?.invoke(action.reservation)
        } else if (action is EVCStateAction.LoadedCurrent) {
            setLoading(false)

        } else if (action is EVCStateAction.LoadedReservation) {
            checkForErrorAndLoading(action.reservation)
            manageReservation(action.reservation)
            EVCLib.sendCurrentToFatherApp?.invoke(action.reservation)
        } else if (action is EVCStateAction.Error) {
            // Errors hide the progress and show a short snackbar tinted with dsColorTertiary; a
            // null message falls back to the generic error text.
            setLoading(false)
            Snackbar.make(
                binding.viewContainer,
                action.message ?: getString(R.string.evc_generic_error),
                Snackbar.LENGTH_SHORT
            ).apply {
                setBackgroundTint(requireContext().getColorFromAttr(R.attr.dsColorTertiary))
            }.show()
        } else if (action is EVCStateAction.NetworkError) {
            setLoading(false)

            Snackbar.make(
                binding.viewContainer,
                getString(R.string.evc_network_error),
                Snackbar.LENGTH_SHORT
            )
                .apply {
                    setBackgroundTint(requireContext().getColorFromAttr(R.attr.dsColorTertiary))
                }.show()
        }
    }

    /**
     * Maps the location's provider strings with PaymentMode.stringToPaymentMode and shows the
     * host-supplied picker with the preauth amount and currency. The picker's result is handled in
     * one of three ways: passed to onSelectionDone when given, used to reserve when
     * showListProvider is true, or ignored in favour of re-rendering the location so the payment
     * row shows the new choice.
     */
    private fun selectPaymentProvider(
        response: OcpiGetLocationResponse,
        onSelectionDone: ((PaymentMode?) -> Unit)? = null,
        showListProvider: Boolean = true
    ) {
        // When showListPaymentDialogue is null no dialog is built and nothing is shown.
        val dialog = EVCLib.showListPaymentDialogue?.invoke(
            response.paymentProviders.map { PaymentMode.stringToPaymentMode(it) },
            response.preauthCurrencyAmount.amount,
            response.preauthCurrencyAmount.currency
        ) { dismiss, selectedProvider ->
            if (onSelectionDone != null) {
                onSelectionDone(selectedProvider?.toPaymentMode())
            } else {
                if (showListProvider) {
                    selectedProvider?.let {
                        viewModel.reserveNow(it.toPaymentMode())
                        setLoading(true)
                    }
                } else {
                    renderLocation(response)
                }
            }

        }

        dialog?.let {
            // A dialog that also listens for activity results is kept in the view model so it can
            // be reached after this call returns.
            if (it is UrbiListenerActivityResult)
                viewModel.urbiListenerActivityResult = it

            childFragmentManager.showDialogFragmant(it)

        }
    }

    /**
     * Wires the reserve and start buttons, header, logo, payment row and connector list from one
     * location response. It is called again after a payment change, which replaces the listeners
     * and the adapter.
     */
    fun renderLocation(response: OcpiGetLocationResponse) {
        binding.apply {
            evcActionButtons.setOnClickListenerStart(SafeClickListener {
                // A visible progress means a request is in flight, so the tap is ignored.
                if (!evcProgress.isShown) {
                    UAnalyticsTracker.trackEvent(
                        UTrackerEvent.UAnalyticsEvent(
                            ANALYTICS_EVENT_TAP_CTA,
                            mapOf("event_custom_name" to "ricarica_el_prenota")
                        )
                    )
                    // The priced message is used only when the selected connector has a formatted
                    // reservation price; with no connector selected yet, the no-price message with
                    // reservationMinutes is shown.
                    val bodyText = viewModel.state?.selectedConnector
                        ?.reservationFormattedPrice
                        ?.let {
                            return@let getString(
                                R.string.evc_dialog_reserve_message,
                                viewModel.state?.selectedConnector?.reservationFormattedPrice,
                                response.location.reservationMinutes
                            )
                        } ?: kotlin.run {
                        getString(R.string.evc_dialog_reserve_message_no_price, response.location.reservationMinutes)
                    }
                    val dialog = EVCActionBottomSheetDialog.newInstance(
                        getString(R.string.evc_dialog_reserve_title),
                        bodyText,
                        getString(R.string.evc_dialog_reserve_action)
                    ) {
                        // let is called on the nullable result, so a missing stored mode also
                        // reaches the else branch; there the picker opens, and chosen ?: it falls
                        // back to the stored mode, which may be null.
                        EVCLib.getPaymentMode?.invoke().let {
                            if (it != null && !it.toUrbiPaymentMode().isSpecialCard()) {
                                // Checked again because time passes while the bottom sheet is
                                // open.
                                if (!evcProgress.isShown){
                                    viewModel.reserveNow(it)
                                    setLoading(true)
                                }
                            } else {
                                selectPaymentProvider(
                                    response,
                                    onSelectionDone = { chosen ->
                                        viewModel.reserveNow(chosen ?: it)
                                        setLoading(true)
                                    }
                                )
                            }
                        }

                    }
                    childFragmentManager.showBottomSheetDialogFragment(dialog)
                }
            }
            )

            evcActionButtons.setOnClickListenerEnd(
                SafeClickListener {
                    if (!evcProgress.isShown) {
                        UAnalyticsTracker.trackEvent(
                            UTrackerEvent.UAnalyticsEvent(
                                ANALYTICS_EVENT_TAP_CTA,
                                mapOf("event_custom_name" to "ricarica_el_ricarica")
                            )
                        )
                        // Same payment rule as reserving: a stored, non-special mode starts the
                        // session directly, anything else goes through the picker.
                        EVCLib.getPaymentMode?.invoke().let {
                            if (it != null && !it.toUrbiPaymentMode().isSpecialCard()) {
                                if (!evcProgress.isShown){
                                    viewModel.startSession(it)
                                    setLoading(true)
                                }
                            } else {
                                selectPaymentProvider(
                                    response,
                                    onSelectionDone = { chosen ->
                                        viewModel.startSession(chosen ?: it)
                                        setLoading(true)
                                    }
                                )
                            }
                        }
                    }
                }
            )

            evcSelectionHeader.setRowTwo(response.location.name, R.style.Title1_Uma)

            // For example 0 available connectors gives the no-plugs text, 1 gives the singular
            // text without a number, and 3 gives the plural text formatted with 3.
            val availableConnectors =
                response.connectors.count { it.evseStatus == OcpiConnectorDto.EvseStatus.AVAILABLE }

            if (availableConnectors == 0)
                evcSelectionHeader.setRowOne(context?.getString(R.string.evc_no_available_plugs), R.style.Title_Uma)
            else
                evcSelectionHeader.setRowOne(
                    if (availableConnectors == 1) context?.getString(R.string.evc_available_plug_number)
                    else context?.getString(R.string.evc_available_plugs_number, availableConnectors), R.style.Title_Uma
                )

            val id = response.location.provider.getProviderLogoId(requireContext())
            // Ids of 0 or below are skipped, leaving the header's second image as it was.
            if (id > 0)
                evcSelectionHeader.setImageTwo(id)

            // The payment row is filled only when HelperKotlinNetwork.isUrbi() is true; the image
            // falls back to ds_ic_how_to when there is no brand or no card resource, and the label
            // falls back to the payment string.
            if (HelperKotlinNetwork.isUrbi()){
                val selectedPaymentMode = EVCLib.getPaymentMode?.invoke()
                supportContainer.apply {
                    setImageStart(selectedPaymentMode?.brand?.let { EVCLib.getResourceCard?.invoke(it) } ?: R.drawable.ds_ic_how_to)
                    setLabelStart(selectedPaymentMode?.toUrbiPaymentMode()?.getLast4String() ?: getString(R.string.payment))
                    setStartOnclickListener {
                        // showListProvider false makes the picker's result refresh this screen
                        // rather than reserve.
                        selectPaymentProvider(response, showListProvider = false)
                    }
                }
            } else {
                noteEv.visible(false)
            }

            // RecyclerView
            evcPlugTypesRV.setAdapter(
                PlugTypeSelectionAdapter(
                    items = response.connectors,
                    context = requireContext(),
                    selectAction = {
                        viewModel.selectedConnector(it)
                        renderButtons(it)
                        UAnalyticsTracker.trackEvent(
                            UTrackerEvent.UAnalyticsEvent(
                                ANALYTICS_EVENT_TAP_VOCE,
                                mapOf(
                                    "event_custom_name" to "ricarica_el_connettore_${it.standardName}",
                                    "stato_connettore" to it.evseStatus.name
                                )
                            )
                        )
                    }
                )
            )

        }
    }

    /**
     * Reserve is DEFAULT only for reservable connectors and start is PRIMARY only for remote-start
     * capable ones; until a connector is picked the buttons keep their layout styles.
     */
    private fun renderButtons(dto: OcpiConnectorDto) {
        binding.apply {
            evcActionButtons.apply {
                if (dto.reservable) evcActionButtons.setStyleStart(ButtonStyle.DEFAULT)
                else evcActionButtons.setStyleStart(ButtonStyle.DISABLED)

                if (dto.remoteStartStopCapable) evcActionButtons.setStyleEnd(ButtonStyle.PRIMARY)
                else evcActionButtons.setStyleEnd(ButtonStyle.DISABLED)
            }
        }
    }

    /**
     * Resets scaDone on success and error statuses so a later reservation can run strong
     * authentication again. Error statuses stop polling, delete the reservation and show an
     * indefinite snackbar; the external SCA status runs authentication; any other status only
     * starts polling when launchPolling is true.
     */
    private fun manageReservation(dto: OcpiReservationDto, launchPolling: Boolean = false) {
        checkForErrorAndLoading(dto)
        when (dto.status) {
            OcpiReservationDto.Status.RESERVATION_OK -> {
                viewModel.reservationStarted()
                viewModel.scaDone = false
            }
            OcpiReservationDto.Status.SESSION_CHARGING,
            OcpiReservationDto.Status.SESSION_STARTED -> {
                viewModel.chargeStarted()
                viewModel.scaDone = false
            }
            OcpiReservationDto.Status.AUTHORIZATION_ERROR,
            OcpiReservationDto.Status.RESERVATION_ERROR,
            OcpiReservationDto.Status.SESSION_START_ERROR -> {
                viewModel.scaDone = false
                viewModel.stopPollingReservation()
                viewModel.deleteReservationInFinalState()

                requireContext().showSnackbar(
                    binding.viewContainer,
                    dto.errorMessage ?: getString(R.string.evc_generic_error),
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE
                )
            }
            OcpiReservationDto.Status.PREAUTH_TPAY_SCA ->{
                // Polling stops and only a fixed message is shown for this status.
                viewModel.stopPollingReservation()

                requireContext().showSnackbar(
                    binding.viewContainer,
                    "Stato non gestito",
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE
                )
            }
            OcpiReservationDto.Status.PREAUTH_EXT_SCA -> {
                // Polling can deliver this status repeatedly; scaDone is set before the hook runs
                // so authentication starts only once per cycle.
                if (!viewModel.scaDone)
                    dto.scaData?.let {
                        viewModel.scaDone = true
                        // The hook's result is stored as the view model's listener; on success the
                        // progress shows and polling restarts, and on failure scaDone is cleared
                        // so the next delivery of this status can retry.
                        viewModel.urbiListenerActivityResult = (EVCLib.doSCAByUrbiPay?.invoke(
                            UrbiPayPaymentMode(
                                provider = it.paymentProvider,
                                customerId = it.paymentProvider,
                                cardId = it.paymentProvider,
                            ),
                            it.secret1 ?: "tok"
                        ){
                            if (it) {
                                setLoading(true)
                                viewModel.startPollingReservation()
                            }
                            else {
                                setLoading(false)
                                viewModel.scaDone = false
                            }
                        })

                        // The listener just registered is shown as a bottom sheet when it is a
                        // DialogFragment.
                        (viewModel.urbiListenerActivityResult as? DialogFragment)?.let {
                            childFragmentManager.showBottomSheetDialogFragment(it)
                        }
                    } ?: kotlin.run {
                    // Reached only when scaDone was false and the reservation carries no scaData.
                    requireContext().showSnackbar(
                        binding.viewContainer,
                        "Dati SCA MAncanti ",
                        getString(android.R.string.ok),
                        Snackbar.LENGTH_INDEFINITE
                    )

                }

            }
            else -> {
                // Covers every status not named above, for example pending ones, which need
                // polling to reach a final state.
                if (launchPolling) viewModel.startPollingReservation()
            }
        }
    }

    /**
     * Shows the failure snackbar only for a command differing from the one stored last time, hides
     * the progress unless the command is PENDING or when there is no command, and then stores the
     * command. Storing must come last: for a FAILED command seen for the first time the comparison
     * runs against the old value and shows the snackbar, and a repeat of the same command is
     * silent.
     */
    private fun checkForErrorAndLoading(dto: OcpiReservationDto) {
        dto.lastClientCommand?.let {
            if (
                it != viewModel.state?.lastCommand
                && it.status == OcpiClientCommand.Status.FAILED
            ) {
                requireContext().showSnackbar(
                    binding.viewContainer,
                    dto.errorMessage ?: getString(R.string.evc_generic_error),
                    getString(android.R.string.ok),
                    Snackbar.LENGTH_INDEFINITE
                )
            }
            if (it.status != OcpiClientCommand.Status.PENDING)
                setLoading(false)

        } ?: kotlin.run {
            setLoading(false)
        }

        // When state is null the assignment is skipped, so every later failed command counts as
        // new.
        viewModel.state?.lastCommand = dto.lastClientCommand
    }

    /**
     * The button handlers read this visibility through isShown as their busy flag, so hiding it
     * re-enables taps.
     */
    fun setLoading(loading: Boolean) {
        binding.evcProgress.visible(loading)
    }
}
