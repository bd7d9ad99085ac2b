/*
 * Sets the view-model factory field of a TripUserDataFragment. Each injectMembers call takes one
 * factory from the stored Provider and passes it to the static setter, which assigns it to the
 * fragment.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripUserDataFragment_MembersInjector implements MembersInjector<TripUserDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TripUserDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TripUserDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct assignment that replaces any earlier factory. It must run before the fragment asks for
   * its view models.
   */
  public static void injectViewModelFactory(TripUserDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
