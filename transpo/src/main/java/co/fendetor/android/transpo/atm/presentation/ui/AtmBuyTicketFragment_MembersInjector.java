/*
 * Puts a view-model factory into the buy-ticket fragment. injectMembers draws one factory from the
 * stored provider per call and delegates to the static setter, which only assigns the field.
 */
package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmBuyTicketFragment_MembersInjector implements MembersInjector<AtmBuyTicketFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AtmBuyTicketFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AtmBuyTicketFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice replaces the field
    // with whatever the provider returns the second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory as given; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmBuyTicketFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
