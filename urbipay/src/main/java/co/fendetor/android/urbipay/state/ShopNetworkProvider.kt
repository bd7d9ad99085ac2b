/*
 * Returns the shop network, fetched from the core component on every call.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.ShopNetwork

internal object ShopNetworkProvider : () -> ShopNetwork {
    override fun invoke(): ShopNetwork = QuadeRioApp.urbiCoreComponent.shopNetwork()
}
