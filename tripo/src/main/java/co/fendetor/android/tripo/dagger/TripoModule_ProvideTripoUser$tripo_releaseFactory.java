/*
 * Gives out the UserProvider from TripoModule's provideTripoUser$tripo_release, with the module
 * captured at construction as the only state.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.providers.UserProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripoModule_ProvideTripoUser$tripo_releaseFactory implements Provider<UserProvider> {
  private final TripoModule module;

  public TripoModule_ProvideTripoUser$tripo_releaseFactory(TripoModule module) {
    this.module = module;
  }

  @Override
  public UserProvider get() {
    return provideTripoUser$tripo_release(module);
  }

  public static TripoModule_ProvideTripoUser$tripo_releaseFactory create(TripoModule module) {
    return new TripoModule_ProvideTripoUser$tripo_releaseFactory(module);
  }

  public static UserProvider provideTripoUser$tripo_release(TripoModule instance) {
    // A null from the module triggers a NullPointerException here; otherwise the value is returned
    // as is, fresh from the module on every call.
    return Preconditions.checkNotNullFromProvides(instance.provideTripoUser$tripo_release());
  }
}
