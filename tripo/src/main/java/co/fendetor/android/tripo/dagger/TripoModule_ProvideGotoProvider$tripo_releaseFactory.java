/*
 * Exposes TripoModule's GotoProvider as a javax.inject Provider; the only state is the module
 * reference set at construction.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.GotoProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideGotoProvider$tripo_releaseFactory implements Provider<GotoProvider> {
  private final TripoModule module;

  public TripoModule_ProvideGotoProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public GotoProvider get() {
    return provideGotoProvider$tripo_release(module);
  }

  public static TripoModule_ProvideGotoProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideGotoProvider$tripo_releaseFactory(module);
  }

  public static GotoProvider provideGotoProvider$tripo_release(TripoModule instance) {
    // Whatever the module returns is passed on unchanged unless it is null, in which case a
    // NullPointerException is thrown; whether successive calls share one object is decided by the
    // module method.
    return Preconditions.checkNotNullFromProvides(instance.provideGotoProvider$tripo_release());
  }
}
