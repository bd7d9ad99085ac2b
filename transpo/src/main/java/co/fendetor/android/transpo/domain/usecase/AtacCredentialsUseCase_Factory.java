/*
 * Creates AtacCredentialsUseCase objects around a TranspoRepository obtained from
 * repositoryProvider when get() runs. Only the TranspoRepository interface is requested, so the
 * implementation the use case receives is whatever that Provider returns.
 */
package co.fendetor.android.transpo.domain.usecase;

import co.fendetor.android.transpo.domain.data.TranspoRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AtacCredentialsUseCase_Factory implements Provider<AtacCredentialsUseCase> {
  private final Provider<TranspoRepository> repositoryProvider;

  public AtacCredentialsUseCase_Factory(Provider<TranspoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AtacCredentialsUseCase get() {
    // A new use case is built on every call; nothing here caches it.
    return newInstance(repositoryProvider.get());
  }

  public static AtacCredentialsUseCase_Factory create(
      Provider<TranspoRepository> repositoryProvider) {
    return new AtacCredentialsUseCase_Factory(repositoryProvider);
  }

  public static AtacCredentialsUseCase newInstance(TranspoRepository repository) {
    return new AtacCredentialsUseCase(repository);
  }
}
