/*
 * Supplies MobyNetwork by resolving UrbiApi, ExsternalApi and Context from three providers on each
 * get() and passing them to UrbiCoreNetworkModule.proviMobyNetwork. The module builds a fresh
 * MobyNetwork each time, and a null result throws a NullPointerException. Any sharing of the
 * instance depends on how this Provider is wrapped by its caller.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.MobyNetwork;
import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreNetworkModule_ProviMobyNetworkFactory implements Provider<MobyNetwork>  {
  private final UrbiCoreNetworkModule module;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<Context> appProvider;

  public UrbiCoreNetworkModule_ProviMobyNetworkFactory(UrbiCoreNetworkModule module, Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider, Provider<Context> appProvider) {
    this.module = module;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.appProvider = appProvider;
  }

  @Override
  public MobyNetwork get() {
    // The providers are resolved left to right, so the API objects, and through them Retrofit,
    // exist before the Context is fetched.
    return proviMobyNetwork(module, urbiApiProvider.get(), exsternalApiProvider.get(), appProvider.get());
  }

  public static UrbiCoreNetworkModule_ProviMobyNetworkFactory create(UrbiCoreNetworkModule module, Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider, Provider<Context> appProvider) {
    return new UrbiCoreNetworkModule_ProviMobyNetworkFactory(module, urbiApiProvider, exsternalApiProvider, appProvider);
  }

  /**
   * Static path for callers that already hold resolved dependencies and no factory instance.
   */
  public static MobyNetwork proviMobyNetwork(UrbiCoreNetworkModule instance, UrbiApi urbiApi, ExsternalApi exsternalApi, Context app) {
    return Preconditions.checkNotNullFromProvides(instance.proviMobyNetwork(urbiApi, exsternalApi, app));
  }
}
