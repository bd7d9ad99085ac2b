package co.fendetor.android.taxi.onboarding.taxilistoptions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class TaxiListDialogFragment_MembersInjector implements MembersInjector<TaxiListDialogFragment> {
  /**
   * Stores the factory as given, with no null check; the field must stay non-private.
   */
  public static void injectViewModelFactory(TaxiListDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
