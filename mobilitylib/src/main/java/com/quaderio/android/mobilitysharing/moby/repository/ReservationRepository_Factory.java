/*
 * Supplies ReservationRepository objects through a Provider. A single shared factory builds a
 * fresh repository on every get call.
 */
package com.quaderio.android.mobilitysharing.moby.repository;

import javax.inject.Provider;

public final class ReservationRepository_Factory implements Provider<ReservationRepository> {
  @Override
  public ReservationRepository get() {
    return newInstance();
  }

  public static ReservationRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReservationRepository newInstance() {
    return new ReservationRepository();
  }

  /**
   * Holding the instance here defers its creation until create first runs. Class initialisation
   * makes sure it is created once.
   */
  private static final class InstanceHolder {
    private static final ReservationRepository_Factory INSTANCE = new ReservationRepository_Factory();
  }
}
