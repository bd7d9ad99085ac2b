/*
 * Shows one purchased ATAC ticket handed in through the fragment arguments and redraws it whenever
 * the activity-scoped AtacViewModel emits a new state. The layout depends on the ticket state:
 * active and expired tickets get a QR image and validity labels, while inactive ones get an
 * activation button. newInstance puts the ticket in the arguments, onCreate reads it back,
 * onViewCreated obtains the view model, and onResume starts collecting uiStateShare and renders
 * the held ticket. Responses arrive through renderUIState, which may replace the ticket and render
 * it again. The ticket field, the waitForActivation flag and two CountDownTimers are shared across
 * these paths.
 */
package co.fendetor.android.transpo.atac.presentation.ui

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
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum
import co.fendetor.android.transpo.atac.model.AtacTicketType
import co.fendetor.android.transpo.atac.presentation.state.AtacUiState
import co.fendetor.android.transpo.atac.presentation.utils.createTicketInfo
import co.fendetor.android.transpo.atac.presentation.utils.getDescriptionForType
import co.fendetor.android.transpo.atac.presentation.utils.getTicketTypeTitle
import co.fendetor.android.transpo.atac.presentation.viewmodel.AtacViewModel
import co.fendetor.android.transpo.common.ui.BaseTranspoFragment
import co.fendetor.android.transpo.databinding.FragmentAtacPurchasedTicketBinding
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.formatDate
import co.fendetor.android.transpo.util.formatNumber
import co.fendetor.android.transpo.util.formatTime
import co.fendetor.android.transpo.util.getHours
import co.fendetor.android.transpo.util.getMinutes
import co.fendetor.android.transpo.util.getSeconds
import co.fendetor.android.transpo.util.textToImage
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setStyle
import com.quaderio.android.designsystem.utils.setVisible
import com.quaderio.android.designsystem.utils.showSnackbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.util.Date

class AtacPurchasedTicketFragment : BaseTranspoFragment() {

