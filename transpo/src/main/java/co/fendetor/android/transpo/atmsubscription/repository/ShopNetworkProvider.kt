/*
 * Hands out the shared shop network taken from the app's core component.
 */
package co.fendetor.android.transpo.atmsubscription.repository

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.ShopNetwork

class ShopNetworkProvider {
    fun getShopNetwork(): ShopNetwork = QuadeRioApp.urbiCoreComponent.shopNetwork()
}
