/*
 * Shows one purchased transit ticket and keeps its screen in step with the ticket's state and with
 * the view model's UI-state stream. The ticket arrives serialized in the fragment arguments. Each
 * resume clears its QR code and renders it as active, inactive or expired. Each resume also starts
 * collecting uiStateShare, and onPause stops that collection. Inactive tickets offer a confirm
 * dialog, and active tickets offer a QR button; both call validateTicket, and the ActivatedTicket
 * state that comes back replaces the stored ticket and redraws the view. Two CountDownTimers drive
 * the view: one counts down to the end of validity and one limits how long a QR code stays on
 * screen.
 */
package co.fendetor.android.transpo.atm.presentation.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket
import co.fendetor.android.transpo.atm.model.toAtmMilanoTicketMetadata
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel
import co.fendetor.android.transpo.common.model.TranspoPurchasedTicket
import co.fendetor.android.transpo.common.model.TranspoTicketState
import co.fendetor.android.transpo.common.presentation.state.AtmUiState
import co.fendetor.android.transpo.common.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.common.ui.BaseTranspoActivity
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.common.util.createTicketInfo
import co.fendetor.android.transpo.common.util.getTicketTypeTitle
import co.fendetor.android.transpo.databinding.FragmentAtmPurchasedTicketBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.transpo.util.formatNumber
import co.fendetor.android.transpo.util.getHours
import co.fendetor.android.transpo.util.getMinutes
import co.fendetor.android.transpo.util.getSeconds
import co.fendetor.android.transpo.util.textToImage
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.isVisible
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setStyle
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.designsystem.utils.showSnackbar
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/**
 * A fragment for a single ATM ticket; it must be built through newInstance so that onCreate can
 * find the ticket argument.
 */
class AtmPurchasedTicketFragment : BaseTranspoFragment() {

