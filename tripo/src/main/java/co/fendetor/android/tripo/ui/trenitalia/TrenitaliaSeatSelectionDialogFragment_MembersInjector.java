/*
 * Injects the seat selection dialog fragment's view-model factory: injectMembers fetches a factory
 * from the Provider held since construction and delegates to the static setter, which only assigns
 * the field.
 */
package co.fendetor.android.tripo.ui.trenitalia;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrenitaliaSeatSelectionDialogFragment_MembersInjector implements MembersInjector<TrenitaliaSeatSelectionDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TrenitaliaSeatSelectionDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TrenitaliaSeatSelectionDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TrenitaliaSeatSelectionDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write with no null check, so a null factory passed here is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
