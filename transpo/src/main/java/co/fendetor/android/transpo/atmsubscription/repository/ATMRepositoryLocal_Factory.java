/*
 * Supplies ATMRepositoryLocal objects through the Provider interface; create hands back a single
 * shared factory, and every get call constructs a new repository through newInstance, which takes
 * no arguments.
 */
package co.fendetor.android.transpo.atmsubscription.repository;

import javax.inject.Provider;

public final class ATMRepositoryLocal_Factory implements Provider<ATMRepositoryLocal> {
  @Override
  public ATMRepositoryLocal get() {
    return newInstance();
  }

  public static ATMRepositoryLocal_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ATMRepositoryLocal newInstance() {
    return new ATMRepositoryLocal();
  }

  private static final class InstanceHolder {
    private static final ATMRepositoryLocal_Factory INSTANCE = new ATMRepositoryLocal_Factory();
  }
}
