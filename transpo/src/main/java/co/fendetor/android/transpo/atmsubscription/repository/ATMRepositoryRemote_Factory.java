/*
 * Builds ATMRepositoryRemote objects from three injected providers: get pulls a JwtProvider, an
 * ATMNetworkProvider and a ShopNetworkProvider, then passes them in that order to newInstance,
 * which calls the repository constructor.
 */
package co.fendetor.android.transpo.atmsubscription.repository;

import co.fendetor.android.transpo.atmsubscription.network.ATMNetworkProvider;

import javax.inject.Provider;

public final class ATMRepositoryRemote_Factory implements Provider<ATMRepositoryRemote> {
  private final Provider<JwtProvider> jwtProvider;

  private final Provider<ATMNetworkProvider> networkProvider;

  private final Provider<ShopNetworkProvider> shopNetworkProvider;

  public ATMRepositoryRemote_Factory(Provider<JwtProvider> jwtProvider,
      Provider<ATMNetworkProvider> networkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    this.jwtProvider = jwtProvider;
    this.networkProvider = networkProvider;
    this.shopNetworkProvider = shopNetworkProvider;
  }

  @Override
  public ATMRepositoryRemote get() {
    // Each call asks all three providers again, so whether repositories share their dependencies
    // depends on how those providers are scoped.
    return newInstance(jwtProvider.get(), networkProvider.get(), shopNetworkProvider.get());
  }

  public static ATMRepositoryRemote_Factory create(Provider<JwtProvider> jwtProvider,
      Provider<ATMNetworkProvider> networkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    // Each create call returns a new factory, because it has to capture these particular
    // providers.
    return new ATMRepositoryRemote_Factory(jwtProvider, networkProvider, shopNetworkProvider);
  }

  public static ATMRepositoryRemote newInstance(JwtProvider jwtProvider,
      ATMNetworkProvider networkProvider, ShopNetworkProvider shopNetworkProvider) {
    return new ATMRepositoryRemote(jwtProvider, networkProvider, shopNetworkProvider);
  }
}
