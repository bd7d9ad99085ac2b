/*
 * Returns the ATMNetwork client taken from QuadeRioApp's urbiCoreComponent, looked up again on
 * each call.
 */
package co.fendetor.android.transpo.atmsubscription.network

import com.quaderio.android.core.network.ATMNetwork
import com.quaderio.android.core.network.QuadeRioApp

class ATMNetworkProvider {
    fun getATMNetworkClient() : ATMNetwork =QuadeRioApp.urbiCoreComponent.atmNetwork()
}
