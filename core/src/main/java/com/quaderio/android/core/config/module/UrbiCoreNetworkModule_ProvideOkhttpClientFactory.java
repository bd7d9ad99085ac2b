/*
 * Supplies the main OkHttpClient from UrbiCoreNetworkModule.provideOkhttpClient, which adds the
 * interceptor and, outside DEV, the pinning. Each get() builds a new client with no caching here.
 */
package com.quaderio.android.core.config.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public final class UrbiCoreNetworkModule_ProvideOkhttpClientFactory implements Provider<OkHttpClient>  {
  private final UrbiCoreNetworkModule module;

  public UrbiCoreNetworkModule_ProvideOkhttpClientFactory(UrbiCoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkhttpClient(module);
  }

  public static UrbiCoreNetworkModule_ProvideOkhttpClientFactory create(UrbiCoreNetworkModule module) {
    return new UrbiCoreNetworkModule_ProvideOkhttpClientFactory(module);
  }

  public static OkHttpClient provideOkhttpClient(UrbiCoreNetworkModule instance) {
    // The module's client is checked for null before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient());
  }
}
