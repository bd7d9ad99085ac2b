/*
 * Holds one process-wide Dagger component, built from the application, an optional log callback
 * and an optional token supplier. transpoComponent is null until init runs, and calling init again
 * replaces the component.
 */
package co.fendetor.android.transpo.di

import android.app.Application
import com.quaderio.android.core.config.module.UrbiCoreAppModule
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor

object TranspoDaggerWrapper {

    private var component: TranspoComponent? = null

    val transpoComponent: TranspoComponent?
        get() = component

    fun init(
        app: Application,
        log: ((message: String) -> Unit)?,
        token: (() -> String)?
    ) {
        // The log and token lambdas are passed into the network interceptor given to
        // UrbiCoreNetworkModule.
        component = DaggerTranspoComponent.builder()
            .urbiCoreAppModule(UrbiCoreAppModule(app))
            .urbiCoreNetworkModule(UrbiCoreNetworkModule(UrbiNetworkInterceptor(log, token)))
            .transpoModule(TranspoModule())
            .build()
    }

}
