/*
 * Wraps the state machine's addSearchLocationsEffect as a two-argument function value bound to one
 * machine. It takes the action stream and a state supplier and returns the actions that effect
 * emits.
 */
package co.fendetor.android.taxi.state

import io.reactivex.Observable

import kotlin.jvm.internal.FunctionReferenceImpl

private class AddSearchLocationsEffectReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        UrbiRideSearchStateMachine::class.java,
        "addSearchLocationsEffect",
        "addSearchLocationsEffect(Lio/reactivex/Observable;Lkotlin/jvm/functions/Function0;)Lio/reactivex/Observable;",
        0
    ),
    (Observable<Action>, () -> UrbiRideSearchStateMachine.State) -> Any? {
    /**
     * The receiver must be an UrbiRideSearchStateMachine, or the cast throws on every call.
     */
    override fun invoke(
        actions: Observable<Action>,
        stateProvider: () -> UrbiRideSearchStateMachine.State
    ): Observable<Action> =
        (receiver as UrbiRideSearchStateMachine).addSearchLocationsEffect(
            actions,
            stateProvider
        )
}
