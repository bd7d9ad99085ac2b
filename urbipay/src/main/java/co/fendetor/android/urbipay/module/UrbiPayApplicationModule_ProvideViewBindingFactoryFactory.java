/*
 * Adapts UrbiPayApplicationModule.provideViewBindingFactory to a Provider, delegating to the
 * module on each get. The component wraps it so the fragments share one factory.
 */
package co.fendetor.android.urbipay.module;

import co.fendetor.android.taxi.ViewBindingFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UrbiPayApplicationModule_ProvideViewBindingFactoryFactory implements Provider<ViewBindingFactory> {
  private final UrbiPayApplicationModule module;

  public UrbiPayApplicationModule_ProvideViewBindingFactoryFactory(
      UrbiPayApplicationModule module) {
    this.module = module;
  }

  @Override
  public ViewBindingFactory get() {
    return provideViewBindingFactory(module);
  }

  public static UrbiPayApplicationModule_ProvideViewBindingFactoryFactory create(
      UrbiPayApplicationModule module) {
    return new UrbiPayApplicationModule_ProvideViewBindingFactoryFactory(module);
  }

  // checkNotNullFromProvides turns a null result from the module into an immediate
  // NullPointerException, keeping the shared cached factory non-null for every fragment that is
  // injected.
  public static ViewBindingFactory provideViewBindingFactory(UrbiPayApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewBindingFactory());
  }
}
