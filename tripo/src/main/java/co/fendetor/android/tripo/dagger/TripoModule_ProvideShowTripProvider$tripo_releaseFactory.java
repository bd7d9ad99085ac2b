/*
 * Supplies the ShowTripProvider from TripoModule: create or the constructor stores the module, and
 * get() delegates to the static method that calls it.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.ShowTripProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideShowTripProvider$tripo_releaseFactory implements Provider<ShowTripProvider> {
  private final TripoModule module;

  public TripoModule_ProvideShowTripProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public ShowTripProvider get() {
    return provideShowTripProvider$tripo_release(module);
  }

  public static TripoModule_ProvideShowTripProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideShowTripProvider$tripo_releaseFactory(module);
  }

  public static ShowTripProvider provideShowTripProvider$tripo_release(TripoModule instance) {
    // Every call reaches the module method again, so identity across calls depends on the module;
    // a null return is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShowTripProvider$tripo_release());
  }
}
