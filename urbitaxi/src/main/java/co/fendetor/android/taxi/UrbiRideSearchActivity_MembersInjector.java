/*
 * Injects the viewBindingFactory field of a UrbiRideSearchActivity. Each injectMembers call asks
 * the stored provider for a ViewBindingFactory and passes it to the static
 * injectViewBindingFactory, which assigns the field with no further checks.
 */
package co.fendetor.android.taxi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UrbiRideSearchActivity_MembersInjector implements MembersInjector<UrbiRideSearchActivity> {
  private final Provider<ViewBindingFactory> viewBindingFactoryProvider;

  public UrbiRideSearchActivity_MembersInjector(Provider<ViewBindingFactory> viewBindingFactoryProvider) {
    this.viewBindingFactoryProvider = viewBindingFactoryProvider;
  }

  @Override
  public void injectMembers(UrbiRideSearchActivity instance) {
    injectViewBindingFactory(instance, viewBindingFactoryProvider.get());
  }

  public static void injectViewBindingFactory(UrbiRideSearchActivity instance, ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
