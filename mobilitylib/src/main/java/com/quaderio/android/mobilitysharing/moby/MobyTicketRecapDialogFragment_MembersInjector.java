/*
 * Dagger member injector for MobyTicketRecapDialogFragment, which receives only a
 * ReservationRepository and a JwtProvider and none of the booking repositories the other injectors
 * supply. injectMembers takes one value from each of the two providers and writes them into the
 * fragment's fields through static setters.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.network.JwtProvider;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

import dagger.MembersInjector;

public final class MobyTicketRecapDialogFragment_MembersInjector implements MembersInjector<MobyTicketRecapDialogFragment> {
  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  /**
   * Provider field named jwtProvider; its get() yields the JwtProvider value stored in the
   * fragment's jwtProvider field.
   */
  private final javax.inject.Provider<JwtProvider> jwtProvider;

  public MobyTicketRecapDialogFragment_MembersInjector(
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, 
      javax.inject.Provider<JwtProvider> jwtProvider) {  
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.jwtProvider = jwtProvider;
  }

  public static MembersInjector<MobyTicketRecapDialogFragment> create(javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, javax.inject.Provider<JwtProvider> jwtProvider) {  
      return new MobyTicketRecapDialogFragment_MembersInjector(reservationRepositoryProvider, jwtProvider);
  }

  @Override
  public void injectMembers(MobyTicketRecapDialogFragment instance) {
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    // Runs after the reservation repository is set, so a failure here still leaves that first
    // field assigned.
    injectJwtProvider(instance, jwtProvider.get());
  }

  public static void injectReservationRepository(MobyTicketRecapDialogFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectJwtProvider(MobyTicketRecapDialogFragment instance, JwtProvider jwtProvider) {
    instance.jwtProvider = jwtProvider;
  }
}
