/*
 * Fills six fields of a ShowTripFromTransactionFragment: the trip, navigation, action, token and
 * general providers, plus a view-model factory. The constructor stores one Provider per field.
 * injectMembers calls get() on each Provider exactly once per injection and passes each result to
 * its own static setter, which assigns the field directly. Each setter is public and static, so
 * any single field can also be set by hand.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import co.fendetor.android.tripo.providers.ActionProvider;
import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.JwtProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.ShowTripProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowTripFromTransactionFragment_MembersInjector implements MembersInjector<ShowTripFromTransactionFragment> {
  /**
   * Each of the six Provider fields pairs with the setter of the same name below. Adding a
   * dependency means adding a field, a constructor parameter, a get() call in injectMembers and a
   * setter.
   */
  private final Provider<ActionProvider> actionProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<JwtProvider> jwtProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<ShowTripProvider> showTripProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ShowTripFromTransactionFragment_MembersInjector(Provider<ActionProvider> actionProvider,
      Provider<GotoProvider> gotoProvider, Provider<JwtProvider> jwtProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<ShowTripProvider> showTripProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.actionProvider = actionProvider;
    this.gotoProvider = gotoProvider;
    this.jwtProvider = jwtProvider;
    this.providerProvider = providerProvider;
    this.showTripProvider = showTripProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ShowTripFromTransactionFragment instance) {
    // Fixed order: provider, factory, show-trip, goto, action, then JWT provider. Every field is
    // assigned before this returns. The setters read nothing from the fragment, so the order does
    // not change the final field values.
    injectProvider(instance, providerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectShowTripProvider(instance, showTripProvider.get());
    injectGotoProvider(instance, gotoProvider.get());
    injectActionProvider(instance, actionProvider.get());
    injectJwtProvider(instance, jwtProvider.get());
  }

  /**
   * The parameter name matches the fragment's provider field; the field receives the
   * ProviderForTripoProvider from providerProvider.
   */
  public static void injectProvider(ShowTripFromTransactionFragment instance,
      ProviderForTripoProvider provider) {
    instance.provider = provider;
  }

  public static void injectViewModelFactory(ShowTripFromTransactionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectShowTripProvider(ShowTripFromTransactionFragment instance,
      ShowTripProvider showTripProvider) {
    instance.showTripProvider = showTripProvider;
  }

  public static void injectGotoProvider(ShowTripFromTransactionFragment instance,
      GotoProvider gotoProvider) {
    instance.gotoProvider = gotoProvider;
  }

  public static void injectActionProvider(ShowTripFromTransactionFragment instance,
      ActionProvider actionProvider) {
    instance.actionProvider = actionProvider;
  }

  /**
   * Last assignment in injectMembers. The fragment should not read jwtProvider before injection
   * has completed.
   */
  public static void injectJwtProvider(ShowTripFromTransactionFragment instance,
      JwtProvider jwtProvider) {
    instance.jwtProvider = jwtProvider;
  }
}
