/*
 * Supplies the SharedPreferences made by UrbiCoreAppModule.provideSharedPrefsStandard. Each get()
 * resolves a Context from contextProvider and passes it to the module. A null result is rejected
 * with a NullPointerException.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideSharedPrefsStandardFactory implements Provider<SharedPreferences>  {
  private final UrbiCoreAppModule module;

  /**
   * Read on every get(), so a different Context source changes what each call receives.
   */
  private final Provider<Context> contextProvider;

  public UrbiCoreAppModule_ProvideSharedPrefsStandardFactory(UrbiCoreAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefsStandard(module, contextProvider.get());
  }

  public static UrbiCoreAppModule_ProvideSharedPrefsStandardFactory create(UrbiCoreAppModule module, Provider<Context> contextProvider) {
    return new UrbiCoreAppModule_ProvideSharedPrefsStandardFactory(module, contextProvider);
  }

  /**
   * Static entry point usable without a factory instance, given a Context that is already
   * resolved.
   */
  public static SharedPreferences provideSharedPrefsStandard(UrbiCoreAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefsStandard(context));
  }
}
