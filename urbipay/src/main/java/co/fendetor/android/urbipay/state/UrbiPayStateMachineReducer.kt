package co.fendetor.android.urbipay.state

/**
 * Reducer will be called everytime the upstream emits a Action,
 * it reduces the action into a State, which is passed to the downstream
 */
class UrbiPayStateMachineReducer(private val machine: UrbiPayStateMachine) : (UrbiPayStateMachine.State, Action) -> UrbiPayStateMachine.State {
    /**
     * Only adapts machine.reducer to a function type; all reducing logic stays on the machine.
     */
    override fun invoke(state: UrbiPayStateMachine.State, action: Action): UrbiPayStateMachine.State {
        return machine.reducer(state, action)
    }
}
