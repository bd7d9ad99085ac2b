/*
 * Fills the four dependency fields of a MobyVoyageDetailsSelectionFragment from javax.inject
 * providers, acting as a Dagger MembersInjector. The constructor or the static create factory
 * stores one provider per dependency. injectMembers then pulls a value from each provider and
 * hands it to a matching static setter, which writes the fragment's field directly. The static
 * setters can also be called on their own to set one field without going through a provider.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobyVoyageDetailsSelectionFragment_MembersInjector implements MembersInjector<MobyVoyageDetailsSelectionFragment> {
  private final Provider<BookingLocal> localRepositoryProvider;

  private final Provider<BookingRemote> remoteRepositoryProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until
   * injectMembers runs.
   */
  public MobyVoyageDetailsSelectionFragment_MembersInjector(
      Provider<BookingLocal> localRepositoryProvider, Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<ContextProvider> contextProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MobyVoyageDetailsSelectionFragment> create(
      Provider<BookingLocal> localRepositoryProvider,
      Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<ContextProvider> contextProvider) {
    return new MobyVoyageDetailsSelectionFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(MobyVoyageDetailsSelectionFragment instance) {
    // Calls get on each provider once per call of this method, in a fixed order: local, remote,
    // reservation, then context. If one get throws, the fields before it are already set and the
    // rest keep their previous values.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectContextProvider(instance, contextProvider.get());
  }

  /**
   * A plain field assignment with no null check, so passing null clears the dependency. The field
   * must be visible from this package for the write to compile.
   */
  public static void injectLocalRepository(MobyVoyageDetailsSelectionFragment instance,
      BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyVoyageDetailsSelectionFragment instance,
      BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyVoyageDetailsSelectionFragment instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectContextProvider(MobyVoyageDetailsSelectionFragment instance,
      ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }
}
