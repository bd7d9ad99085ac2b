/*
 * Drives a taxi ride booking through status lookup, deletion, payment and driver-phone lookup as a
 * Redux-style store built on RxJava. Callers push Action objects into input. The reducer maps each
 * action and the current State to the next State. Five side effects watch for specific actions,
 * run blocking RideNetworkNew calls on the io scheduler and emit result actions, such as
 * AddBookedRideAction, DeletedBookedRideAction, PaiedCodeAction, ObtainedTaxiDriverPhoneAction or
 * ErrorAction, which the reducer then handles. A typical round trip is a request action that puts
 * the state into BookingRideState or PayingRideState, then a result action that moves it on.
 */
package co.fendetor.android.taxi.state

import android.util.Log

import co.fendetor.android.search.util.traceD

import com.quaderio.android.core.R
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.RideNetworkNew
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.Ride
import com.dranolio.rxredux.reduxStore
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UrbiRideBookStateMachine {

    /**
     * Tag passed to every trace call in this class, taken from the class's simple name.
     */
    private val LOG_CAT = UrbiRideBookStateMachine::class.java.simpleName

    /**
     * Every state except InitBookRideState implements this. The reducer and the pay effect rely on
     * it to read the current ride.
     */
    interface StateContain {
        val bookRide: Ride
        val errorMessage: String?
    }


    /**
     * The states a booking can be in; the reducer builds every new state fresh rather than copying
     * the old one.
     */
    sealed class State {

        /**
         * Starting state of the store; it holds no ride, so the reducer's StateContain checks fail
         * while it is current.
         */
        object InitBookRideState : State() {
            override fun toString(): String {
                return InitBookRideState::class.java.simpleName
            }
        }

        /**
         * Reached after a successful delete; it holds the ride that deleteRide returned, not the
         * ride that was sent.
         */
        data class DeleteBookedRideState(
            override val bookRide: Ride, override val errorMessage: String? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return "${DeleteBookedRideState::class.java.simpleName}  bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * In-flight state, used both while a ride's status is fetched and while a delete runs.
         */
        data class BookingRideState(
            override val bookRide: Ride, override val errorMessage: String?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${BookedRideState::class.java.simpleName}  bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * taxiDriverPhoneNumber is set only through ObtainedTaxiDriverPhoneAction; every other
         * path into this state leaves it null.
         */
        data class BookedRideState(
            override val bookRide: Ride,
            override val errorMessage: String? = null,
            val taxiDriverPhoneNumber: String? = null
        ) : State(), StateContain {
            override fun toString(): String {
                // Only the ride status is logged here, not the whole ride.
                return "${BookedRideState::class.java.simpleName}  bookRide=${bookRide.status} errorMessage=$errorMessage"
            }
        }

        /**
         * Set on PayRideCodeAction while postRidePrice runs; the price itself is not stored.
         */
        data class PayingRideState(
            override val bookRide: Ride, override val errorMessage: String?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${PayingRideState::class.java.simpleName}  bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * Set on PaiedCodeAction, holding the ride whose status tryPayBookRide has just
         * overwritten.
         */
        data class PaidRideState(
            override val bookRide: Ride, override val errorMessage: String? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return "${PaidRideState::class.java.simpleName}  bookRide=$bookRide errorMessage=$errorMessage"
            }
        }

        /**
         * errorMessage is non-null here, unlike the other states; the ride is carried over from
         * the state the error arrived in.
         */
        data class ErrorRideBookState(
            override val bookRide: Ride, override val errorMessage: String
        ) : State(), StateContain {
            override fun toString(): String {
                return "${ErrorRideBookState::class.java.simpleName} bookRide=$bookRide errorMessage=$errorMessage"
            }
        }
    }

    /**
     * Entry point for all actions from outside; the side effects' result actions reach the reducer
     * through the store, not through this relay.
     */
    val input: Relay<Action> = PublishRelay.create()
    /**
     * Consecutive states that are equal by data-class equality are dropped by
     * distinctUntilChanged, so an action that returns the same state emits nothing.
     */
    val state: Observable<State>

    /**
     * The component is looked up on first network use, not when this class is constructed.
     */
    private val rideNetworkNew: RideNetworkNew by lazy {
        // Resolved from the app-wide component; each network helper below calls it from an
        // io-scheduler thread.
        QuadeRioApp.urbiCoreComponent.rideNetworkNew()
    }

    /**
     * Actions pushed to this PublishRelay before anything subscribes to state are dropped, because
     * the relay does not replay.
     */
    init {
        // Order matters: input is logged, reduced with side effects, deduplicated and then logged
        // again, so the second trace shows only states actually emitted.
        state = input
            .doOnNext {
                Helper.traceD(LOG_CAT, "Input Action $it", HelperNetwork.DEV)
            }
            .reduxStore(
                initialState = State.InitBookRideState,
                sideEffects = listOf(
                    ::deleteBookRideEffect,
                    ::bookRideStatusEffect,
                    ::bookRideUpdateStatusEffect,
                    ::tryPayRideEffect,
                    ::obtainTaxiDriverPhoneEffect
                ),
                reducer = { state: State, action: Action -> reducer(state, action) }
            )
            .distinctUntilChanged()
            .doOnNext {
                Helper.traceD(LOG_CAT, "RxStore state $it", HelperNetwork.DEV)
            }
    }


    /**
     * Wraps the blocking delete in an Observable that emits exactly one action. A null response
     * gives an ErrorAction with the generic resource message. A thrown exception goes to
     * tryOnError and is turned into ErrorAction by onErrorReturn, so the effect stream itself
     * never errors.
     */
    private fun deleteBookRide(ride: Ride): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                // Runs on an io thread because of subscribeOn below; the call blocks until the
                // server answers.
                val bookRideStatusResponse = rideNetworkNew.deleteRide(ride)
                if (bookRideStatusResponse != null) {
                    emitter.onNext(
                        DeletedBookedRideAction(
                            bookedRide = bookRideStatusResponse
                        )
                    )
                } else {
                    emitter.onNext(
                        ErrorAction(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                    )
                }
            } catch (e: UrbiException) {
                // The UrbiException is passed on unwrapped, so the reducer's UrbiException branch
                // reads errorServer.message, giving "" when that is null.
                emitter.tryOnError(e)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn({ ErrorAction(error = it) })
            .subscribeOn(Schedulers.io())

    }

    /**
     * Has no onErrorReturn, because every exception is caught and only logged, and the emitter is
     * never failed.
     */
    private fun obtainTaxiDriverPhone(provider: String, rideId: String) =
        Observable.create<Action>() { emitter ->
            try {
                val taxiDriverPhoneResponse = rideNetworkNew.getTaxiDriverPhone(provider, rideId)
                // A missing number or any failure emits nothing, so the state stays as it is.
                if (taxiDriverPhoneResponse?.phoneNumber != null) {
                    emitter.onNext(
                        ObtainedTaxiDriverPhoneAction(
                            phoneNumber = taxiDriverPhoneResponse.phoneNumber!!
                        )
                    )
                }
            } catch (e: UrbiException) {
                // Both catch blocks only trace the message; the phone number in BookedRideState
                // stays unchanged.
                Helper.traceD(LOG_CAT, "obtainTaxiDriverPhone ${e.message}", HelperNetwork.DEV)
            } catch (e: Exception) {
                Helper.traceD(LOG_CAT, "obtainTaxiDriverPhone ${e.message}", HelperNetwork.DEV)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * switchMap disposes a running delete when a newer DeletingBookedRideAction arrives, so only
     * the latest request can emit its result. The state function is not read.
     */
    internal fun deleteBookRideEffect(actions: Observable<Action>, state: () -> State): Observable<Action> {
        return actions
            .ofType(DeletingBookedRideAction::class.java)
            .switchMap { deleteBookRide(it.bookedRide) }
    }

    /**
     * A newer ObtainTaxiDriverPhoneAction cancels the previous lookup's subscription through
     * switchMap.
     */
    internal fun obtainTaxiDriverPhoneEffect(actions: Observable<Action>, state: () -> State): Observable<Action> {
        return actions
            .ofType(ObtainTaxiDriverPhoneAction::class.java)
            .switchMap { obtainTaxiDriverPhone(it.provider, it.rideId) }
    }

    /**
     * Emits one AddBookedRideAction, either from the server's reserved status or, when getStatus
     * is false, from the given ride directly. A null server response or an exception becomes an
     * ErrorAction.
     */
    private fun bookRideStatus(bookRide: Ride, getStatus: Boolean): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                // When getStatus is false, the given ride is used as is, with no network call.
                if (getStatus) {
                    // The response replaces the ride, so the next BookedRideState holds the
                    // server's copy, not the one in the action.
                    val bookRideStatusResponse = rideNetworkNew.getReservedStatus(bookRide)
                    if (bookRideStatusResponse != null) {
                        emitter.onNext(
                            AddBookedRideAction(
                                bookedRide = bookRideStatusResponse
                            )
                        )
                    } else {
                        emitter.onNext(
                            ErrorAction(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                        )
                    }
                } else {
                    emitter.onNext(
                        AddBookedRideAction(
                            bookedRide = bookRide
                        )
                    )
                }
            } catch (e: UrbiException) {
                // The UrbiException is wrapped in a plain Exception that carries the server
                // message. The reducer therefore takes action.error.message rather than its
                // UrbiException branch.
                emitter.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                // Non-Urbi exceptions pass through unchanged, and the reducer uses their own
                // message or, failing that, their stack trace.
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn({ ErrorAction(error = it) })
            .subscribeOn(Schedulers.io())

    }

    /**
     * Re-fetches the reserved status of the ride held by the given state, emitting
     * AddBookedRideAction or ErrorAction just like bookRideStatus with getStatus true.
     */
    private fun bookRideUpdateStatus(state: State): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                // The effect only passes a StateContain state here, so the cast holds.
                val contain = state as StateContain

                val bookRideStatusResponse = rideNetworkNew.getReservedStatus(contain.bookRide)
                if (bookRideStatusResponse != null) {
                    emitter.onNext(
                        AddBookedRideAction(
                            bookedRide = bookRideStatusResponse
                        )
                    )
                } else {
                    emitter.onNext(
                        ErrorAction(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                    )
                }
            } catch (e: UrbiException) {
                // If errorServer or its message is null, this builds Exception(null), whose
                // message is null, so the reducer falls back to Log.getStackTraceString of that
                // exception.
                emitter.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn({ ErrorAction(error = it) })
            .subscribeOn(Schedulers.io())

    }

    /**
     * Posts the price for the current ride and, on success, emits PaiedCodeAction. A null provider
     * or id is sent as "" rather than stopping the call.
     */
    private fun tryPayBookRide(state: State, price: Long): Observable<Action> {
        return Observable.create<Action> { emitter ->
            try {
                // A state without a ride, such as InitBookRideState, gives the generic ErrorAction
                // without any network call.
                if (state is StateContain) {
                    val ride = rideNetworkNew.postRidePrice(
                        state.bookRide.provider ?: "",
                        state.bookRide.id ?: "",
                        price,
                        null
                    )

                    // A null response emits an ErrorAction.
                    if (ride != null) {
                        // This writes into the same Ride instance that the current state already
                        // holds, and the PaidRideState reuses that instance.
                        state.bookRide.status = ride.status
                        emitter.onNext(
                            PaiedCodeAction(bookRide = state.bookRide)
                        )
                    } else {
                        emitter.onNext(
                            ErrorAction(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                        )
                    }
                } else {
                    emitter.onNext(
                        ErrorAction(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                    )
                }
            } catch (e: UrbiException) {
                // Unlike the status calls, the UrbiException is not wrapped here, so the reducer
                // takes the server message through its UrbiException branch.
                emitter.tryOnError(e)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .onErrorReturn({ ErrorAction(error = it) })
            .subscribeOn(Schedulers.io())
    }

    /**
     * The action's getStatus flag decides whether the network is asked at all; switchMap keeps
     * only the latest request's result.
     */
    internal fun bookRideStatusEffect(actions: Observable<Action>, state: () -> State): Observable<Action> {
        return actions
            .ofType(AddBookingRideStatusAction::class.java)
            .switchMap { bookRideStatus(it.bookedRide, it.getStatus) }
    }

    /**
     * The filter drops GetRideBookStatusAction while no ride is held, which keeps the cast in
     * bookRideUpdateStatus from failing. state() is read again inside switchMap to get the ride to
     * refresh.
     */
    internal fun bookRideUpdateStatusEffect(actions: Observable<Action>, state: () -> State): Observable<Action> {
        return actions
            .ofType(Action.GetRideBookStatusAction::class.java)
            .filter { state() is StateContain }
            .switchMap { bookRideUpdateStatus(state()) }
    }

    /**
     * The state is read once per action and passed whole to tryPayBookRide, which checks it for a
     * ride itself.
     */
    internal fun tryPayRideEffect(actions: Observable<Action>, state: () -> State): Observable<Action> {
        return actions
            .ofType(PayRideCodeAction::class.java)
            .switchMap { tryPayBookRide(state(), it.price) }
    }

    /**
     * From InitBookRideState, only DeletingBookedRideAction and AddBookingRideStatusAction lead
     * anywhere. Every other handled action throws here until a StateContain state exists.
     */
    internal fun reducer(oldState: State, action: Action): State {
        // Logs every reduction, including the current state, before the branch is chosen.
        traceD(LOG_CAT, "Reducer reacts on $action. Current State $oldState", HelperNetwork.DEV)
        // Actions with no branch here, such as GetRideBookStatusAction or
        // ObtainTaxiDriverPhoneAction, fall to else and keep the old state, while their effects
        // still run.
        return when (action) {
            is AddBookedRideAction -> {
                if (oldState is StateContain) {
                    // errorMessage and taxiDriverPhoneNumber go back to their null defaults, so an
                    // earlier driver phone number is not kept.
                    State.BookedRideState(
                        bookRide = action.bookedRide
                    )
                } else {
                    // The exception is thrown out of the reducer instead of producing an error
                    // state.
                    throw IllegalStateException("Error AddBookedRideAction")
                }
            }

            is DeletedBookedRideAction -> {
                if (oldState is StateContain) {
                    // A DeletingBookedRideAction has already moved the state to BookingRideState,
                    // so this branch normally sees a StateContain.
                    State.DeleteBookedRideState(
                        bookRide = action.bookedRide
                    )
                } else {
                    // A delete result arriving while the store is still in InitBookRideState ends
                    // here.
                    throw IllegalStateException("Error DeletedBookedRideAction")
                }
            }

            is ObtainedTaxiDriverPhoneAction -> {
                // The result is always BookedRideState, whatever kind of StateContain came before,
                // and errorMessage goes back to null.
                if (oldState is StateContain) {
                    State.BookedRideState(
                        bookRide = oldState.bookRide,
                        taxiDriverPhoneNumber = action.phoneNumber
                    )
                } else {
                    // Reached if a phone result arrives while no ride is held.
                    throw IllegalStateException("Error AddBookedRideAction")
                }
            }


            is DeletingBookedRideAction -> {

                // The in-flight delete is shown as BookingRideState, keeping any previous error
                // message.
                if (oldState is StateContain) {
                    // Example: from ErrorRideBookState with message "X", deleting gives
                    // BookingRideState carrying "X" until the delete result replaces the state.
                    State.BookingRideState(
                        bookRide = action.bookedRide, errorMessage = oldState.errorMessage
                    )
                } else {
                    // From InitBookRideState there is no earlier message to keep.
                    State.BookingRideState(
                        bookRide = action.bookedRide, errorMessage = null
                    )
                }
            }


            is AddBookingRideStatusAction -> {

                // Same carry-over as a delete: a prior error message stays visible while the
                // status fetch runs.
                if (oldState is StateContain) {
                    State.BookingRideState(
                        bookRide = action.bookedRide, errorMessage = oldState.errorMessage
                    )
                } else {
                    // Only this action and DeletingBookedRideAction can leave InitBookRideState.
                    State.BookingRideState(
                        bookRide = action.bookedRide, errorMessage = null
                    )
                }
            }

            is PayRideCodeAction -> {
                // The ride stays the old state's ride; the price in the action is used only by
                // tryPayRideEffect.
                if (oldState is StateContain) {
                    State.PayingRideState(
                        bookRide = oldState.bookRide, errorMessage = oldState.errorMessage
                    )
                } else {
                    throw IllegalStateException("Error PayRideCodeAction")
                }
            }

            is PaiedCodeAction -> {
                if (oldState is StateContain) {
                    // action.bookRide is the same Ride instance the previous state held, already
                    // updated by tryPayBookRide.
                    State.PaidRideState(
                        bookRide = action.bookRide
                    )
                } else {
                    throw IllegalStateException("Error PaiedCodeAction")
                }
            }

            is ErrorAction -> {
                if (oldState is StateContain) {
                    // Example: an UrbiException with errorServer null gives errorMessage "", while
                    // a plain Exception with no message gives its stack trace text.
                    State.ErrorRideBookState(
                        bookRide = oldState.bookRide, errorMessage = when (action.error) {
                            is UrbiException -> action.error.errorServer?.message.orEmpty()
                            else -> action.error.message ?: Log.getStackTraceString(action.error)
                        }
                    )
                } else {
                    // An error before any ride is held, such as tryPayBookRide's generic error
                    // from InitBookRideState, ends here.
                    throw IllegalStateException("Error ErrorAction")
                }
            }

            else -> oldState
        }
    }
}
