/*
 * Closed set of booking options: only the passenger option carries data, pairing passenger amounts
 * with a provider, while the other three are singletons.
 */
package co.fendetor.android.tripo.ui.common.adapters.sealedclass

import co.fendetor.android.tripo.models.TripoPassengerAmounts
import co.fendetor.android.tripo.models.conf.TripoProvider

sealed class TripBookingOption {
    class Passenger(val amount: TripoPassengerAmounts, val provider: TripoProvider) : TripBookingOption()

    object Vehicles : TripBookingOption()

    object Cabins : TripBookingOption()

    object VehicelDimension : TripBookingOption()
}
