/*
 * Sets the view-model factory field of a PriceDetailsDialogFragment. Each injectMembers call pulls
 * one factory from the stored Provider and hands it to the static setter.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceDetailsDialogFragment_MembersInjector implements MembersInjector<PriceDetailsDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PriceDetailsDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PriceDetailsDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field without checks, so a null factory would be stored as is. It must run before
   * the fragment creates its view models.
   */
  public static void injectViewModelFactory(PriceDetailsDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
