/*
 * Runs the payment screen's flow as one reducer-driven state stream. Callers push Action values
 * into input, and state emits the resulting State values. Each private effect picks one action
 * type off the action stream, runs work against the local payment-mode store or the shop network,
 * and answers with a success or an error action. The reducer folds those answers into a new State,
 * copying list, selection, order and voucher fields from any State that implements StateContain.
 * Several card, payment and code actions make the reducer throw when the current state is one of
 * the object states that carry no data.
 */
package co.fendetor.android.urbipay.state

import co.fendetor.android.urbipay.R
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.util.fromPaymentMode
import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.ShopNetwork
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.Subscription
import com.quaderio.android.model.v3.UrbiWallet
import com.quaderio.android.model.v3.VoucherResponse
import com.dranolio.rxredux.reduxStore
import com.google.android.gms.tasks.Task
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Urbi Pay State Machine
 */
class UrbiPayStateMachine {

    /**
     * UrbiPaymentMode Services
     */
    internal val urbiPaymentModeServicesImpl: UrbiPaymentModeServicesImpl by lazy {
        // Created by lazy on first access, which is synchronized by default, so effects running on
        // different IO threads share one instance.
        UrbiPaymentModeServicesProvider()
    }

    /**
     * ShopNetwork
     */
    internal val shopNetwork: ShopNetwork by lazy {
        // Shared the same way as the payment-mode store; every network call in the effects below
        // goes through this one instance.
        ShopNetworkProvider()
    }

    /**
     * Tag
     */
    private val LOG_CAT = "UrbiPayStateMachine"

    /**
     * Input relay
     */
    val input: Relay<Action> = PublishRelay.create<Action>()

    /**
     * State Observable
     */
    val state: Observable<State>

    /**
     * Builds the store once per machine. input is a PublishRelay, which keeps no history, so an
     * action accepted while nothing is subscribed to the relay is lost.
     */
    init {
        // Logs each action that enters through input before the effects and the reducer receive
        // it.
        val actions = input.doOnNext { action ->
            Helper.traceD(LOG_CAT, "Input Action $action", UrbiPay.isDev)
        }
        // The cast makes the store's state type State rather than the object's own type. Each
        // listed effect takes the action stream and a getter for the current State and returns
        // actions, and reducer maps a (State, Action) pair to the next State. distinctUntilChanged
        // drops a state equal to the previous one, so branches that return the state unchanged,
        // such as LoadingPaymentsAction, emit nothing new.
        state = actions.reduxStore(
            initialState = State.InitPaymentsState as State,
            sideEffects = listOf(
                ::loadPaymentUrbiPaymentEffect,
                ::addNewPaymentUrbiPaymentEffect,
                ::removePaymentUrbiPaymentEffect,
                ::selectPaymentUrbiPaymentEffect,
                ::payShopOrderUrbiPaymentEffect,
                ::tryingScaPaymentEffect,
                ::redeemCodeEffect,
                ::getListPaymentEffect,
                ::tryPayShopOrderEffect
            ),
            reducer = ::reducer
        )
            .distinctUntilChanged()
    }

