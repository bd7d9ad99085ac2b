/*
 * Supplies the SharedPreferenceProvider created by TripoModule's
 * providerSharePrefProvider$tripo_release, which get() reaches through the static method of the
 * same name.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.SharedPreferenceProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProviderSharePrefProvider$tripo_releaseFactory implements Provider<SharedPreferenceProvider> {
  private final TripoModule module;

  public TripoModule_ProviderSharePrefProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferenceProvider get() {
    return providerSharePrefProvider$tripo_release(module);
  }

  public static TripoModule_ProviderSharePrefProvider$tripo_releaseFactory create(
      TripoModule module) {
    return new TripoModule_ProviderSharePrefProvider$tripo_releaseFactory(module);
  }

  public static SharedPreferenceProvider providerSharePrefProvider$tripo_release(
      TripoModule instance) {
    // The module method is called again for each request, so any reuse of one
    // SharedPreferenceProvider must come from the module; a null return is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerSharePrefProvider$tripo_release());
  }
}
