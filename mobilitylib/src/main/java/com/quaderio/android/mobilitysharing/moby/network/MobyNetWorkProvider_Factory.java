/*
 * Supplies MobyNetWorkProvider objects through a Provider. The factory is one shared instance, but
 * each get builds a new provider.
 */
package com.quaderio.android.mobilitysharing.moby.network;

import javax.inject.Provider;

public final class MobyNetWorkProvider_Factory implements Provider<MobyNetWorkProvider> {
  @Override
  public MobyNetWorkProvider get() {
    return newInstance();
  }

  public static MobyNetWorkProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobyNetWorkProvider newInstance() {
    return new MobyNetWorkProvider();
  }

  /**
   * The holder class delays building the shared factory until create first reads it. Class
   * initialisation runs that step once.
   */
  private static final class InstanceHolder {
    private static final MobyNetWorkProvider_Factory INSTANCE = new MobyNetWorkProvider_Factory();
  }
}
