/*
 * Supplies TripoNetworkProvider objects: create() returns one shared factory, yet every get()
 * builds a new TripoNetworkProvider with no arguments.
 */
package co.fendetor.android.tripo.network;

import javax.inject.Provider;

public final class TripoNetworkProvider_Factory implements Provider {
  @Override
  public TripoNetworkProvider get() {
    return newInstance();
  }

  public static TripoNetworkProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TripoNetworkProvider newInstance() {
    return new TripoNetworkProvider();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final TripoNetworkProvider_Factory INSTANCE = new TripoNetworkProvider_Factory();
  }
}
