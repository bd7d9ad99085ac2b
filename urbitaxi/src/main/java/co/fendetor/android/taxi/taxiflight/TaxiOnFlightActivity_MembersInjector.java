/*
 * Sets the activity's view-binding factory from a provider. injectMembers fetches one value per
 * call and delegates to the static setter, which only writes the field and can be used alone with
 * an existing factory.
 */
package co.fendetor.android.taxi.taxiflight;

import co.fendetor.android.taxi.ViewBindingFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiOnFlightActivity_MembersInjector implements MembersInjector<TaxiOnFlightActivity> {
  private final Provider<ViewBindingFactory> viewBindingFactoryProvider;

  public TaxiOnFlightActivity_MembersInjector(Provider<ViewBindingFactory> viewBindingFactoryProvider) {
    this.viewBindingFactoryProvider = viewBindingFactoryProvider;
  }

  @Override
  public void injectMembers(TaxiOnFlightActivity instance) {
    // If the provider throws or its reference is null, the exception leaves this method before the
    // field is assigned.
    injectViewBindingFactory(instance, viewBindingFactoryProvider.get());
  }

  /**
   * Sets the field directly; it must stay non-private and be set before use.
   */
  public static void injectViewBindingFactory(TaxiOnFlightActivity instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
