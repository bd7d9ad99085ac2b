/*
 * Supplies BookingLocal objects through a Provider. One shared factory hands out a new
 * BookingLocal on every get.
 */
package com.quaderio.android.mobilitysharing.moby.repository;

import javax.inject.Provider;

public final class BookingLocal_Factory implements Provider<BookingLocal> {
  @Override
  public BookingLocal get() {
    return newInstance();
  }

  public static BookingLocal_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookingLocal newInstance() {
    return new BookingLocal();
  }

  /**
   * The shared factory is made lazily, once, when create first loads this holder.
   */
  private static final class InstanceHolder {
    private static final BookingLocal_Factory INSTANCE = new BookingLocal_Factory();
  }
}
