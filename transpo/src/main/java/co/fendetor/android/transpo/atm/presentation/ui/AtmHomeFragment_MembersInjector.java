/*
 * Gives the home fragment its view-model factory. The provider is kept from construction, queried
 * once in every injectMembers call, and its result goes through the static setter, which is usable
 * on its own.
 */
package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmHomeFragment_MembersInjector implements MembersInjector<AtmHomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AtmHomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AtmHomeFragment instance) {
    // A provider that throws leaves the fragment's field as it was, since the setter runs only
    // after get returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory as given; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
