/*
 * Delivers the ProviderForTripoProvider that TripoModule builds, going from get() through the
 * static provideTripoProvider$tripo_release to the module.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.ProviderForTripoProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideTripoProvider$tripo_releaseFactory implements Provider<ProviderForTripoProvider> {
  private final TripoModule module;

  public TripoModule_ProvideTripoProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public ProviderForTripoProvider get() {
    return provideTripoProvider$tripo_release(module);
  }

  public static TripoModule_ProvideTripoProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideTripoProvider$tripo_releaseFactory(module);
  }

  public static ProviderForTripoProvider provideTripoProvider$tripo_release(TripoModule instance) {
    // Nothing is memoised in this class; every call invokes the module method, and
    // checkNotNullFromProvides throws a NullPointerException if it yields null, so a faulty module
    // fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideTripoProvider$tripo_release());
  }
}
