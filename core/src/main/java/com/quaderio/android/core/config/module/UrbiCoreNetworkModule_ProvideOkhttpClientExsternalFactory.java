/*
 * Supplies the cached, interceptor-free OkHttpClient from
 * UrbiCoreNetworkModule.provideOkhttpClientExsternal. Each get() resolves a Context for the cache
 * directory and builds a new client. Clients built this way point a Cache at the same directory.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public final class UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory implements Provider<OkHttpClient>  {
  private final UrbiCoreNetworkModule module;

  /**
   * Its Context supplies getCacheDir() for the 10 MiB HTTP cache.
   */
  private final Provider<Context> appProvider;

  public UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory(UrbiCoreNetworkModule module, Provider<Context> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkhttpClientExsternal(module, appProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory create(UrbiCoreNetworkModule module, Provider<Context> appProvider) {
    return new UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory(module, appProvider);
  }

  public static OkHttpClient provideOkhttpClientExsternal(UrbiCoreNetworkModule instance, Context app) {
    // A null client from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClientExsternal(app));
  }
}
