/*
 * Adapts the module's provideViewBindingFactory method to a Provider. The component wraps the
 * created provider in DoubleCheck, so the module method runs at most once per component. Every
 * later get returns that ViewBindingFactory, and a null result from the module throws.
 */
package co.fendetor.android.taxi.module;

import co.fendetor.android.taxi.ViewBindingFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UrbiRideApplicationModule_ProvideViewBindingFactoryFactory implements Provider<ViewBindingFactory> {
  private final UrbiRideApplicationModule module;

  public UrbiRideApplicationModule_ProvideViewBindingFactoryFactory(
      UrbiRideApplicationModule module) {
    this.module = module;
  }

  @Override
  public ViewBindingFactory get() {
    return provideViewBindingFactory(module);
  }

  public static UrbiRideApplicationModule_ProvideViewBindingFactoryFactory create(
      UrbiRideApplicationModule module) {
    return new UrbiRideApplicationModule_ProvideViewBindingFactoryFactory(module);
  }

  // The static form that get delegates to, taking the module as an argument.
  public static ViewBindingFactory provideViewBindingFactory(UrbiRideApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewBindingFactory());
  }
}
