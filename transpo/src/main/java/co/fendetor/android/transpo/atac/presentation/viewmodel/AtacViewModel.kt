/*
 * Connects an injected ticket manager to the screen: commands from the UI go to the manager, and
 * the manager's action flow is collected, mapped into UI states and re-emitted on a shared flow.
 * initManager must run first, since it builds the client identifier and starts the collecting job;
 * stopManager stops the manager's handler and cancels that job. Every emitted state is also kept
 * as lastState, so chekLastState can act on a pending ticket token later. When the manager cannot
 * be resolved, each manager-backed call does nothing and returns null.
 */
package co.fendetor.android.transpo.atac.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.transpo.atac.lib.AtacLibAction
import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.toTranspoModel
import co.fendetor.android.transpo.atac.presentation.state.AtacUiState
import co.fendetor.android.transpo.atac.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.atac.presentation.ui.home.AtacHomeUiItem
import co.fendetor.android.transpo.atac.presentation.utils.createHomeList as createHomeListUtil
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.exhaustive
import co.fendetor.android.urbipay.util.traceD

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.google.gson.Gson

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.math.abs

class AtacViewModel : ViewModel() {

    /**
     * Changed only by a LibUpdate action, so it stays false until one arrives.
     */
    var libUpdated = false
        private set

    // Maximum tolerated difference between device and server clock, in milliseconds
    private val SERVER_TIME_MAX_DIFF = 10000

    /**
     * Uses default settings with no replay, so a state emitted while nobody collects is lost to
     * later subscribers; lastState keeps the latest one separately.
     */
    private val _uiState = MutableSharedFlow<AtacUiState>()
    val uiStateShare: SharedFlow<AtacUiState> = _uiState.asSharedFlow()

    private var lastState: AtacUiState? = null

    /**
     * Resolved on first access and cached, so a null component at that moment leaves the manager
     * null for the whole lifetime of this view model.
     */
    private val manager by lazy {
        TranspoDaggerWrapper.transpoComponent?.atacManager()
    }

    /**
     * Holds the job started by the latest initManager call, so that stopManager can cancel it.
     */
    private var atacStateJob: Job? = null

    var urbiListenerActivityResult: UrbiListenerActivityResult? = null

    fun initManager(context: Context) {
        // Without a user profile the manager is not initialised, but the collecting job below
        // still starts. With a profile, the client ID is "urbi " plus the user id (for example
        // "urbi 42"), or else the name and surname joined by a space; a missing masked customer
        // code is passed as an empty string.
        TranspoLib.userSupport?.getUserProfile()?.let { profile ->
            val clientID = if (HelperKotlinNetwork.isUrbi())
                "urbi ${profile.userId}"
            else
                "${profile.name} ${profile.surname}"
            manager?.initManager(context, viewModelScope, clientID, profile.maskedCustomerCode ?: "")
        }

        atacStateJob = viewModelScope.launch {
            manager?.atacStateAction?.onEach {
                convertAtacStates(it)
            }?.catch {
                convertAtacStates(AtacLibAction.Error)
            }?.collect()
        }
    }

    fun checkServerTime() = manager?.getServerTime()

    /**
     * When the user is already logged in, UserLogged is emitted directly; otherwise nothing is
     * emitted here, and any result has to arrive through the manager's action flow.
     */
    fun checkLogin() {
        if (manager?.isLoggedIn() == true) {
            updateState(AtacUiState.UserLogged)
        } else {
            manager?.checkUserLoginStatus()
        }
    }

    fun stopManager() {
        manager?.stopHandler()
        atacStateJob?.cancel()
    }

    /**
     * Only a last state of ObtainedPurchasingTicketToken calls doAction, with its price, its token
     * and the ticket type name (empty when null); any other state, or no state yet, calls
     * notFoundState.
     */
    fun chekLastState(doAction: (price: Int, token: String, ticketName: String) -> Unit, notFoundState: () -> Unit) {
        lastState?.run {
            when (this) {
                is AtacUiState.ObtainedPurchasingTicketToken -> {
                    doAction(price, token, ticketAtac.ticketTypeName ?: "")
                }
                else -> notFoundState()
            }
        } ?: run {
            notFoundState()
        }
    }

