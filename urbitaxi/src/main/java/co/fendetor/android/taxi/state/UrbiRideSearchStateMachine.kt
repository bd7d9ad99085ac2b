/*
 * Runs ride search and booking as a Redux-style store. Callers push actions into the relay, the
 * reducer turns each action and the current state into a new immutable state, and side-effect
 * functions watch the same action stream to run network work on the io scheduler and feed result
 * actions back in. A typical path is AddSearchLocationsAction, then SelectRideAction, then
 * BookingRideAction, then GetRideBookAction: the reducer leaves the first unchanged while its
 * effect loads rides, and the last polls for the booked ride. Every State subclass except
 * InitSearchRideState implements StateContain, and most effects and reducer branches require it,
 * so booking actions must come after a search.
 */
package co.fendetor.android.taxi.state

import android.util.Log

import co.fendetor.android.search.util.traceD
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine.State.*
import co.fendetor.android.taxi.util.useSeconds

import com.quaderio.android.core.R
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.RideNetworkNew
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.Ride
import com.dranolio.rxredux.reduxStore
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Redux-style state machine for searching and booking rides:
 * actions pushed to [input] are reduced, together with their side effects, into [state].
 */
class UrbiRideSearchStateMachine(
    private val rideNetworkNewFactory: () -> RideNetworkNew = RideNetworkNewProvider,
    private val profileInterfaceFactory: () -> ProfileInterface? = ProfileInterfaceProvider,
) {

    /**
     * Entry point for every action. A PublishRelay keeps no past values, so an action reaches only
     * the subscriptions that are active when it is accepted.
     */
    val input: Relay<Action> = PublishRelay.create()
    /**
     * Assigned once in init. Effects emit result actions back into this same store, so one user
     * action can lead to several state emissions.
     */
    val state: Observable<State>
    private val LOG_CAT = "UrbiRideSearchStateMachine"
    /**
     * The factory runs on first access, which happens inside an effect on an io thread, not when
     * the machine is built.
     */
    private val rideNetworkNew: RideNetworkNew by lazy { rideNetworkNewFactory() }
    /**
     * May be null. bookingRide treats a null profile, or one that is not a UserMobility, as a
     * booking error.
     */
    private val profileInterface: ProfileInterface? by lazy { profileInterfaceFactory() }

    /**
     * Side effects receive the same action stream as the reducer and can read the latest state
     * through their currentState lambda. distinctUntilChanged drops a state equal to the previous
     * one, and the data-class states compare by value. So an action the reducer ignores, or one
     * that rebuilds identical data, produces no new emission.
     */
    init {
        state = input.doOnNext { action ->
            Helper.traceD(LOG_CAT, "Input Action $action", HelperNetwork.DEV)
        }.reduxStore(
            initialState = InitSearchRideState,
            sideEffects = listOf(
                ::addSearchLocationsEffect,
                ::setBookingTimeEffect,
                ::loadSelectPaymentEffect,
                ::bookingRideEffect,
                ::getRideCurrentEffect
            ),
            reducer = ::reducer
        )
            .distinctUntilChanged()
            .doOnNext { state ->
                Helper.traceD(LOG_CAT, "RxStore state $state", HelperNetwork.DEV)
            }
    }

    /**
     * Loads rides for a search and reports the result as a single action. An empty provider list
     * gives CityWithNoProviderAction. A null end location gives AddedSearchLocationsAction, and a
     * non-null one gives AddedSearchLocationsEndAction; a null ride list becomes an empty list in
     * both. Any failure ends as ErrorAction through onErrorReturn, so the effect stream never
     * errors.
     */
    private fun addSearchLocations(
        startLocations: Location,
        endLocation: Location?,
        bookingTime: Long?,
    ): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                // Providers are resolved only from the start location, using the app context. The
                // result is copied into an ArrayList before it is passed to getRides.
                val providers = ArrayList(
                    ConfigUtil.getProvidersUrbanRidWithCityOnMapBox(
                        startLocations,
                        QuadeRioApp.urbiCoreComponent.context()
                    )
                )

                // With no providers, no rides request is made. The reducer then keeps the existing
                // search data in CityWithNoProvidersState.
                if (providers.isEmpty()) {
                    emitter.onNext(Action.CityWithNoProviderAction)
                } else {
                    // A blocking network call. It is safe to block here only because subscribeOn
                    // moves the whole create block onto the io scheduler. A null bookingTime is
                    // passed as null, meaning no booking time.
                    val rides = rideNetworkNew.getRides(
                        startLocations, endLocation, providers,
                        bookingTime?.useSeconds()
                    )

                    // getPaymentMode is a nullable function reference, so the payment mode is null
                    // when no provider function is set or when it returns null.
                    val paymentMode =
                        UrbiTaxiLib.getPaymentMode?.invoke()?.toUrbiPaymentMode()

                    // Whether the end location is known decides which reducer branch runs. The end
                    // variant requires a StateContain state, and the other does not.
                    if (endLocation != null) {
                        emitter.onNext(
                            AddedSearchLocationsEndAction(
                                startLocations,
                                endLocation,
                                rides ?: emptyList(),
                                paymentMode
                            )
                        )
                    } else {
                        emitter.onNext(
                            AddedSearchLocationsAction(
                                startLocations,
                                rides ?: emptyList(),
                                paymentMode
                            )
                        )
                    }
                }
            } catch (e: UrbiException) {
                // The server error is rewrapped as a plain Exception carrying only its message.
                // The reducer's UrbiException branch therefore never sees it, and it shows that
                // message. If the message is null, it shows the stack trace instead.
                emitter.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                // tryOnError does not throw when the downstream is already gone. The disposed
                // check also avoids building the error path after switchMap has dropped this
                // search.
                if (!emitter.isDisposed) {
                    emitter.tryOnError(e)
                }
            }
        }
            .onErrorReturn { e -> ErrorAction(e) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * switchMap disposes an unfinished search when a new AddSearchLocationsAction arrives, so only
     * the newest search can emit its result. The booking time comes from the current state and is
     * null while the state is still InitSearchRideState.
     */
    internal fun addSearchLocationsEffect(
        actions: Observable<Action>,
        currentState: () -> State
    ): Observable<Action> {
        return actions
            .ofType(AddSearchLocationsAction::class.java)
            .switchMap { action ->
                addSearchLocations(
                    action.startLocations,
                    action.endLocation,
                    (currentState.invoke() as? StateContain)?.bookingTime
                )
            }
    }

    /**
     * Reruns the search with the stored start and end locations whenever a booking time is added.
     * States without search data are filtered out first.
     */
    internal fun setBookingTimeEffect(
        actions: Observable<Action>,
        currentState: () -> State
    ): Observable<Action> {
        return actions
            .ofType(AddedBookingTimeAction::class.java)
            .filter {
                // The same cast is repeated inside switchMap. The filter guarantees that it
                // succeeds only if the state does not change between the two calls.
                currentState() is StateContain
            }
            .switchMap { action ->
                val currentState = (currentState() as StateContain)
                // The booking time is taken from the action, not from the state, so the new search
                // does not depend on whether the reducer has already stored it.
                currentState.startLocation?.let {
                    addSearchLocations(
                        it,
                        currentState.endLocation,
                        action.bookingTime
                    )
                }
            }
    }

    /**
     * Reads the payment mode once and reports it, even when it is null, as
     * LoadedSelectPaymentAction. Errors become ErrorAction in the same way as a search.
     */
    private fun loadSelectPayment(): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                val paymentMode =
                    UrbiTaxiLib.getPaymentMode?.invoke()?.toUrbiPaymentMode()
                emitter.onNext(LoadedSelectPaymentAction(paymentMode))
            } catch (e: UrbiException) {
                emitter.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn { e -> ErrorAction(e) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * switchMap keeps only the newest request. currentState is not used, so this effect runs in
     * any state, but the reducer throws for LoadedSelectPaymentAction unless the state is a
     * StateContain.
     */
    internal fun loadSelectPaymentEffect(
        actions: Observable<Action>,
        currentState: () -> State
    ): Observable<Action> {
        return actions
            .ofType(Action.LoadSelectPaymentAction::class.java)
            .switchMap { loadSelectPayment() }
    }

    /**
     * Books the given ride for the signed-in profile. currentState is the snapshot taken when the
     * effect was triggered, not the live state. The result is BookedRideAction on success,
     * TryScaAction when the server asks for strong customer authentication with a non-empty
     * secret, or ErrorAction otherwise.
     */
    private fun bookingRide(ride: Ride, currentState: State): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                (profileInterface as? UserMobility)?.let { profileInterface ->
                    val registrationInfo = RegistrationInfo(
                        email = profileInterface.email,
                        firstName = profileInterface.name,
                        lastName = profileInterface.surname,
                        phone = profileInterface.mobileNum
                    )

                    // Precondition: the snapshot is a StateContain with a non-null
                    // selectPaymentMode. Otherwise the cast or the !! throws, and the catch turns
                    // that into ErrorAction.
                    val bookRide = rideNetworkNew.bookRide(
                        ride.apply {
                            // apply changes this Ride instance itself, the one carried by
                            // BookingRideAction, before it is sent. Its booking time is passed
                            // through useSeconds.
                            bookingTime = bookingTime?.useSeconds()
                        },
                        (currentState as StateContain).selectPaymentMode!!.toPaymentMode().apply {
                            // The flag is set on the PaymentMode built for this one request.
                            onNewStripeAccount = true
                        },
                        registrationInfo
                    )
                    // A null booking result counts as failure and is reported with the generic
                    // error string resource.
                    if (bookRide != null) {
                        emitter.onNext(BookedRideAction(bookRide))
                    } else {
                        emitter.tryOnError(
                            Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error))
                        )
                    }
                } ?: emitter.tryOnError(
                    Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error))
                )
            } catch (e: UrbiException) {
                // A payment needing strong customer authentication is retried with its client secret
                e.errorServer?.scaData?.let { scaData ->
                    scaData.secret1?.takeIf {
                        // An empty or null secret falls through to the normal error path below.
                        it.isNotEmpty()
                    }?.let { clientSecret ->
                        emitter.onNext(TryScaAction(clientSecret))
                        // Returning here skips tryOnError, so only TryScaAction is emitted. The
                        // reducer then moves to TriScaState and keeps the client secret for the
                        // authentication step.
                        return@create
                    }
                }
                // Unlike the search path, the UrbiException is passed on as it is. The reducer
                // then shows errorServer.message, or an empty string when that is null.
                emitter.tryOnError(e)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn { e -> ErrorAction(e) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Runs a booking only from a state that carries search data. switchMap drops the result of an
     * earlier unfinished booking if another BookingRideAction arrives.
     */
    internal fun bookingRideEffect(
        actions: Observable<Action>,
        currentState: () -> State
    ): Observable<Action> {
        return actions
            .ofType(BookingRideAction::class.java)
            .filter { currentState() is StateContain }
            .switchMap { action ->
                bookingRide(
                    action.ride,
                    currentState()
                )
            }
    }

    /**
     * Polls fetchBooking up to 10 times, one second apart, for the selected ride's provider. It
     * emits AddBookedRideAction with the first returned booking as soon as a call returns a
     * non-empty list. Example: if the third call returns data, about 2 s of sleeping come before
     * it. If all 10 calls are empty, about 10 s pass and then ErrorAction with error_message is
     * emitted directly. selectedRide and its provider must be non-null, or the !! throws and the
     * result becomes ErrorAction.
     */
    private fun getRideCurrent(currentState: State) =
        Observable.create<Action> { emitter ->
            try {
                // Polls the provider once per second, up to ten times, for the booked ride
                repeat(10) { index ->
                    val rideCurrent =
                        rideNetworkNew.fetchBooking(
                            ((currentState as StateContain).selectedRide?.provider!!),
                            null
                        )
                    // A null list and an empty list both count as not booked yet.
                    if (!rideCurrent.isNullOrEmpty()) {
                        emitter.onNext(AddBookedRideAction(rideCurrent[0]))
                        // Returning from create ends the whole repeat, so later attempts are
                        // skipped.
                        return@create
                    }
                    // Blocks the io thread. The sleep also runs after the tenth empty attempt,
                    // just before the error is emitted.
                    Thread.sleep(1000)

                    // True only on the last pass (index 9 gives 9 + 1 = 10).
                    if (index + 1 >= 10) {
                        emitter.onNext(
                            ErrorAction(
                                Exception(
                                    QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)
                                )
                            )
                        )
                    }
                }
            } catch (e: UrbiException) {
                // Here the UrbiException is not rewrapped, so the reducer reads its server
                // message.
                emitter.tryOnError(e)
            } catch (e: Exception) {
                // This catch also covers a failed cast or null provider inside the loop.
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn { e -> ErrorAction(e) }
            .subscribeOn(Schedulers.io())

    /**
     * Passes a state snapshot taken when the action arrives. switchMap disposes an unfinished poll
     * when a new GetRideBookAction comes in.
     */
    internal fun getRideCurrentEffect(
        actions: Observable<Action>,
        currentState: () -> State
    ): Observable<Action> {
        // The reducer maps GetRideBookAction to BookingRideState, so the state shows booking in
        // progress while this poll runs.
        return actions
            .ofType(Action.GetRideBookAction::class.java)
            .filter { currentState() is StateContain }
            .switchMap { getRideCurrent(currentState()) }
    }

    /**
     * A pure function of state and action. Most branches copy the shared StateContain fields into
     * a new state class and override one or two of them. Fields not passed fall back to
     * constructor defaults, so a transition can clear them. For example, BookingRideState drops
     * bookRide and clientSecret, and BookedRideState drops selectedRide. Branches that need search
     * data throw IllegalStateException when the current state is not a StateContain.
     */
    internal fun reducer(currentState: State, action: Action): State {
        // Logs every action reaching the reducer.
        traceD(LOG_CAT, "Reducer reacts on $action. Current State $currentState", HelperNetwork.DEV)
        // The trigger actions AddSearchLocationsAction and LoadSelectPaymentAction leave the state
        // unchanged. Their effects emit the result actions that actually change it.
        return when (action) {
            is AddSearchLocationsAction, Action.LoadSelectPaymentAction -> currentState
            is LoadedSelectPaymentAction -> {
                // Requires stored start and end locations. The !! throws if either is null, such
                // as after RemoveOldLocationsAction or in a start-only search state.
                if (currentState is StateContain) {
                    // Always produces the end-location state, keeping the rides and booking time
                    // and replacing only the payment mode.
                    AddedRideSearchLocationsEndState(
                        startLocation = currentState.startLocation!!,
                        endLocation = currentState.endLocation!!,
                        listRide = currentState.listRide,
                        selectPaymentMode = action.selectPaymentMode,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    // Reached, for example, when the payment mode arrives while the state is still
                    // InitSearchRideState.
                    throw IllegalStateException("Error LoadedSelectPaymentAction")
                }
            }
            is AddedSearchLocationsAction -> {
                // Works from any state, including the initial one. A booking time already in the
                // state survives a new start-only search. From InitSearchRideState it becomes
                // null.
                AddedRideSearchLocationsState(
                    startLocation = action.startLocations,
                    endLocation = null,
                    listRide = action.listRide,
                    selectPaymentMode = action.selectPaymentMode,
                    bookingTime = (currentState as? StateContain)?.bookingTime
                )

            }

            is AddedSearchLocationsEndAction -> {
                // Needs a StateContain state, so a search with an end location cannot be the first
                // result after InitSearchRideState.
                if (currentState is StateContain) {
                    AddedRideSearchLocationsEndState(
                        startLocation = action.startLocations,
                        endLocation = action.endLocation,
                        listRide = action.listRide,
                        selectPaymentMode = action.selectPaymentMode,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error AddedSearchLocationsEndAction")
                }
            }

            is AddedBookingTimeAction -> {
                // Also requires both locations through !!. This matches setBookingTimeEffect,
                // which reruns the search with those locations.
                if (currentState is StateContain) {
                    AddedRideSearchLocationsEndState(
                        startLocation = currentState.startLocation!!,
                        endLocation = currentState.endLocation!!,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookingTime = action.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error AddedBookingTimeAction")
                }
            }

            is Action.RemoveOldLocationsAction -> {
                // Keeps the start location, rides, payment mode and booking time, but clears the
                // end location, selectedRide and bookRide.
                if (currentState is StateContain) {
                    ResetRideSearchLocationsState(
                        startLocation = currentState.startLocation,
                        endLocation = null,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error RemoveOldLocationsAction")
                }
            }

            is BookingRideAction, is Action.GetRideBookAction -> {
                // Both the booking request and the booked-ride poll lead to BookingRideState.
                // selectedRide is kept so that bookingRide and getRideCurrent can read it.
                if (currentState is StateContain) {
                    BookingRideState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        selectedRide = currentState.selectedRide,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error BookingRideAction")
                }
            }
            is BookedRideAction -> {
                // The booking result from bookRide replaces any earlier bookRide. selectedRide and
                // clientSecret are not carried over.
                if (currentState is StateContain) {
                    BookedRideState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = action.bookRide,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error BookedRideAction")
                }
            }

            is AddBookedRideAction -> {
                // Reached when the poll finds the booking. It produces the same state type as
                // BookedRideAction.
                if (currentState is StateContain) {
                    BookedRideState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = action.bookedRide,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error AddBookedRideAction")
                }
            }

            is TryScaAction -> {
                // The secret is kept together with the selected ride, so the booking can be
                // repeated after authentication.
                if (currentState is StateContain) {
                    TriScaState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = currentState.bookRide,
                        clientSecret = action.clientSecret,
                        selectedRide = currentState.selectedRide,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error TryScaAction")
                }
            }

            is SelectRideAction -> {

                // Keeps bookRide and clientSecret from the current state and replaces only the
                // selected ride.
                if (currentState is StateContain) {
                    SelectedRideState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = currentState.bookRide,
                        clientSecret = currentState.clientSecret,
                        selectedRide = action.ride,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    throw IllegalStateException("Error SelectRideAction")
                }
            }

            is ErrorAction -> {
                // Keeps all search data so the UI can stay on the same screen. clientSecret is not
                // carried over.
                if (currentState is StateContain) {
                    ErrorRideState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = currentState.bookRide,
                        errorMessage =
                        if (action.error is UrbiException) {
                            // An UrbiException with no server message yields an empty string, not
                            // a stack trace.
                            action.error.errorServer?.message.orEmpty()
                        } else {
                            // The stack trace is used only when the exception has no message.
                            // Example: a wrapped UrbiException whose server message was null.
                            action.error.message ?: Log.getStackTraceString(action.error)
                        },
                        selectedRide = currentState.selectedRide,
                        bookingTime = currentState.bookingTime
                    )
                } else {
                    // An error before any search data exists always shows the full stack trace,
                    // even when the exception has a message.
                    ErrorRideState(
                        errorMessage = Log.getStackTraceString(action.error),
                        listRide = emptyList(),
                        startLocation = null,
                        endLocation = null,
                        selectPaymentMode = null,
                        bookRide = null
                    )
                }
            }
            is Action.CityWithNoProviderAction -> {
                // A city without providers keeps the previous search data, so the previous rides
                // stay in listRide.
                if (currentState is StateContain) {
                    CityWithNoProvidersState(
                        startLocation = currentState.startLocation,
                        endLocation = currentState.endLocation,
                        listRide = currentState.listRide,
                        selectPaymentMode = currentState.selectPaymentMode,
                        bookRide = currentState.bookRide,
                        bookingTime = currentState.bookingTime,
                        selectedRide = currentState.selectedRide
                    )
                } else {
                    // With no previous search, every field is empty or null.
                    CityWithNoProvidersState(
                        startLocation = null,
                        endLocation = null,
                        listRide = emptyList(),
                        selectPaymentMode = null,
                        bookRide = null
                    )
                }
            }
            else -> currentState
        }
    }

    /**
     * Data shared by the states of the ride search flow.
     */
    interface StateContain {
        /**
         * Set only by TryScaAction and cleared by transitions that leave it out.
         */
        val clientSecret: String?
        val startLocation: Location?
        val endLocation: Location?
        val listRide: List<Ride>
        /**
         * Null until a payment mode is loaded. bookingRide requires it to be non-null.
         */
        val selectPaymentMode: UrbiPayPaymentMode?
        val bookRide: Ride?
        val selectedRide: Ride?
        val bookingTime: Long?
    }

    /**
     * InitSearchRideState is the only state without StateContain data. The other states share the
     * same fields but differ in which are non-null: the start-only and end-location search states
     * require locations, BookedRideState requires bookRide, SelectedRideState requires
     * selectedRide, and ErrorRideState requires errorMessage.
     */
    sealed class State {

        object InitSearchRideState : State() {
            /**
             * Prints only the class name, since the object has no fields.
             */
            override fun toString(): String = this.javaClass.simpleName
        }

        /**
         * State with the start location set and the rides found for it, before an end location is chosen.
         */
        data class AddedRideSearchLocationsState(
            override val startLocation: Location,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            /**
             * Omits clientSecret and bookingTime. Equality, which distinctUntilChanged relies on,
             * still uses every constructor field.
             */
            override fun toString(): String {
                return javaClass.simpleName +
                    " startLocation=$startLocation endLocation=$endLocation listRide=${listRide} selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * Search state once both locations are known. It is also produced by the payment-mode and
         * booking-time transitions.
         */
        data class AddedRideSearchLocationsEndState(
            override val startLocation: Location,
            override val endLocation: Location,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " startLocation=$startLocation endLocation=$endLocation listRide=${listRide} selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * Produced by RemoveOldLocationsAction with the end location cleared. Its start location
         * stays nullable because it is copied from StateContain.
         */
        data class ResetRideSearchLocationsState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " startLocation=$startLocation endLocation=$endLocation listRide=${listRide} selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * Held while a booking request or the booked-ride poll is running.
         */
        data class BookingRideState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            /**
             * Leaves out locations and rides to keep the log line short. Equality still compares
             * them.
             */
            override fun toString(): String {
                return javaClass.simpleName +
                    " selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * bookRide is non-null here, unlike in the other states.
         */
        data class BookedRideState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " selectPaymentMode=$selectPaymentMode  bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * selectedRide is non-null here, unlike in the other states.
         */
        data class SelectedRideState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }

        }

        /**
         * errorMessage is required here, and the reducer always sets it, possibly to an empty
         * string.
         */
        data class ErrorRideState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride?,
            val errorMessage: String,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " startLocation=$startLocation endLocation=$endLocation listRide=${listRide} selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * Produced when no provider covers the start location. It keeps whatever search data
         * existed before.
         */
        data class CityWithNoProvidersState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride?,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val selectedRide: Ride? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return javaClass.simpleName +
                    " startLocation=$startLocation endLocation=$endLocation listRide=${listRide} selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * selectedRide comes before errorMessage in this constructor. The reducer uses named
         * arguments, so the order does not matter there.
         */
        data class TriScaState(
            override val startLocation: Location?,
            override val endLocation: Location?,
            override val listRide: List<Ride>,
            override val selectPaymentMode: UrbiPayPaymentMode?,
            override val bookRide: Ride?,
            override val selectedRide: Ride? = null,
            val errorMessage: String? = null,
            override val clientSecret: String? = null,
            override val bookingTime: Long? = null
        ) : State(), StateContain {
            /**
             * Does not print clientSecret.
             */
            override fun toString(): String {
                return javaClass.simpleName +
                    " selectPaymentMode=$selectPaymentMode selectRide=$selectedRide bookRide=$bookRide errorMessage=$errorMessage"
            }
        }
    }
}
