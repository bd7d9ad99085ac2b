/*
 * Dagger member injector that fills the three repository fields of a MobyChooseTripDialogFragment
 * after the fragment already exists. It keeps one javax.inject.Provider per field, and
 * injectMembers asks each provider for a value and hands it to a static setter that writes
 * straight into the fragment. The setters assign the fragment's fields directly from this package,
 * so those fields must stay non-private and in the same package, or this class stops compiling.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyChooseTripDialogFragment_MembersInjector implements MembersInjector<MobyChooseTripDialogFragment> {
  /**
   * Providers are held, not values, so each injectMembers call draws from them again; whether that
   * yields a new or a shared object depends on the binding's scope.
   */
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  public MobyChooseTripDialogFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  public static MembersInjector<MobyChooseTripDialogFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider) {  
      return new MobyChooseTripDialogFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider);
  }

  @Override
  public void injectMembers(MobyChooseTripDialogFragment instance) {
    // Fields are set in a fixed order: local, then remote, then reservation. A provider that
    // throws leaves the later fields unset.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
  }

  public static void injectLocalRepository(MobyChooseTripDialogFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyChooseTripDialogFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyChooseTripDialogFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }
}
