/*
 * Hands out the ride network client from the core app component, looked up afresh on every
 * invocation.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.RideNetworkNew

internal object RideNetworkNewProvider : () -> RideNetworkNew {
    override fun invoke(): RideNetworkNew =
        QuadeRioApp.urbiCoreComponent.rideNetworkNew()
}
