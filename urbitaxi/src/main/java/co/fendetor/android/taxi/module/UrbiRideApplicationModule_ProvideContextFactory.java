/*
 * Adapts the module's provideContext method to a Provider<Context>. Each get calls the module
 * again and throws if the module returns null. Sharing a single Context would depend on the caller
 * wrapping this provider, for example in DoubleCheck.
 */
package co.fendetor.android.taxi.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UrbiRideApplicationModule_ProvideContextFactory implements Provider<Context> {
  private final UrbiRideApplicationModule module;

  public UrbiRideApplicationModule_ProvideContextFactory(UrbiRideApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static UrbiRideApplicationModule_ProvideContextFactory create(
      UrbiRideApplicationModule module) {
    return new UrbiRideApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(UrbiRideApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
