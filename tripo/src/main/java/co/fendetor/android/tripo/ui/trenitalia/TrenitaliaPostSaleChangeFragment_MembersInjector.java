/*
 * Same pattern for the post-sale change fragment: the constructor keeps a Provider, and
 * injectMembers pulls one factory from it per call and writes it into the fragment's
 * viewModelFactory field.
 */
package co.fendetor.android.tripo.ui.trenitalia;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrenitaliaPostSaleChangeFragment_MembersInjector implements MembersInjector<TrenitaliaPostSaleChangeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TrenitaliaPostSaleChangeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TrenitaliaPostSaleChangeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a Provider.
   */
  public static void injectViewModelFactory(TrenitaliaPostSaleChangeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
