/*
 * Fills the three repository fields of a MobyVoyageSolutionSelectionFragment from javax.inject
 * providers, acting as a Dagger MembersInjector. create and the constructor only keep the
 * providers. injectMembers resolves each one and passes the result to a static setter that assigns
 * the fragment field directly. Unlike the details-selection injector, it holds no context
 * provider.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobyVoyageSolutionSelectionFragment_MembersInjector implements MembersInjector<MobyVoyageSolutionSelectionFragment> {
  private final Provider<BookingLocal> localRepositoryProvider;

  private final Provider<BookingRemote> remoteRepositoryProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public MobyVoyageSolutionSelectionFragment_MembersInjector(
      Provider<BookingLocal> localRepositoryProvider, Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MobyVoyageSolutionSelectionFragment> create(
      Provider<BookingLocal> localRepositoryProvider,
      Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider) {
    return new MobyVoyageSolutionSelectionFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider);
  }

  @Override
  public void injectMembers(MobyVoyageSolutionSelectionFragment instance) {
    // Each call asks every provider again, so injecting the same fragment twice reassigns all
    // three fields with whatever the providers return the second time.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
  }

  public static void injectLocalRepository(MobyVoyageSolutionSelectionFragment instance,
      BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyVoyageSolutionSelectionFragment instance,
      BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  /**
   * Overwrites any earlier value without checking for null.
   */
  public static void injectReservationRepository(MobyVoyageSolutionSelectionFragment instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }
}
