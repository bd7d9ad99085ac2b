/*
 * Supplies PaymentViewModel instances to a dependency-injection graph through
 * javax.inject.Provider. create or the constructor stores six providers. get asks each of them
 * once per call and passes the results to newInstance, which calls the PaymentViewModel
 * constructor. No state survives from one get call to the next beyond the six final fields, and
 * all three entry points take the reservation repository first.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.ShopItemProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Builds a new PaymentViewModel on every get(), resolving all six dependencies at that moment.
 */
public final class PaymentViewModel_Factory implements Provider<PaymentViewModel> {
  /**
   * The two repository providers have different type arguments, so swapping
   * reservationRepoProvider and repoProvider in any call would fail to compile rather than
   * silently mix them up.
   */
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ShopItemProvider> shopItemProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  /**
   * Here the ReservationRepository comes before the repository, the reverse of the other
   * view-model factories; the order must match the PaymentViewModel constructor.
   */
  public PaymentViewModel_Factory(Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ShopItemProvider> shopItemProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<GotoProvider> gotoProvider) {
    // No null checks are made, so a null provider fails only when get calls it.
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.shopItemProvider = shopItemProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
  }

  /**
   * Arguments are evaluated left to right, so if the reservation repository provider throws, none
   * of the other five providers is queried.
   */
  @Override
  public PaymentViewModel get() {
    // A CompositeDisposable is shared between view models only if its binding is scoped.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), shopItemProvider.get(), providerProvider.get(), gotoProvider.get());
  }

  /**
   * Each call builds a new factory; nothing is cached.
   */
  public static PaymentViewModel_Factory create(Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ShopItemProvider> shopItemProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<GotoProvider> gotoProvider) {
    return new PaymentViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, shopItemProvider, providerProvider, gotoProvider);
  }

  /**
   * Skips the providers and constructs straight from given instances.
   */
  public static PaymentViewModel newInstance(ReservationRepository reservationRepo,
      TripoRepositories.Repository repo, CompositeDisposable compositeDisposable,
      ShopItemProvider shopItemProvider, ProviderForTripoProvider provider,
      GotoProvider gotoProvider) {
    // Passes the six instances through unchanged, including any null.
    return new PaymentViewModel(reservationRepo, repo, compositeDisposable, shopItemProvider, provider, gotoProvider);
  }
}
