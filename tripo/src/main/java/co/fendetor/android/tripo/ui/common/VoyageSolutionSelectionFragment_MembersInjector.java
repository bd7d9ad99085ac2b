/*
 * Sets the view-model factory field of a VoyageSolutionSelectionFragment. injectMembers pulls one
 * factory from the stored Provider on each call and assigns it through the static setter below.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoyageSolutionSelectionFragment_MembersInjector implements MembersInjector<VoyageSolutionSelectionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VoyageSolutionSelectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VoyageSolutionSelectionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly with no checks. The fragment relies on this being done before any
   * view model is requested.
   */
  public static void injectViewModelFactory(VoyageSolutionSelectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
