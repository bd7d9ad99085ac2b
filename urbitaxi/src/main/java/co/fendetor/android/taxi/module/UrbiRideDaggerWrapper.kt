/*
 * Holds one process-wide Dagger component in a mutable companion field, built from the
 * application, the view-binding map and the scheduler.
 */
package co.fendetor.android.taxi.module

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler

class UrbiRideDaggerWrapper {

    companion object {
        var component: UrbiRideComponent? = null

        /**
         * Must run before any code reads component, which stays null until then; a second call
         * replaces the earlier graph.
         */
        fun initComponent(
            app: Application,
            viewBindingInstantiatorMap: Map<Class<*>, Function2<ViewGroup, ViewModel, Any>>,
            androidScheduler: Scheduler
        ) {
            val componentBuilder = DaggerUrbiRideComponent.builder()
            componentBuilder.urbiRideApplicationModule(
                UrbiRideApplicationModule(
                    app,
                    viewBindingInstantiatorMap,
                    androidScheduler
                )
            )
            component = componentBuilder.build()
        }

    }
}
