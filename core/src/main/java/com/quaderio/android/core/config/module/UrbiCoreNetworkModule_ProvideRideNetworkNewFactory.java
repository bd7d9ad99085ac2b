/*
 * Produces a RideNetworkNew by resolving a UrbiApi, an ExsternalApi and an Android Context from
 * three providers and passing them to the module's provideRideNetworkNew. get() resolves the three
 * in that fixed order and invokes the module every time. Any single-instance behaviour must
 * therefore come from how the component scopes this binding.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.RideNetworkNew;
import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UrbiCoreNetworkModule_ProvideRideNetworkNewFactory implements Provider<RideNetworkNew> {
  private final UrbiCoreNetworkModule module;

  private final Provider<UrbiApi> urbiApiProvider;

  private final Provider<ExsternalApi> exsternalApiProvider;

  private final Provider<Context> contextProvider;

  public UrbiCoreNetworkModule_ProvideRideNetworkNewFactory(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.urbiApiProvider = urbiApiProvider;
    this.exsternalApiProvider = exsternalApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RideNetworkNew get() {
    // The three provider results are passed positionally. Because the types all differ, the
    // compiler rejects a swapped order.
    return provideRideNetworkNew(module, urbiApiProvider.get(), exsternalApiProvider.get(), contextProvider.get());
  }

  public static UrbiCoreNetworkModule_ProvideRideNetworkNewFactory create(UrbiCoreNetworkModule module,
      Provider<UrbiApi> urbiApiProvider, Provider<ExsternalApi> exsternalApiProvider,
      Provider<Context> contextProvider) {
    return new UrbiCoreNetworkModule_ProvideRideNetworkNewFactory(module, urbiApiProvider, exsternalApiProvider, contextProvider);
  }

  public static RideNetworkNew provideRideNetworkNew(UrbiCoreNetworkModule instance,
      UrbiApi urbiApi, ExsternalApi exsternalApi, Context context) {
    // checkNotNullFromProvides throws instead of returning null. A module method that yields null
    // therefore fails when the object is injected, not later at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideRideNetworkNew(urbiApi, exsternalApi, context));
  }
}
