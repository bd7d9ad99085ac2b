package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class AtmBuyTicketFragment_MembersInjector implements MembersInjector<AtmBuyTicketFragment> {
  /**
   * Stores the factory as given; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmBuyTicketFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
