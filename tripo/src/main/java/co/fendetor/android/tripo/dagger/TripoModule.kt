/*
 * A Dagger module that supplies the library's singletons. The repository is assembled from the
 * remote source, the local source and the single shared CompositeDisposable. JwtProvider receives
 * the application context. Every other provider wraps a TripoStart property, read at the moment
 * Dagger first creates that singleton, so TripoStart must be populated before the component first
 * supplies them.
 */
package co.fendetor.android.tripo.dagger

import android.app.Application
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.providers.ActionProvider
import co.fendetor.android.tripo.providers.FlowProvider
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.InvoiceProvider
import co.fendetor.android.tripo.providers.JwtProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.SharedPreferenceProvider
import co.fendetor.android.tripo.providers.ShopItemProvider
import co.fendetor.android.tripo.providers.ShowTripProvider
import co.fendetor.android.tripo.providers.UserProvider
import co.fendetor.android.tripo.repository.TripoLocal
import co.fendetor.android.tripo.repository.TripoRemote
import co.fendetor.android.tripo.repository.TripoRepositories
import co.fendetor.android.tripo.repository.TripoRepositoryImpl
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

@Module
@Suppress("TooManyFunctions")
internal class TripoModule(private val app: Application) {

    /**
     * Only the application context is kept, so singletons that outlive an activity never hold on
     * to one.
     */
    private val context = app.applicationContext

    @Provides
    @Singleton
    internal fun provideTripBookingRepository(remoteRepository: TripoRemote, localRepository: TripoLocal, compositeDisposable: CompositeDisposable): TripoRepositories.Repository {
        // The constructor takes the disposable second and the local source last, which is not the
        // order of this method's parameters.
        return TripoRepositoryImpl(remoteRepository, compositeDisposable, localRepository)
    }

    @Provides
    @Singleton
    internal fun provideTripoCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    @Provides
    @Singleton
    internal fun provideJwtProvider(): JwtProvider {
        return JwtProvider(context)
    }

    @Provides
    @Singleton
    internal fun providerSharePrefProvider(): SharedPreferenceProvider {
        // Both the plain and the encrypted preference handles are passed together, so the provider
        // can choose storage per value.
        return SharedPreferenceProvider(TripoStart.sharedPref, TripoStart.sharedPrefEncripted)
    }

    @Provides
    @Singleton
    internal fun provideTripoInvoice(): InvoiceProvider {
        return InvoiceProvider(TripoStart.invoice)
    }

    @Provides
    @Singleton
    internal fun provideTripoUser(): UserProvider {
        return UserProvider(TripoStart.tripoUser)
    }

    @Provides
    @Singleton
    internal fun provideTripoProvider(): ProviderForTripoProvider {
        // The provider value and the configuration map are read in the same call, so they come
        // from the same moment of TripoStart's state.
        return ProviderForTripoProvider(TripoStart.provider, TripoStart.confMap)
    }

    @Provides
    @Singleton
    internal fun provideShowTripProvider(): ShowTripProvider {
        return ShowTripProvider(TripoStart.showTripoObj)
    }

    @Provides
    @Singleton
    internal fun provideFlowProvider(): FlowProvider {
        return FlowProvider(TripoStart.flowConf)
    }

    @Provides
    @Singleton
    internal fun provideActionProvider(): ActionProvider {
        return ActionProvider(TripoStart.saveAction)
    }

    @Provides
    @Singleton
    internal fun provideGotoProvider(): GotoProvider {
        return GotoProvider(TripoStart.gotoPoint)
    }

    @Provides
    @Singleton
    internal fun provideShopItemProvider(): ShopItemProvider {
        return ShopItemProvider(TripoStart.shopItem)
    }
}
