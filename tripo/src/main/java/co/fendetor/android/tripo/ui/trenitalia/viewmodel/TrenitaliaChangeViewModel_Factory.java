/*
 * Builds TrenitaliaChangeViewModel instances from five Providers. The constructor or create stores
 * them, and each get call reads one value from every provider in the order newInstance declares.
 * newInstance then passes those values straight to the view model constructor. Unlike the ticket
 * recap factory, the disposable comes after the provider-for-tripo argument here.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TrenitaliaChangeViewModel_Factory implements Provider {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<GotoProvider> gotoProvider;

  /**
   * Only stores references, so none of the providers is called yet.
   */
  public TrenitaliaChangeViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<GotoProvider> gotoProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.providerProvider = providerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.gotoProvider = gotoProvider;
  }

  @Override
  public TrenitaliaChangeViewModel get() {
    // A new view model is built on every call. Whether its dependencies are shared between view
    // models depends on the providers passed in.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), providerProvider.get(), compositeDisposableProvider.get(), gotoProvider.get());
  }

  public static TrenitaliaChangeViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<GotoProvider> gotoProvider) {
    // Same as calling the constructor directly.
    return new TrenitaliaChangeViewModel_Factory(reservationRepoProvider, repoProvider, providerProvider, compositeDisposableProvider, gotoProvider);
  }

  /**
   * Static path for building the view model from values that are already resolved, skipping the
   * Providers.
   */
  public static TrenitaliaChangeViewModel newInstance(ReservationRepository reservationRepository,
      TripoRepositories.Repository repo, ProviderForTripoProvider providerForTripoProvider,
      CompositeDisposable disposable, GotoProvider gotoProvider) {
    return new TrenitaliaChangeViewModel(reservationRepository, repo, providerForTripoProvider, disposable, gotoProvider);
  }
}
