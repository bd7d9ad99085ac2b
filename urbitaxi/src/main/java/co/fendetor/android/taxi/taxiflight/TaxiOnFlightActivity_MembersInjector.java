package co.fendetor.android.taxi.taxiflight;

import co.fendetor.android.taxi.ViewBindingFactory;

import dagger.MembersInjector;

public final class TaxiOnFlightActivity_MembersInjector implements MembersInjector<TaxiOnFlightActivity> {
  /**
   * Sets the field directly; it must stay non-private and be set before use.
   */
  public static void injectViewBindingFactory(TaxiOnFlightActivity instance,
      ViewBindingFactory viewBindingFactory) {
    instance.viewBindingFactory = viewBindingFactory;
  }
}
