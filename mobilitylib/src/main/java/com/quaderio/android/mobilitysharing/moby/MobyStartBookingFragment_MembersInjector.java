/*
 * Dagger member injector for MobyStartBookingFragment that fills four fields: the local, remote
 * and reservation repositories and a UserSupportPreference. It stores the four providers given at
 * construction. injectMembers queries them in that order and passes each result to a static setter
 * that assigns the matching fragment field. The setters are public and static, so a field can also
 * be set directly without building the injector.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyStartBookingFragment_MembersInjector implements MembersInjector<MobyStartBookingFragment> {
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  /**
   * Same UserSupportPreference binding as the payment injector, with the same target field name
   * userSupportPreference; the insert-data injector writes it to supportPrefs instead.
   */
  private final javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider;

  public MobyStartBookingFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, 
      javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider) {  
    // The provider references are kept for the injector's lifetime and reused by every
    // injectMembers call.
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.userSupportPreferenceProvider = userSupportPreferenceProvider;
  }

  public static MembersInjector<MobyStartBookingFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider) {  
      return new MobyStartBookingFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, userSupportPreferenceProvider);
  }

  @Override
  public void injectMembers(MobyStartBookingFragment instance) {
    // If one get() throws, the remaining setters are skipped, so a fragment can end up with only
    // some fields replaced.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectUserSupportPreference(instance, userSupportPreferenceProvider.get());
  }

  public static void injectLocalRepository(MobyStartBookingFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyStartBookingFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyStartBookingFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectUserSupportPreference(MobyStartBookingFragment instance, UserSupportPreference userSupportPreference) {
    // No null check; the value is written as supplied, and the fragment field must not be private.
    instance.userSupportPreference = userSupportPreference;
  }
}
