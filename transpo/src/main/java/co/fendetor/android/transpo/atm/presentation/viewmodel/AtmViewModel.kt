/*
 * Loads a user's purchased tickets, subscriptions (abos) and the catalog through AtmTicketUseCase
 * and sends each result to the view as a TranspoUiState on one shared flow. ATMState keeps the
 * latest ticket and abo lists, which also feed the home list. Remote results replace those lists
 * only when they come back as the matching success state. Every emission goes through updateState,
 * which logs the state's class before emitting it.
 */
package co.fendetor.android.transpo.atm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.transpo.atm.presentation.state.ATMState
import co.fendetor.android.transpo.atm.presentation.ui.home.AtmHomeUiItem
import co.fendetor.android.transpo.atm.util.createHomeList
import co.fendetor.android.transpo.common.presentation.state.AtmUiState
import co.fendetor.android.transpo.common.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.domain.usecase.AtmTicketUseCase
import co.fendetor.android.transpo.init.TranspoLib

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.DeviceResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AtmViewModel(private val atmTicketUseCase: AtmTicketUseCase) : ViewModel() {

    private val atmState = ATMState()

    /**
     * Built with no replay and no buffer, so emit suspends until collectors take each state, and
     * states emitted while nothing is collecting are lost.
     */
    private val _uiState = MutableSharedFlow<TranspoUiState>()

    var urbiListenerActivityResult: UrbiListenerActivityResult? = null

    val uiStateShare: SharedFlow<TranspoUiState> = _uiState.asSharedFlow()

    /**
     * Builds the list from whatever tickets and abos ATMState holds at the time of the call.
     */
    fun createHomeList(): List<AtmHomeUiItem> = atmState.createHomeList()

    fun retrieveTickets() = viewModelScope.launch {
        // SEND LOCAL PURCHASED TICKETS AND ABOS
        updateState(_uiState, AtmUiState.LocalPurchasedTickets(atmState.atmPurchasedTickets))
        // The lists kept from an earlier load are sent before any reload. On a first call they are
        // whatever ATMState starts with.
        updateState(_uiState, AtmUiState.LocalPurchasedAbo(atmState.atmPurchasedAbos))

        // RETRIEVE LOCAL PURCHASED TICKETS AND SEND THEM TO VIEW
        atmState.atmPurchasedTickets = atmTicketUseCase.purchasedTickets
        updateState(_uiState, AtmUiState.LocalPurchasedTickets(atmState.atmPurchasedTickets))

        // RETRIEVE API PURCHASED TICKETS AND SEND THEM TO VIEW
        retrieveRemoteTickets()
    }

    private fun retrieveRemoteTickets() {
        // This is a separate launch on viewModelScope, not a child of retrieveTickets' job.
        // Cancelling the Job that retrieveTickets returns therefore does not stop the remote
        // calls.
        viewModelScope.launch {
            // RETRIEVE PARTNER PURCHASED TICKETS
            val purchasedTicketUiState = atmTicketUseCase.getPurchasedTicketList()
            withContext(Dispatchers.Main) {
                // Only a RemotePurchasedTickets result replaces the stored tickets. Any other
                // state is still emitted and leaves the previous list in place.
                if (purchasedTicketUiState is AtmUiState.RemotePurchasedTickets) {
                    atmState.atmPurchasedTickets = purchasedTicketUiState.tickets
                }
                updateState(_uiState, purchasedTicketUiState)
            }

            // DO NOT RECALL API WITH URBI USER
            if (HelperKotlinNetwork.isUrbi()) return@launch

            // RETRIEVE PARTNER PURCHASED ABO
            val purchasedAboUiState = atmTicketUseCase.getPurchasedAboList()
            withContext(Dispatchers.Main) {
                if (purchasedAboUiState is AtmUiState.RemotePurchasedAbo) {
                    atmState.atmPurchasedAbos = purchasedAboUiState.abos
                }
                updateState(_uiState, purchasedAboUiState)
            }
        }
    }

    fun retrieveCatalog() = viewModelScope.launch {
        val catalogUiState = atmTicketUseCase.getCatalog()
        withContext(Dispatchers.Main) {
            updateState(_uiState, catalogUiState)
        }
    }

    /**
     * The use case result is emitted between loading true and loading false. Because each emit
     * suspends, the view receives them in that order.
     */
    fun validateTicket(ticketId: Long, pnr: String) = viewModelScope.launch {
        updateState(_uiState, TranspoUiState.OperationLoading(true))
        updateState(_uiState, atmTicketUseCase.validateTicket(ticketId, pnr))
        updateState(_uiState, TranspoUiState.OperationLoading(false))
    }

    fun checkLogin() = viewModelScope.launch {
        if (HelperKotlinNetwork.isUserLogged()) {
            updateState(_uiState, AtmUiState.UserLogged)
        } else {
            // If userSupport is null, nothing is emitted. The callback relaunches in
            // viewModelScope, if that scope is still active, so that it can call the suspending
            // updateState. Any result other than Success becomes a generic ErrorMessage.
            TranspoLib.userSupport?.checkAndDoneUrbiUser { resultWrapper: ResultWrapper<DeviceResponse> ->
                if (viewModelScope.isActive) viewModelScope.launch {
                    if (resultWrapper is ResultWrapper.Success) {
                        updateState(_uiState, AtmUiState.UserLogged)
                    } else {
                        updateState(_uiState, TranspoUiState.ErrorMessage())
                    }
                }
            }
        }
    }
}

/**
 * Traces the state's fully qualified class name under STATE_LOG_TAG, passing TranspoLib.isDebug,
 * then emits the state.
 */
internal suspend fun updateState(flow: MutableSharedFlow<TranspoUiState>, state: TranspoUiState) {
    Helper.traceD("$STATE_LOG_TAG - UPDATESTATE", state::class.java.name, TranspoLib.isDebug)
    flow.emit(state)
}
