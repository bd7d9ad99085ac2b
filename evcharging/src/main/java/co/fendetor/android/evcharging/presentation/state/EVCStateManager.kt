/*
 * Holds the EV charging screen state and publishes every outcome as an EVCStateAction event.
 * Public calls launch coroutines on an IO scope, call the orientation, reservation or user-profile
 * use cases, store results in the shared EVCState, and emit actions that views receive through
 * subscribe or shareFlow. Most network calls wrap the request in loading true/false events. After
 * that they emit a loaded action on success, Error with the exception message on a generic error,
 * and NetworkError for any other result. reserveNow and startSession go through checkProfileAndRun
 * first, which loads current data when none is cached and creates a default profile when none
 * exists before running the action. Reservation calls take the id from the current reservation
 * first and fall back to the stored reservation.
 */
package co.fendetor.android.evcharging.presentation.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.evcharging.utils.getBaseString
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiPayReservationRequest
import com.quaderio.android.model.v3.OcpiUserProfileRequest
import com.quaderio.android.model.v3.PaymentMode
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class EVCStateManager {
    /**
     * The single EVCState instance that every call below reads and writes, so a reader sees
     * whatever the most recently finished call stored.
     */
    val state = EVCState()

    /**
     * All launched work runs on the IO dispatcher under one parent Job, so emits and state writes
     * here happen off the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is dropped rather than kept for later
     * subscribers.
     */
    internal val _uiStateAction = MutableSharedFlow<EVCStateAction>()
    private val uiStateAction: SharedFlow<EVCStateAction> = _uiStateAction
    /**
     * A read-only view for callers that collect the flow themselves instead of going through a
     * LifecycleOwner.
     */
    val shareFlow: SharedFlow<EVCStateAction> get() = uiStateAction

    /*to manage from the view layer*/
    fun subscribe(owner: LifecycleOwner, onChange: (EVCStateAction) -> Unit) {
        // Collection follows the owner's lifecycle through LiveData, so actions emitted while the
        // owner is inactive are not delivered when it becomes active again.
        uiStateAction.asLiveData().observe(owner) {
            onChange(it)
        }
    }

    /**
     * Each provider is built lazily on first use and then reused for the life of this manager.
     */
    private val evChargingOrientationUseCase by lazy { createEvChargingOrientationUseCase() }
    internal val evChargingReservationUseCase by lazy { createEvChargingReservationUseCase() }
    private val evChargingUserProfileUseCase by lazy { createEvChargingUserProfileUseCase() }
    private fun createEvChargingOrientationUseCase() = OrientationUseCaseProvider()
    private fun createEvChargingReservationUseCase() = ReservationUseCaseProvider()
    private fun createEvChargingUserProfileUseCase() = UserProfileUseCaseProvider()

    /*place accessible methods*/
    //get current reservation/user/profile
    fun getCurrent(block: (() -> Unit)? = null) = scope.launch {
        when (val ocpiCurrentResult = evChargingReservationUseCase?.getCurrent()) {
            is ResultWrapper.Success -> {
                state.current = ocpiCurrentResult.value
                block?.invoke()
                _uiStateAction.emit(EVCStateAction.LoadedCurrent(ocpiCurrentResult.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = ocpiCurrentResult.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    fun setCurrent(current: OcpiCurrentResponse?) {
        // A null argument is ignored, so the previously stored current data stays in place.
        current?.let { state.current = it }
    }
    fun showCurrent() = scope.launch {
        _uiStateAction.emit(EVCStateAction.ShowCurrent)
    }
    //get locations
    fun loadLocations(
        topLeftLat: Double,
        topLeftLon: Double,
        bottomRightLat: Double,
        bottomRightLon: Double,
        hasAvailableEvse: Boolean? = null,
        hasCcs2Connector: Boolean? = null,
        hasChademoConnector: Boolean? = null,
        hasFastCharger: Boolean? = null,
        hasFastPowerConnector: Boolean? = null,
        hasH24Available: Boolean? = null,
        hasNormalPowerConnector: Boolean? = null,
        hasSuperFastPowerConnector: Boolean? = null,
        hasType2Connector: Boolean? = null,
        hasType3Connector: Boolean? = null,
        providers: List<String>? = null
    ) = scope.launch {
        _uiStateAction.emit(EVCStateAction.LoadingLocations(true))
        // The arguments are positional and must line up with the searchLocations signature; the
        // third and sixth slots are passed null.
        val ocpiSearchLocationResponse = evChargingOrientationUseCase?.searchLocations(
            topLeftLat,
            topLeftLon,
            null,
            bottomRightLat,
            bottomRightLon,
            null,
            hasAvailableEvse,
            hasChademoConnector,
            hasCcs2Connector,
            hasFastCharger,
            hasFastPowerConnector,
            hasH24Available,
            hasNormalPowerConnector,
            hasSuperFastPowerConnector,
            hasType2Connector,
            hasType3Connector,
            providers
        )
        // Loading is switched off before the result is examined, so the indicator is hidden for
        // success, error and network failure alike.
        _uiStateAction.emit(EVCStateAction.LoadingLocations(false))
        when (ocpiSearchLocationResponse) {
            is ResultWrapper.Success -> {
                // The stored list is refilled in place rather than replaced, so LoadedLocations
                // carries the same list instance that state holds and the next successful search
                // mutates it.
                this@EVCStateManager.state.evcLocations.clear()
                this@EVCStateManager.state.evcLocations.addAll(ocpiSearchLocationResponse.value.searchLocationDtos)
                _uiStateAction.emit(EVCStateAction.LoadedLocations(this@EVCStateManager.state.evcLocations))
            }
            is ResultWrapper.GenericError -> _uiStateAction.emit(
                EVCStateAction.Error(
                    message = ocpiSearchLocationResponse.urbiException.message
                )
            )
            else -> _uiStateAction.emit(
                EVCStateAction.NetworkError()
            )
        }
    }
    //get single location detail
    fun loadLocationDetail(
        provider: String,
        locationId: String
    ) = scope.launch {
        // Each branch below emits LoadingLocationDetail(false) before its own result event, so the
        // indicator is closed on every outcome.
        _uiStateAction.emit(EVCStateAction.LoadingLocationDetail(true))
        when (val ocpiSearchLocationResponse =
            evChargingOrientationUseCase?.getLocation(provider, locationId)
        ) {
            is ResultWrapper.Success -> {
                _uiStateAction.emit(EVCStateAction.LoadingLocationDetail(false))
                state.selectedLocationResponse = ocpiSearchLocationResponse.value
                _uiStateAction.emit(EVCStateAction.LoadedLocationDetail(ocpiSearchLocationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.LoadingLocationDetail(false))
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = ocpiSearchLocationResponse.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.LoadingLocationDetail(false))
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    /**
     * Returns the last successfully loaded detail; a failed load leaves the earlier one here.
     */
    fun getSelectedLocation(): OcpiGetLocationResponse? = state.selectedLocationResponse
    fun setSelectedConnector(connector: OcpiConnectorDto) {
        state.selectedConnector = connector
    }
    //reservation/charge started/finished
    fun reservationStarted() = scope.launch {
        _uiStateAction.emit(EVCStateAction.ReservationStarted)
    }
    fun chargeStarted() = scope.launch {
        _uiStateAction.emit(EVCStateAction.ChargeStarted)
    }
    fun finishedRechargingFlow() = scope.launch {
        _uiStateAction.emit(EVCStateAction.FinishedRecharging)
    }
    //get reservation
    fun getReservation() = scope.launch {
        // Without a stored reservation nothing is requested and no event is emitted; otherwise the
        // reservation is fetched again by its id and replaces the stored one.
        val reservationDto = state.reservation ?: return@launch
        when (val reservationResponse = evChargingReservationUseCase?.getReservation(
            reservationId = reservationDto.id.toString()
        )) {
            is ResultWrapper.Success -> {
                state.reservation = reservationResponse.value
                _uiStateAction.emit(EVCStateAction.LoadedReservation(reservationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = reservationResponse.urbiException.message
                    )
                )
            }
            else -> _uiStateAction.emit(EVCStateAction.NetworkError())
        }
    }
    //reserve now
    fun reserveNow(paymentMode: PaymentMode?) = checkProfileAndRun {
        scope.launch {
            reserveNowInternal(paymentMode = paymentMode)
        }
    }
    //charge now
    fun startSession(paymentMode: PaymentMode?) = checkProfileAndRun {
        scope.launch {
            startSessionInternal(paymentMode = paymentMode)
        }
    }
    //start recharging now
    fun startSessionOnReservation() = scope.launch {
        // The id comes from state.current.currentReservation first and from state.reservation
        // second. For example, if current has no reservation but state.reservation has id 42, then
        // "42" is sent. When both are null the call returns without emitting anything.
        val currentReservationId = state.current?.currentReservation?.id ?: state.reservation?.id ?: return@launch
        _uiStateAction.emit(EVCStateAction.Loading(true))
        when (val reservationResponse = evChargingReservationUseCase?.startSessionOnReservation(
            reservationId = currentReservationId.toString()
        )) {
            is ResultWrapper.Success -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                state.reservation = reservationResponse.value
                _uiStateAction.emit(EVCStateAction.StartedSession(reservationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = reservationResponse.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    //stop reservation/recharging
    fun stopSession() = scope.launch {
        val currentReservationId = state.current?.currentReservation?.id ?: state.reservation?.id ?: return@launch
        _uiStateAction.emit(EVCStateAction.Loading(true))
        when (val reservationResponse = evChargingReservationUseCase?.stopSession(
            reservationId = currentReservationId.toString()
        )) {
            is ResultWrapper.Success -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                state.reservation = reservationResponse.value
                _uiStateAction.emit(EVCStateAction.StoppedSession(reservationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = reservationResponse.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    //cancel reservation
    fun cancelReservation() = scope.launch {
        // Resolves the whole reservation object with the same precedence and reads its id only
        // when building the request.
        val currentReservationId = state.current?.currentReservation ?: state.reservation ?: return@launch
        _uiStateAction.emit(EVCStateAction.Loading(true))
        when (val reservationResponse = evChargingReservationUseCase?.cancelReservation(
            reservationId = currentReservationId.id.toString()
        )) {
            is ResultWrapper.Success -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                state.reservation = reservationResponse.value
                _uiStateAction.emit(EVCStateAction.CanceledReservation(reservationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = reservationResponse.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    //pay session
    fun payReservation(paymentMode: PaymentMode?) = scope.launch {
        // Unlike the other reservation calls, a missing id does not return silently: it emits an
        // Error with no message, and so does a null payment mode. No request is sent in either
        // case.
        val currentReservationId = state.current?.currentReservation?.id ?: state.reservation?.id
        if (currentReservationId == null) {
            _uiStateAction.emit(EVCStateAction.Error())
            return@launch
        }
        if (paymentMode == null) {
            _uiStateAction.emit(EVCStateAction.Error())
            return@launch
        }
        val payReservationBody = OcpiPayReservationRequest(
            paymentMode = paymentMode
        )
        _uiStateAction.emit(EVCStateAction.Loading(true))
        when (val reservationResponse = evChargingReservationUseCase?.payReservation(
            reservationId = currentReservationId.toString(),
            request = payReservationBody
        )) {
            is ResultWrapper.Success -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                state.reservation = reservationResponse.value
                _uiStateAction.emit(EVCStateAction.PaidSession(reservationResponse.value))
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(
                    EVCStateAction.Error(
                        message = reservationResponse.urbiException.message
                    )
                )
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.Loading(false))
                _uiStateAction.emit(EVCStateAction.NetworkError())
            }
        }
    }
    /**
     * Only the first entry of userProfiles is checked. When state.current is already cached it is
     * trusted without a refresh. Otherwise current data is fetched once and stored, and the
     * profile check runs on the fresh value. On an error or network failure the action is never
     * run.
     */
    private fun checkProfileAndRun(runWithProfile: () -> Unit) = scope.launch {
        val currentResponse = state.current
        if (currentResponse != null) {
            if (currentResponse.userProfiles?.firstOrNull() == null) {
                createProfileAndRun(method = runWithProfile)
            } else {
                runWithProfile.invoke()
            }
        } else {
            // Loading is shown only on this path, because the cached branch above needs no network
            // call.
            _uiStateAction.emit(EVCStateAction.Loading(true))
            when (val evCurrent = evChargingReservationUseCase?.getCurrent()) {
                is ResultWrapper.Success -> {
                    _uiStateAction.emit(EVCStateAction.Loading(false))
                    state.current = evCurrent.value
                    if (evCurrent.value.userProfiles?.firstOrNull() == null) {
                        createProfileAndRun(method = runWithProfile)
                    } else {
                        runWithProfile.invoke()
                    }
                }
                is ResultWrapper.GenericError -> {
                    _uiStateAction.emit(EVCStateAction.Loading(false))
                    _uiStateAction.emit(
                        EVCStateAction.Error(
                            message = evCurrent.urbiException.message
                        )
                    )
                }
                else -> {
                    _uiStateAction.emit(EVCStateAction.Loading(false))
                    _uiStateAction.emit(EVCStateAction.NetworkError())
                }
            }
        }
    }
    /**
     * Creates a profile named "default_user" in the device locale's base language. On success it
     * refetches current data through getCurrent and passes the deferred action as its block, so
     * the action runs after state.current contains the new profile. On any failure the action is
     * dropped and only an error event is emitted.
     */
    private fun createProfileAndRun(method: () -> Unit) = scope.launch {
        _uiStateAction.emit(EVCStateAction.Loading(true))
        val base = Locale.getDefault().getBaseString()
        val userProfileBody = OcpiUserProfileRequest(
            name = "default_user",
            language = base,
            personalCode = null
        )
        val response = evChargingUserProfileUseCase?.createUserProfile(
            userProfileBody
        )
        // Loading is hidden before the result is examined, and the getCurrent call that follows
        // emits no Loading events of its own.
        _uiStateAction.emit(EVCStateAction.Loading(false))
        when (response) {
            is ResultWrapper.Success -> {
                getCurrent(block = method)
            }
            is ResultWrapper.GenericError -> {
                _uiStateAction.emit(EVCStateAction.Error(response.urbiException.message))
                //do not run method for now
            }
            else -> {
                _uiStateAction.emit(EVCStateAction.NetworkError())
                //do not run method for now
            }
        }
    }

    //generic call to show feedback messages
    fun sendFullScreenMessage(
        message: String,
        showTime: Long,
        actionAtEnd: (() -> Unit)?
    ) = scope.launch {
        _uiStateAction.emit(EVCStateAction.ShowFullScreenMessage(message))
        delay(showTime) //time used to show message
        _uiStateAction.emit(EVCStateAction.HideFullScreenMessage(actionAtEnd = actionAtEnd))
    }
    /**
     * Notifies EVCLib.sendCurrentToFatherApp with null when it is set, then clears the stored
     * reservation. state.current is left untouched, so its currentReservation still takes
     * precedence in the id lookups above.
     */
    fun deleteReservationInFinalState() {
        EVCLib.sendCurrentToFatherApp?.invoke(null)
        state.reservation = null
    }
}
