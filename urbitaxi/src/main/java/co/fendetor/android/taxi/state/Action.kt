/*
 * Defines the sealed root of the state actions and the actions that carry no data. Each is a
 * singleton object whose toString gives only its simple class name, which keeps log output
 * readable.
 */
package co.fendetor.android.taxi.state

/**
 * Sealed, so a when over an Action can be exhaustive across the subclasses declared in this
 * package.
 */
sealed class Action {

    object RemoveOldLocationsAction : Action() {
        override fun toString() = RemoveOldLocationsAction::class.java.simpleName
    }

    object LoadSelectPaymentAction : Action() {
        override fun toString() = LoadSelectPaymentAction::class.java.simpleName
    }

    object GetRideBookAction : Action() {
        override fun toString() = GetRideBookAction::class.java.simpleName
    }

    object GetRideBookStatusAction : Action() {
        override fun toString() = GetRideBookStatusAction::class.java.simpleName
    }

    object CityWithNoProviderAction : Action() {
        override fun toString() = CityWithNoProviderAction::class.java.simpleName
    }



}
