/*
 * Fills two fields of a TicketRecapFragment: a view-model factory and a GotoProvider. The
 * constructor keeps a Provider for each. injectMembers takes one value from each Provider per
 * call, sets the factory first and the goto provider second, and uses the static setters to assign
 * them.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import co.fendetor.android.tripo.providers.GotoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketRecapFragment_MembersInjector implements MembersInjector<TicketRecapFragment> {
  private final Provider<GotoProvider> gotoProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TicketRecapFragment_MembersInjector(Provider<GotoProvider> gotoProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.gotoProvider = gotoProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TicketRecapFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGotoProvider(instance, gotoProvider.get());
  }

  public static void injectViewModelFactory(TicketRecapFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the navigation provider directly. Because the method is static, a caller can set this
   * one field with its own GotoProvider.
   */
  public static void injectGotoProvider(TicketRecapFragment instance, GotoProvider gotoProvider) {
    instance.gotoProvider = gotoProvider;
  }
}
