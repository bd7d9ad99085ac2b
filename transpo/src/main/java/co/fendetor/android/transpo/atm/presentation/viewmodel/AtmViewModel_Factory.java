/*
 * Supplies AtmViewModel instances for dependency injection, wiring in an AtmTicketUseCase taken
 * from the wrapped provider. The static create() and newInstance() let callers build the factory
 * or a view model directly without an instance.
 */
package co.fendetor.android.transpo.atm.presentation.viewmodel;

import co.fendetor.android.transpo.domain.usecase.AtmTicketUseCase;

import javax.inject.Provider;

public final class AtmViewModel_Factory implements Provider<AtmViewModel> {
  private final Provider<AtmTicketUseCase> atmTicketUseCaseProvider;

  public AtmViewModel_Factory(Provider<AtmTicketUseCase> atmTicketUseCaseProvider) {
    this.atmTicketUseCaseProvider = atmTicketUseCaseProvider;
  }

  /**
   * Resolves the use case on every call, so each get() returns a fresh view model.
   */
  @Override
  public AtmViewModel get() {
    return newInstance(atmTicketUseCaseProvider.get());
  }

  public static AtmViewModel_Factory create(
      Provider<AtmTicketUseCase> atmTicketUseCaseProvider) {
    return new AtmViewModel_Factory(atmTicketUseCaseProvider);
  }

  public static AtmViewModel newInstance(AtmTicketUseCase atmTicketUseCase) {
    return new AtmViewModel(atmTicketUseCase);
  }
}
