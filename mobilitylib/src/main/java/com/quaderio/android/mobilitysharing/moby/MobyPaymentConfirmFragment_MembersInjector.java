/*
 * Dagger member injector for MobyPaymentConfirmFragment, the widest here with five fields: the
 * three repositories, a UserSupportPreference and a ContextProvider. Five providers are captured
 * at construction. injectMembers draws one value from each, in that order, and hands it to the
 * matching static setter, which assigns the fragment's field directly. Because those assignments
 * reach into the fragment from this package, every injected field must keep package or wider
 * visibility and the exact name used here.
 */
package com.quaderio.android.mobilitysharing.moby;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider;

import dagger.MembersInjector;

public final class MobyPaymentConfirmFragment_MembersInjector implements MembersInjector<MobyPaymentConfirmFragment> {
  private final javax.inject.Provider<BookingLocal> localRepositoryProvider;

  private final javax.inject.Provider<BookingRemote> remoteRepositoryProvider;

  private final javax.inject.Provider<ReservationRepository> reservationRepositoryProvider;

  private final javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider;

  /**
   * Named contextProvider although it is a Provider of ContextProvider; calling get() on it yields
   * the ContextProvider that the fragment stores.
   */
  private final javax.inject.Provider<ContextProvider> contextProvider;

  public MobyPaymentConfirmFragment_MembersInjector(
      javax.inject.Provider<BookingLocal> localRepositoryProvider, 
      javax.inject.Provider<BookingRemote> remoteRepositoryProvider, 
      javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, 
      javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider, 
      javax.inject.Provider<ContextProvider> contextProvider) {  
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.userSupportPreferenceProvider = userSupportPreferenceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory that only forwards its five providers, in the same order, to the constructor.
   */
  public static MembersInjector<MobyPaymentConfirmFragment> create(javax.inject.Provider<BookingLocal> localRepositoryProvider, javax.inject.Provider<BookingRemote> remoteRepositoryProvider, javax.inject.Provider<ReservationRepository> reservationRepositoryProvider, javax.inject.Provider<UserSupportPreference> userSupportPreferenceProvider, javax.inject.Provider<ContextProvider> contextProvider) {  
      return new MobyPaymentConfirmFragment_MembersInjector(localRepositoryProvider, remoteRepositoryProvider, reservationRepositoryProvider, userSupportPreferenceProvider, contextProvider);
  }

  @Override
  public void injectMembers(MobyPaymentConfirmFragment instance) {
    // An exception from any get() aborts the rest, so a failure in the context provider leaves
    // four fields set and the fifth untouched.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRemoteRepository(instance, remoteRepositoryProvider.get());
    injectReservationRepository(instance, reservationRepositoryProvider.get());
    injectUserSupportPreference(instance, userSupportPreferenceProvider.get());
    injectContextProvider(instance, contextProvider.get());
  }

  public static void injectLocalRepository(MobyPaymentConfirmFragment instance, BookingLocal localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRemoteRepository(MobyPaymentConfirmFragment instance, BookingRemote remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  public static void injectReservationRepository(MobyPaymentConfirmFragment instance, ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectUserSupportPreference(MobyPaymentConfirmFragment instance, UserSupportPreference userSupportPreference) {
    instance.userSupportPreference = userSupportPreference;
  }

  /**
   * The parameter shares its name with the provider field, but this static method sees only the
   * parameter, a ContextProvider value.
   */
  public static void injectContextProvider(MobyPaymentConfirmFragment instance, ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }
}
