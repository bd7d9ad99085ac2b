/*
 * Fills five fields of a ShowTripFromTransactionFragment, acting as a Dagger MembersInjector: the
 * three booking and reservation repositories, the user support preference and the JWT provider.
 * The constructor or create keeps the providers and does not touch them until injectMembers.
 * injectMembers fetches one value from each provider in declaration order and passes it to the
 * matching static setter. Each setter is a bare assignment into a field of the fragment, so the
 * fragment must expose those fields to this package.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowTripFromTransactionFragment_MembersInjector implements MembersInjector<ShowTripFromTransactionFragment> {
  private final Provider<BookingLocal> localRepositoryProvider;

  private final Provider<BookingRemote> remoteRepositoryProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<UserSupportPreference> userSupportPreferenceProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it still holds a provider of
   * JwtProvider instances, not a JwtProvider itself.
   */
  private final Provider<JwtProvider> jwtProvider;

  public ShowTripFromTransactionFragment_MembersInjector(
      Provider<BookingLocal> localRepositoryProvider, Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<UserSupportPreference> userSupportPreferenceProvider,
      Provider<JwtProvider> jwtProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.userSupportPreferenceProvider = userSupportPreferenceProvider;
    this.jwtProvider = jwtProvider;
  }

  /**
   * Argument order matches the constructor and the order in which injectMembers later resolves the
   * providers.
   */
  public static MembersInjector<ShowTripFromTransactionFragment> create(
      Provider<BookingLocal> localRepositoryProvider,
      Provider<BookingRemote> remoteRepositoryProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<UserSupportPreference> userSupportPreferenceProvider,
      Provider<JwtProvider> jwtProvider) {
    return new ShowTripFromTransactionFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, userSupportPreferenceProvider, jwtProvider);
  }

  @Override
  public void injectMembers(ShowTripFromTransactionFragment instance) {
    // The user support preference and JWT provider are resolved last, so an exception from any
    // repository provider leaves those two fields at their previous values.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectUserSupportPreference(instance, userSupportPreferenceProvider.get());
    injectJwtProvider(instance, jwtProvider.get());
  }

  public static void injectLocalRepository(ShowTripFromTransactionFragment instance,
      BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(ShowTripFromTransactionFragment instance,
      BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(ShowTripFromTransactionFragment instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectUserSupportPreference(ShowTripFromTransactionFragment instance,
      UserSupportPreference userSupportPreference) {
    instance.userSupportPreference = userSupportPreference;
  }

  /**
   * Stores the object returned by jwtProvider.get, not the Provider wrapper held by this injector.
   */
  public static void injectJwtProvider(ShowTripFromTransactionFragment instance,
      JwtProvider jwtProvider) {
    instance.jwtProvider = jwtProvider;
  }
}
