/*
 * Builds an EVChargingRepository by delegating to EVChargingModule.evChargingRepository with a
 * Context and an UrbiApi taken from their providers. DaggerEVChargingComponent obtains it through
 * create and wraps it in DoubleCheck, so get runs at most once per component.
 */
package co.fendetor.android.evcharging.di;

import android.content.Context;

import co.fendetor.android.evcharging.data.repository.EVChargingRepository;

import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EVChargingModule_EvChargingRepositoryFactory implements Provider<EVChargingRepository> {
  private final EVChargingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UrbiApi> urbiApiProvider;

  public EVChargingModule_EvChargingRepositoryFactory(EVChargingModule module,
      Provider<Context> contextProvider, Provider<UrbiApi> urbiApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.urbiApiProvider = urbiApiProvider;
  }

  @Override
  public EVChargingRepository get() {
    // Fetches both dependencies and builds a new repository on every call. Only the caller's
    // caching limits this to a single instance.
    return evChargingRepository(module, contextProvider.get(), urbiApiProvider.get());
  }

  public static EVChargingModule_EvChargingRepositoryFactory create(EVChargingModule module,
      Provider<Context> contextProvider, Provider<UrbiApi> urbiApiProvider) {
    return new EVChargingModule_EvChargingRepositoryFactory(module, contextProvider, urbiApiProvider);
  }

  public static EVChargingRepository evChargingRepository(EVChargingModule instance, Context context,
      UrbiApi urbiApi) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // this factory never yields a null repository.
    return Preconditions.checkNotNullFromProvides(instance.evChargingRepository(context, urbiApi));
  }
}
