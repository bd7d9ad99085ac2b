/*
 * Builds SearchTripsAndShowTicketsViewModel instances on demand for javax.inject: it holds one
 * Provider for each of the view model's eight constructor dependencies. Each get() call asks every
 * provider for a value in a fixed order and hands the results to newInstance, which calls the
 * constructor. create() builds the factory from the same eight providers as the constructor does.
 * newInstance builds the view model straight from values that are already resolved. The factory
 * keeps no other state, so whether two view models share a dependency such as the
 * CompositeDisposable depends only on what the supplied providers return.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.ActionProvider;
import co.fendetor.android.tripo.providers.FlowProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.SharedPreferenceProvider;
import co.fendetor.android.tripo.providers.UserProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchTripsAndShowTicketsViewModel_Factory implements Provider<SearchTripsAndShowTicketsViewModel> {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  private final Provider<ActionProvider> actionProvider;

  private final Provider<FlowProvider> flowProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get()
   * runs.
   */
  public SearchTripsAndShowTicketsViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<UserProvider> userProvider, Provider<ProviderForTripoProvider> providerProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<ActionProvider> actionProvider, Provider<FlowProvider> flowProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.userProvider = userProvider;
    this.providerProvider = providerProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.actionProvider = actionProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public SearchTripsAndShowTicketsViewModel get() {
    // Each call resolves all eight dependencies afresh and passes them in the same order as
    // newInstance's parameters; the eight types are distinct, so a misordered argument fails to
    // compile rather than being passed silently in the wrong position.
    return newInstance(
        reservationRepoProvider.get(),
        repoProvider.get(),
        compositeDisposableProvider.get(),
        userProvider.get(),
        providerProvider.get(),
        sharedPreferenceProvider.get(),
        actionProvider.get(),
        flowProvider.get());
  }

  /**
   * Static entry point with the same parameter order as the constructor, so callers can obtain the
   * factory without calling new on it directly.
   */
  public static SearchTripsAndShowTicketsViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<UserProvider> userProvider, Provider<ProviderForTripoProvider> providerProvider,
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<ActionProvider> actionProvider, Provider<FlowProvider> flowProvider) {
    return new SearchTripsAndShowTicketsViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, userProvider, providerProvider, sharedPreferenceProvider, actionProvider, flowProvider);
  }

  /**
   * Skips the providers entirely: the caller supplies resolved values, which go to the view model
   * constructor in the same order they arrive here.
   */
  public static SearchTripsAndShowTicketsViewModel newInstance(
      ReservationRepository reservationRepository, TripoRepositories.Repository repository,
      CompositeDisposable compositeDisposable, UserProvider userProvider,
      ProviderForTripoProvider providerForTripoProvider,
      SharedPreferenceProvider sharedPreferenceProvider, ActionProvider actionProvider,
      FlowProvider flowProvider) {
    return new SearchTripsAndShowTicketsViewModel(reservationRepository, repository, compositeDisposable, userProvider, providerForTripoProvider, sharedPreferenceProvider, actionProvider, flowProvider);
  }
}
