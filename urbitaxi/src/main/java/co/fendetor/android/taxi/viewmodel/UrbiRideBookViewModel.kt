/*
 * Connects a screen for booking rides to a ride-booking state machine. Actions come in through
 * input or through the helper methods, each of which wraps its argument in an action; inputRelay
 * passes them to the state machine. New states are delivered on the Android scheduler into
 * mutableState, which is exposed as state. The screen assigns the callback properties; this class
 * calls them on stream errors and to stop or restart status updates around a code payment. All
 * subscriptions go into the injected disposables and are cleared in onCleared.
 */
package co.fendetor.android.taxi.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.fendetor.android.taxi.UrbiConfirmBottomDialFragment
import co.fendetor.android.taxi.state.Action
import co.fendetor.android.taxi.state.AddBookingRideStatusAction
import co.fendetor.android.taxi.state.DeletingBookedRideAction
import co.fendetor.android.taxi.state.ObtainTaxiDriverPhoneAction
import co.fendetor.android.taxi.state.PayRideCodeAction
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine
import co.fendetor.android.taxi.util.RefreshableLiveData
import com.quaderio.android.model.v3.Ride
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UrbiRideBookViewModel(
    urbiRideBookStateMachine: UrbiRideBookStateMachine,
    androidScheduler: Scheduler,
    private val disposables: CompositeDisposable
) : ViewModel() {

    /**
     * A relay has no terminal events, so no caller can end the input stream for later actions.
     */
    private val inputRelay: Relay<Action> = PublishRelay.create<Action>()
    private val mutableState = MutableLiveData<UrbiRideBookStateMachine.State>()
    val input: Consumer<Action> = inputRelay
    val state = RefreshableLiveData { mutableState }

    var bsBehaviour: BottomSheetBehavior<View>? = null
    var openUrbiRideSearchActivity: (() -> Unit)? = null
    var showConfirmPrice: ((Ride) -> Unit)? = null
    var closeActivity: ((Int, String?, Ride?) -> Unit)? = null
    var showBottomSheetDialog: ((UrbiConfirmBottomDialFragment) -> Unit)? = null
    var moveCameraByRide: ((Ride) -> Unit)? = null
    var callPhone: ((String) -> Unit)? = null
    var showRefresh: ((Boolean) -> Unit)? = null
    var startStatusAndReceiver: (() -> Unit)? = null
    var stopStatusAndReceiver: (() -> Unit)? = null
    var errorStateLinAndClose: ((Throwable) -> Unit)? = null
    /**
     * Set to false by useCodeAction; reStartScheduler only acts while it is false.
     */
    var canStartScheduler: Boolean = true
    val periodScheduler = 15_000L
    /**
     * Wait in milliseconds (10 s) before restarting updates after a server error.
     */
    val periodSchedulerRestart = 10_000L

    init {
        disposables.add(inputRelay.subscribe(urbiRideBookStateMachine.input))

        disposables.add(
            urbiRideBookStateMachine.state.observeOn(androidScheduler)
                .subscribe(
                    { newState -> mutableState.value = newState },
                    { err -> errorStateLinAndClose?.invoke(err) }
                )
        )
    }

    fun refreshState() {
        state.refresh()
    }

    override fun onCleared() {
        // Disposes every subscription in the injected container, including any added to it outside
        // this class.
        disposables.clear()
        super.onCleared()
    }

    fun addBookRideStatus(ride: Ride, isPoint: Boolean) {
        // The source emits one value and never completes, so the subscription stays in disposables
        // until they are cleared.
        disposables.add(Observable.create<Pair<Ride, Boolean>> { emitter ->
            emitter.onNext(Pair(ride, isPoint))
        }.map { pair -> AddBookingRideStatusAction(pair.first, pair.second) }
            .subscribe(input)
        )
    }

    fun deleteBookRide(ride: Ride) {
        disposables.add(Observable.create<Ride> { emitter ->
            emitter.onNext(ride)
        }.map { ride -> DeletingBookedRideAction(ride) }
            .subscribe(input)
        )
    }

    fun obtainTaxiDriverPhoneNumber(ride: Ride) {
        // Rides without a provider or id are dropped silently, so the !! below cannot throw.
        disposables.add(Observable.create<Ride> { emitter ->
            emitter.onNext(ride)
        }.filter { ridePh -> ridePh.provider != null && ridePh.id != null }
            .map { ridePh -> ObtainTaxiDriverPhoneAction(ridePh.provider!!, ridePh.id!!) }
            .subscribe(input)
        )
    }

    fun useCodeAction(price: String) {
        stopStatusAndReceiver?.invoke()
        canStartScheduler = false

        // price is sent in hundredths of the currency unit
        val multiplayPrice = BigDecimal(price).multiply(BigDecimal(100)).toLong()
        disposables.add(Observable.create<Long> { emitter ->
            emitter.onNext(multiplayPrice)
        }.map { s -> PayRideCodeAction(s) }
            .subscribe(input)
        )
    }

    fun reStartScheduler(awaitingRestart: Boolean) {
        if (!canStartScheduler) {
            // viewModelScope is cancelled when the model is cleared, so a pending delay does not
            // restart updates afterwards.
            viewModelScope.launch {
                reStartSchedulerRight(awaitingRestart)
            }
        }
    }

    private suspend fun reStartSchedulerRight(isServerError: Boolean) {
        // wait before restarting the status updates after a server error
        if (isServerError) {
            delay(periodSchedulerRestart)
        }

        canStartScheduler = true
        startStatusAndReceiver?.invoke()
    }
}
