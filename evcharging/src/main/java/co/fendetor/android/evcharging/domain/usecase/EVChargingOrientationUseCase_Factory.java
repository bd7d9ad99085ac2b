/*
 * Supplies EVChargingOrientationUseCase objects by taking a repository from the given provider and
 * passing it to the use case's constructor. create is the entry point used while wiring the
 * component.
 */
package co.fendetor.android.evcharging.domain.usecase;

import co.fendetor.android.evcharging.data.repository.EVChargingRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EVChargingOrientationUseCase_Factory implements Provider<EVChargingOrientationUseCase> {
  private final Provider<EVChargingRepository> repositoryProvider;

  public EVChargingOrientationUseCase_Factory(Provider<EVChargingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EVChargingOrientationUseCase get() {
    // Creates a new use case on each call. The DoubleCheck wrapper in DaggerEVChargingComponent
    // limits this to once.
    return newInstance(repositoryProvider.get());
  }

  public static EVChargingOrientationUseCase_Factory create(
      Provider<EVChargingRepository> repositoryProvider) {
    return new EVChargingOrientationUseCase_Factory(repositoryProvider);
  }

  public static EVChargingOrientationUseCase newInstance(EVChargingRepository repository) {
    return new EVChargingOrientationUseCase(repository);
  }
}
