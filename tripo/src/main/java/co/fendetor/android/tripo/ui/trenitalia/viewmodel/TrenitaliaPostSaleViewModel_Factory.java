/*
 * Supplies TrenitaliaPostSaleViewModel instances through the javax.inject Provider contract. The
 * constructor, or create(), stores five dependency providers. get() pulls one value from each
 * provider and passes them to newInstance, which calls the view model constructor. The stored
 * providers are the class's only state, so get() can be called any number of times.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds TrenitaliaPostSaleViewModel. Here the disposable comes before the provider-for-tripo,
 * unlike TrenitaliaChangeViewModel, and newInstance must follow this constructor's order.
 */
public final class TrenitaliaPostSaleViewModel_Factory implements Provider {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  /**
   * Resolved on every get(), so whether view models share one CompositeDisposable depends on how
   * this binding is scoped.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  /**
   * Providers are stored without a null check, so a null provider only fails later, when get()
   * calls it.
   */
  public TrenitaliaPostSaleViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
  }

  /**
   * Because the class implements raw Provider, callers typed against that raw interface see
   * Object. The covariant return type hands typed callers the view model directly.
   */
  @Override
  public TrenitaliaPostSaleViewModel get() {
    // Every get() resolves all five providers again and returns a new view model; nothing is
    // shared through this class itself.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), providerProvider.get(), gotoProvider.get());
  }

  public static TrenitaliaPostSaleViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider) {
    // Stores the providers unchanged; resolution waits until get().
    return new TrenitaliaPostSaleViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, providerProvider, gotoProvider);
  }

  /**
   * Arguments are passed positionally. The disposable and the provider-for-tripo have distinct
   * types, so swapping them would not compile.
   */
  public static TrenitaliaPostSaleViewModel newInstance(ReservationRepository reservationRepository,
      TripoRepositories.Repository repo, CompositeDisposable disposable,
      ProviderForTripoProvider providerForTripoProvider, GotoProvider gotoProvider) {
    return new TrenitaliaPostSaleViewModel(reservationRepository, repo, disposable, providerForTripoProvider, gotoProvider);
  }
}
