/*
 * Sets the purchased-ticket fragment's view-model factory field. The constructor stores the
 * provider, injectMembers fetches a single factory from it per call, and the static setter
 * performs the plain field write that both paths share.
 */
package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmPurchasedTicketFragment_MembersInjector implements MembersInjector<AtmPurchasedTicketFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AtmPurchasedTicketFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AtmPurchasedTicketFragment instance) {
    // A null provider makes this line throw NullPointerException; the fragment is then left
    // uninjected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory as given, with no null check; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmPurchasedTicketFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
