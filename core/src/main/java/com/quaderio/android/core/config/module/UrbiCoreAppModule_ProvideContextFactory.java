/*
 * Hands out the Context returned by UrbiCoreAppModule.provideContext through the Provider
 * interface. Each get() calls the module again, with no caching here.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideContextFactory implements Provider<Context>  {
  private final UrbiCoreAppModule module;

  public UrbiCoreAppModule_ProvideContextFactory(UrbiCoreAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static UrbiCoreAppModule_ProvideContextFactory create(UrbiCoreAppModule module) {
    return new UrbiCoreAppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(UrbiCoreAppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException, so a null Context never reaches
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
