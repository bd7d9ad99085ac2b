/*
 * Fills the viewBindingFactory field of a UrbiRideBookActivity for Dagger. Each injectMembers call
 * takes one ViewBindingFactory from the stored provider and passes it to the static setter, which
 * writes the field directly.
 */
package co.fendetor.android.taxi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UrbiRideBookActivity_MembersInjector implements MembersInjector<UrbiRideBookActivity> {
  private final Provider<ViewBindingFactory> viewBindingFactoryProvider;

  public UrbiRideBookActivity_MembersInjector(Provider<ViewBindingFactory> viewBindingFactoryProvider) {
    this.viewBindingFactoryProvider = viewBindingFactoryProvider;
  }

  @Override
  public void injectMembers(UrbiRideBookActivity instance) {
    injectViewBindingFactory(instance, viewBindingFactoryProvider.get());
  }

  public static void injectViewBindingFactory(UrbiRideBookActivity instance, ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
