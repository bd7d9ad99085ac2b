/*
 * Supplies ShopNetworkProvider objects; create returns one lazily built shared factory from
 * InstanceHolder, and get delegates to newInstance, constructing a new provider every time it
 * runs.
 */
package co.fendetor.android.transpo.atmsubscription.repository;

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

  private static final class InstanceHolder {
    private static final ShopNetworkProvider_Factory INSTANCE = new ShopNetworkProvider_Factory();
  }
}
