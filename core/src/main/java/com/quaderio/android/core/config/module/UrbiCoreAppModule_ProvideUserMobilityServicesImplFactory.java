/*
 * Builds UserMobilityServicesImpl from UrbiCoreAppModule with a Context, a SharedPreferences and a
 * Gson. Each comes from its own Provider, resolved when get() is called. The module's result must
 * not be null. No instance is kept here, so each get() produces a fresh one unless the caller
 * scopes it.
 */
package com.quaderio.android.core.config.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderio.android.core.config.date.impl.UserMobilityServicesImpl;
import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory implements Provider<UserMobilityServicesImpl>  {
  private final UrbiCoreAppModule module;

  private final Provider<Context> contextProvider;

  /**
   * The Provider passed in decides which preferences instance arrives; the static method calls its
   * argument mSharedPreferencesEncrypted.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory(UrbiCoreAppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserMobilityServicesImpl get() {
    // Arguments are resolved left to right: context, then preferences, then Gson.
    return provideUserMobilityServicesImpl(module, contextProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory create(UrbiCoreAppModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory(module, contextProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static UserMobilityServicesImpl provideUserMobilityServicesImpl(UrbiCoreAppModule instance, Context applicationContext, SharedPreferences mSharedPreferencesEncrypted, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMobilityServicesImpl(applicationContext, mSharedPreferencesEncrypted, gson));
  }
}
