/*
 * Dagger member injector for MobyInsertDataDialogFragment that sets four fields on an existing
 * fragment: the three booking and reservation repositories plus a UserSupportPreference. The
 * constructor and create keep one provider per field. injectMembers calls get() on each in
 * declaration order and passes the result to the static setter for the same field. The setters
 * write the fragment's fields directly, so those fields must stay reachable from this package and
 * their names must match.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyInsertDataDialogFragment_MembersInjector implements MembersInjector<MobyInsertDataDialogFragment> {
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  /**
   * This fourth provider is absent from the contacts and passenger injectors. Its target field
   * here is named supportPrefs, not userSupportPreference as in the start-booking and payment
   * injectors.
   */
  private final javax.inject.Provider<UserSupportPreference> supportPrefsProvider;

  public MobyInsertDataDialogFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, 
      javax.inject.Provider<UserSupportPreference> supportPrefsProvider) {  
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.supportPrefsProvider = supportPrefsProvider;
  }

  public static MembersInjector<MobyInsertDataDialogFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, javax.inject.Provider<UserSupportPreference> supportPrefsProvider) {  
      return new MobyInsertDataDialogFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, supportPrefsProvider);
  }

  @Override
  public void injectMembers(MobyInsertDataDialogFragment instance) {
    // Order matters only on failure: if get() throws on one provider, the fields after it keep
    // their previous values.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectSupportPrefs(instance, supportPrefsProvider.get());
  }

  public static void injectLocalRepository(MobyInsertDataDialogFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyInsertDataDialogFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyInsertDataDialogFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectSupportPrefs(MobyInsertDataDialogFragment instance, UserSupportPreference supportPrefs) {
    // Plain assignment with no null check; a later injectMembers call overwrites whatever this
    // set.
    instance.supportPrefs = supportPrefs;
  }
}
