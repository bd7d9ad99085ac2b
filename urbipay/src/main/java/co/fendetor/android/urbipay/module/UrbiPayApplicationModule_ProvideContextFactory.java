/*
 * Adapts UrbiPayApplicationModule.provideContext to a Provider. Every get calls the module method
 * anew and adds no caching of its own.
 */
package co.fendetor.android.urbipay.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UrbiPayApplicationModule_ProvideContextFactory implements Provider<Context> {
  private final UrbiPayApplicationModule module;

  public UrbiPayApplicationModule_ProvideContextFactory(UrbiPayApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static UrbiPayApplicationModule_ProvideContextFactory create(
      UrbiPayApplicationModule module) {
    return new UrbiPayApplicationModule_ProvideContextFactory(module);
  }

  // A null Context from the module is rejected here with NullPointerException instead of being
  // passed on.
  public static Context provideContext(UrbiPayApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
