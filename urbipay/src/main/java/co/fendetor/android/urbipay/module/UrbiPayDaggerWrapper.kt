/*
 * Keeps a single process-wide UrbiPayComponent in a companion object; initComponent builds it from
 * a UrbiPayApplicationModule carrying the given app, instantiator map and scheduler, and callers
 * read it through component.
 */
package co.fendetor.android.urbipay.module

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler

class UrbiPayDaggerWrapper {

    companion object {

        /**
         * Null until initComponent runs; each further call replaces it with a freshly built
         * component.
         */
        var component: UrbiPayComponent? = null

        fun initComponent(
                app: Application,
                viewBindingInstantiatorMap: Map<Class<*>, (ViewGroup, ViewModel) -> Any>,
                androidScheduler: Scheduler
        ) {
            val builder: DaggerUrbiPayComponent.Builder = DaggerUrbiPayComponent.builder()
            component = builder.urbiPayApplicationModule(UrbiPayApplicationModule(app, viewBindingInstantiatorMap, androidScheduler))
                    .build()
        }
    }
}
