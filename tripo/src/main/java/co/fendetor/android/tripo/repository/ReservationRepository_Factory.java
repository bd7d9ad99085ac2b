/*
 * Builds ReservationRepository objects from a UserProvider and a ProviderForTripoProvider. create
 * and the constructor only store the two javax.inject.Provider references, so nothing is resolved
 * until get() runs. get() asks each provider for a value and passes both to newInstance, which
 * calls the repository constructor.
 */
package co.fendetor.android.tripo.repository;

import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.UserProvider;

import javax.inject.Provider;

public final class ReservationRepository_Factory implements Provider {
  private final Provider<UserProvider> userProvider;

  private final Provider<ProviderForTripoProvider> providerProvider;

  public ReservationRepository_Factory(
      Provider<UserProvider> userProvider,
      Provider<ProviderForTripoProvider> providerProvider) {
    this.userProvider = userProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ReservationRepository get() {
    // Java evaluates arguments left to right, so userProvider.get() runs before
    // providerProvider.get().
    return newInstance(userProvider.get(), providerProvider.get());
  }

  public static ReservationRepository_Factory create(
      Provider<UserProvider> userProvider,
      Provider<ProviderForTripoProvider> providerProvider) {
    return new ReservationRepository_Factory(userProvider, providerProvider);
  }

  public static ReservationRepository newInstance(UserProvider userProvider,
      ProviderForTripoProvider providerProvider) {
    return new ReservationRepository(userProvider, providerProvider);
  }
}
