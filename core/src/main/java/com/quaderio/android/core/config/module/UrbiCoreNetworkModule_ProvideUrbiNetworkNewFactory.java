/*
 * Supplies UrbiNetworkNew through the module's provideUrbiNetworkNew, feeding it a UrbiApi, an
 * ExsternalApi and a Context drawn from three providers. It has the same shape as the UrbiNetwork
 * and RideNetworkNew factories: a constructor, a static create, and a static method that adds a
 * null check.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.UrbiApi;
import com.quaderio.android.core.network.UrbiNetworkNew;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory implements Provider<UrbiNetworkNew> {
  private final UrbiCoreNetworkModule module;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<Context> contextProvider;

  public UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UrbiNetworkNew get() {
    // Every call resolves all three providers before calling the module. A failure in any provider
    // propagates out of get() and no object is returned.
    return provideUrbiNetworkNew(module, urbiApiProvider.get(), exsternalApiProvider.get(), contextProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory create(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    return new UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory(module, urbiApiProvider, exsternalApiProvider, contextProvider);
  }

  public static UrbiNetworkNew provideUrbiNetworkNew(UrbiCoreNetworkModule instance,
      UrbiApi urbiApi, ExsternalApi exsternalApi, Context context) {
    // checkNotNullFromProvides turns a null module result into an exception, so a null
    // UrbiNetworkNew is never handed back.
    return Preconditions.checkNotNullFromProvides(instance.provideUrbiNetworkNew(urbiApi, exsternalApi, context));
  }
}
