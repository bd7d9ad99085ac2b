/*
 * Sets the view-model factory field of an InvoiceDialogFragment. injectMembers takes one factory
 * from the stored Provider on each call and passes it to the static setter, which assigns it
 * directly.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDialogFragment_MembersInjector implements MembersInjector<InvoiceDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InvoiceDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(InvoiceDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable on its own to place a specific factory into the fragment. This must happen before the
   * fragment builds its view models.
   */
  public static void injectViewModelFactory(InvoiceDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
