package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class AtmActivity_MembersInjector implements MembersInjector<AtmActivity> {
  /**
   * Stores the factory as given; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
