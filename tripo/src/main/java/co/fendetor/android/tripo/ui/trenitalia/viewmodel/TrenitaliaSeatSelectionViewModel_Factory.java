/*
 * Builds TrenitaliaSeatSelectionViewModel instances from six Providers, one of them for a
 * SelectionUseCase. The constructor or create keeps the providers, get resolves each once per
 * call, and newInstance forwards the values in declaration order to the view model constructor. No
 * value is cached, so two get calls yield two separate view models.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel;

import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.TripoRepositories;
import co.fendetor.android.tripo.usecases.SelectionUseCase;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TrenitaliaSeatSelectionViewModel_Factory implements Provider {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<TripoRepositories.Repository> repoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<GotoProvider> gotoProvider;

  /**
   * Supplies the selection use case, which is passed last to the view model as suc.
   */
  private final Provider<SelectionUseCase> selectionUseCaseProvider;

  /**
   * Keeps the six providers without resolving them; resolution waits until get.
   */
  public TrenitaliaSeatSelectionViewModel_Factory(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.repoProvider = repoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.providerProvider = providerProvider;
    this.gotoProvider = gotoProvider;
    this.selectionUseCaseProvider = selectionUseCaseProvider;
  }

  @Override
  public TrenitaliaSeatSelectionViewModel get() {
    // The disposable comes before provider-for-tripo, followed by the goto provider and the
    // selection use case, matching newInstance's parameters position by position.
    return newInstance(reservationRepoProvider.get(), repoProvider.get(), compositeDisposableProvider.get(), providerProvider.get(), gotoProvider.get(), selectionUseCaseProvider.get());
  }

  public static TrenitaliaSeatSelectionViewModel_Factory create(
      Provider<ReservationRepository> reservationRepoProvider, Provider<TripoRepositories.Repository> repoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ProviderForTripoProvider> providerProvider, Provider<GotoProvider> gotoProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    // Static equivalent of the constructor, taking the same providers in the same order.
    return new TrenitaliaSeatSelectionViewModel_Factory(reservationRepoProvider, repoProvider, compositeDisposableProvider, providerProvider, gotoProvider, selectionUseCaseProvider);
  }

  public static TrenitaliaSeatSelectionViewModel newInstance(
      ReservationRepository reservationRepository, TripoRepositories.Repository repo, CompositeDisposable disposable,
      ProviderForTripoProvider providerForTripoProvider, GotoProvider gotoProvider,
      SelectionUseCase suc) {
    // Direct constructor call; the suc parameter is forwarded unchanged as the final argument.
    return new TrenitaliaSeatSelectionViewModel(reservationRepository, repo, disposable, providerForTripoProvider, gotoProvider, suc);
  }
}
