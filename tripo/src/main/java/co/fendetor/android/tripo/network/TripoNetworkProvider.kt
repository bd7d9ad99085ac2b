/*
 * Returns the TripoNetwork from QuadeRioApp's core component, fetched again through the component
 * on every call.
 */
package co.fendetor.android.tripo.network

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.TripoNetwork

class TripoNetworkProvider {
    fun getTripBookingNetwork(): TripoNetwork {
        return QuadeRioApp.urbiCoreComponent.tripoNetwork()
    }
}
