/*
 * Connects an Android screen to a ride-search state machine. Actions sent to input go through a
 * publish relay into the machine's input, and each state the machine emits is moved onto the given
 * scheduler and stored in LiveData that the UI reads through state. Each action helper wraps one
 * value in an Observable, maps it to an action and subscribes input to it, so every action takes
 * the same relay path. The view sets the nullable callback and map properties. Every subscription
 * goes into the injected CompositeDisposable, which onCleared clears.
 */
package co.fendetor.android.taxi.viewmodel

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.fendetor.android.taxi.state.Action
import co.fendetor.android.taxi.state.AddSearchLocationsAction
import co.fendetor.android.taxi.state.AddedBookingTimeAction
import co.fendetor.android.taxi.state.BookingRideAction
import co.fendetor.android.taxi.state.LoadedSelectPaymentAction
import co.fendetor.android.taxi.state.SelectRideAction
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine.State
import co.fendetor.android.taxi.util.RefreshableLiveData

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Ride
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class UrbiRideSearchViewModel(urbiRideSearchStateMachine: UrbiRideSearchStateMachine, androidScheduler: Scheduler, private val disposables: CompositeDisposable) : ViewModel(){
    /**
     * As a PublishRelay it keeps nothing, so an action sent before the subscription in init is
     * dropped. A relay also never passes on error or completion.
     */
    private val inputRelay: Relay<Action>
    private val mutableState: MutableLiveData<State>
    val input: Consumer<Action>
    val state: RefreshableLiveData<State>
    var map: GoogleMap? = null
    /**
     * Only addLocationAction writes this, and it does so before the matching action is emitted.
     */
    var cameraLocation: Location? = null
        private set
    var moveCamera: ((Location?) -> Unit)? = null
    var errorStateLinAndClose: ((Throwable) -> Unit)? = null
    var centerMapTwoLocations: ((LatLng,LatLng) -> Unit)? = null
    var openSearchView: (() -> Unit)? = null
    var setMapPaddingBottomAndCenter: ((Int) -> Unit)? = null
    var showHideLocationButton: ((Boolean) -> Unit)? = null
    var openCityNoProvidersRideDial: (() -> Unit)? = null
    var bsBehaviour: BottomSheetBehavior<View>? = null
    var openConfirmRideDial: ((List<Ride>, Ride, UrbiPayPaymentMode?) -> Unit)? = null
    var openExtraDataDial: ((Ride) -> Unit)? = null
    var openUrbiRideBookActivity: ((Ride) -> Unit)? = null
    var openUrbiPayListPaymentDialogueFragment:
            ((List<Ride>, Ride?, ((UrbiPayPaymentMode) -> Unit)?) -> Unit)? = null
    var invokeScaFun: ((UrbiPayPaymentMode, String) -> Unit)? = null
    var openScheduledRideConfirmed: (() -> Unit)? = null
    var closeFlow:(() -> Unit)? = null
    var enableCameraIdle: ((Boolean) -> Unit)? = null
    var openTimeScheduleSelection: (() -> Unit)? = null

    var polyline : Polyline? = null
    var userLocation: Location? = null
    var fromMarker: Marker? = null
    var toMarker: Marker? = null

    var cameraMoveStarted = false



    init {
        inputRelay = PublishRelay.create()
        mutableState = MutableLiveData()
        input = inputRelay
        // refreshState calls refresh on this wrapper around mutableState.
        state = RefreshableLiveData { mutableState }
        // A Relay is itself a Consumer, so each action is forwarded to the machine's input in the
        // same call that accepts it.
        disposables.add(inputRelay.subscribe(urbiRideSearchStateMachine.input))
        // setValue must run on the main thread, so states are observed on androidScheduler first.
        // After an error the subscription ends and no further states arrive. If
        // errorStateLinAndClose is null, the error is dropped silently.
        disposables.add(urbiRideSearchStateMachine.state.
                observeOn(androidScheduler).
                subscribe(Consumer { mutableState.setValue(it) },
                        Consumer {  errorStateLinAndClose?.invoke(it) }))
    }

    fun refreshState() {
        state.refresh()
    }

    override fun onCleared() {
        // Clearing disposes every subscription in the injected container, including any that other
        // holders of the same instance added to it.
        disposables.clear()
        super.onCleared()
    }

    fun addLocationAction(startLocation: Location, location: Location?){
        cameraLocation = startLocation
        // The source emits once and never completes, so each call's disposable stays in
        // disposables until onCleared. For example, three calls leave three entries.
        disposables.add(Observable.create(
                ObservableOnSubscribe<Pair<Location,Location?>> { observable ->
                    observable.onNext(Pair(startLocation,location))}).map(Function<Pair<Location, Location?>, Action> { pair -> AddSearchLocationsAction(pair.first, pair.second) })
                .subscribe(input))
    }

    /**
     * send the booking action for the given ride
     */
    fun bookRideAction(ride: Ride) {
        // Follows the same single-value path as addLocationAction, wrapping the ride in
        // BookingRideAction.
        disposables.add(Observable.create(
                ObservableOnSubscribe<Ride> { observable ->
                    observable.onNext(ride)}).map(Function<Ride, Action> { ride -> BookingRideAction(ride) })
                .subscribe(input))
    }

    /**
     * Follows the same path as bookRideAction, but emits SelectRideAction for the ride.
     */
    fun selectRideAction(ride: Ride) {
        disposables.add(Observable.create(
                ObservableOnSubscribe<Ride> { observable ->
                    observable.onNext(ride)}).map(Function<Ride, Action> { ride -> SelectRideAction(ride) })
                .subscribe(input))
    }

    /**
     * Emits the chosen payment mode as LoadedSelectPaymentAction through input.
     */
    fun addUrbiPaymentModeAction(urbiPayPaymentMode: UrbiPayPaymentMode) {
        disposables.add(Observable.create(
                ObservableOnSubscribe<UrbiPayPaymentMode> { observable ->
                    observable.onNext(urbiPayPaymentMode)
                }
        ).map { mode -> LoadedSelectPaymentAction(mode) }
                .subscribe(input))
    }

    /**
     * The value is passed unchanged into AddedBookingTimeAction. No conversion or range check is
     * done here.
     */
    fun addBookingTimeAction(long: Long) {
        disposables.add(Observable.create(
                ObservableOnSubscribe<Long> { observable ->
                    observable.onNext(long)
                }
        ).map { date -> AddedBookingTimeAction(date) }
                .subscribe(input))
    }

    // intentionally a no-op: the callback is not stored
    fun setEnableCameraMoveStarted(function: ((Boolean) -> Unit)?) {
    }

}
