/*
 * Injects ItabusSeatSelectionDialogFragment: injectMembers resolves a ViewModelProvider.Factory
 * from the stored provider and assigns it to the fragment through injectViewModelFactory.
 */
package co.fendetor.android.tripo.ui.itabus;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItabusSeatSelectionDialogFragment_MembersInjector implements MembersInjector<ItabusSeatSelectionDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ItabusSeatSelectionDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ItabusSeatSelectionDialogFragment instance) {
    // Each injection asks the provider again, so the fragment receives whatever factory the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ItabusSeatSelectionDialogFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, which requires viewModelFactory to be visible from this package, so
    // that field cannot be private.
    fragment.viewModelFactory = viewModelFactory;
  }
}
