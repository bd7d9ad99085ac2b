/*
 * Builds the library's Dagger component from the Application, the listener and the token supplier,
 * and stores it in a companion-level field that callers read through the static getter. The getter
 * returns null until init has run, and each later init call builds a new component to replace it.
 */
package co.fendetor.android.evcharging.di

import android.app.Application

import com.quaderio.android.core.config.module.UrbiCoreAppModule
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor

/**
 *Facade class used to init Dagger component and hide the access to [EVChargingComponent]
 */
class EVChargingDaggerWrapper {

    companion object {

        /**
         * Holds the one component in use; nothing else assigns it except init.
         */
        private var component: EVChargingComponent? = null

        //Static getter
        val EVComponent: EVChargingComponent?
            get() = component

        fun init(
                app: Application,
                listener: ((String) -> Unit)?,
                getToken: (() -> String)?
        ) {
            // The listener and the token supplier reach the component only through the network
            // interceptor built here.
            component = DaggerEVChargingComponent
                    .builder()
                    .urbiCoreAppModule(UrbiCoreAppModule(app))
                    .urbiCoreNetworkModule(UrbiCoreNetworkModule(UrbiNetworkInterceptor(listener, getToken)))
                    .eVChargingModule(EVChargingModule())
                    .build()
        }
    }
}
