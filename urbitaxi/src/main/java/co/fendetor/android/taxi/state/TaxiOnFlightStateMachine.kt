/*
 * Runs the taxi voucher ride flow as a Redux-style store: actions pushed into the input relay are
 * folded by the reducer into immutable TaxiOnFlightState values, starting from
 * InitTaxiOnFlightState. Six effect functions each pick one or two action types from the stream,
 * read the current state or the action's ride, and run a blocking RideNetworkNew call on the io
 * scheduler. Each call ends as a result action (CreatedCodeAction, UsedCodeAction,
 * PaiedCodeAction, UpdateBookStatusAction) or an ErrorAction, which the reducer turns into the
 * next state. An InitStateAction must come first, because every other reducer branch throws while
 * the state lacks the shared ride fields. Subscribers see a new state only when it differs from
 * the previous one.
 */
package co.fendetor.android.taxi.state

import android.util.Log
import co.fendetor.android.search.util.traceD
import co.fendetor.android.taxi.UrbiTaxiLib
import com.quaderio.android.core.R
import com.quaderio.android.core.config.City
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.RideNetworkNew
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.v3.Ride
import com.dranolio.rxredux.reduxStore
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class TaxiOnFlightStateMachine() {
    /**
     * Tag used by the trace calls in the input and state pipelines and in the reducer.
     */
    private val LOG_CAT = "TaxiOnFlightStateMachine"

    /**
     * Resolved from the app component on first access, which happens inside an effect running on
     * an io thread.
     */
    private val rideNetworkNew: RideNetworkNew by lazy {
        QuadeRioApp.urbiCoreComponent.rideNetworkNew()
    }

    /**
     * Shared view of the ride data. Every state except InitTaxiOnFlightState implements it, and
     * the reducer and effects cast to it to read the current ride and payment mode.
     */
    interface TaxiOnFlightStateContain {
        val loading: Boolean
        val bookRide: Ride
        val urbiPayPaymentMode: UrbiPayPaymentMode?
    }

    /**
     * States are data classes, so distinctUntilChanged on state compares them by value: a reducer
     * result equal to the previous state is not emitted again.
     */
    sealed class TaxiOnFlightState {

        object InitTaxiOnFlightState : TaxiOnFlightState() {
            override fun toString(): String {
                return InitTaxiOnFlightState::class.java.simpleName + " "
            }
        }

        /**
         * The reducer sets loading to true here while a create-code request is pending, and leaves
         * it false after an init or a payment-mode change without a voucher.
         */
        data class InitedTaxiOnFlightState(override val loading: Boolean=false,
                                         override val bookRide: Ride,
                                         val message: String?=null,
                                     override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return InitedTaxiOnFlightState::class.java.simpleName + "  bookRide=" + bookRide + " message=" + message
            }
        }

        /**
         * Reached on init when the ride already carries a voucher, or once a new voucher has been
         * created.
         */
        data class CreateTaxiOnFlightCodeState(override val loading: Boolean=false,
                                               override val bookRide: Ride,
                                               val message: String?=null,
                                               override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return CreateTaxiOnFlightCodeState::class.java.simpleName + "  bookRide=" + bookRide + " message=" + message
            }
        }

        /**
         * Reached when a payment mode is set on a ride that already has a voucher.
         */
        data class SetPaymentTaxiOnFlightCodeState(override val loading: Boolean=false,
                                               override val bookRide: Ride,
                                               val message: String?=null,
                                               override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return SetPaymentTaxiOnFlightCodeState::class.java.simpleName + "  bookRide=" + bookRide + " message=" + message
            }
        }


        data class UseTaxiOnFlightCodeState(override val loading: Boolean=false,
                                            override val bookRide: Ride,
                                            val message: String?=null,
                                            override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return UseTaxiOnFlightCodeState::class.java.simpleName + "  bookRide=" + bookRide + " message=" + message
            }
        }

        /**
         * Reached with fresh server data after a status poll, or with loading set to true while a
         * cancellation is pending.
         */
        data class UpdatedTaxiOnFlightCodeState(override val loading: Boolean=false,
                                                override val bookRide: Ride,
                                                val message: String?=null,
                                                override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return UpdatedTaxiOnFlightCodeState::class.java.simpleName + "  bookRide=" + bookRide + " message=" + message
            }
        }

        /**
         * loading has no default, and the reducer passes true while the price request runs.
         */
        data class PayingTaxiOnFlightCodeState(override val loading: Boolean,
                                               override val bookRide: Ride,
                                               val message: String?=null,
                                               override val  urbiPayPaymentMode: UrbiPayPaymentMode?=null) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return PaiedTaxiOnFlightCodeState::class.java.simpleName + " bookRide=" + bookRide + " message=" + message
            }
        }

        /**
         * Also produced after a cancellation, because cancelBookRide reports success with
         * PaiedCodeAction.
         */
        data class PaiedTaxiOnFlightCodeState(override val loading: Boolean,
                                              override val bookRide: Ride,
                                              val message: String?,
                                               override val  urbiPayPaymentMode: UrbiPayPaymentMode?) : TaxiOnFlightState(), TaxiOnFlightStateContain {
            override fun toString(): String {
                return PaiedTaxiOnFlightCodeState::class.java.simpleName + " bookRide=" + bookRide + " message=" + message
            }
        }


        /**
         * message is never null here: the reducer falls back to an empty string or a stack trace.
         */
        data class ErrorTaxiOnFlightState(override val loading: Boolean,
                                          override val bookRide: Ride,
                                          val message: String,
                                           override val  urbiPayPaymentMode: UrbiPayPaymentMode?) : TaxiOnFlightState(),TaxiOnFlightStateContain {
            override fun toString(): String {
                return ErrorTaxiOnFlightState::class.java.simpleName + " bookRide=" + bookRide + " message=" + message
            }
        }
    }

    /**
     * Creates a new voucher for the ride's provider, using the user profile and the city that
     * contains the ride origin. A missing city or a null server ride both give an ErrorAction with
     * the generic error text. Thrown exceptions go to tryOnError, and onErrorReturn turns them
     * into an ErrorAction, so the returned observable never ends with an error.
     */
    private fun createCodeBookRide(bookRide: Ride): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            var action: TaxiOnFlightAction? = null
            try {
                // The profile is null when no profile function is set, and name, surname and phone
                // are then sent as null.
                val pi: ProfileInterface? = UrbiTaxiLib.getUserProfileCopyLib?.invoke()
                val comune: City? = ConfigUtil.getCityWithThisLocation(bookRide.origin?.toOldLocation(), QuadeRioApp.urbiCoreComponent.context())
                if(comune != null) {
                    // A null provider is sent as an empty string rather than the text "null".
                    val ride: Ride? = rideNetworkNew.postVoucher("${bookRide.provider?:""}", pi?.name, pi?.surname, pi?.mobileNum, comune.id)
                    ride?.let {
                        // The origin of the input ride is copied onto the returned ride, so that
                        // useCodeVoucher can still resolve a city from the state's ride later.
                        ride.origin = bookRide.origin
                        action = TaxiOnFlightAction.CreatedCodeAction(ride)
                    }
                    if (action == null) action= TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                }
                // Covers the case where no city matches the origin; when a city was found, the
                // previous check has already set the action.
                if (action == null) action= TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
            } catch (e: UrbiException) {
                em.tryOnError(e)
                return@create
            } catch (e: Exception) {
                em.tryOnError(e)
                return@create
            }
            // Reached only after the try block completes without an exception, so action is set by
            // now.
            em.onNext(action!!)
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }

    /**
     * Works like createCodeBookRide, but it calls postUseVoucher with the ride's existing voucher
     * and emits UsedCodeAction. The origin is not copied onto the returned ride.
     */
    private fun createCodeAndUseBookRide(bookRide: Ride): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            var action: TaxiOnFlightAction? = null
            try {
                val pi: ProfileInterface? = UrbiTaxiLib.getUserProfileCopyLib?.invoke()
                val comune: City? = ConfigUtil.getCityWithThisLocation(bookRide.origin?.toOldLocation(), QuadeRioApp.urbiCoreComponent.context())
                if(comune != null) {
                    val ride: Ride? = rideNetworkNew.postUseVoucher(providerName = "${bookRide.provider?:""}",voucher = "${bookRide.voucher?:""}" , firstName = pi?.name, lastName = pi?.surname, phone = pi?.mobileNum, city = comune.id)
                    ride?.let {
                        action = TaxiOnFlightAction.UsedCodeAction(ride)
                    }
                    if (action == null) action= TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
                }
                if (action == null) action= TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message)))
            } catch (e: UrbiException) {
                em.tryOnError(e)
                return@create
            } catch (e: Exception) {
                em.tryOnError(e)
                return@create
            }
            em.onNext(action!!)
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }

    /**
     * Posts the price for the ride held in the given state, together with that state's payment
     * mode. The effect passes the state read at the moment the PayRideCodeAction reaches it.
     */
    private fun tryPayBookRide(state:TaxiOnFlightState, price: Long): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            try {
                if(state is TaxiOnFlightStateContain) {
                    val ride: Ride? = rideNetworkNew.postRidePrice("${state.bookRide.provider?:""}", "${state.bookRide.id?:""}", price, state.urbiPayPaymentMode)
                    ride?.let {
                        em.onNext(TaxiOnFlightAction.PaiedCodeAction(ride))
                    }
                    if (ride == null) em.onNext(TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                }else{
                    // InitTaxiOnFlightState holds no ride, so there is nothing to pay.
                    em.onNext( TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                }
            } catch (e: UrbiException) {
                em.tryOnError(e)
            } catch (e: Exception) {
                em.tryOnError(e)
            }
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }

    /**
     * Cancels the state's ride and reports success as PaiedCodeAction. Failures and a non-ride
     * state become an ErrorAction, as in the other calls.
     */
    private fun cancelBookRide(state:TaxiOnFlightState): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            try {
                if(state is TaxiOnFlightStateContain) {
                    // A ride without id is cancelled locally, without calling the server
                    if(state.bookRide.id.isNullOrEmpty()){
                        // Changes the Ride object held by the current state in place, then sends
                        // that same object on.
                        state.bookRide.status = Ride.Status.cancelled
                        em.onNext(TaxiOnFlightAction.PaiedCodeAction(state.bookRide))
                    }else {
                        // Rides that have an id are deleted on the server, and the ride it returns
                        // becomes the new state ride.
                        val ride: Ride? = rideNetworkNew.deleteRide(state.bookRide)
                        ride?.let {
                            em.onNext(TaxiOnFlightAction.PaiedCodeAction(ride))
                        }
                        if (ride == null) em.onNext(TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                    }
                }else{
                    em.onNext( TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                }
            } catch (e: UrbiException) {
                em.tryOnError(e)
            } catch (e: Exception) {
                em.tryOnError(e)
            }
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }

    /**
     * Polls the reserved status of the state's ride and emits the returned ride as
     * UpdateBookStatusAction.
     */
    private fun bookRideUpdateStatus(state:TaxiOnFlightState): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            try {
                // The cast is unchecked: in InitTaxiOnFlightState it throws ClassCastException,
                // which the generic catch below passes on as an error, and that becomes an
                // ErrorAction.
                val ride: Ride? = rideNetworkNew.getReservedStatus((state as TaxiOnFlightStateContain).bookRide)
                ride?.let {
                    em.onNext(TaxiOnFlightAction.UpdateBookStatusAction(ride))
                }
                if(ride == null) em.onNext( TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
            } catch (e: UrbiException) {
                // Only the server error message is kept. If it is null, the new Exception has no
                // message, and the reducer then shows its stack trace.
                em.tryOnError(java.lang.Exception(e.errorServer?.message))
            } catch (e: Exception) {
                em.tryOnError(e)
            }
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }

    /**
     * Uses the voucher of the ride in the current state, while createCodeAndUseBookRide takes its
     * ride from the action. Server errors are reduced to their message, as in
     * bookRideUpdateStatus.
     */
    private fun useCodeVoucher(state:TaxiOnFlightState): Observable<TaxiOnFlightAction> {
        return Observable.create { em: ObservableEmitter<TaxiOnFlightAction> ->
            try {
                val pi: ProfileInterface? = UrbiTaxiLib.getUserProfileCopyLib?.invoke()
                // Like bookRideUpdateStatus, this cast throws in InitTaxiOnFlightState and ends as
                // an ErrorAction.
                val comune: City? = ConfigUtil.getCityWithThisLocation((state as TaxiOnFlightStateContain).bookRide.origin?.toOldLocation(), QuadeRioApp.urbiCoreComponent.context())
                if(comune != null) {
                    val ride: Ride? = rideNetworkNew.postUseVoucher(providerName = "${state.bookRide.provider?:""}",voucher = "${state.bookRide.voucher?:""}", firstName = pi?.name, lastName = pi?.surname, phone = pi?.mobileNum, city = comune.id)
                    ride?.let {
                        em.onNext(TaxiOnFlightAction.UsedCodeAction(ride))
                    }
                    if (ride == null) em.onNext(TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                }else{
                    em.onNext( TaxiOnFlightAction.ErrorAction(java.lang.Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message))))
                }
            } catch (e: UrbiException) {
                em.tryOnError(java.lang.Exception(e.errorServer?.message))
            } catch (e: Exception) {
                em.tryOnError(e)
            }
        }.onErrorReturn { t: Throwable -> TaxiOnFlightAction.ErrorAction(t) }.subscribeOn(Schedulers.io())
    }


    /**
     * A PublishRelay delivers only to current subscribers, so actions pushed before state is
     * subscribed are lost.
     */
    val input: Relay<TaxiOnFlightAction> =
      PublishRelay.create()

    /**
     * Every action is traced, fed to the store with the six effects and the reducer, and the
     * distinct resulting states are traced again.
     */
    val state: Observable<TaxiOnFlightState> =
      input
        .doOnNext { Helper.traceD(LOG_CAT, "Input Action $it", HelperNetwork.DEV) }
        .reduxStore(
          TaxiOnFlightState.InitTaxiOnFlightState,
          listOf(
            this::createCodeBookRideEffect,
            this::tryPayRideEffect,
            this::cancelRideEffect,
            this::bookRideUpdateStatusEffect,
            this::useRideUpdateStatusEffect,
            this::createCodeAndUseBookRideEffect
          ),
          this::reducer
        )
        .distinctUntilChanged()
        .doOnNext { Helper.traceD(LOG_CAT, "RxStore state $it", HelperNetwork.DEV) }


    /**
     * switchMap drops the earlier request when a new CreateCodeAction arrives, so only the latest
     * result is forwarded. The ride comes from the state, not from the action.
     */
    internal fun createCodeBookRideEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.CreateCodeAction::class.java)
                    .switchMap{createCodeBookRide((state() as TaxiOnFlightStateContain).bookRide) }

    /**
     * Takes the ride from the action, so the request itself does not depend on the current state.
     */
    internal fun createCodeAndUseBookRideEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.CreateCodeAndUseAction::class.java)
                    .switchMap{a -> createCodeAndUseBookRide(a.bookRide) }

    /**
     * Only the price comes from the action. The ride and payment mode are read from the state when
     * the action arrives.
     */
    internal fun tryPayRideEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.PayRideCodeAction::class.java)
