/*
 * Hands the values given at construction to a Dagger graph: the application as Context, the
 * caller's Scheduler and a ViewBindingFactory built from the view-binding map. Each binding
 * returns one of these or an object built from them, except the ProfileInterface binding, which
 * asks the network helper.
 */
package co.fendetor.android.taxi.module

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import co.fendetor.android.taxi.ViewBindingFactory
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.common.ProfileInterface
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class UrbiRideApplicationModule(
    private val app: Application,
    private val viewBindingInstantiatorMap: Map<Class<*>, Function2<ViewGroup, ViewModel, Any>>,
    private val androidScheduler: Scheduler
) {

    @Provides
    fun provideContext(): Context {
        return app
    }

    @Provides
    fun androidScheduler(): Scheduler {
        return androidScheduler
    }

    @Provides
    fun provideViewBindingFactory(): ViewBindingFactory {
        return ViewBindingFactory(viewBindingInstantiatorMap)
    }

    @Provides
    internal fun profileInterface(): ProfileInterface {
        // Falls back to a new UserMobility when the helper returns null, so this binding never
        // yields null.
        return HelperKotlinNetwork.getProfileInterfaceBySchema() ?: UserMobility()
    }

}
