/*
 * Supplies VoyageSolutionSelectionViewModel instances from six stored providers: get() resolves
 * each provider and forwards the values to newInstance, which calls the view model constructor.
 * create() mirrors the constructor, and newInstance serves callers that already hold resolved
 * dependencies. The parameter order differs from the VoyageDetailsSelectionViewModel factory
 * above: ProviderForTripoProvider and GotoProvider come before the CompositeDisposable. Any change
 * to the argument order here must therefore follow this view model's own constructor, not the one
 * in the sibling factory.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;
import co.fendetor.android.tripo.usecases.SelectionUseCase;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VoyageSolutionSelectionViewModel_Factory implements Provider<VoyageSolutionSelectionViewModel> {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<SelectionUseCase> selectionUseCaseProvider;

  /**
   * Stores the six providers in this view model's own order, with CompositeDisposable fifth;
   * nothing is resolved yet.
   */
  public VoyageSolutionSelectionViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.selectionUseCaseProvider = selectionUseCaseProvider;
  }

  @Override
  public VoyageSolutionSelectionViewModel get() {
    // A new view model and a fresh request to every provider on each call; the argument order
    // follows newInstance, which places the CompositeDisposable after the GotoProvider.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), providerProvider.get(), gotoProvider.get(), compositeDisposableProvider.get(), selectionUseCaseProvider.get());
  }

  public static VoyageSolutionSelectionViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider,
      Provider<TripoRepositories.Repository> repoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<GotoProvider> gotoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    return new VoyageSolutionSelectionViewModel_Factory(reservationRepoProvider, repoProvider, providerProvider, gotoProvider, compositeDisposableProvider, selectionUseCaseProvider);
  }

  /**
   * Direct construction path that bypasses the providers and keeps the same six-parameter order as
   * the view model constructor.
   */
  public static VoyageSolutionSelectionViewModel newInstance(
      ReservationRepository reservationRepository, TripoRepositories.Repository repository,
      ProviderForTripoProvider providerForTripoProvider, GotoProvider gotoProvider,
      CompositeDisposable compositeDisposable, SelectionUseCase suc) {
    return new VoyageSolutionSelectionViewModel(reservationRepository, repository, providerForTripoProvider, gotoProvider, compositeDisposable, suc);
  }
}
