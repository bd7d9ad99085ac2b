/*
 * Supplies ATMNetworkProvider objects through the Provider interface; create returns one shared
 * factory held lazily in InstanceHolder, while get and newInstance build a fresh provider on each
 * call.
 */
package co.fendetor.android.transpo.atmsubscription.network;

import javax.inject.Provider;

public final class ATMNetworkProvider_Factory implements Provider<ATMNetworkProvider> {
  @Override
  public ATMNetworkProvider get() {
    return newInstance();
  }

  public static ATMNetworkProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ATMNetworkProvider newInstance() {
    return new ATMNetworkProvider();
  }

  private static final class InstanceHolder {
    private static final ATMNetworkProvider_Factory INSTANCE = new ATMNetworkProvider_Factory();
  }
}
