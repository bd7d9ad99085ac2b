/*
 * Supplies the activity's view-model factory: the constructor keeps a provider, and each
 * injectMembers call asks it for one factory and passes it to the static setter. The static setter
 * can also be called alone when a factory is already at hand.
 */
package co.fendetor.android.transpo.atm.presentation.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtmActivity_MembersInjector implements MembersInjector<AtmActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AtmActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AtmActivity instance) {
    // If the provider reference was null, this throws NullPointerException before the field is
    // touched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory as given; the field must stay non-private.
   */
  public static void injectViewModelFactory(AtmActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
