/*
 * Builds TripoRemote objects from three dependencies: a JwtProvider and the two network providers.
 * The constructor and create only keep the three javax.inject.Provider references. get() resolves
 * them in order (JWT, Tripo network, shop network) and hands the results to newInstance, which
 * passes them to TripoRemote's constructor in that same order.
 */
package co.fendetor.android.tripo.repository;

import co.fendetor.android.tripo.network.ShopNetworkProvider;
import co.fendetor.android.tripo.network.TripoNetworkProvider;
import co.fendetor.android.tripo.providers.JwtProvider;

import javax.inject.Provider;

public final class TripoRemote_Factory implements Provider {
  private final Provider<JwtProvider> jwtProvider;

  private final Provider<TripoNetworkProvider> tripoNetworkProvider;

  private final Provider<ShopNetworkProvider> shopNetworkProvider;

  public TripoRemote_Factory(
      Provider<JwtProvider> jwtProvider,
      Provider<TripoNetworkProvider> tripoNetworkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    this.jwtProvider = jwtProvider;
    this.tripoNetworkProvider = tripoNetworkProvider;
    this.shopNetworkProvider = shopNetworkProvider;
  }

  @Override
  public TripoRemote get() {
    // All three providers are queried again on each call, so whether TripoRemote objects share
    // these dependencies depends on what those providers return.
    return newInstance(jwtProvider.get(), tripoNetworkProvider.get(), shopNetworkProvider.get());
  }

  public static TripoRemote_Factory create(
      Provider<JwtProvider> jwtProvider,
      Provider<TripoNetworkProvider> tripoNetworkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    return new TripoRemote_Factory(jwtProvider, tripoNetworkProvider, shopNetworkProvider);
  }

  public static TripoRemote newInstance(JwtProvider jwtProvider,
      TripoNetworkProvider tripoNetworkProvider, ShopNetworkProvider shopNetworkProvider) {
    return new TripoRemote(jwtProvider, tripoNetworkProvider, shopNetworkProvider);
  }
}
