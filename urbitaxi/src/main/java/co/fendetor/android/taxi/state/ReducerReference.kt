/*
 * Exposes the state machine's reducer as a two-argument function value bound to one machine,
 * mapping a state and an action to the next state.
 */
package co.fendetor.android.taxi.state

import kotlin.jvm.internal.FunctionReferenceImpl

private class ReducerReference(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver,
    UrbiRideSearchStateMachine::class.java,
    "reducer",
    "reducer(Lco/fendetor/android/taxi/state/UrbiRideSearchStateMachine\$State;Lco/fendetor/android/taxi/state/Action;)Lco/fendetor/android/taxi/state/UrbiRideSearchStateMachine\$State;",
    0
), (UrbiRideSearchStateMachine.State, Action) -> Any? {
    /**
     * The state and action are passed through unchanged.
     */
    override fun invoke(
        state: UrbiRideSearchStateMachine.State,
        action: Action
    ): UrbiRideSearchStateMachine.State =
        (receiver as UrbiRideSearchStateMachine).reducer(state, action)
}
