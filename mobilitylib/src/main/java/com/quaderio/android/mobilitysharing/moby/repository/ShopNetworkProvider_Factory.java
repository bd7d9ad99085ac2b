/*
 * Supplies ShopNetworkProvider objects through a Provider. The factory itself is one shared
 * instance, while each get returns a new ShopNetworkProvider.
 */
package com.quaderio.android.mobilitysharing.moby.repository;

import javax.inject.Provider;

public final class ShopNetworkProvider_Factory implements Provider<ShopNetworkProvider> {
  @Override
  public ShopNetworkProvider get() {
    return newInstance();
  }

  public static ShopNetworkProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopNetworkProvider newInstance() {
    return new ShopNetworkProvider();
  }

  /**
   * Lazily creates the single shared factory when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final ShopNetworkProvider_Factory INSTANCE = new ShopNetworkProvider_Factory();
  }
}
