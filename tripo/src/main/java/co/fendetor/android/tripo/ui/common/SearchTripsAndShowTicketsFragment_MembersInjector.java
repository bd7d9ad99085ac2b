/*
 * Sets the view-model factory field of a SearchTripsAndShowTicketsFragment. On every injectMembers
 * call the stored Provider yields one factory, and the static setter assigns it.
 */
package co.fendetor.android.tripo.ui.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTripsAndShowTicketsFragment_MembersInjector implements MembersInjector<SearchTripsAndShowTicketsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchTripsAndShowTicketsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SearchTripsAndShowTicketsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static and standalone, so a chosen factory can be placed in the fragment without an injector
   * instance. A later call overwrites the earlier one.
   */
  public static void injectViewModelFactory(SearchTripsAndShowTicketsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
