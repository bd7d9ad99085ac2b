/*
 * Sets the view-model factory field of a VoyageDetailsSelectionFragment. Every injectMembers call
 * asks the stored Provider for one factory and hands it to the static setter for assignment.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoyageDetailsSelectionFragment_MembersInjector implements MembersInjector<VoyageDetailsSelectionFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VoyageDetailsSelectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VoyageDetailsSelectionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a specific factory can be placed in the fragment without building an injector. A
   * repeated call overwrites the field.
   */
  public static void injectViewModelFactory(VoyageDetailsSelectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
