/*
 * Supplies ShopNetworkProvider objects: create() returns one shared factory, yet every get()
 * builds a new ShopNetworkProvider with no arguments.
 */
package co.fendetor.android.tripo.network;

import javax.inject.Provider;

public final class ShopNetworkProvider_Factory implements Provider {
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
   * The holder class delays building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ShopNetworkProvider_Factory INSTANCE = new ShopNetworkProvider_Factory();
  }
}
