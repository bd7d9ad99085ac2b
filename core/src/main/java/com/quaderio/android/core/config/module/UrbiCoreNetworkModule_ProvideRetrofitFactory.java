/*
 * Builds a Retrofit by handing the OkHttpClient from the injected provider to the module's
 * provideRetrofit. The static create and provideRetrofit methods give the same wiring without
 * going through an instance.
 */
package com.quaderio.android.core.config.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class UrbiCoreNetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final UrbiCoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public UrbiCoreNetworkModule_ProvideRetrofitFactory(UrbiCoreNetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved and the module is called anew on every get(). This class keeps no
    // result between calls.
    return provideRetrofit(module, clientProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideRetrofitFactory create(UrbiCoreNetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new UrbiCoreNetworkModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(UrbiCoreNetworkModule instance, OkHttpClient client) {
    // A null from the module becomes an exception through checkNotNullFromProvides instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client));
  }
}
