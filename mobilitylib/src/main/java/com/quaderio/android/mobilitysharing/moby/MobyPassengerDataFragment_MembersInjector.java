/*
 * Dagger member injector for MobyPassengerDataFragment, covering the same three repository fields
 * as the trip-choice and contacts injectors. Each provider passed to the constructor is kept and
 * queried only when injectMembers runs. Each static setter performs one direct field assignment on
 * the fragment.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyPassengerDataFragment_MembersInjector implements MembersInjector<MobyPassengerDataFragment> {
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  public MobyPassengerDataFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
    // References are stored as given; a null provider is not rejected here and would surface as a
    // NullPointerException only when injectMembers calls get() on it.
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  public static MembersInjector<MobyPassengerDataFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
      return new MobyPassengerDataFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider);
  }

  @Override
  public void injectMembers(MobyPassengerDataFragment instance) {
    // Each get() is made per call, so repeated injection of the same fragment resolves all three
    // bindings again.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
  }

  public static void injectLocalRepository(MobyPassengerDataFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyPassengerDataFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyPassengerDataFragment instance, ReservationRepository reservationRepository) {
    // Writes the package-visible reservationRepository field; renaming that field or making it
    // private breaks this setter.
    instance.reservationRepository = reservationRepository;
  }
}
