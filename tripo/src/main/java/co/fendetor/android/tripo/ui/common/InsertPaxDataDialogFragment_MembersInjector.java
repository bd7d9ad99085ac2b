/*
 * Fills three fields of an InsertPaxDataDialogFragment: a ProviderForTripoProvider, a GotoProvider
 * and a view-model factory. The constructor keeps a Provider for each. injectMembers asks each
 * Provider for one value per injection and hands it to the matching static setter, which assigns
 * the field directly.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsertPaxDataDialogFragment_MembersInjector implements MembersInjector<InsertPaxDataDialogFragment> {
  private final Provider<GotoProvider> gotoProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InsertPaxDataDialogFragment_MembersInjector(Provider<GotoProvider> gotoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.gotoProvider = gotoProvider;
    this.providerProvider = providerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(InsertPaxDataDialogFragment instance) {
    // The order here is provider, goto provider, factory, which differs from other injectors in
    // this package. Nothing here reads one field while setting another, so the order does not
    // affect the result.
    injectProvider(instance, providerProvider.get());
    injectGotoProvider(instance, gotoProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a test or caller can set this single field with its own instance without building
   * the injector.
   */
  public static void injectProvider(InsertPaxDataDialogFragment instance,
      ProviderForTripoProvider provider) {
    instance.provider = provider;
  }

  public static void injectGotoProvider(InsertPaxDataDialogFragment instance,
      GotoProvider gotoProvider) {
    instance.gotoProvider = gotoProvider;
  }

  public static void injectViewModelFactory(InsertPaxDataDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
