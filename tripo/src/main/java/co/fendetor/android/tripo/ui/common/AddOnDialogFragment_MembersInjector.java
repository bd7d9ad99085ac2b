/*
 * Sets the view-model factory field of an AddOnDialogFragment. The constructor keeps a Provider,
 * and each injectMembers call pulls one factory from it and passes it to the static setter.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddOnDialogFragment_MembersInjector implements MembersInjector<AddOnDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddOnDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AddOnDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so callers can inject a given factory without building an injector.
   * It must run before the fragment reads viewModelFactory.
   */
  public static void injectViewModelFactory(AddOnDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
