/*
 * Supplies the SharedPreferences made by UrbiCoreAppModule.provideSharedPrefsEncrypted. Each get()
 * first resolves a Context from contextProvider and then passes it to the module. A null result is
 * rejected with a NullPointerException.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory implements Provider<SharedPreferences>  {
  private final UrbiCoreAppModule module;

  /**
   * Read on every get(), not at construction, so the Context source is consulted once per call.
   */
  private final Provider<Context> contextProvider;

  public UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory(UrbiCoreAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefsEncrypted(module, contextProvider.get());
  }

  public static UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory create(UrbiCoreAppModule module, Provider<Context> contextProvider) {
    return new UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory(module, contextProvider);
  }

  /**
   * Static entry point that works without a factory instance; it takes a Context that has already
   * been resolved.
   */
  public static SharedPreferences provideSharedPrefsEncrypted(UrbiCoreAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefsEncrypted(context));
  }
}
