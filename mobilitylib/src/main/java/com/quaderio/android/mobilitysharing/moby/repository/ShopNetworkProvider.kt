/*
 * Gives access to the shop network, read from the app's core component on every access.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.ShopNetwork

class ShopNetworkProvider() {

    val shopNetwork: ShopNetwork
        get() = QuadeRioApp.urbiCoreComponent.shopNetwork()

}
