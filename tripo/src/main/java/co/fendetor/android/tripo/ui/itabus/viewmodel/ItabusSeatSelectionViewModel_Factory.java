/*
 * Supplies ItabusSeatSelectionViewModel instances: seven providers are kept, and each get() call
 * resolves all of them and passes the values in order to newInstance, which calls the view model
 * constructor. Two of the providers have the same type, ProviderForTripoProvider, so their
 * relative order carries meaning that the compiler cannot check. create() builds the factory from
 * the same seven providers, and newInstance accepts values that are already resolved. No other
 * state is held.
 */
package co.fendetor.android.tripo.ui.itabus.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;
import co.fendetor.android.tripo.usecases.SelectionUseCase;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ItabusSeatSelectionViewModel_Factory implements Provider<ItabusSeatSelectionViewModel> {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * First of the two ProviderForTripoProvider sources; its value goes to the fourth constructor
   * argument.
   */
  private final Provider<ProviderForTripoProvider> providerForTripoProvider;

  /**
   * Second ProviderForTripoProvider source, feeding the fifth argument; swapping it with the field
   * above would still compile.
   */
  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<SelectionUseCase> selectionUseCaseProvider;

  /**
   * Only stores the providers; the two ProviderForTripoProvider parameters must stay in this order
   * to reach the right constructor slots.
   */
  public ItabusSeatSelectionViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerForTripoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerForTripoProvider = providerForTripoProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
    this.selectionUseCaseProvider = selectionUseCaseProvider;
  }

  @Override
  public ItabusSeatSelectionViewModel get() {
    // Resolves all seven providers per call; providerForTripoProvider then providerProvider map to
    // newInstance's providerForTripoProvider and providerForTripoProvider1, so reordering these
    // two would silently swap the view model's inputs.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), providerForTripoProvider.get(), providerProvider.get(), gotoProvider.get(), selectionUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor; the same ordering rule for the two
   * ProviderForTripoProvider arguments applies.
   */
  public static ItabusSeatSelectionViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerForTripoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    return new ItabusSeatSelectionViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, providerForTripoProvider, providerProvider, gotoProvider, selectionUseCaseProvider);
  }

  /**
   * Builds the view model from resolved values; providerForTripoProvider and
   * providerForTripoProvider1 are passed in the fourth and fifth positions exactly as received.
   */
  public static ItabusSeatSelectionViewModel newInstance(
      ReservationRepository reservationRepository, TripoRepositories.Repository repository,
      CompositeDisposable compositeDisposable, ProviderForTripoProvider providerForTripoProvider,
      ProviderForTripoProvider providerForTripoProvider1, GotoProvider gotoProvider,
      SelectionUseCase suc) {
    return new ItabusSeatSelectionViewModel(reservationRepository, repository, compositeDisposable, providerForTripoProvider, providerForTripoProvider1, gotoProvider, suc);
  }
}
