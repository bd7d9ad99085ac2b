/*
 * A ViewModel that forwards EV charging actions to the EVCStateManager held by the Dagger
 * component. When that component is missing, every call does nothing and returns null. It also
 * keeps UI flags that must outlive configuration changes, and it runs a reservation polling loop
 * in viewModelScope.
 */
package co.fendetor.android.evcharging.presentation.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.state.EVCStateManager
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.PaymentMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EVCBaseViewModel : ViewModel() {

    /**
     * The manager is resolved on first access; if EVComponent is null at that moment, the lazy
     * value stays null for the whole life of this ViewModel.
     */
    private val evcStateManager: EVCStateManager? by lazy {
        EVChargingDaggerWrapper.EVComponent?.stateManager()
    }

    fun subscribe(owner: LifecycleOwner, onChange: (EVCStateAction) -> Unit) {
        evcStateManager?.subscribe(owner, onChange)
    }

    var scaDone: Boolean = false

    /**
     * pollingActive stops a second loop from starting, and pollingGeneration tags each loop so
     * that an older loop exits after a restart.
     */
    private var pollingActive = false

    private var pollingGeneration = 0

    // Refreshes the reservation every 5 seconds until polling is stopped
    fun startPollingReservation() = viewModelScope.launch {
        if (pollingActive) return@launch
        pollingActive = true
        // For example, start makes generation 1, then stop runs, then start again makes generation
        // 2; when loop 1 wakes from its delay, 1 != 2, so it exits and does not fetch.
        val generation = ++pollingGeneration
        while (pollingActive && generation == pollingGeneration) {
            evcStateManager?.getReservation()
            // The first refresh happens at once; the loop also ends when viewModelScope is
            // cancelled, because delay can be cancelled.
            delay(5000L)
        }
    }

    fun stopPollingReservation() {
        // This does not cancel the coroutine; the loop sees the flag when its current delay ends
        // and exits without another fetch.
        pollingActive = false
    }

    val state get() = evcStateManager?.state

    fun getCurrent() = evcStateManager?.getCurrent()

    fun setCurrent(ocpiCurrentResponse: OcpiCurrentResponse) = evcStateManager?.setCurrent(ocpiCurrentResponse)

    val selectedLocation: OcpiGetLocationResponse? get() = evcStateManager?.getSelectedLocation()

    fun selectedConnector(connectorDto: OcpiConnectorDto) = evcStateManager?.setSelectedConnector(connectorDto)

    fun reserveNow(paymentMode: PaymentMode?) = evcStateManager?.reserveNow(paymentMode)

    var viewRadius: Float = 5000f

    var urbiListenerActivityResult: UrbiListenerActivityResult? = null

    var showStartedSessionMessage = true

    var showStoppedSessionMessage = true

    var showCompletedSessionMessage = true

    var showPaymentModeDialog = true

    fun reservationStarted() = evcStateManager?.reservationStarted()

    fun startSession(paymentMode: PaymentMode?) = evcStateManager?.startSession(paymentMode)

    fun startSessionOnReservation() = evcStateManager?.startSessionOnReservation()

    fun stopSession() = evcStateManager?.stopSession()

    fun cancelReservation() = evcStateManager?.cancelReservation()

    fun payReservation(paymentMode: PaymentMode) = evcStateManager?.payReservation(paymentMode)

    fun chargeStarted() {
        evcStateManager?.chargeStarted()
    }

    fun finishedRechargingFlow() = evcStateManager?.finishedRechargingFlow()

    fun sendFullScreenMessage(
        message: String,
        duration: Long = 3000,
        onScreenRemove: (() -> Unit)? = null) = evcStateManager?.sendFullScreenMessage(message, duration, onScreenRemove)

    fun deleteReservationInFinalState() = evcStateManager?.deleteReservationInFinalState()
}
