/*
 * Supplies the taxi-list dialog fragment with its view-model factory. The provider kept by the
 * constructor is queried once in each injectMembers call, and the result is written through the
 * static setter shared with direct callers.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaxiListDialogFragment_MembersInjector implements MembersInjector<TaxiListDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TaxiListDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TaxiListDialogFragment instance) {
    // Calling this again asks the provider again and overwrites the field with the new result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory as given, with no null check; the field must stay non-private.
   */
  public static void injectViewModelFactory(TaxiListDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