.switchMap{ a ->  tryPayBookRide(state(), a.price)}

    /**
     * The action carries nothing that is used here; the ride comes from the current state.
     */
    internal fun cancelRideEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.CancelRideAction::class.java)
                    .switchMap{ a ->  cancelBookRide(state())}

    /**
     * A newer GetRideBookStatusAction replaces a status poll that is still pending.
     */
    internal fun bookRideUpdateStatusEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.GetRideBookStatusAction::class.java)
                    .switchMap{ a ->  bookRideUpdateStatus(state())}

    /**
     * A newer UseCodeAction replaces a voucher request that is still pending.
     */
    internal fun useRideUpdateStatusEffect(actions: Observable<TaxiOnFlightAction>, state: () -> TaxiOnFlightState): Observable<TaxiOnFlightAction> =
            actions.ofType(TaxiOnFlightAction.UseCodeAction::class.java)
                    .switchMap{ a -> useCodeVoucher(state())}

    /**
     * Maps each action to the next state. Request actions set loading, and result actions replace
     * the ride with the server's copy while keeping the payment mode.
     */
    internal fun reducer(currentState: TaxiOnFlightState, action: TaxiOnFlightAction): TaxiOnFlightState {
        // Actions with no branch below, such as GetRideBookStatusAction and UseCodeAction, leave
        // the state unchanged, so distinctUntilChanged emits nothing for them.
        var resultState: TaxiOnFlightState = currentState
        traceD(LOG_CAT, "Reducer reacts on $action. Current State $currentState", HelperNetwork.DEV)
        if (action is TaxiOnFlightAction.InitStateAction) {
            // For example, a ride with voucher "AB12" starts in CreateTaxiOnFlightCodeState, and a
            // ride whose voucher is null or empty starts in InitedTaxiOnFlightState.
            resultState = when(!action.ride.voucher.isNullOrEmpty()) {
                true -> TaxiOnFlightState.CreateTaxiOnFlightCodeState(bookRide = action.ride, urbiPayPaymentMode = action.urbiPayPaymentMode)
                false -> TaxiOnFlightState.InitedTaxiOnFlightState(bookRide = action.ride, urbiPayPaymentMode = action.urbiPayPaymentMode)
            }
        } else if (action is TaxiOnFlightAction.SetUrbiPaymentAction) {
            // Keeps the current ride and replaces only the payment mode, choosing the state by the
            // same voucher test as init.
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error not TaxiOnFlightStateContain")
            resultState = when(!currentState.bookRide.voucher.isNullOrEmpty()) {
                true -> TaxiOnFlightState.SetPaymentTaxiOnFlightCodeState(bookRide = currentState.bookRide, urbiPayPaymentMode = action.urbiPayPaymentMode)
                false -> TaxiOnFlightState.InitedTaxiOnFlightState(bookRide = currentState.bookRide, urbiPayPaymentMode = action.urbiPayPaymentMode)
            }
        } else if (action is TaxiOnFlightAction.CreateCodeAction || action is TaxiOnFlightAction.CreateCodeAndUseAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error not TaxiOnFlightStateContain")
            // The positional true is loading. The create request itself is run by the matching
            // effect.
            resultState = TaxiOnFlightState.InitedTaxiOnFlightState(true, bookRide = currentState.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.CreatedCodeAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error not TaxiOnFlightStateContain")
            // The server ride from the action replaces the state ride, and the payment mode chosen
            // earlier is carried over.
            resultState = TaxiOnFlightState.CreateTaxiOnFlightCodeState(bookRide = action.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.PayRideCodeAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error TaxiOnFlightAction.UseCode")
            // The payment mode kept here is the one tryPayBookRide sends with the price.
            resultState = TaxiOnFlightState.PayingTaxiOnFlightCodeState(true, bookRide = currentState.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.UsedCodeAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error UsedCodeAction")
                // The ride returned after using the voucher replaces the state ride.
                resultState = TaxiOnFlightState.UseTaxiOnFlightCodeState(bookRide = action.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.PaiedCodeAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error TaxiOnFlightAction.UseCode")
                // Always resets loading to false and sets the fixed message "Pagato", whether the
                // action came from a payment or a cancellation.
                resultState = TaxiOnFlightState.PaiedTaxiOnFlightCodeState(false, bookRide = action.bookRide, message = "Pagato", urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.UpdateBookStatusAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error UpdateBookStatusAction")
            // Stores the ride from the status poll.
            resultState = TaxiOnFlightState.UpdatedTaxiOnFlightCodeState(bookRide = action.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.CancelRideAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error CancelRideAction")
            // Marks the ride as loading until the cancel effect answers, and that answer arrives
            // as PaiedCodeAction.
            resultState = TaxiOnFlightState.UpdatedTaxiOnFlightCodeState(true,bookRide = currentState.bookRide, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        } else if (action is TaxiOnFlightAction.ErrorAction) {
            if(currentState !is TaxiOnFlightStateContain) throw IllegalStateException("Error TaxiOnFlightAction.ErrorAction")
            // An UrbiException shows its server message, or an empty string if there is none. Any
            // other error shows its message, or, when that is null as with some wrapped server
            // errors, its full stack trace. The ride and payment mode are kept.
            resultState = TaxiOnFlightState.ErrorTaxiOnFlightState(false,bookRide = currentState.bookRide,message = when(action.error){
                is UrbiException -> action.error.errorServer?.message.orEmpty()
                else -> action.error.message ?: Log.getStackTraceString(action.error)
            }, urbiPayPaymentMode = currentState.urbiPayPaymentMode)
        }

        return resultState
    }


}
