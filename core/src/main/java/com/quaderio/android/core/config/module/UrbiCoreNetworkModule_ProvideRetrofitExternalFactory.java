/*
 * Supplies a Retrofit instance by taking an OkHttpClient from its provider and passing it to the
 * module's provideRetrofitExternal. The static provideRetrofitExternal lets a caller skip the
 * Provider wrapper when it already holds a module and a client.
 */
package com.quaderio.android.core.config.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class UrbiCoreNetworkModule_ProvideRetrofitExternalFactory implements Provider<Retrofit> {
  private final UrbiCoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public UrbiCoreNetworkModule_ProvideRetrofitExternalFactory(UrbiCoreNetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() call fetches a client and calls the module again. Nothing is cached here, so
    // reuse depends on how the providers are scoped.
    return provideRetrofitExternal(module, clientProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideRetrofitExternalFactory create(
      UrbiCoreNetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new UrbiCoreNetworkModule_ProvideRetrofitExternalFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofitExternal(UrbiCoreNetworkModule instance,
      OkHttpClient client) {
    // checkNotNullFromProvides throws when the module returns null, so such a result fails here at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitExternal(client));
  }
}