    companion object {

        /**
         * canonicalName is null for anonymous or local classes, so the literal class name is the
         * fallback tag.
         */
        val TAG: String = AtmPurchasedTicketFragment::class.java.canonicalName
            ?: "AtmPurchasedTicketFragment"

        /**
         * Stores the ticket under the "ticket" key, which onCreate reads back; putSerializable
         * requires the ticket type to be Serializable.
         */
        fun newInstance(ticket: TranspoPurchasedTicket): AtmPurchasedTicketFragment {
            val fragment = AtmPurchasedTicketFragment()
            val args = Bundle()
            args.putSerializable("ticket", ticket)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is the ticket currently shown, and ActivatedTicket states replace it. openDetail,
     * obtainQRCodeData and both timers' onFinish read it, and several of them cast it to
     * AtmPurchasedTicket.
     */
    var ticket: TranspoPurchasedTicket? = null
    /**
     * Counts down to the ticket's validity end; only onDetach and a restart in setTicketTimer
     * cancel it.
     */
    private var ticketTimer: CountDownTimer? = null
    /**
     * Limits a shown QR code to 29 seconds and makes the flash view blink meanwhile.
     */
    private var qrCodeTimer: CountDownTimer? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentAtmPurchasedTicketBinding
    /**
     * Set only when the user confirms activation in the dialog and cleared by the next
     * ActivatedTicket. A QR request, which also calls validateTicket, therefore shows no
     * "activated" snackbar.
     */
    private var showActivationAlert = false

    private lateinit var viewModel: AtmViewModel

    /**
     * Holds the state collector started in onResume so that onPause can cancel it.
     */
    private var renderJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection has to run before the next statement, which reads viewModelFactory.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        // The view model is scoped to the activity, so the fragment shares its state stream with
        // anything else in the same activity.
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[AtmViewModel::class.java]

        if (arguments != null) {
            // If arguments exist but lack "ticket", the non-null cast throws instead of leaving
            // ticket null.
            ticket = arguments!!.getSerializable("ticket") as TranspoPurchasedTicket
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, and the binding is kept for every later view
        // update.
        this.binding = FragmentAtmPurchasedTicketBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun renderTicket(ticket: AtmPurchasedTicket) {
        // Sends the view to one of the three layouts by state; a ticket with no state closes the
        // screen through back navigation.
        when (ticket.ticketState) {
            TranspoTicketState.ACTIVE -> {
                setViewForActiveTicket(ticket)
            }
            TranspoTicketState.EXPIRED -> {
                setViewForExpiredTicket(ticket)
            }
            TranspoTicketState.INACTIVE -> {
                setViewForInactiveTicket(ticket)
            }
            null -> {
                activity?.onBackPressed()
            }
        }
    }

    private fun configureToolbar() {
        setToolbarTitle("")
        showBack(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transpo_menu_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the home item reports the event as consumed; the info action and any other item reach
     * the final return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            R.id.action_info -> {
                openDetail()
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

        return false
    }

    private fun openDetail() {
        // Prefers the ticket's own description and falls back to a title derived from the ticket;
        // the result is null when there is no ticket.
        val ticketTypeDescription = this.ticket?.ticketTypeDescription
            ?: this.ticket?.let { it.getTicketTypeTitle(requireContext()) }
        AtmInfoDialogFragment.newInstance(ticketTypeDescription).show(childFragmentManager, "")
    }

    override fun onResume() {
        super.onResume()
        // The collector is started on every resume and cancelled in onPause, so at most one runs
        // while the fragment is resumed.
        renderJob = lifecycleScope.launch {
            viewModel
                .uiStateShare
                .onEach {
                    renderUIState(it)
                }
                .collect()
        }

        ticket?.let {
            val atmTicket = it as AtmPurchasedTicket
            // Clearing the QR code means a code from before a pause is never shown again; an
            // active ticket comes back with the QR button instead.
            atmTicket.qrCode = null
            renderTicket(atmTicket)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Clears keep-screen-on and hands brightness back to the system setting.
        setMaxBrightness(false)
        // Stopping the QR timer here also stops its onFinish from running while paused.
        qrCodeTimer?.cancel()
        renderJob?.cancel()
    }

    override fun onDetach() {
        super.onDetach()

        // ticketTimer is cancelled only here. A validity countdown keeps running across a pause,
        // and its onFinish can redraw the expired view meanwhile.
        ticketTimer?.cancel()
        qrCodeTimer?.cancel()
    }

    /**
     * Maps each UI state to a view change; any state not listed here is only traced and has no
     * other effect.
     */
    fun renderUIState(uiState: TranspoUiState) {
        Helper.traceD(
            "$STATE_LOG_TAG - STATE PURCHASED",
            uiState.javaClass.name,
            TranspoLib.isDebug
        )
        // A loading state toggles the progress view and locks the host. The cast assumes the host
        // is a BaseTranspoActivity.
        if (uiState is TranspoUiState.OperationLoading) {
            binding.progress.visible(uiState.isLoading)
            (activity as BaseTranspoActivity).lockView(uiState.isLoading)
        } else if (uiState is AtmUiState.ActivatedTicket) {
            // The stored ticket is replaced first, so timers, openDetail and the QR button work on
            // the activated copy.
            this.ticket = uiState.ticket
            // The flag is cleared before the snackbar, so one confirmation gives exactly one
            // "activated" message.
            if (showActivationAlert) {
                showActivationAlert = false
                requireContext().showSnackbar(
                    binding.viewContainer,
                    getString(R.string.transpo_ticket_activated),
                    null,
                    duration = Snackbar.LENGTH_LONG
                )
            }
            renderTicket(uiState.ticket)
            // Passes the ticket metadata to the optional host callback; nothing is sent when the
            // callback is null.
            TranspoLib.sendCurrentToFatherApp?.invoke(
                uiState.ticket.toAtmMilanoTicketMetadata()
            )
        } else if (uiState is TranspoUiState.ErrorMessage) {
            // Errors stay on screen until the user dismisses them with OK, and a null message uses
            // the default error text.
            requireContext().showSnackbar(
                view = binding.viewContainer,
                message = uiState.message ?: getString(R.string.transpo_default_error),
                actionText = getString(android.R.string.ok),
                duration = Snackbar.LENGTH_INDEFINITE
            )
        } else if (uiState is TranspoUiState.InfoMessage) {
            requireContext().showSnackbar(
                view = binding.viewContainer,
                message = uiState.message,
                actionText = null,
                duration = Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * True keeps the screen on and sets window brightness to 1.0, the maximum. False clears that
     * flag and sets BRIGHTNESS_OVERRIDE_NONE, so the system brightness applies again. The
     * attributes object must be assigned back for the window to apply the change.
     */
    private fun setMaxBrightness(maxBrightness: Boolean) {
        val window = requireActivity().window
        if (maxBrightness) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1.0f
            window.attributes = layoutParams
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = window.attributes
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = layoutParams
        }
    }

    /**
     * Does nothing when the ticket is not an AtmPurchasedTicket or has no id; a missing pnr is
     * sent as an empty string.
     */
    private fun obtainQRCodeData() {
        (ticket as? AtmPurchasedTicket)?.let { atmTicket ->
            atmTicket.ticketId?.let {
                viewModel.validateTicket(it.toLong(), atmTicket.pnr.orEmpty())
            }
        }
    }

    /**
     * Hides the QR image and its flash and shows the prompt and button. A tap requests validation,
     * and the answer comes back through renderUIState as an ActivatedTicket.
     */
    private fun showQRButton() {
        binding.ticketFlash.setVisible(Visibility.INVISIBLE)
        binding.ticketQr.setVisible(Visibility.INVISIBLE)
        binding.ticketQrMessage.setVisible(Visibility.VISIBLE)
        binding.ticketQrButton.setVisible(Visibility.VISIBLE)
        binding.ticketQrButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_qr_code_button
            )
        )
        binding.ticketQrButton.setBackgroundStyle(ButtonStyle.DEFAULT)
        binding.ticketQrButton.setSafeOnClickListener {
            obtainQRCodeData()
        }
    }

    /**
     * Draws an active ticket. It runs on resume, on each ActivatedTicket, and again when the QR
     * timer ends.
     */
    private fun setViewForActiveTicket(ticket: AtmPurchasedTicket) {
        setMaxBrightness(true)
        // The image is drawn even when qrCode is null, but in that case showQRButton hides it
        // below.
        setQrImage(ticket.qrCode)

        if (ticket.qrCode != null) {
            binding.ticketQr.setVisible(Visibility.VISIBLE)
            binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
            binding.ticketQrButton.setVisible(Visibility.INVISIBLE)
            // Starts the 29-second window during which the code stays visible.
            setQrCodeTimer()
        } else {
            showQRButton()
        }

        binding.ticketStatusLabel.setLabel(getString(R.string.transpo_active))
        binding.ticketStatusLabel.setType(MoleculeUtil.ColorType.SUCCESS)

        val ticketTypeDescription = ticket.ticketTypeDescription
            ?: ticket.getTicketTypeTitle(requireContext())
        binding.ticketName.text = ticketTypeDescription

        // A duration from the ticket wins; otherwise a description is built from the ticket.
        val duration = ticket.duration ?: ticket.createTicketInfo(requireContext())
        binding.ticketInfo.text = duration

        binding.ticketActivationButton.setVisible(Visibility.INVISIBLE)
        binding.ticketPnrInfo.text = ticket.pnr

        // A timestamp in the form yyyy-MM-dd'T'HH:mm:ssX is split into a dd/MM/yyyy date and an
        // HH:mm time, which transpo_date_time joins; with no timestamp the placeholder value is
        // shown.
        val validationDate = ticket.validationDateTime
        if (validationDate == null) {
            binding.ticketValidity.setLabelsOne(
                getString(R.string.transpo_validated_on),
                getString(R.string.transpo_default_no_value)
            )
        } else {
            val date = DateUtils.convertFormatDate(
                validationDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "dd/MM/yyyy"
            )
            val time = DateUtils.convertFormatDate(
                validationDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "HH:mm"
            )
            binding.ticketValidity.setLabelsOne(
                getString(R.string.transpo_validated_on),
                getString(R.string.transpo_date_time, date, time)
            )
        }

        val validationEndDate = ticket.validationEndTime
        if (validationEndDate == null) {
            binding.ticketValidity.setLabelsTwo(
                getString(R.string.transpo_valid_until),
                getString(R.string.transpo_default_no_value)
            )
        } else {
            val date = DateUtils.convertFormatDate(
                validationEndDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "dd/MM/yyyy"
            )
            val time = DateUtils.convertFormatDate(
                validationEndDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "HH:mm"
            )
            binding.ticketValidity.setLabelsTwo(
                getString(R.string.transpo_valid_until),
                getString(R.string.transpo_date_time, date, time)
            )
            binding.ticketTimer.setVisible(Visibility.VISIBLE)
            // The same end timestamp is parsed into a Date for the countdown. If parsing fails,
            // the "valid until" label falls back to the placeholder and no countdown starts.
            val dateType = DateUtils.getDateFromString(
                validationEndDate,
                "yyyy-MM-dd'T'HH:mm:ssX"
            )
            if (dateType != null) {
                setTicketTimer(binding.ticketTimer, dateType)
            } else {
                binding.ticketValidity.setLabelsTwo(
                    getString(R.string.transpo_valid_until),
                    getString(R.string.transpo_default_no_value)
                )
            }
        }

        // Every active path ends with the validity block and the timer view visible, even when no
        // end time or countdown exists.
        binding.ticketValidity.setVisible(Visibility.VISIBLE)
        binding.ticketTimer.setVisible(Visibility.VISIBLE)
    }

    /**
     * Draws a ticket that is not yet active: normal brightness, no QR code, and an activation
     * button in place of the validity block.
     */
    private fun setViewForInactiveTicket(ticket: AtmPurchasedTicket) {
        setMaxBrightness(false)
        // A null code makes setQrImage draw its built-in content.
        setQrImage(null)

        binding.ticketStatusLabel.setLabel(getString(R.string.transpo_not_active))
        binding.ticketStatusLabel.setType(MoleculeUtil.ColorType.TERTIARY)

        val ticketTypeDescription = ticket.ticketTypeDescription
            ?: ticket.getTicketTypeTitle(requireContext())
        binding.ticketName.text = ticketTypeDescription

        binding.ticketInfo.text = getString(R.string.transpo_to_active_ticket)
        binding.ticketTimer.setVisible(Visibility.INVISIBLE)
        binding.ticketActivationButton.setVisible(Visibility.VISIBLE)
        // The confirm dialog's positive action is the only place that asks for an activation
        // alert.
        binding.ticketActivationButton.setSafeOnClickListener {
            DialogUtilsBase.showModalDialog(
                requireContext(),
                getString(R.string.transpo_validate),
                getString(R.string.transpo_validate_ticket_confirm),
                R.drawable.ds_ic_info_big,
                getString(R.string.transpo_validate),
                getString(R.string.cancel),
                View.OnClickListener {
                    // With no ticket id, the flag stays false and nothing is requested.
                    ticket.ticketId?.let {
                        showActivationAlert = true
                        viewModel.validateTicket(it.toLong(), ticket.pnr.orEmpty())
                    }
                }
            )
        }

        binding.ticketPnrInfo.text = ticket.pnr
        binding.ticketValidity.setVisible(Visibility.GONE)
        binding.ticketTimer.setVisible(Visibility.INVISIBLE)
    }

    /**
     * Draws an expired ticket. The validity countdown's onFinish calls it too, with the stored
     * ticket.
     */
    fun setViewForExpiredTicket(ticket: AtmPurchasedTicket) {
        setMaxBrightness(false)
        // Any QR code still on the ticket is drawn, but the image's visibility is left as it was.
        setQrImage(ticket.qrCode)

        binding.ticketStatusLabel.setLabel(getString(R.string.transpo_expired))
        binding.ticketStatusLabel.setType(MoleculeUtil.ColorType.ERROR)

        val ticketTypeDescription = ticket.ticketTypeDescription
            ?: ticket.getTicketTypeTitle(requireContext())
        binding.ticketName.text = ticketTypeDescription
        val duration = ticket.duration ?: ticket.createTicketInfo(requireContext())
        binding.ticketInfo.text = duration
        binding.ticketActivationButton.setVisible(Visibility.GONE)
        binding.ticketPnrInfo.text = ticket.pnr
        // The validity block is hidden here, yet the labels below are still filled in.
        binding.ticketValidity.setVisible(Visibility.GONE)
        binding.ticketTimer.setVisible(Visibility.INVISIBLE)
        // Stops the QR blink, and the flash, prompt and button are hidden after it.
        qrCodeTimer?.cancel()
        binding.ticketFlash.setVisible(Visibility.INVISIBLE)
        binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
        binding.ticketQrButton.setVisible(Visibility.INVISIBLE)

        val validationDate = ticket.validationDateTime
        if (validationDate == null) {
            binding.ticketValidity.setLabelsOne(
                getString(R.string.transpo_validated_on),
                getString(R.string.transpo_default_no_value)
            )
        } else {
            val date = DateUtils.convertFormatDate(
                validationDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "dd/MM/yyyy"
            )
            val time = DateUtils.convertFormatDate(
                validationDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "HH:mm"
            )
            binding.ticketValidity.setLabelsOne(
                getString(R.string.transpo_validated_on),
                getString(R.string.transpo_date_time, date, time)
            )
        }

        val validationEndDate = ticket.validationEndTime
        if (validationEndDate == null) {
            binding.ticketValidity.setLabelsTwo(
                getString(R.string.transpo_valid_until),
                getString(R.string.transpo_default_no_value)
            )
        } else {
            val date = DateUtils.convertFormatDate(
                validationEndDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "dd/MM/yyyy"
            )
            val time = DateUtils.convertFormatDate(
                validationEndDate,
                "yyyy-MM-dd'T'HH:mm:ssX",
                "HH:mm"
            )
            binding.ticketValidity.setLabelsTwo(
                getString(R.string.transpo_valid_until),
                getString(R.string.transpo_date_time, date, time)
            )
            // When an end time exists, the timer view becomes visible again after the INVISIBLE
            // set above.
            binding.ticketTimer.setVisible(Visibility.VISIBLE)
        }
    }

    /**
     * The countdown runs for the milliseconds left until the end date. For example, an end time
     * 90,000 ms away gives a 90,000 ms timer. The countdown starts only when getHours of that span
     * is below 6.0; otherwise the view is left as it was. If the end has already passed, the span
     * is negative, and a CountDownTimer started with that finishes at once through onFinish.
     */
    private fun setTicketTimer(view: TextView, date: Date) {
        val now = Date()
        val duration = date.time - now.time
        val durationHours = getHours(duration)

        if (durationHours < 6.0) {
            view.setVisible(Visibility.VISIBLE)
            // A running countdown is cancelled first, so repeated renders never leave two timers
            // writing the same view.
            ticketTimer?.cancel()
            ticketTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val hours = getHours(millisUntilFinished)
                    val minutes = getMinutes(millisUntilFinished)
                    val seconds = getSeconds(millisUntilFinished)
                    // Hours are written as given, while minutes and seconds go through
                    // formatNumber.
                    view.text = "$hours : ${formatNumber(minutes)} : ${formatNumber(seconds)}"
                }

                override fun onFinish() {
                    view.text = "00:00"
                    view.setStyle(R.style.Title1_Error)
                    // The stored ticket is used rather than the original argument, so an
                    // ActivatedTicket that arrived later is the one drawn as expired.
                    ticket?.let {
                        setViewForExpiredTicket(it as AtmPurchasedTicket)
                    }
                }
            }.start()
        }
    }

    private fun setQrCodeTimer() {
        // A 29,000 ms timer ticking every 1,000 ms flips the flash view about once a second. This
        // timer is not cancelled before a new one is assigned.
        qrCodeTimer = object : CountDownTimer(29000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.ticketFlash.visible(!binding.ticketFlash.isVisible())
            }

            override fun onFinish() {
                ticket?.let {
                    val atmTicket = it as AtmPurchasedTicket
                    // Clearing the code makes setViewForActiveTicket take the button branch, so
                    // the user must request a new code.
                    atmTicket.qrCode = null
                    setViewForActiveTicket(atmTicket)
                }
            }
        }.start()
    }

    /**
     * Renders the text as an 800 by 800 bitmap. A null code makes it use the built-in string
     * instead, and the last argument is true exactly in that case.
     */
    private fun setQrImage(code: String?) {
        binding.ticketQr.setImageBitmap(
            textToImage(
                code
                    ?: "AAEBAQc0MDIwMTUwAgY3MTgzNjQDAQIEAXAFAQEGARQHAQgLBzQwMjAxNTAMAEYCBaBHAQFIAQFJAQFKBAEBDEBLAgK8TARg5yDgTQFHfgECf0BgpJqTiK6u33dAL2Qf7baau+FLVEJzH6fF90y14eyF2DeWzlxn5gPk4W/5oWI6dL6syJXrW6HYWJ1GHBVhrQjGyARg6Ei4yQEeygRg5yD5/gEC/0AD5QHlmuJJPXnyohvWtD4cnBMA0Lnv70uMxEclhDpnuUTs/+XRPSCbLLfSEGApgi0OgbdPe0v8C8S5haGWGBGd",
                800,
                800,
                code == null
            )
        )
    }
}
