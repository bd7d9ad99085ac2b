/*
 * Supplies SharedPreferenceProvider by calling TranspoModule's
 * providerSharePrefProvider$transpo_release method, which takes no other inputs.
 */
package co.fendetor.android.transpo.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TranspoModule_ProviderSharePrefProvider$transpo_releaseFactory implements Provider<SharedPreferenceProvider> {
  private final TranspoModule module;

  public TranspoModule_ProviderSharePrefProvider$transpo_releaseFactory(TranspoModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferenceProvider get() {
    // No caching in this class; each get calls the module method again.
    return providerSharePrefProvider$transpo_release(module);
  }

  public static TranspoModule_ProviderSharePrefProvider$transpo_releaseFactory create(
      TranspoModule module) {
    return new TranspoModule_ProviderSharePrefProvider$transpo_releaseFactory(module);
  }

  public static SharedPreferenceProvider providerSharePrefProvider$transpo_release(
      TranspoModule instance) {
    // checkNotNullFromProvides turns a null from the module method into an exception instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.providerSharePrefProvider$transpo_release());
  }
}
