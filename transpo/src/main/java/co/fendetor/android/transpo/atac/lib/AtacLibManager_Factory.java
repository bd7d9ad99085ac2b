/*
 * Builds AtacLibManager instances for dependency injection by pulling an AtacCredentialsUseCase
 * from a wrapped provider. create() only stores the provider; nothing is resolved until get() is
 * called.
 */
package co.fendetor.android.transpo.atac.lib;

import co.fendetor.android.transpo.domain.usecase.AtacCredentialsUseCase;

import javax.inject.Provider;

public final class AtacLibManager_Factory implements Provider<AtacLibManager> {
  private final Provider<AtacCredentialsUseCase> credentialsUseCaseProvider;

  public AtacLibManager_Factory(Provider<AtacCredentialsUseCase> credentialsUseCaseProvider) {
    this.credentialsUseCaseProvider = credentialsUseCaseProvider;
  }

  /**
   * Each call asks the provider for a credentials use case again and builds a new manager, so any
   * sharing depends on that provider.
   */
  @Override
  public AtacLibManager get() {
    return newInstance(credentialsUseCaseProvider.get());
  }

  public static AtacLibManager_Factory create(
      Provider<AtacCredentialsUseCase> credentialsUseCaseProvider) {
    return new AtacLibManager_Factory(credentialsUseCaseProvider);
  }

  public static AtacLibManager newInstance(AtacCredentialsUseCase credentialsUseCase) {
    return new AtacLibManager(credentialsUseCase);
  }
}
