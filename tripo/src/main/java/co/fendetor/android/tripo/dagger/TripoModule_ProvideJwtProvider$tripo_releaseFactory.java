/*
 * Returns the JwtProvider made by TripoModule; get() and the static
 * provideJwtProvider$tripo_release method share one path into the module.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.JwtProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideJwtProvider$tripo_releaseFactory implements Provider<JwtProvider> {
  private final TripoModule module;

  public TripoModule_ProvideJwtProvider$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public JwtProvider get() {
    return provideJwtProvider$tripo_release(module);
  }

  public static TripoModule_ProvideJwtProvider$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideJwtProvider$tripo_releaseFactory(module);
  }

  public static JwtProvider provideJwtProvider$tripo_release(TripoModule instance) {
    // The module is asked again on every call, and a null result raises a NullPointerException
    // rather than reaching the code that needs the JwtProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideJwtProvider$tripo_release());
  }
}
