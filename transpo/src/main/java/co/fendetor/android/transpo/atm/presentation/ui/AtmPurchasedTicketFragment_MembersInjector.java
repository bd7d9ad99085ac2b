package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class AtmPurchasedTicketFragment_MembersInjector implements MembersInjector<AtmPurchasedTicketFragment> {
  /**
   * Stores the factory as given, with no null check; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmPurchasedTicketFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
