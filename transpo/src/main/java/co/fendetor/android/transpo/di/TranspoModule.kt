/*
 * Dagger module for the transpo graph. It builds the repository over the injected UrbiApi, builds
 * the ATM use case from a repository, and assembles the preferences provider from the core
 * component's plain and encrypted stores. None of these provider methods carries a scope
 * annotation, so each injection gets a new instance.
 */
package co.fendetor.android.transpo.di

import co.fendetor.android.transpo.domain.data.TranspoRepository
import co.fendetor.android.transpo.domain.data.TranspoRepositoryImpl
import co.fendetor.android.transpo.domain.usecase.AtmTicketUseCase
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.UrbiApi
import dagger.Module
import dagger.Provides

@Module
class TranspoModule {

    //provide repository
    @Provides
    internal fun transpoRepository(
        urbiApi: UrbiApi
    ): TranspoRepository {
        // The repository is exposed through the TranspoRepository interface type.
        return TranspoRepositoryImpl(urbiApi)
    }

    @Provides
    internal fun atmUseCase(
            repository: TranspoRepositoryImpl
    ): AtmTicketUseCase {
        return AtmTicketUseCase(repository)
    }


    @Provides
    internal fun providerSharePrefProvider(): SharedPreferenceProvider {
        // Both stores come from QuadeRioApp.urbiCoreComponent, which must be ready before this
        // is provided.
        val sharedPref = QuadeRioApp.urbiCoreComponent.sharedPreferences()
        val preferences = QuadeRioApp.urbiCoreComponent.encryptedSharedPreferences()
        return SharedPreferenceProvider(sharedPref, preferences)
    }
}
