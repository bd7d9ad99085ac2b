/*
 * Exposes MobyNetwork from QuadeRioApp's core component, looked up again on every property read.
 */
package com.quaderio.android.mobilitysharing.moby.network

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.MobyNetwork

class MobyNetWorkProvider {

    val mobyNetwork: MobyNetwork
        get() = QuadeRioApp.urbiCoreComponent.mobyNetwork()
}
