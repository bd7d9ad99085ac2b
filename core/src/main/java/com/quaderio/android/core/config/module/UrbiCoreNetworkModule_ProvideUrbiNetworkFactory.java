/*
 * Creates the UrbiNetwork by collecting a UrbiApi, an ExsternalApi and a Context from its
 * providers and calling the module's provideUrbiNetwork with them. The static provideUrbiNetwork
 * does the same with values the caller already holds. create builds the factory from the same four
 * inputs as the constructor.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.UrbiApi;
import com.quaderio.android.core.network.UrbiNetwork;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UrbiCoreNetworkModule_ProvideUrbiNetworkFactory implements Provider<UrbiNetwork> {
  private final UrbiCoreNetworkModule module;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<Context> contextProvider;

  public UrbiCoreNetworkModule_ProvideUrbiNetworkFactory(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UrbiNetwork get() {
    // Dependencies are fetched in parameter order on each call, and the module method runs again
    // each time. Nothing is memoised in this factory.
    return provideUrbiNetwork(module, urbiApiProvider.get(), exsternalApiProvider.get(), contextProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideUrbiNetworkFactory create(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    return new UrbiCoreNetworkModule_ProvideUrbiNetworkFactory(module, urbiApiProvider, exsternalApiProvider, contextProvider);
  }

  public static UrbiNetwork provideUrbiNetwork(UrbiCoreNetworkModule instance, UrbiApi urbiApi,
      ExsternalApi exsternalApi, Context context) {
    // A null return from the module throws here, so consumers of UrbiNetwork never receive null
    // through this path.
    return Preconditions.checkNotNullFromProvides(instance.provideUrbiNetwork(urbiApi, exsternalApi, context));
  }
}
