/*
 * Connects UI calls to an UrbiPayStateMachine through Rx streams and exposes the machine's states
 * as LiveData. Each action method wraps its arguments in a one-shot stream, maps them to an Action
 * and pushes it into a publish relay. The relay is subscribed to the machine's input at
 * construction, so actions flow from the relay to the machine. Machine states are observed on the
 * given scheduler and written into LiveData, and stream errors go to an optional callback. Every
 * subscription goes into the CompositeDisposable the caller passes in.
 */
package co.fendetor.android.urbipay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.fendetor.android.urbipay.state.Action
import co.fendetor.android.urbipay.state.AddNewCardAction
import co.fendetor.android.urbipay.state.GetListPaymentAction
import co.fendetor.android.urbipay.state.RedeemCodeAction
import co.fendetor.android.urbipay.state.RemoveCardAction
import co.fendetor.android.urbipay.state.SelectCardAction
import co.fendetor.android.urbipay.state.TryPayShopAction
import co.fendetor.android.urbipay.state.TryScaOrderAction
import co.fendetor.android.urbipay.state.UrbiPayStateMachine

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.google.android.gms.tasks.Task
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.coroutines.CoroutineScope

/**
 * The init block wires both directions during construction; the state machine and scheduler are
 * not kept as fields.
 */
class UrbiPayViewModel(
    urbiPayStateMachine: UrbiPayStateMachine,
    androidScheduler: Scheduler,
    val disposables: CompositeDisposable
) : ViewModel() {
    /**
     * A publish relay replays nothing, so actions reach the machine only through the subscription
     * made in init.
     */
    private val inputRelay: Relay<Action> = PublishRelay.create()
    private val currentState = MutableLiveData<UrbiPayStateMachine.State>()
    /**
     * Callers see only the Consumer side and can push actions but not observe them; init casts
     * back to Observable, which works because a Relay is both.
     */
    val input = inputRelay as Consumer<Action>
    val state: LiveData<UrbiPayStateMachine.State> = currentState
    var isSelectView: Boolean = true
    var hideAddButton: Boolean = false

    var currencyCode: String? = null
    var title: String? = null
    var price: Double? = null
    var priceText: String? = null
    var discountCode: String? = null
    var urbyPaymentMode: UrbiPayPaymentMode ?= null
    var showPromoLayout: (() -> Unit)? = null
    var getGooglePay: (() -> Unit)? = null
    var getFormatPrice: ((Double) -> String)? = null
    var getStatisPay: (() -> Unit) ?= null
    var closeDial: ((ShopOrder?, Boolean) -> Unit)? = null
    /**
     * This is the only callback this class invokes; if it is still null when the state stream
     * errors, the error is dropped.
     */
    var errorStateLinAndClose: ((Throwable) -> Unit)? = null
    var closeAfterSelectCard: (() -> Unit)? = null

    init {
        disposables.add(
            (input as Observable<Action>)
                .subscribe(
                    urbiPayStateMachine.input
                )
        )
        // Assigning value directly requires the main thread, so androidScheduler must run work
        // there before currentState is updated.
        disposables.add(
            urbiPayStateMachine.state
                .observeOn(androidScheduler)
                .subscribe(
                    { currentState.value = it },
                    { throwable -> errorStateLinAndClose?.invoke(throwable) }
                )
        )
    }

    /**
     * Emits the mode once without completing, and each call adds another disposable to the shared
     * composite; remove and select follow the same pattern.
     */
    fun addCardAction(urbyPaymentMode: UrbiPayPaymentMode) {
        disposables.add(
            Observable.create<UrbiPayPaymentMode> { emitter ->
                emitter.onNext(urbyPaymentMode)
            }
                .map(::AddNewCardAction)
                .subscribe(input)
        )
    }

    fun removeCardAction(urbyPaymentMode: UrbiPayPaymentMode) {
        disposables.add(
            Observable.create<UrbiPayPaymentMode> { emitter ->
                emitter.onNext(urbyPaymentMode)
            }
                .map(::RemoveCardAction)
                .subscribe(input)
        )
    }
    fun selectCardAction(urbyPaymentMode: UrbiPayPaymentMode) {
        disposables.add(
            Observable.create<UrbiPayPaymentMode> { emitter ->
                emitter.onNext(urbyPaymentMode)
            }
                .map(::SelectCardAction)
                .subscribe(input)
        )
    }
    /**
     * The Pair only carries both arguments through the stream, and the map unpacks them into
     * TryScaOrderAction's named parameters.
     */
    fun tryScaAction(trySCA: (key: String) -> Task<*>, clientSecret: String) {
        disposables.add(
            Observable.create<Pair<(key: String) -> Task<*>, String>> { emitter ->
                emitter.onNext(
                    Pair(
                        trySCA,
                        clientSecret,
                    )
                )
            }
                .map {
                    TryScaOrderAction(
                        trySCA = it.first,
                        clientSecret = it.second
                    )
                }
                .subscribe(input)
        )
    }
    /**
     * A null order is passed through unchanged into RedeemCodeAction.
     */
    fun addRedeemCodeAction(order: ShopOrder?, code: String) {
        disposables.add(
            Observable.create<Pair<ShopOrder?, String>> { emitter ->
                emitter.onNext(
                    Pair(
                        order,
                        code,
                    ))
                }
                .map {
                    RedeemCodeAction(
                        shopOrder = it.first,
                        code = it.second
                    )
                }
                .subscribe(input)
        )
    }
    /**
     * The scope travels inside GetListPaymentAction; nothing is launched in it here.
     */
    fun getListPayment(
        scope: CoroutineScope
    ) {
        disposables.add(
            Observable.create<CoroutineScope> { emitter ->
                emitter.onNext(scope)
            }
                .map { GetListPaymentAction(it) }
                .subscribe(input)
        )
    }
    fun tryPayShopOrderAction(
        scope: CoroutineScope,
        trySCA: (key: String) -> Task<*>,
        shopOrder: ShopOrder,
        mode: UrbiPayPaymentMode?
    ) {
        // The map ignores the Single's emitted value and builds the action only from the captured
        // arguments. Unlike the Observable-based methods, this stream ends after its single
        // success.
        disposables.add(
            Single.create<String> { emitter ->
                emitter.onSuccess("")
            }.map { _ ->
                TryPayShopAction(
                    scope,
                    trySCA,
                    shopOrder,
                    mode,
                )
            }
                .subscribe(input)
        )
    }
}