    //side effect
    /////////////////////////////////////////////////////////////////////////////////
    /**
     * Load select payment
     */
    private fun loadSelect(): Observable<Action> {
        // Reads the stored modes and picks the one to show as selected. Like every effect below,
        // the emitter never calls onComplete, so the inner stream stays subscribed until switchMap
        // replaces it.
        return Observable.create<Action> { o ->
            try {
                val select = urbiPaymentModeServicesImpl.getSelectUrbiPaymentMode()
                // A mode supplied by the host through UrbiPay.getSelectPaymentMode wins over the
                // stored selection when that function is set and returns non-null.
                val paymentModeDefault = UrbiPay.getSelectPaymentMode?.invoke()?.toUrbiPaymentMode()
                // Fallback order is host choice, then stored selection, then the first list entry.
                // Example: with no host function, a null stored selection and the list [A, B], A
                // is selected; an empty list gives null.
                o.onNext(
                    LoadedPaymentsAction(
                        select.first,
                        paymentModeDefault
                            ?: select.second
                            ?: select.first.firstOrNull()
                    )
                )
            } catch (e: Exception) {
                // tryOnError does not throw once the stream is disposed. onErrorReturn below turns
                // any error into ErrorAddNewCardAction, so downstream sees an action, never an
                // error signal.
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Add a new card
     */
    private fun addNewUrbyPayment(paymentMode: UrbiPayPaymentMode): Observable<Action> {
        // Registers a new payment mode and makes it the selected one locally, emitting
        // AddedNewCardAction only after both steps succeed.
        return Observable.create<Action> { o ->
            try {
                // Modes for which isGoolePayCard or isSatisPayCard is true are kept only in the
                // local store. Every other mode is first sent to the server with
                // onNewStripeAccount set.
                if (!paymentMode.isGoolePayCard() && !paymentMode.isSatisPayCard()) {
                    // The server's reply is passed to paymentMode.fromPaymentMode before the local
                    // add. If putPaymentMode throws, nothing is stored locally and the catch
                    // blocks report the error.
                    paymentMode.fromPaymentMode(shopNetwork.putPaymentMode(
                        paymentMode.toPaymentMode()
                            .apply {
                                onNewStripeAccount = true
                            }
                    ))
                }
                // apply sets selected on the same object that is stored and then carried by
                // AddedNewCardAction, so the reducer receives it already selected.
                urbiPaymentModeServicesImpl.addUrbiPaymentMode(paymentMode.apply {
                    selected = true
                })
                o.onNext(AddedNewCardAction(paymentMode))
            } catch (e: UrbiException) {
                // UrbiException is rewrapped with the server's message because the reducer reads
                // message for plain exceptions; a missing server message leaves the error state
                // with no text.
                o.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Remove a card
     */
    private fun removeUrbyPayment(paymentMode: UrbiPayPaymentMode): Observable<Action> {
        // Deletes on the server first and locally second. A server failure skips the local
        // removal, so both copies stay and ErrorAddNewCardAction follows.
        return Observable.create<Action> { o ->
            try {
                shopNetwork.deletePaymentMode(paymentMode.token)
                urbiPaymentModeServicesImpl.removeUrbiPaymentMode(paymentMode)
                o.onNext(RemovedCardAction(paymentMode))
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Select a card
     */
    private fun selectUrbyPayment(paymentMode: UrbiPayPaymentMode): Observable<Action> {
        // Changes only the local selection; shopNetwork is not called.
        return Observable.create<Action> { o ->
            try {
                // SelectCardAction leaves the state unchanged in the reducer, so the visible
                // change comes only from the SelectedCardAction emitted next.
                urbiPaymentModeServicesImpl.selectUrbiPaymentMode(paymentMode)
                o.onNext(SelectedCardAction(paymentMode))
            } catch (e: UrbiException) {
                o.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Pay shop order
     */
    private fun payShopOrder(
        coroutineScope: CoroutineScope,
        trySCA: (String) -> Task<*>,
        shopOrder: ShopOrder,
        selectPayPaymentMode: UrbiPayPaymentMode?,
        state: State
    ): Observable<Action> {
        // Creates the order, processes it with the chosen payment mode and voucher code, and, when
        // the processed order carries a client secret, runs SCA before confirming the status.
        // Success ends in PaidShopOrderAction. Every failure ends in the action getActionFromState
        // chooses from the state captured when the effect started.
        return Observable.create<Action> { o ->
            try {
                // An explicit mode from the action wins. Otherwise the selection of the captured
                // state is used, and a captured object state gives null.
                val selectPayPaymentMode = selectPayPaymentMode ?: (state as? StateContain)?.selectPayPaymentMode
                // The discountCode kept in the captured state, which RedeemCodeAction sets, is
                // sent with the processing call.
                val voucherSchedule = (state as? StateContain)?.discountCode
                // The two calls run in order: the first creates the order, and its result is what
                // the second call processes.
                val shopOrderProcess = shopNetwork.postShopOrderSync(shopOrder)
                // The !! turns a null result into a NullPointerException, which the generic catch
                // below reports as an error.
                val shopOrderResult = shopNetwork.postShopOrderProcessSync(
                    shopOrderProcess, PaymentMode(
                        token = selectPayPaymentMode?.token,
                        provider = PaymentMode.stringToPaymentMode(selectPayPaymentMode?.provider),
                        onNewStripeAccount = true
                    ), voucherSchedule
                )!!

                // No client secret means no SCA step, so the processed result is final and must
                // have the status processed_ok.
                if (shopOrderResult.clientSecret.isNullOrBlank()) {
                    // Any other final status is reported with the localized payment_failed text.
                    if (shopOrderResult.status != ShopOrder.Status.processed_ok) {
                        throw Exception(QuadeRioApp.urbiCoreComponent.context()
                            .getString(R.string.payment_failed))
                    }
                    o.onNext(PaidShopOrderAction(shopOrderResult))
                } else {
                    // The Task's listeners fire later, after this create block has returned, and
                    // the emitter stays open for them.
                    val taskTrySCA = trySCA(shopOrderResult.clientSecret!!)
                    var retryCount = 0
                    taskTrySCA.addOnSuccessListener {
                        // Task listeners registered without an executor run on the main thread, so
                        // the status check moves to Dispatchers.IO inside the caller's scope.
                        coroutineScope.launch(Dispatchers.IO) {
                            // check the order status once SCA is completed
                            try {
                                retryCount++
                                @Suppress("BlockingMethodInNonBlockingContext")
                                val shopOrderStatus = getShopOrderStatus(shopOrderResult.id?.toString())
                                // Only processed_ok counts as paid; any other status after a
                                // successful SCA is reported as payment_failed.
                                if (shopOrderStatus.status == ShopOrder.Status.processed_ok) {
                                    o.onNext(PaidShopOrderAction(shopOrderStatus))
                                } else {
                                    o.tryOnError(
                                        Exception(
                                            QuadeRioApp.urbiCoreComponent.context()
                                                .getString(R.string.payment_failed)
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                o.tryOnError(e)
                            }
                        }
                    }
                    // A failed SCA Task is not taken as final. The order status is checked first,
                    // so an order that was processed anyway still ends as paid.
                    taskTrySCA.addOnFailureListener {
                        // Something went wrong
                        coroutineScope.launch(Dispatchers.IO) {
                            //get shoporder process status for correct error client side
                            try {
                                @Suppress("BlockingMethodInNonBlockingContext")
                                val shopOrderResult = getShopOrderStatus(shopOrderResult.id?.toString())
                                if (shopOrderResult.status == ShopOrder.Status.processed_ok) {
                                    o.onNext(PaidShopOrderAction(shopOrderResult))
                                } else {
                                    // For any status other than processed_ok, the SCA Task's
                                    // exception is what gets reported.
                                    o.tryOnError(Exception(it))
                                }
                            } catch (e: Exception) {
                                // If the status call itself fails, the SCA failure is still
                                // reported, not the status call's exception.
                                o.tryOnError(Exception(it))
                            }
                        }
                    }
                }
            } catch (e: UrbiException) {
                o.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                getActionFromState(state, throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Get action fromState
     */
    private fun getActionFromState(state: State, error: Throwable): Action {
        // Errors raised while the captured state is AwaitingPaymentsState, which the reducer
        // builds for TryPayShopAction, TryScaOrderAction and AwaitingPaymentAction, become
        // ErrorTryingScaAction. Any other state gives ErrorAddNewCardAction. Example: a captured
        // PayShopOrderState gives ErrorAddNewCardAction.
        return if (state is State.AwaitingPaymentsState) {
            ErrorTryingScaAction(error)
        } else {
            ErrorAddNewCardAction(error)
        }
    }

    /**
     * Get shop order process status
     */
    suspend fun getShopOrderStatus(shopOrderId: String?): ShopOrder {
        // Public so callers outside the effects can check an order's processing status by id; a
        // null id is passed through unchanged.
        return shopNetwork.getShopOrderProcessStatusSync(shopOrderId)
    }

    /**
     * Cancel shop order
     */
    suspend fun cancelShopOrderStatus(shopOrderId: String?): ShopOrder {
        // Passes the id, null included, straight to postCancelShopOrder and returns the ShopOrder
        // it answers with.
        return shopNetwork.postCancelShopOrder(shopOrderId)
    }

    /**
     * Try SCA
     */
    private fun tryingSca(
        trySCA: (String) -> Task<*>,
        clientSecret: String
    ): Observable<Action> {
        // Runs only the SCA step for a given client secret, without creating or checking an order.
        // Success gives TriedScaOrderAction, and any failure gives ErrorTryingScaAction.
        return Observable.create<Action> { o ->
            try {
                // If trySCA throws before returning a Task, the catch blocks report it the same
                // way as a Task failure.
                val taskTrySCA = trySCA(clientSecret)
                // Success carries no data; the reducer maps TriedScaOrderAction to
                // TriedScaPaymentsState, which drops all payment data.
                taskTrySCA.addOnSuccessListener {
                    o.onNext(Action.TriedScaOrderAction)
                }
                // The Task's exception is passed unwrapped, so ErrorTryingScaAction shows its
                // localizedMessage.
                taskTrySCA.addOnFailureListener {
                    o.tryOnError(it)
                }
            } catch (e: UrbiException) {
                o.tryOnError(Exception(e.errorServer?.message))
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorTryingScaAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Validate code
     */
    private fun redeemCode(
        shopOrder: ShopOrder?,
        code: String
    ): Observable<Action> {
        // Checks a voucher code on the server for this order's item type. A null order sends a
        // null item type.
        return Observable.create<Action> { o ->
            try {
                val promo = shopNetwork.checkVouchersSync(
                    "urbi_shop",
                    code, shopOrder?.shopItemType
                )
                // A null voucher is still emitted, and the reducer then turns it into
                // ErrorLoadingPaymentsState with the error_message text.
                o.onNext(RedeemedCodeAction(promo))
            } catch (e: UrbiException) {
                // Unlike in most other effects, UrbiException passes as is, so the reducer reads
                // errorServer's message directly.
                o.tryOnError(e)
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Get list payment mode
     */
    private fun getListPaymentMode(coroutineScope: CoroutineScope): Observable<Action> {
        // The work runs in a coroutine on the action's scope. subscribeOn moves only the launch
        // call, and the scope's own context runs the calls inside.
        return Observable.create<Action> { o ->
            try {
                // The outer try sees only failures of launch itself; errors inside the coroutine
                // reach the inner catch.
                coroutineScope.launch {
                    try {
                        // Emits the local list first, with the stored selection or else the first
                        // entry. Unlike loadSelect, UrbiPay.getSelectPaymentMode is not consulted
                        // here.
                        val select = urbiPaymentModeServicesImpl.getSelectUrbiPaymentMode()
                        o.onNext(
                            LoadedPaymentsAction(
                                select.first,
                                select.second ?: select.first.firstOrNull()
                            )
                        )
                        // Then the list, wallets and subscriptions the server holds.
                        loadListPaymentMode(this@UrbiPayStateMachine, o)
                    } catch (e: Exception) {
                        o.tryOnError(e)
                    }
                }
            } catch (e: UrbiException) {
                o.tryOnError(e)
            } catch (e: Exception) {
                o.tryOnError(e)
            }
        }
            .onErrorReturn { throwable ->
                ErrorAddNewCardAction(throwable)
            }
            .subscribeOn(Schedulers.io())
    }

    // side effect
    // load select payment
    private fun loadPaymentUrbiPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Every effect uses switchMap. A newer action of the same type disposes the previous inner
        // stream, and a disposed emitter ignores onNext, so a late result of the earlier request
        // is dropped.
        return actions.ofType(Action.LoadingPaymentsAction::class.java)
            .switchMap {
                loadSelect()
            }
    }

    // add a new card
    private fun addNewPaymentUrbiPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Each AddNewCardAction first moves the reducer to AddDeletePaymentsState, which needs a
        // current state that implements StateContain.
        return actions.ofType(AddNewCardAction::class.java)
            .switchMap {
                addNewUrbyPayment(it.paymentMode)
            }
    }

    // remove a card
    private fun removePaymentUrbiPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Same pattern as adding; the reducer's RemovedCardAction branch does the list update.
        return actions.ofType(RemoveCardAction::class.java)
            .switchMap {
                removeUrbyPayment(it.paymentMode)
            }
    }

    // select a card
    private fun selectPaymentUrbiPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // The effect only writes the store; the reducer's SelectedCardAction branch updates the
        // flags in the list.
        return actions.ofType(SelectCardAction::class.java)
            .switchMap {
                selectUrbyPayment(it.paymentMode)
            }
    }

    // pay shop order
    private fun payShopOrderUrbiPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // PayShopOrderAction and TryPayShopAction run the same payment. They differ in the state
        // the reducer builds for them, which getActionFromState later reads for errors.
        // state.invoke() is read when the action reaches switchMap, not when the payment ends.
        return actions.ofType(PayShopOrderAction::class.java)
            .switchMap {
                payShopOrder(
                    it.scope,
                    it.trySCA,
                    it.shopOrder,
                    it.selectPayPaymentMode,
                    state.invoke()
                )
            }
    }

    // try SCA
    private fun tryingScaPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Each TryScaOrderAction also makes the reducer discard list, selection and order in
        // favour of an empty AwaitingPaymentsState.
        return actions.ofType(TryScaOrderAction::class.java)
            .switchMap {
                tryingSca(
                    it.trySCA,
                    it.clientSecret
                )
            }
    }

    // redeem code
    private fun redeemCodeEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Each RedeemCodeAction also sets the reducer's discountCode to the code, which
        // payShopOrder later sends.
        return actions.ofType(RedeemCodeAction::class.java)
            .switchMap {
                redeemCode(
                    it.shopOrder,
                    it.code
                )
            }
    }

    // list payment
    private fun getListPaymentEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // The coroutine scope comes from the action, so the launched work belongs to the caller's
        // scope.
        return actions.ofType(GetListPaymentAction::class.java)
            .switchMap {
                getListPaymentMode(it.scope)
            }
    }

    // try pay
    private fun tryPayShopOrderEffect(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Same call as payShopOrderUrbiPaymentEffect. Because the reducer leaves
        // AwaitingPaymentsState empty for TryPayShopAction, the payment mode normally has to come
        // from the action itself.
        return actions.ofType(TryPayShopAction::class.java)
            .switchMap {
                payShopOrder(
                    it.scope,
                    it.trySCA,
                    it.shopOrder,
                    it.selectPayPaymentMode,
                    state.invoke()
                )
            }
    }

    /**
     * reduce state
     */
    internal fun reducer(state: State, action: Action): State {

        // Maps the current state and action to the next state. Some branches also rewrite the
        // selected flag on shared payment-mode objects, and some throw.
        Helper.traceD(LOG_CAT, "Reducer reacts on $action. Current State $state", UrbiPay.isDev)

        return when (action) {
            is Action.LoadingPaymentsAction, is SelectCardAction -> {
                // The effects handle these actions; the state stays as it is, and
                // distinctUntilChanged emits nothing.
                state
            }
            is AddNewCardAction, is RemoveCardAction -> {
                // Precondition here and in the other throwing branches: the current state must
                // implement StateContain, for example LoadedPaymentsState. The object states make
                // the reducer throw IllegalStateException.
                if (state !is StateContain) {
                    throw IllegalStateException("Error AddNewCardAction|RemoveCardAction")
                } else {
                    // Intermediate state: every field is carried over unchanged until
                    // AddedNewCardAction or RemovedCardAction arrives.
                    State.AddDeletePaymentsState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        state.voucher,
                        state.discountCode,
                        state.urbiWallets,
                        state.listSubscription
                    )
                }
            }
            is GetListPaymentAction -> {
                // Drops all payment data. A following LoadedPaymentsAction then starts from an
                // object state, so order, voucher, discount, wallets and subscriptions become
                // null.
                State.LoadingPaymentsState
            }
            is LoadedPaymentsAction -> {
                // From an object state the new state has only the list and the selection.
                // Otherwise the order, voucher, discount, wallets and subscriptions of the old
                // state are kept.
                if (state !is StateContain) {
                    State.LoadedPaymentsState(
                        action.listPaymentMode, action.selectPayPaymentMode,
                        null, null, null, null, null
                    )
                } else {
                    State.LoadedPaymentsState(
                        action.listPaymentMode, action.selectPayPaymentMode,
                        state.shopOrder, state.voucher, state.discountCode, state.urbiWallets, state.listSubscription
                    )
                }
            }
            is LoadedUrbiConfigPaymentsAction -> {
                // Like LoadedPaymentsAction, but wallets and subscriptions come from the action
                // instead of the old state.
                if (state !is StateContain) {
                    State.LoadedPaymentsState(
                        action.listPaymentMode, action.selectPayPaymentMode,
                        null, null, null, action.urbiWallets, action.listSubscription
                    )
                } else {
                    State.LoadedPaymentsState(
                        action.listPaymentMode, action.selectPayPaymentMode,
                        state.shopOrder, state.voucher, state.discountCode, action.urbiWallets, action.listSubscription
                    )
                }
            }
            is AddedNewCardAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error AddedNewCardAction")
                } else {
                    // Clears selected on every existing mode in place. toMutableList copies the
                    // list, not its elements, so the same objects held by earlier states change
                    // too.
                    val listPaymentModes = state.listPaymentMode.toMutableList().map {
                        it.selected = false
                        it
                    }.toMutableList()
                    // Modes for which isGoolePayCard or isSatisPayCard is true become the
                    // selection without joining the list.
                    if (!action.paymentMode.isGoolePayCard() && !action.paymentMode.isSatisPayCard()) {
                        listPaymentModes.add(action.paymentMode)
                    }
                    var hs = HashSet<String?>()
                    // Keeps the first mode per token, comparing case-sensitively, so an existing
                    // entry wins over the new one. Example: [A tok1, B tok2] plus C tok1 gives [A,
                    // B], while C, not A, is the selection.
                    val listPaymentModeFiltered = listPaymentModes.filter { hs.add(it.token) }
                    State.AddedCardPaymentsState(
                        listPaymentModeFiltered,
                        action.paymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode,
                        urbiWallets = state.urbiWallets,
                        listSubscription = state.listSubscription
                    )
                }
            }
            is RemovedCardAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error RemovedCardAction")
                } else {
                    // Voucher is not carried over. Example: with list [A "x1", B "y2"] and A
                    // selected, removing "X1" gives [B] with no selection, and wallets and
                    // subscriptions stay.
                    State.RemovedCardPaymentsState(
                        state.listPaymentMode.filter {
                            // Tokens match ignoring case. The selection is cleared only when the
                            // removed mode was the selected one.
                            !it.token.equals(action.paymentMode.token, ignoreCase = true)
                        },
                        state.selectPayPaymentMode?.takeIf {
                            !it.token.equals(action.paymentMode.token, ignoreCase = true)
                        },
                        shopOrder = state.shopOrder,
                        discountCode = state.discountCode,
                        urbiWallets = state.urbiWallets,
                        listSubscription = state.listSubscription
                    )
                }
            }
            is SelectedCardAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error SelectCardAction")
                } else {
                    // Sets selected true on modes whose token equals the chosen one ignoring case
                    // and false on all others. The shared objects are changed in place, not
                    // copied. Voucher is not carried over.
                    State.SelectedCardPaymentsState(
                        state.listPaymentMode.map {
                            it.selected = it.token.equals(action.paymentMode.token, ignoreCase = true)
                            it
                        },
                        action.paymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode,
                        urbiWallets = state.urbiWallets,
                        listSubscription = state.listSubscription
                    )
                }
            }
            is PayShopOrderAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error PayShopOrderAction")
                } else {
                    // Keeps list, selection, order and discountCode; voucher, wallets and
                    // subscriptions fall back to their null defaults.
                    State.PayShopOrderState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode
                    )
                }
            }
            is PaidShopOrderAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error PaiedShopOrderAction")
                } else {
                    // The order from the action replaces the old one; voucher, wallets and
                    // subscriptions are dropped.
                    State.PaidShopOrderPaymentsState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        action.shopOrder,
                        discountCode = state.discountCode
                    )
                }
            }
            is ErrorAddNewCardAction -> {
                // The message is errorServer's message for UrbiException, otherwise message and
                // then localizedMessage, and null goes through orEmpty. Without a StateContain the
                // payment data starts out empty.
                if (state !is StateContain) {
                    State.ErrorLoadingPaymentsState(
                        when (action.error) {
                            is UrbiException -> {
                                action.error.errorServer?.message
                            }
                            else -> {
                                action.error.message ?: action.error.localizedMessage
                            }
                        }.orEmpty(), listOf(), null, null
                    )
                } else {
                    State.ErrorLoadingPaymentsState(
                        when (action.error) {
                            is UrbiException -> {
                                action.error.errorServer?.message
                            }
                            else -> {
                                action.error.message ?: action.error.localizedMessage
                            }
                        }.orEmpty(),
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode,
                        urbiWallets = state.urbiWallets,
                        listSubscription = state.listSubscription
                    )
                }
            }
            is Action.AwaitingPaymentAction -> {
                // From an object state, AwaitingPaymentAction gives the generic error_message
                // state instead of throwing.
                if (state !is StateContain) {
                    State.ErrorLoadingPaymentsState(
                        QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message),
                        listOf(), null, null
                    )
                } else {
                    // Keeps list, selection, order and discountCode; voucher, wallets and
                    // subscriptions are dropped.
                    State.AwaitingPaymentsState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode
                    )
                }
            }
            is TryPayShopAction, is TryScaOrderAction -> {
                // Unlike AwaitingPaymentAction, these always discard list, selection and order,
                // whatever the current state is.
                State.AwaitingPaymentsState(listOf(), null, null)
            }
            is Action.TriedScaOrderAction -> {
                // An object state with no payment data, so a later card, payment or code action
                // that needs StateContain makes the reducer throw.
                State.TriedScaPaymentsState
            }
            is ErrorTryingScaAction -> {
                if (state !is StateContain) {
                    // Only localizedMessage is read here, with null going through orEmpty;
                    // errorServer is not consulted.
                    State.ErrorTryingSCAPaymentsState(
                        action.error.localizedMessage.orEmpty(),
                        listOf(), null, null
                    )
                } else {
                    State.ErrorTryingSCAPaymentsState(
                        action.error.localizedMessage.orEmpty(),
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode
                    )
                }
            }
            is Action.StopPayment -> {
                // From an object state, StopPayment gives the generic error_message state.
                if (state !is StateContain) {
                    State.ErrorLoadingPaymentsState(
                        QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message),
                        listOf(), null, null
                    )
                } else {
                    // Otherwise it returns to LoadedPaymentsState with all data kept except the
                    // voucher, which falls back to null.
                    State.LoadedPaymentsState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = state.discountCode,
                        urbiWallets = state.urbiWallets,
                        listSubscription = state.listSubscription
                    )
                }
            }
            is RedeemCodeAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error RedeemCodeAction")
                } else {
                    // Stores the code as discountCode and moves to PayShopOrderState before the
                    // server answers; voucher, wallets and subscriptions are dropped here.
                    State.PayShopOrderState(
                        state.listPaymentMode,
                        state.selectPayPaymentMode,
                        state.shopOrder,
                        discountCode = action.code
                    )
                }
            }
            is RedeemedCodeAction -> {
                if (state !is StateContain) {
                    throw IllegalStateException("Error RedeemCodeAction")
                } else {
                    (action.voucher?.let {
                        // The elvis applies to the whole if-else result, so a null voucher gives
                        // ErrorLoadingPaymentsState with the error_message text and no payment
                        // data.
                        State.RedeemCodeState(
                            state.listPaymentMode,
                            state.selectPayPaymentMode,
                            state.shopOrder,
                            it,
                            state.discountCode,
                            state.urbiWallets,
                            state.listSubscription
                        )
                    })
                } ?: State.ErrorLoadingPaymentsState(
                    QuadeRioApp.urbiCoreComponent.context().getString(R.string.error_message),
                    listOf(), null, null
                )
            }
            else -> {
                // Any action with no branch leaves the state as it is.
                state
            }
        }
    }

    /**
     * State holding the payment data
     */
    interface StateContain {
        /**
         * Lets the reducer copy payment data between states without knowing the concrete type;
         * none of the object states implement it.
         */
        val listPaymentMode: List<UrbiPayPaymentMode>
        /**
         * Can be null while listPaymentMode is not empty, for example after the selected mode was
         * removed.
         */
        val selectPayPaymentMode: UrbiPayPaymentMode?
        val discountCode: String?
        val shopOrder: ShopOrder?
        val voucher: VoucherResponse?
        val urbiWallets: List<UrbiWallet>?
        val listSubscription: List<Subscription>?
    }

    /**
     * The three object states carry no data. Every data class state implements StateContain, and
     * the generated equals lets distinctUntilChanged skip repeated states.
     */
    sealed class State {

        /**
         * Init payments
         */
        object InitPaymentsState : State() {
            /**
             * An object without this override prints its class name with a hash code; the simple
             * name keeps the logs readable.
             */
            override fun toString(): String {
                return this::class.java.simpleName
            }
        }

        /**
         * Loading payments
         */
        object LoadingPaymentsState : State() {
            override fun toString(): String {
                return this::class.java.simpleName
            }
        }

        /**
         * Error loading payments
         */
        data class ErrorLoadingPaymentsState(
            val errorMessage: String,
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>? = null,
            override val listSubscription: List<Subscription>? = null
        ) : State(), StateContain {
            /**
             * Prints only the error text, not the payment data.
             */
            override fun toString(): String {
                return "${ErrorLoadingPaymentsState::class.java.simpleName} error=$errorMessage"
            }
        }

        /**
         * SCA error loading payments
         */
        data class ErrorTryingSCAPaymentsState(
            val errorMessage: String,
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>? = null,
            override val listSubscription: List<Subscription>? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return "${ErrorLoadingPaymentsState::class.java.simpleName} error=$errorMessage"
            }
        }

        /**
         * Add or delete payment state
         */
        data class AddDeletePaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse?,
            override val discountCode: String?,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            /**
             * Logs the list contents in full, unlike the later states, which log only the list
             * size.
             */
            override fun toString(): String {
                return "${AddDeletePaymentsState::class.java.simpleName} listPaymentMode=$listPaymentMode selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Loaded
         */
        data class LoadedPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${LoadedPaymentsState::class.java.simpleName} listPaymentMode=$listPaymentMode selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Added a new card
         */
        data class AddedCardPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${AddedCardPaymentsState::class.java.simpleName} listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Removed a card
         */
        data class RemovedCardPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${RemovedCardPaymentsState::class.java.simpleName} listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Select a card
         */
        data class SelectedCardPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            override fun toString(): String {
                return "${SelectedCardPaymentsState::class.java.simpleName} listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Redeem a promo code
         */
        data class RedeemCodeState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse,
            override val discountCode: String?,
            override val urbiWallets: List<UrbiWallet>?,
            override val listSubscription: List<Subscription>?
        ) : State(), StateContain {
            /**
             * voucher is non-null here, unlike in every other state; a null voucher never reaches
             * this state because the reducer falls back to an error state first.
             */
            override fun toString(): String {
                return "${RedeemCodeState::class.java.simpleName} promoValue=$voucher listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode discountCode=$discountCode"
            }
        }

        /**
         * Pay the shop order
         */
        data class PayShopOrderState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>? = null,
            override val listSubscription: List<Subscription>? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return "${PayShopOrderState::class.java.simpleName} selectPayPaymentMode=$selectPayPaymentMode shopOrder=$shopOrder discountCode=$discountCode"
            }
        }

        /**
         * Paid a shop order
         */
        data class PaidShopOrderPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>? = null,
            override val listSubscription: List<Subscription>? = null
        ) : State(), StateContain {
            override fun toString(): String {
                return "${PaidShopOrderPaymentsState::class.java.simpleName} listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode shopOrder=$shopOrder discountCode=$discountCode"
            }
        }

        /**
         * Awaiting payment
         */
        data class AwaitingPaymentsState(
            override val listPaymentMode: List<UrbiPayPaymentMode>,
            override val selectPayPaymentMode: UrbiPayPaymentMode?,
            override val shopOrder: ShopOrder?,
            override val voucher: VoucherResponse? = null,
            override val discountCode: String? = null,
            override val urbiWallets: List<UrbiWallet>? = null,
            override val listSubscription: List<Subscription>? = null
        ) : State(), StateContain {
            /**
             * Logs the order itself, so the log line grows with the order's own toString.
             */
            override fun toString(): String {
                return "${AwaitingPaymentsState::class.java.simpleName} listPaymentMode Size=${listPaymentMode.size} selectPayPaymentMode=$selectPayPaymentMode shopOrder=$shopOrder discountCode=$discountCode"
            }
        }

        /**
         * Tried SCA payments state
         */
        object TriedScaPaymentsState : State() {
            override fun toString(): String {
                return this::class.java.simpleName
            }
        }
    }
}
