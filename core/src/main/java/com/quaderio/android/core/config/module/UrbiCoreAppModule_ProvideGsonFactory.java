/*
 * Hands out the Gson built by UrbiCoreAppModule.provideGson through the Provider interface.
 * Nothing is cached, so each get() asks the module again.
 */
package com.quaderio.android.core.config.module;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideGsonFactory implements Provider<Gson>  {
  private final UrbiCoreAppModule module;

  public UrbiCoreAppModule_ProvideGsonFactory(UrbiCoreAppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static UrbiCoreAppModule_ProvideGsonFactory create(UrbiCoreAppModule module) {
    return new UrbiCoreAppModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(UrbiCoreAppModule instance) {
    // A null Gson from the module throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
