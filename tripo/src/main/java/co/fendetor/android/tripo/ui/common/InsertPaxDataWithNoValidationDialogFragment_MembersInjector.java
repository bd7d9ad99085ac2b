/*
 * Fills two fields of an InsertPaxDataWithNoValidationDialogFragment: a ProviderForTripoProvider
 * and a view-model factory. The constructor keeps a Provider for each. Each injectMembers call
 * takes one value from each Provider and assigns it through a static setter.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import co.fendetor.android.tripo.providers.ProviderForTripoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsertPaxDataWithNoValidationDialogFragment_MembersInjector implements MembersInjector<InsertPaxDataWithNoValidationDialogFragment> {
  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InsertPaxDataWithNoValidationDialogFragment_MembersInjector(
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.providerProvider = providerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(InsertPaxDataWithNoValidationDialogFragment instance) {
    // The provider is assigned first and the factory second. Both are set by the time this method
    // returns.
    injectProvider(instance, providerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectProvider(InsertPaxDataWithNoValidationDialogFragment instance,
      ProviderForTripoProvider provider) {
    instance.provider = provider;
  }

  /**
   * Direct field assignment; a second call replaces the factory set earlier.
   */
  public static void injectViewModelFactory(InsertPaxDataWithNoValidationDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
