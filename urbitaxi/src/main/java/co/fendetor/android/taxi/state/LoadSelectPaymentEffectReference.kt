/*
 * Wraps loadSelectPaymentEffect so that the state machine's effect can be passed around as an
 * ordinary function value. Each call goes to the machine bound at construction, which is held as
 * the reference's receiver.
 */
package co.fendetor.android.taxi.state

import io.reactivex.Observable

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to loadSelectPaymentEffect. invoke casts receiver to UrbiRideSearchStateMachine,
 * so any other receiver fails with ClassCastException.
 */
private class LoadSelectPaymentEffectReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        UrbiRideSearchStateMachine::class.java,
        "loadSelectPaymentEffect",
        "loadSelectPaymentEffect(Lio/reactivex/Observable;Lkotlin/jvm/functions/Function0;)Lio/reactivex/Observable;",
        0
    ),
    (Observable<Action>, () -> UrbiRideSearchStateMachine.State) -> Any? {
    /**
     * The state supplier is passed through rather than read here, so the effect itself decides
     * when to sample the current state.
     */
    override fun invoke(
        actions: Observable<Action>,
        stateProvider: () -> UrbiRideSearchStateMachine.State
    ): Observable<Action> =
        (receiver as UrbiRideSearchStateMachine).loadSelectPaymentEffect(
            actions,
            stateProvider
        )
}
