/*
 * Builds AddOnViewModel instances from three dependencies: a reservation repository, a
 * ProviderForTripoProvider and a selection use case. create wraps three Providers in a factory.
 * get resolves each Provider and passes the values to newInstance, which calls the constructor.
 */
package co.fendetor.android.tripo.ui.common.viewmodel;

import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.usecases.SelectionUseCase;

import javax.inject.Provider;

public final class AddOnViewModel_Factory implements Provider<AddOnViewModel> {
  private final Provider<ReservationRepository> reservationRepoProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  private final Provider<SelectionUseCase> selectionUseCaseProvider;

  public AddOnViewModel_Factory(Provider<ReservationRepository> reservationRepoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    this.reservationRepoProvider = reservationRepoProvider;
    this.providerProvider = providerProvider;
    this.selectionUseCaseProvider = selectionUseCaseProvider;
  }

  /**
   * Each call resolves all three Providers and constructs a new AddOnViewModel, so two calls give
   * two distinct view models. They share dependencies only if the Providers return shared
   * instances.
   */
  @Override
  public AddOnViewModel get() {
    return newInstance(reservationRepoProvider.get(), providerProvider.get(), selectionUseCaseProvider.get());
  }

  /**
   * Equivalent to the public constructor; gives callers a static entry point that takes the same
   * three Providers in the same order.
   */
  public static AddOnViewModel_Factory create(Provider<ReservationRepository> reservationRepoProvider,
      Provider<ProviderForTripoProvider> providerProvider,
      Provider<SelectionUseCase> selectionUseCaseProvider) {
    return new AddOnViewModel_Factory(reservationRepoProvider, providerProvider, selectionUseCaseProvider);
  }

  /**
   * Builds a view model from already-resolved values, bypassing the Providers. This suits callers
   * that hold the dependencies themselves.
   */
  public static AddOnViewModel newInstance(ReservationRepository reservationRepo,
      ProviderForTripoProvider provider, SelectionUseCase selectionUseCase) {
    return new AddOnViewModel(reservationRepo, provider, selectionUseCase);
  }
}