    /**
     * Each library action maps to exactly one UI state, except ServerTime within tolerance, which
     * emits nothing.
     */
    private fun convertAtacStates(action: AtacLibAction) {
        when (action) {
            is AtacLibAction.LibUpdate -> {
                libUpdated = action.updated
                updateState(AtacUiState.LibUpdated(action.updated))
            }
            is AtacLibAction.PurchaseNewTicket -> {
                updateState(AtacUiState.ObtainedPurchasingUrl(action.url))
            }
            is AtacLibAction.ErrorMessage -> {
                updateState(AtacUiState.ErrorMessage(action.message))
            }
            is AtacLibAction.UserLogged -> {
                updateState(AtacUiState.UserLogged)
            }
            is AtacLibAction.DownloadedPurchasedTickets,
            is AtacLibAction.UpdatedTicketState -> {
                updateState(AtacUiState.TicketsReady)
            }
            is AtacLibAction.PurchasedTickets -> {
                // The tickets are converted once, and the same list is both emitted and serialised
                // to JSON for a debug trace.
                val list = action.tickets.map {
                    it.toTranspoModel()
                }
                updateState(AtacUiState.PurchasedTickets(list.toMutableList()))
                val jsonList = QuadeRioApp.urbiCoreComponent.gson().toJson(list)
                traceD("PURCHASED-TICKET-LIST", jsonList, HelperNetwork.DEV)
            }
            is AtacLibAction.ActivatedTicket -> {
                updateState(AtacUiState.ActivatedTicket(action.ticket.toTranspoModel()))
            }
            is AtacLibAction.SignedTicketData -> {
                updateState(AtacUiState.QrCodeTicketData(action.data))
            }
            is AtacLibAction.ServerTime -> {
                // Example: with a device clock of 1,000,000 ms, a server time of 1,012,000 gives a
                // difference of 12,000, above 10,000, so TimeError is emitted; a server time of
                // 1,009,000 emits nothing.
                if (abs(System.currentTimeMillis() - action.time) > SERVER_TIME_MAX_DIFF) {
                    updateState(AtacUiState.TimeError)
                } else Unit
            }
            is AtacLibAction.Error -> {
                // The catch path in initManager and an explicit Error action share this fixed
                // message.
                updateState(AtacUiState.ErrorMessage("Si è verificato un errore"))
            }
            is AtacLibAction.TicketTokenPurchasing -> {
                updateState(AtacUiState.ObtainedPurchasingTicketToken(action.token, action.price, action.ticket.toTranspoModel()))
            }
            is AtacLibAction.SinglePurchasedTicket -> {
                // The ticket may be null; SinglePurchasedTicket then carries null, and Gson
                // serialises it as "null".
                updateState(AtacUiState.SinglePurchasedTicket(action.ticket?.toTranspoModel()))
                val json = Gson().toJson(action.ticket?.toTranspoModel())
                traceD("PURCHASED-TICKET-LIST", json, HelperNetwork.DEV)
            }
        }.exhaustive
    }

    /**
     * These pass-throughs return whatever the manager call returns, or null when there is no
     * manager.
     */
    fun purchaseTickets() = manager?.obtainPurchaseUrl()

    fun getTicketToken() = manager?.getTicketToken()

    fun downloadPurchasedTickets() = manager?.downloadPurchasedTickets()

    fun updateTicketStates() = manager?.updateTicketStates()

    fun getStoredPurchasedTickets() = manager?.getStoredPurchasedTickets()

    fun getSingleStoredPurchasedTickets(id: Long) = manager?.getSingleStoredPurchasedTicket(id)

    fun activateTicket(id: Long) = manager?.activateTicket(id)

    fun getSignedTicketData(id: Long) = manager?.getSignedTicketData(id)

    fun getSignedTicketDataForSingleRide(id: Long) = manager?.getSignedTicketDataForSingleRide(id)

    /**
     * Needs no manager; the grouping is done by the extension function imported under this alias.
     */
    fun createHomeList(ticketList: List<AtacPurchasedTicket>): List<AtacHomeUiItem> {
        return ticketList.createHomeListUtil()
    }

    /**
     * Each state is logged by class name, stored as lastState and then emitted inside a coroutine,
     * so callers never suspend; the emit itself can wait for slow subscribers.
     */
    fun updateState(state: AtacUiState) {
        viewModelScope.launch {
            Helper.traceD("$STATE_LOG_TAG - UPDATESTATE", state.javaClass.name, TranspoLib.isDebug)
            lastState = state
            _uiState.emit(state)
        }
    }

}
