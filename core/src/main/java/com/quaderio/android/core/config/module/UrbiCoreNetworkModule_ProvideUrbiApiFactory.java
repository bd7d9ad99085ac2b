/*
 * Turns a Retrofit into the UrbiApi by passing the Retrofit from retrofitProvider to the module's
 * provideUrbiApi. The API's base setup is whatever that Retrofit carries.
 */
package com.quaderio.android.core.config.module;

import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UrbiCoreNetworkModule_ProvideUrbiApiFactory implements Provider<UrbiApi> {
  private final UrbiCoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UrbiCoreNetworkModule_ProvideUrbiApiFactory(UrbiCoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UrbiApi get() {
    // The Retrofit is resolved and the module is called on every invocation. A null UrbiApi from
    // the module is rejected by checkNotNullFromProvides below.
    return provideUrbiApi(module, retrofitProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideUrbiApiFactory create(UrbiCoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UrbiCoreNetworkModule_ProvideUrbiApiFactory(module, retrofitProvider);
  }

  public static UrbiApi provideUrbiApi(UrbiCoreNetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrbiApi(retrofit));
  }
}
