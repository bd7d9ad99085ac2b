/*
 * Dagger member injector for MobyContactsFragment, filling its local booking, remote booking and
 * reservation repository fields. Construction captures three providers, and injectMembers pulls
 * one value from each and routes it through a matching static setter. Each setter can also be
 * called on its own to set just that field.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyContactsFragment_MembersInjector implements MembersInjector<MobyContactsFragment> {
  /**
   * Stored as providers rather than instances, so resolution is deferred until injectMembers runs.
   */
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  public MobyContactsFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  public static MembersInjector<MobyContactsFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
      return new MobyContactsFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider);
  }

  @Override
  public void injectMembers(MobyContactsFragment instance) {
    // Assignment is unconditional: whatever get() returns, including null, overwrites the field,
    // and calling injectMembers twice replaces the earlier values.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
  }

  public static void injectLocalRepository(MobyContactsFragment instance, BookingLocal localRepository) {
    // Direct field write, so the fragment's localRepository must be visible from this package, not
    // private.
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyContactsFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyContactsFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }
}
