/*
 * Produces the ActionProvider that TripoModule supplies: get() forwards to the static method,
 * which calls the module's provideActionProvider$tripo_release and checks the result.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.ActionProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideActionProvider$tripo_releaseFactory implements Provider<ActionProvider> {
  private final TripoModule module;

  public TripoModule_ProvideActionProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public ActionProvider get() {
    return provideActionProvider$tripo_release(module);
  }

  public static TripoModule_ProvideActionProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideActionProvider$tripo_releaseFactory(module);
  }

  public static ActionProvider provideActionProvider$tripo_release(TripoModule instance) {
    // No caching happens in this class, so each get() calls the module again; a null from the
    // module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideActionProvider$tripo_release());
  }
}
