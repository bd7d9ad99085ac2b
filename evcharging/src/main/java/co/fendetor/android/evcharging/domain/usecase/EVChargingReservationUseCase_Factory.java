/*
 * Supplies EVChargingReservationUseCase objects, built from whatever repository the injected
 * provider returns. DaggerEVChargingComponent reaches this factory through create.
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
public final class EVChargingReservationUseCase_Factory implements Provider<EVChargingReservationUseCase> {
  private final Provider<EVChargingRepository> repositoryProvider;

  public EVChargingReservationUseCase_Factory(Provider<EVChargingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EVChargingReservationUseCase get() {
    // Each call constructs a fresh instance and asks the repository provider again. Caching
    // happens only in the DoubleCheck wrapper applied by the component.
    return newInstance(repositoryProvider.get());
  }

  public static EVChargingReservationUseCase_Factory create(
      Provider<EVChargingRepository> repositoryProvider) {
    return new EVChargingReservationUseCase_Factory(repositoryProvider);
  }

  public static EVChargingReservationUseCase newInstance(EVChargingRepository repository) {
    return new EVChargingReservationUseCase(repository);
  }
}