    /**
     * Current ticket. It is replaced by ActivatedTicket and SinglePurchasedTicket states, and
     * while it is null no render or QR request happens.
     */
    private var ticket: AtacPurchasedTicket? = null
    private lateinit var viewModel: AtacViewModel
    private lateinit var binding: FragmentAtacPurchasedTicketBinding
    /**
     * Expiry countdown. It is started only by setTicketTimer and shown when fewer than 6 hours
     * remain.
     */
    private var ticketTimer: CountDownTimer? = null
    /**
     * Drives the QR refresh cycle. Only one instance is kept, because every start cancels the
     * previous timer.
     */
    private var qrCodeTimer: CountDownTimer? = null
    /**
     * The flow collection started in onResume. onPause cancels it, so the next resume begins a new
     * collection.
     */
    private var renderJob: Job? = null
    /**
     * Set when activation is requested and cleared on ErrorMessage or SinglePurchasedTicket. While
     * it is true, an active non-BIT100 render without QR data does not request any.
     */
    private var waitForActivation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // Expects arguments built by newInstance. The cast to a non-null type throws if the
            // "ticket" entry is absent.
            ticket = it.getSerializable("ticket") as AtacPurchasedTicket
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAtacPurchasedTicketBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // AIMOP_M tickets get no detail menu, so the transpo_action_detail item never appears for
        // them.
        if (ticket?.ticketTypeId != AtacTicketType.AIMOP_M) {
            menuInflater.inflate(R.menu.transpo_detail_menu, menu)
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Picks the single-ride signing request when the caller forces it (the metro choice in the
     * bottom sheet) or when the ticket already has a single ride active. No request is sent when
     * the ticket or its id is null. The answer comes back later as a QrCodeTicketData state.
     */
    private fun obtainQRCodeData(singleTrip: Boolean = false) {
        ticket?.ticketId?.toLong()?.let {
            if (singleTrip || ticket?.isSingleRideActive == true) {
                viewModel.getSignedTicketDataForSingleRide(it)
            } else {
                viewModel.getSignedTicketData(it)
            }
        }
    }

    private fun renderTicket(ticket: AtacPurchasedTicket, qrCode: String? = null) {
        // Only ACTIVE and EXPIRED receive the QR payload. A null state closes the screen, and any
        // other enum value leaves the view untouched.
        when (ticket.ticketState) {
            null -> {
                activity?.onBackPressed()
            }
            AtacTicketStateEnum.ACTIVE -> {
                setViewForActiveTicket(ticket, qrCode)
            }
            AtacTicketStateEnum.EXPIRED -> {
                setViewForExpiredTicket(ticket, qrCode)
            }
            AtacTicketStateEnum.INACTIVE -> {
                setViewForInactiveTicket(ticket)
            }
            else -> {}
        }
    }

    private fun configureToolbar() {
        setToolbarTitle("")
        showBack(true)
    }

    /**
     * The home action reports the item as handled. The detail action and every other item return
     * false after their work is done.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            activity?.onBackPressed()
            true
        }
        R.id.transpo_action_detail -> {
            openDetail()
            false
        }
        else -> {
            super.onOptionsItemSelected(item)
            false
        }
    }

    private fun openDetail() {
        goTo(AtacBitInfoDialogFragment.newInstance(), false, true, TAG)
    }

    override fun onResume() {
        super.onResume()
        // Collection is launched before the render below, so the QR request that the render can
        // issue has a collector waiting in renderUIState.
        renderJob = lifecycleScope.launch {
            viewModel.uiStateShare
                .onEach { renderUIState(it) }.collect()
        }
        ticket?.let { renderTicket(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comes from the activity's ViewModelStore, so this fragment shares the instance with
        // other screens of AtacActivity.
        viewModel = ViewModelProvider(requireActivity()).get(AtacViewModel::class.java)
        configureToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Stops collection and the QR refresh, and gives the screen brightness back to the user
        // while the fragment is not in the foreground.
        renderJob?.cancel()
        qrCodeTimer?.cancel()
        setMaxBrightness(false)
    }

    /**
     * The ticket timer is cancelled only here; the QR refresh timer is also cancelled in onPause.
     */
    override fun onDetach() {
        super.onDetach()
        ticketTimer?.cancel()
        qrCodeTimer?.cancel()
    }

    /**
     * Single entry point for view model states. The activity view is unlocked first on every
     * state, including the ones ignored by the else branch.
     */
    private fun renderUIState(uiState: AtacUiState) {
        (activity as AtacActivity).lockView(false)
        when (uiState) {
            is AtacUiState.QrCodeTicketData -> {
                binding.progress.setVisible(Visibility.INVISIBLE)
                // Draws the signed data as the QR image. For active and expired tickets this also
                // starts the 29 s refresh timer.
                ticket?.let { renderTicket(it, uiState.data) }
            }
            is AtacUiState.ActivatedTicket -> {
                // Keeps the activated copy so later renders and QR requests use its new state and
                // id.
                ticket = uiState.ticket
                with(uiState.ticket) {
                    if (ticketTypeId == AtacTicketType.BIT100) {
                        requireContext().showSnackbar(binding.viewContainer, getString(R.string.transpo_ticket_activated_qr))
                    } else {
                        requireContext().showSnackbar(binding.viewContainer, getString(R.string.transpo_ticket_activated))
                    }
                    renderTicket(this)
                    // The external callback is optional and is invoked only when something has
                    // been registered in TranspoLib.
                    TranspoLib.sendAtacCurrentToFatherApp?.invoke(this)
                }
            }
            is AtacUiState.ErrorMessage -> {
                binding.progress.setVisible(Visibility.INVISIBLE)
                waitForActivation = false
                // Stays on screen until the user dismisses it with OK, because the length is
                // indefinite.
                requireContext().showSnackbar(binding.viewContainer, uiState.message, getString(android.R.string.ok), BaseTransientBottomBar.LENGTH_INDEFINITE)
            }
            is AtacUiState.InfoMessage -> {
                requireContext().showSnackbar(binding.viewContainer, uiState.message)
            }
            is AtacUiState.TicketsReady -> {
                // Reloads this ticket by id from storage. The result comes back as
                // SinglePurchasedTicket.
                ticket?.ticketId?.let { viewModel.getSingleStoredPurchasedTickets(it.toLong()) }
            }
            is AtacUiState.SinglePurchasedTicket -> {
                binding.progress.setVisible(Visibility.INVISIBLE)
                waitForActivation = false
                // A null ticket in the state only hides the progress and clears the flag, and the
                // previous ticket stays on screen.
                uiState.ticket?.let {
                    ticket = it
                    renderTicket(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Chooses among three QR paths. With data, the image is shown and refreshed after 29 s. A
     * BIT100 ticket without data shows a button that lets the user choose the ride type. Any other
     * ticket requests data unless an activation is pending. Example: an active bus ticket renders
     * with no data, requests it, receives QrCodeTicketData, shows the code, and 29 s later renders
     * without data again, which repeats the request.
     */
    private fun setViewForActiveTicket(ticket: AtacPurchasedTicket, qrCode: String?) {
        // Keeps the screen on and bright while a scannable code may be displayed.
        setMaxBrightness(true)
        setQrImage(qrCode)
        if (qrCode != null) {
            binding.ticketQrButton.setVisible(Visibility.INVISIBLE)
            binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
            setQrCodeTimer()
        } else if (ticket.ticketTypeId == AtacTicketType.BIT100) {
            binding.ticketQrMessage.setVisible(Visibility.VISIBLE)
            binding.ticketQrButton.setVisible(Visibility.VISIBLE)
            binding.ticketQrButton.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_qr_code_button
            ))
            binding.ticketQrButton.setBackgroundStyle(ButtonStyle.DEFAULT)
            binding.ticketQrButton.setSafeOnClickListener {
                showBottomSheet()
            }
        } else {
            binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
            binding.ticketQrButton.setVisible(Visibility.INVISIBLE)
            if (!waitForActivation) {
                obtainQRCodeData()
            }
        }
        with(binding.ticketStatusLabel) {
            setLabel(getString(R.string.transpo_active))
            setType(MoleculeUtil.ColorType.SUCCESS)
        }
        binding.ticketName.text = ticket.getTicketTypeTitle(requireContext())
        binding.ticketInfo.text = ticket.createTicketInfo(requireContext())
        binding.ticketValidity.setVisible(Visibility.VISIBLE)
        // Shows the activation moment as date and time, or the no-value placeholder when the
        // ticket has none.
        with(ticket.activationTime) {
            if (this != null) {
                val day = requireContext().formatDate(this)
                val time = this.formatTime(requireContext())
                binding.ticketValidity.setLabelsOne(getString(R.string.transpo_validated_on), getString(R.string.transpo_date_time, day, time))
            } else {
                binding.ticketValidity.setLabelsOne(getString(R.string.transpo_validated_on), getString(R.string.transpo_default_no_value))
            }
        }
        // Only a known expiry can start the countdown. setTicketTimer then decides whether the
        // countdown is short enough to run.
        with(ticket.expireDate) {
            if (this != null) {
                val day = requireContext().formatDate(this)
                val time = this.formatTime(requireContext())
                binding.ticketValidity.setLabelsTwo(getString(R.string.transpo_valid_until), getString(R.string.transpo_date_time, day, time))
                binding.ticketTimer.setVisible(Visibility.VISIBLE)
                setTicketTimer(binding.ticketTimer, this)
            } else {
                binding.ticketValidity.setLabelsTwo(getString(R.string.transpo_valid_until), getString(R.string.transpo_default_no_value))
            }
        }
        val info = ticket.getDescriptionForType(requireContext())
        // The description is shown only when non-null. Nothing here hides it again if a later
        // render yields null.
        if (info != null) {
            binding.ticketMoreInfo.setVisible(Visibility.VISIBLE)
            binding.ticketMoreInfo.text = info
        }
        // Active tickets cannot be activated again, so the button is removed from the layout.
        binding.ticketActivationButton.setVisible(Visibility.GONE)
    }

    /**
     * Clears brightness and draws the fallback image, because an inactive ticket has no signed
     * data to show.
     */
    private fun setViewForInactiveTicket(ticket: AtacPurchasedTicket) {
        setMaxBrightness(false)
        setQrImage(null)
        with(binding.ticketStatusLabel) {
            setLabel(getString(R.string.transpo_not_active))
            setType(MoleculeUtil.ColorType.TERTIARY)
        }
        binding.ticketName.text = ticket.getTicketTypeTitle(requireContext())
        binding.ticketInfo.text = ticket.createTicketInfo(requireContext())
        binding.ticketValidity.setVisible(Visibility.GONE)
        binding.ticketTimer.setVisible(Visibility.INVISIBLE)
        val info = ticket.getDescriptionForType(requireContext())
        if (info != null) {
            binding.ticketMoreInfo.setVisible(Visibility.VISIBLE)
            binding.ticketMoreInfo.text = info
        }
        binding.ticketActivationButton.setVisible(Visibility.VISIBLE)
        // A tap shows the progress and marks activation as pending. The result arrives as
        // ActivatedTicket or ErrorMessage. Nothing happens when the ticket has no id.
        binding.ticketActivationButton.setSafeOnClickListener {
            ticket.ticketId?.toLong()?.let {
                binding.progress.setVisible(Visibility.VISIBLE)
                waitForActivation = true
                viewModel.activateTicket(it)
            }
        }
    }

    /**
     * Mirrors the active layout with the error label and normal brightness. Unlike the active
     * case, a non-BIT100 ticket requests QR data here without checking waitForActivation.
     */
    private fun setViewForExpiredTicket(ticket: AtacPurchasedTicket, qrCode: String?) {
        setMaxBrightness(false)
        setQrImage(qrCode)
        if (qrCode != null) {
            binding.ticketQrButton.setVisible(Visibility.INVISIBLE)
            binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
            setQrCodeTimer()
        } else if (ticket.ticketTypeId == AtacTicketType.BIT100) {
            binding.ticketQrMessage.setVisible(Visibility.VISIBLE)
            binding.ticketQrButton.setVisible(Visibility.VISIBLE)
            binding.ticketQrButton.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_qr_code_button
            ))
            binding.ticketQrButton.setBackgroundStyle(ButtonStyle.DEFAULT)
            binding.ticketQrButton.setSafeOnClickListener {
                showBottomSheet()
            }
        } else {
            binding.ticketQrMessage.setVisible(Visibility.INVISIBLE)
            binding.ticketQrButton.setVisible(Visibility.INVISIBLE)
            obtainQRCodeData()
        }

        with(binding.ticketStatusLabel) {
            setLabel(getString(R.string.transpo_expired))
            setType(MoleculeUtil.ColorType.ERROR)
        }
        binding.ticketName.text = ticket.getTicketTypeTitle(requireContext())
        binding.ticketInfo.text = ticket.createTicketInfo(requireContext())
        // Expired tickets never start the countdown, so the timer stays hidden but keeps its
        // space.
        binding.ticketTimer.setVisible(Visibility.INVISIBLE)
        binding.ticketValidity.setVisible(Visibility.VISIBLE)
        with(ticket.activationTime) {
            if (this != null) {
                val day = requireContext().formatDate(this)
                val time = this.formatTime(requireContext())
                binding.ticketValidity.setLabelsOne(getString(R.string.transpo_validated_on), getString(R.string.transpo_date_time, day, time))
            } else {
                binding.ticketValidity.setLabelsOne(getString(R.string.transpo_validated_on), getString(R.string.transpo_default_no_value))
            }
        }
        with(ticket.expireDate) {
            if (this != null) {
                val day = requireContext().formatDate(this)
                val time = this.formatTime(requireContext())
                binding.ticketValidity.setLabelsTwo(getString(R.string.transpo_valid_until), getString(R.string.transpo_date_time, day, time))
            } else {
                binding.ticketValidity.setLabelsTwo(getString(R.string.transpo_valid_until), getString(R.string.transpo_default_no_value))
            }
        }
        val info = ticket.getDescriptionForType(requireContext())
        if (info != null) {
            binding.ticketMoreInfo.setVisible(Visibility.VISIBLE)
            binding.ticketMoreInfo.text = info
        }
        binding.ticketActivationButton.setVisible(Visibility.GONE)
    }

    private fun setTicketTimer(view: TextView, date: Date) {
        val now = Date()
        // Milliseconds left until expiry. This value is negative when the expiry is already past.
        val diff = date.time - now.time
        val hours = getHours(diff)
        // The countdown runs only when getHours of the remaining time is below 6. With more time
        // left, the view is not made visible here.
        if (hours < 6) {
            view.setVisible(Visibility.VISIBLE)
            ticketTimer?.cancel()
            // Ticks every 1000 ms and rewrites the label as hours, zero-padded minutes and
            // zero-padded seconds through formatNumber.
            ticketTimer = object: CountDownTimer(diff, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val millisUntilFinishedHours = getHours(millisUntilFinished)
                    val millisUntilFinishedMinutes = getMinutes(millisUntilFinished)
                    val millisUntilFinishedSeconds = getSeconds(millisUntilFinished)
                    view.text = "$millisUntilFinishedHours : ${formatNumber(millisUntilFinishedMinutes)} : ${formatNumber(millisUntilFinishedSeconds)}"
                }

                // At zero, the label shows "00:00" in the error style and the view model is asked
                // to recompute ticket states, which can later lead to an expired render.
                override fun onFinish() {
                    view.text = "00:00"
                    view.setStyle(R.style.Title1_Error)
                    viewModel.updateTicketStates()
                }
            }.start()
        }
    }

    /**
     * Re-renders the held ticket with no QR code after 29 s. For a non-BIT100 ticket that fetches
     * fresh signed data, which starts another 29 s cycle. For BIT100 it brings back the QR button.
     * The timer is cancelled in onPause, and the render in onResume starts the cycle again.
     */
    private fun setQrCodeTimer() {
        // Cancelling first keeps a single refresh cycle when QR renders arrive back to back.
        qrCodeTimer?.cancel()
        // Lasts 29000 ms. The 1000 ms ticks do nothing, and only onFinish matters.
        qrCodeTimer = object: CountDownTimer(29000, 1000) {
            override fun onFinish() {
                ticket?.let { renderTicket(it) }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
    }

    private fun setQrImage(qrData: String?) {
        // Fallback payload drawn while no signed ticket data is available
        val qrcode = "AAEBAQc0MDIwMTUwAgY3MTgzNjQDAQIEAXAFAQEGARQHAQgLBzQwMjAxNTAMAEYCBaBHAQFIAQFJAQFKBAEBDEBLAgK8TARg5yDgTQFHfgECf0BgpJqTiK6u33dAL2Qf7baau+FLVEJzH6fF90y14eyF2DeWzlxn5gPk4W/5oWI6dL6syJXrW6HYWJ1GHBVhrQjGyARg6Ei4yQEeygRg5yD5/gEC/0AD5QHlmuJJPXnyohvWtD4cnBMA0Lnv70uMxEclhDpnuUTs/+XRPSCbLLfSEGApgi0OgbdPe0v8C8S5haGWGBGd"
        // Encodes either the signed data or the fallback payload into an 800 by 800 bitmap. The
        // last argument tells textToImage whether the fallback is the one being drawn.
        val bitmap = textToImage(
            qrData ?: qrcode,
            800,
            800,
            qrData == null
        )
        binding.ticketQr.setImageBitmap(bitmap)
    }

    /**
     * true keeps the screen on at full brightness so the QR code can be scanned. false clears
     * keep-on and returns the window brightness to the user's setting.
     */
    private fun setMaxBrightness(set: Boolean) {
        // Window attributes are read, changed and assigned back. The assignment is what applies
        // the new brightness to the window.
        val window = requireActivity().window
        if (set) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = window.attributes
            layoutParams.screenBrightness = 1f
            window.attributes = layoutParams
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val layoutParams = window.attributes
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = layoutParams
        }
    }

    private fun showBottomSheet() {
        // A new dialog and view are built on each tap, so no sheet state survives between
        // openings.
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val bottomSheetView = setBottomSheetView(bottomSheetDialog)
        bottomSheetDialog.setOnDismissListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    private fun setBottomSheetView(bottomSheetDialog: BottomSheetDialog) : View {
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_qrcode_activation, null)
        val metro = bottomSheetView.findViewById<AppCompatTextView>(R.id.metro)
        val bus = bottomSheetView.findViewById<AppCompatTextView>(R.id.bus)
        val cancel = bottomSheetView.findViewById<AppCompatTextView>(R.id.cancel)

        // Metro forces the single-ride signing request. Bus uses the regular request unless the
        // ticket already has a single ride active.
        metro.setOnClickListener {
            bottomSheetDialog.dismiss()
            obtainQRCodeData(true)
        }

        bus.setSafeOnClickListener {
            bottomSheetDialog.dismiss()
            obtainQRCodeData()
        }

        // Closes the sheet without requesting QR data, so the QR button stays on screen.
        cancel.setSafeOnClickListener {
            bottomSheetDialog.dismiss()
        }

        return bottomSheetView
    }

    companion object {

        /**
         * Falls back to the literal class name when canonicalName returns null. openDetail passes
         * it to goTo as the tag.
         */
        val TAG: String = AtacPurchasedTicketFragment::class.java.canonicalName ?: "AtacPurchasedTicketFragment"

        fun newInstance(ticket: AtacPurchasedTicket) : AtacPurchasedTicketFragment {
            val args = Bundle()
            // The "ticket" key must match the one read in onCreate, and the ticket must be
            // Serializable to be stored this way.
            args.putSerializable("ticket", ticket)
            val fragment = AtacPurchasedTicketFragment()
            fragment.arguments = args
            return  fragment
        }
    }
}
