/*
 * Supplies EVChargingUserProfileUseCase objects by handing the provider's repository to the use
 * case constructor. DaggerEVChargingComponent wires it through create, sharing the component's
 * single repository provider.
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
public final class EVChargingUserProfileUseCase_Factory implements Provider<EVChargingUserProfileUseCase> {
  private final Provider<EVChargingRepository> repositoryProvider;

  public EVChargingUserProfileUseCase_Factory(Provider<EVChargingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EVChargingUserProfileUseCase get() {
    // No caching here, so every get makes a new use case. Within the component, DoubleCheck
    // ensures only the first get reaches this method.
    return newInstance(repositoryProvider.get());
  }

  public static EVChargingUserProfileUseCase_Factory create(
      Provider<EVChargingRepository> repositoryProvider) {
    return new EVChargingUserProfileUseCase_Factory(repositoryProvider);
  }

  public static EVChargingUserProfileUseCase newInstance(EVChargingRepository repository) {
    return new EVChargingUserProfileUseCase(repository);
  }
}
