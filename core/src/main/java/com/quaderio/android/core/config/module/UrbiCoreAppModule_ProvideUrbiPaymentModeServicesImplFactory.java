/*
 * Builds UrbiPaymentModeServicesImpl from UrbiCoreAppModule, feeding it a Context, a
 * SharedPreferences and a Gson. Each of the three is taken from its own Provider at the moment
 * get() runs. The module's result is checked for null, and nothing is cached here, so repeated
 * get() calls build a new object unless the caller scopes it.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory implements Provider<UrbiPaymentModeServicesImpl>  {
  private final UrbiCoreAppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Whether the standard or the encrypted preferences arrive depends on the Provider passed in;
   * the static method names this argument mSharedPreferencesEncrypted.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory(UrbiCoreAppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UrbiPaymentModeServicesImpl get() {
    // Java evaluates arguments left to right, so the providers are called in the order context,
    // preferences, Gson.
    return provideUrbiPaymentModeServicesImpl(module, contextProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory create(UrbiCoreAppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory(module, contextProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static UrbiPaymentModeServicesImpl provideUrbiPaymentModeServicesImpl(UrbiCoreAppModule instance, Context applicationContext, SharedPreferences mSharedPreferencesEncrypted, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrbiPaymentModeServicesImpl(applicationContext, mSharedPreferencesEncrypted, gson));
  }
}
