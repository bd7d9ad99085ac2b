/*
 * Supplies CarsService from UrbiCoreNetworkModule.provideCarservice, which has no inputs. Every
 * get() returns a new object from the module.
 */
package com.quaderio.android.core.config.module;

import com.quaderio.android.core.network.service.CarsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreNetworkModule_ProvideCarserviceFactory implements Provider<CarsService>  {
  private final UrbiCoreNetworkModule module;

  public UrbiCoreNetworkModule_ProvideCarserviceFactory(UrbiCoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public CarsService get() {
    return provideCarservice(module);
  }

  public static UrbiCoreNetworkModule_ProvideCarserviceFactory create(UrbiCoreNetworkModule module) {
    return new UrbiCoreNetworkModule_ProvideCarserviceFactory(module);
  }

  public static CarsService provideCarservice(UrbiCoreNetworkModule instance) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCarservice());
  }
}
