/*
 * Builds TicketRecapViewModel instances from six Providers held since construction. create wraps
 * the providers in a factory, and each get call reads one value from every provider and passes
 * them to newInstance, which calls the view model's constructor. The factory keeps no other state,
 * so what it builds depends only on what the providers return.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel;

import co.fendetor.android.tripo.providers.FlowProvider;
import co.fendetor.android.tripo.providers.JwtProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TicketRecapViewModel_Factory implements Provider {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<FlowProvider> flowProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<JwtProvider> jwtProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public TicketRecapViewModel_Factory(Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider, Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<FlowProvider> flowProvider, Provider<ProviderForTripoProvider> providerProvider,
      Provider<JwtProvider> jwtProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.flowProvider = flowProvider;
    this.providerProvider = providerProvider;
    this.jwtProvider = jwtProvider;
  }

  @Override
  public TicketRecapViewModel get() {
    // Arguments go in newInstance's order: reservation repository, repository, disposable, flow
    // provider, provider-for-tripo, JWT provider. Any reorder must match that parameter list.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), flowProvider.get(), providerProvider.get(), jwtProvider.get());
  }

  /**
   * Equivalent to the constructor: a static entry point that stores the same six providers in the
   * same order.
   */
  public static TicketRecapViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider, Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<FlowProvider> flowProvider, Provider<ProviderForTripoProvider> providerProvider,
      Provider<JwtProvider> jwtProvider) {
    return new TicketRecapViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, flowProvider, providerProvider, jwtProvider);
  }

  /**
   * Static, so a view model can be built from ready values without wrapping them in Providers.
   */
  public static TicketRecapViewModel newInstance(ReservationRepository reservationRepository,
      TripoRepositories.Repository repo, CompositeDisposable disposable, FlowProvider flowProvider,
      ProviderForTripoProvider providerForTripoProvider, JwtProvider jwtProvider) {
    return new TicketRecapViewModel(reservationRepository, repo, disposable, flowProvider, providerForTripoProvider, jwtProvider);
  }
}
