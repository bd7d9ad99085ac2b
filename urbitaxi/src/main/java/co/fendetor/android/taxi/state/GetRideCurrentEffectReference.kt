/*
 * Exposes getRideCurrentEffect as a two-argument function object: the action stream and a state
 * supplier go in, and the effect's action stream comes out. The name and JVM signature passed to
 * the superclass let reflection resolve the target method.
 */
package co.fendetor.android.taxi.state

import io.reactivex.Observable

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to getRideCurrentEffect. The receiver must be a UrbiRideSearchStateMachine, or
 * invoke throws ClassCastException.
 */
private class GetRideCurrentEffectReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        UrbiRideSearchStateMachine::class.java,
        "getRideCurrentEffect",
        "getRideCurrentEffect(Lio/reactivex/Observable;Lkotlin/jvm/functions/Function0;)Lio/reactivex/Observable;",
        0
    ),
    (Observable<Action>, () -> UrbiRideSearchStateMachine.State) -> Any? {
    /**
     * Forwards both arguments unchanged. The declared return type narrows the function type's Any?
     * to Observable<Action>.
     */
    override fun invoke(
        actions: Observable<Action>,
        stateProvider: () -> UrbiRideSearchStateMachine.State
    ): Observable<Action> =
        (receiver as UrbiRideSearchStateMachine).getRideCurrentEffect(
            actions,
            stateProvider
        )
}
