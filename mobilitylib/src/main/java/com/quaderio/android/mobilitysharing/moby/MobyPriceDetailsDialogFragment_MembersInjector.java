/*
 * Dagger member injector for MobyPriceDetailsDialogFragment, setting the three repository fields
 * and a ContextProvider but, unlike the payment injector, no UserSupportPreference. The four
 * providers are captured at construction, and each is asked for a value only inside injectMembers.
 * That method forwards each value to a static setter that does one direct field write on the
 * fragment.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider;

import dagger.MembersInjector;

public final class MobyPriceDetailsDialogFragment_MembersInjector implements MembersInjector<MobyPriceDetailsDialogFragment> {
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  /**
   * Field of type Provider<ContextProvider>; get() on it returns the ContextProvider written into
   * the fragment.
   */
  private final javax.inject.Provider<ContextProvider> contextProvider;

  public MobyPriceDetailsDialogFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, 
      javax.inject.Provider<ContextProvider> contextProvider) {  
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory forwarding the four providers unchanged to the constructor, in the order local,
   * remote, reservation, context.
   */
  public static MembersInjector<MobyPriceDetailsDialogFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, javax.inject.Provider<ContextProvider> contextProvider) {  
      return new MobyPriceDetailsDialogFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(MobyPriceDetailsDialogFragment instance) {
    // Values are resolved per call and written unconditionally, so injecting the same fragment
    // twice replaces all four fields with freshly obtained values.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectContextProvider(instance, contextProvider.get());
  }

  public static void injectLocalRepository(MobyPriceDetailsDialogFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyPriceDetailsDialogFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyPriceDetailsDialogFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectContextProvider(MobyPriceDetailsDialogFragment instance, ContextProvider contextProvider) {
    // Requires the fragment's contextProvider field to be visible from this package.
    instance.contextProvider = contextProvider;
  }
}
