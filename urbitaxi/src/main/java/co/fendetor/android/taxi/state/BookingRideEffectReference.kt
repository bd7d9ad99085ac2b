/*
 * Wraps bookingRideEffect of one bound state machine as a function value of the action stream and
 * a state supplier.
 */
package co.fendetor.android.taxi.state

import io.reactivex.Observable

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 matches invoke, and the name and signature text identify bookingRideEffect as the target
 * method.
 */
private class BookingRideEffectReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        UrbiRideSearchStateMachine::class.java,
        "bookingRideEffect",
        "bookingRideEffect(Lio/reactivex/Observable;Lkotlin/jvm/functions/Function0;)Lio/reactivex/Observable;",
        0
    ),
    (Observable<Action>, () -> UrbiRideSearchStateMachine.State) -> Any? {
    /**
     * Delegates directly to the machine, so any other receiver type fails the cast here.
     */
    override fun invoke(
        actions: Observable<Action>,
        stateProvider: () -> UrbiRideSearchStateMachine.State
    ): Observable<Action> =
        (receiver as UrbiRideSearchStateMachine).bookingRideEffect(
            actions,
            stateProvider
        )
}
