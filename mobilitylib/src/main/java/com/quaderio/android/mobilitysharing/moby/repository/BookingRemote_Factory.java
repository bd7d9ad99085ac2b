/*
 * Builds BookingRemote objects from three dependencies: a JwtProvider, a MobyNetWorkProvider and a
 * ShopNetworkProvider. Each get pulls one value from each stored provider and passes all three to
 * a new BookingRemote.
 */
package com.quaderio.android.mobilitysharing.moby.repository;

import com.quaderio.android.mobilitysharing.moby.network.JwtProvider;
import com.quaderio.android.mobilitysharing.moby.network.MobyNetWorkProvider;

import javax.inject.Provider;

public final class BookingRemote_Factory implements Provider<BookingRemote> {
  private final Provider<JwtProvider> jwtProvider;

  private final Provider<MobyNetWorkProvider> mobyNetworkProvider;

  private final Provider<ShopNetworkProvider> shopNetworkProvider;

  public BookingRemote_Factory(
      Provider<JwtProvider> jwtProvider,
      Provider<MobyNetWorkProvider> mobyNetworkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    this.jwtProvider = jwtProvider;
    this.mobyNetworkProvider = mobyNetworkProvider;
    this.shopNetworkProvider = shopNetworkProvider;
  }

  @Override
  public BookingRemote get() {
    // Java evaluates arguments left to right, so the JWT provider is queried first and the shop
    // provider last. Every call yields a distinct BookingRemote.
    return newInstance(jwtProvider.get(), mobyNetworkProvider.get(), shopNetworkProvider.get());
  }

  /**
   * Only wraps the three providers. None of them is queried until get runs.
   */
  public static BookingRemote_Factory create(
      Provider<JwtProvider> jwtProvider,
      Provider<MobyNetWorkProvider> mobyNetworkProvider,
      Provider<ShopNetworkProvider> shopNetworkProvider) {
    return new BookingRemote_Factory(jwtProvider, mobyNetworkProvider, shopNetworkProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a BookingRemote without going
   * through providers.
   */
  public static BookingRemote newInstance(JwtProvider jwtProvider,
      MobyNetWorkProvider mobyNetworkProvider, ShopNetworkProvider shopNetworkProvider) {
    return new BookingRemote(jwtProvider, mobyNetworkProvider, shopNetworkProvider);
  }
}
