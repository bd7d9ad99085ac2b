/*
 * Turns setBookingTimeEffect into a function value bound to one state machine, so the effect can
 * be stored and invoked without naming the method. The reflection metadata passed to the
 * superclass must match that method's signature.
 */
package co.fendetor.android.taxi.state

import io.reactivex.Observable

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to setBookingTimeEffect. Arity 2 covers the action stream and the state provider
 * passed to invoke.
 */
private class SetBookingTimeEffectReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        UrbiRideSearchStateMachine::class.java,
        "setBookingTimeEffect",
        "setBookingTimeEffect(Lio/reactivex/Observable;Lkotlin/jvm/functions/Function0;)Lio/reactivex/Observable;",
        0
    ),
    (Observable<Action>, () -> UrbiRideSearchStateMachine.State) -> Any? {
    /**
     * Delegates with no extra work: the returned Observable is exactly what setBookingTimeEffect
     * builds.
     */
    override fun invoke(
        actions: Observable<Action>,
        stateProvider: () -> UrbiRideSearchStateMachine.State
    ): Observable<Action> =
        (receiver as UrbiRideSearchStateMachine).setBookingTimeEffect(
            actions,
            stateProvider
        )
}
