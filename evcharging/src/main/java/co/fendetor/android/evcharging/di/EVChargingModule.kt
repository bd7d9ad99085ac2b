/*
 * Dagger module that binds EVChargingRepository to its implementation, using a Context and UrbiApi
 * provided by the component's other modules.
 */
package co.fendetor.android.evcharging.di

import android.content.Context

import co.fendetor.android.evcharging.data.repository.EVChargingRepository
import co.fendetor.android.evcharging.data.repository.EVChargingRepositoryImpl

import com.quaderio.android.core.network.UrbiApi

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EVChargingModule {

    /**
     * Scoped singleton, so there is one repository instance per built component.
     */
    @Provides
    @Singleton
    fun evChargingRepository(context: Context, urbiApi: UrbiApi): EVChargingRepository =
        EVChargingRepositoryImpl(context, urbiApi)

}
