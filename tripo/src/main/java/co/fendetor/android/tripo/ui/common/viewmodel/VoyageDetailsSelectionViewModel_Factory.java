/*
 * Supplies VoyageDetailsSelectionViewModel instances: six providers are stored at construction and
 * queried on every get() call. get() passes their values in declaration order to newInstance,
 * which calls the view model constructor. create() builds the factory from the same six providers,
 * and newInstance can be used alone when the dependencies are already in hand. No state is kept
 * beyond the providers, so a fresh view model is built on each get().
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;
import co.fendetor.android.tripo.usecases.SelectionUseCase;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VoyageDetailsSelectionViewModel_Factory implements Provider<VoyageDetailsSelectionViewModel> {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<SelectionUseCase> selectionUseCaseProvider;

  /**
   * Only keeps the providers; none is called here, so a failing provider surfaces later, on the
   * first get().
   */
  public VoyageDetailsSelectionViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
    this.selectionUseCaseProvider = selectionUseCaseProvider;
  }

  @Override
  public VoyageDetailsSelectionViewModel get() {
    // Order here is reservation repository, repository, CompositeDisposable,
    // ProviderForTripoProvider, GotoProvider, SelectionUseCase, matching newInstance; each type
    // appears once, so a misordered argument would not compile.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), providerProvider.get(), gotoProvider.get(), selectionUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor taking the providers in the same order.
   */
  public static VoyageDetailsSelectionViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    return new VoyageDetailsSelectionViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, providerProvider, gotoProvider, selectionUseCaseProvider);
  }

  /**
   * Builds the view model from ready values; the SelectionUseCase arrives as suc and is passed
   * last, as the view model constructor expects.
   */
  public static VoyageDetailsSelectionViewModel newInstance(
      ReservationRepository reservationRepository, TripoRepositories.Repository repository,
      CompositeDisposable compositeDisposable, ProviderForTripoProvider providerForTripoProvider,
      GotoProvider gotoProvider, SelectionUseCase suc) {
    return new VoyageDetailsSelectionViewModel(reservationRepository, repository, compositeDisposable, providerForTripoProvider, gotoProvider, suc);
  }
}
