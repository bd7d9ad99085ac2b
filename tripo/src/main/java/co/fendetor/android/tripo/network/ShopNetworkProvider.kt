/*
 * Returns the ShopNetwork taken from the core component that QuadeRioApp holds, looked up on each
 * call.
 */
package co.fendetor.android.tripo.network

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.ShopNetwork

class ShopNetworkProvider {
    fun getShopNetwork(): ShopNetwork {
        return QuadeRioApp.urbiCoreComponent.shopNetwork()
    }
}
