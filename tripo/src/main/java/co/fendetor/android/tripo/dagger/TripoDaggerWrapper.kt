/*
 * Builds the Dagger component from the Application and keeps it in a static field, which stays
 * null until initComponent runs.
 */
package co.fendetor.android.tripo.dagger

import android.app.Application

class TripoDaggerWrapper {
    companion object {

        var component: TripoComponent? = null

        fun initComponent(app: Application) {
            component = DaggerTripoComponent.builder()
                .tripoModule(TripoModule(app))
                .build()
        }
    }
}
