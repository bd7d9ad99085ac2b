/*
 * Builds TripoLocal objects around a SharedPreferenceProvider. Each get() asks the held provider
 * for one and passes it to newInstance, which calls the constructor directly.
 */
package co.fendetor.android.tripo.repository;

import co.fendetor.android.tripo.providers.SharedPreferenceProvider;

import javax.inject.Provider;

public final class TripoLocal_Factory implements Provider {
  private final Provider<SharedPreferenceProvider> sharedPrefProvider;

  public TripoLocal_Factory(Provider<SharedPreferenceProvider> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public TripoLocal get() {
    return newInstance(sharedPrefProvider.get());
  }

  public static TripoLocal_Factory create(Provider<SharedPreferenceProvider> sharedPrefProvider) {
    return new TripoLocal_Factory(sharedPrefProvider);
  }

  /**
   * Usable without any provider when a SharedPreferenceProvider is already at hand.
   */
  public static TripoLocal newInstance(SharedPreferenceProvider sharedPrefProvider) {
    return new TripoLocal(sharedPrefProvider);
  }
}
