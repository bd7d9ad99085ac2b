/*
 * Dagger module that hands three values fixed at construction to the object graph: the Application
 * as Context, the given Scheduler under the name androidScheduler, and a ViewBindingFactory built
 * over the instantiator map.
 */
package co.fendetor.android.urbipay.module

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import co.fendetor.android.taxi.ViewBindingFactory
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named

@Module
open class UrbiPayApplicationModule(
        private val app: Application,
        private val viewBindingInstantiatorMap: Map<Class<*>, (ViewGroup, ViewModel) -> Any>,
        private val androidScheduler: Scheduler
) {

    @Provides
    open fun provideContext(): Context = app

    @Provides
    @Named("androidScheduler")
    fun androidScheduler() = androidScheduler

    /**
     * Unscoped, so each injection builds a new ViewBindingFactory, all sharing the one map.
     */
    @Provides
    fun provideViewBindingFactory(): ViewBindingFactory = ViewBindingFactory(viewBindingInstantiatorMap)

}
