/*
 * Builds the object graph for the mobility-sharing booking screens. A Builder takes a required
 * MobilityModule, and the private constructor runs initialize once to wire the providers. After
 * that, callers either pull shared objects through the accessor methods or pass a fragment to
 * inject so its fields are filled. Most providers are wrapped in DoubleCheck, so within one
 * component each of those objects is created on its first get and then reused by every accessor
 * and every injected fragment. ContextProvider and JwtProvider are the exceptions: the private
 * helpers build a new one per call, each wrapping the one shared Context.
 */
package com.quaderio.android.mobilitysharing.dagger;

import android.app.Application;
import android.content.Context;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.flow.MobilityServiceUtil;
import com.quaderio.android.mobilitysharing.moby.MobyActivity;
import com.quaderio.android.mobilitysharing.moby.MobyChooseTripDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyChooseTripDialogFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyContactsFragment;
import com.quaderio.android.mobilitysharing.moby.MobyContactsFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyInsertDataDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyInsertDataDialogFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyPassengerDataFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPassengerDataFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyPaymentConfirmFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPaymentConfirmFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyPriceDetailsDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPriceDetailsDialogFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyStartBookingFragment;
import com.quaderio.android.mobilitysharing.moby.MobyStartBookingFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyTicketRecapDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyTicketRecapDialogFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageDetailsSelectionFragment;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageDetailsSelectionFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageSolutionSelectionFragment;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageSolutionSelectionFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.ShowTripFromTransactionFragment;
import com.quaderio.android.mobilitysharing.moby.ShowTripFromTransactionFragment_MembersInjector;
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider;
import com.quaderio.android.mobilitysharing.moby.network.JwtProvider_Factory;
import com.quaderio.android.mobilitysharing.moby.network.MobyNetWorkProvider_Factory;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal;
import com.quaderio.android.mobilitysharing.moby.repository.BookingLocal_Factory;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote;
import com.quaderio.android.mobilitysharing.moby.repository.BookingRemote_Factory;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository_Factory;
import com.quaderio.android.mobilitysharing.moby.repository.ShopNetworkProvider_Factory;
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider;
import com.quaderio.android.mobilitysharing.modules.MobilityModule;
import com.quaderio.android.mobilitysharing.modules.MobilityModule_ProvideContext$mobilitylib_releaseFactory;
import com.quaderio.android.mobilitysharing.modules.MobilityModule_ProvideMobilityServiceUtilFactory;
import com.quaderio.android.mobilitysharing.modules.MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory;
import com.quaderio.android.mobilitysharing.modules.MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMobilitySharingComponent implements MobilitySharingComponent {
  private final DaggerMobilitySharingComponent mobilitySharingComponent = this;

  /**
   * Each provider field is assigned once in initialize and never reassigned afterwards, so a
   * provider's cached instance lives as long as this component object does.
   */
  private Provider<UserSupportPreference> provideUserSupportPreference$mobilitylib_releaseProvider;

  private Provider<Context> provideContext$mobilitylib_releaseProvider;

  private Provider<Application> provideUrbiCoreApplication$mobilitylib_releaseProvider;

  private Provider<MobilityServiceUtil> provideMobilityServiceUtilProvider;

  private Provider<ReservationRepository> reservationRepositoryProvider;

  private Provider<BookingLocal> bookingLocalProvider;

  /**
   * Unlike its neighbours, this provider is not wrapped in DoubleCheck, so each get builds a new
   * JwtProvider. It is read only while the BookingRemote factory is being created in initialize.
   */
  private Provider<JwtProvider> jwtProvider;

  private Provider<BookingRemote> bookingRemoteProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that the
   * module is non-null. All wiring finishes here before the object is returned.
   */
  private DaggerMobilitySharingComponent(MobilityModule mobilityModuleParam) {

    initialize(mobilityModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new ContextProvider on each call, built around the single cached Context. Two
   * fragments injected through this component therefore get distinct ContextProvider objects that
   * hold the same Context.
   */
  private ContextProvider contextProvider() {
    return new ContextProvider(provideContext$mobilitylib_releaseProvider.get());
  }

  /**
   * Builds a fresh JwtProvider on every call instead of going through the jwtProvider field. The
   * instance held inside BookingRemote is therefore a different object from the ones handed to
   * MobyTicketRecapDialogFragment and ShowTripFromTransactionFragment.
   */
  private JwtProvider jwtProvider() {
    return new JwtProvider(provideContext$mobilitylib_releaseProvider.get());
  }

  /**
   * Runs once, from the constructor. Order matters where one provider is passed to another
   * factory, because the factory receives the field's value at that moment. The Context provider
   * must be assigned before JwtProvider_Factory.create, and jwtProvider before
   * BookingRemote_Factory.create; otherwise those factories would be handed null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MobilityModule mobilityModuleParam) {

    // DoubleCheck makes the module method run at most once per component, on the first get. It
    // returns that same object on every later get, including concurrent ones.
    this.provideUserSupportPreference$mobilitylib_releaseProvider = DoubleCheck.provider(MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory.create(mobilityModuleParam));

    this.provideContext$mobilitylib_releaseProvider = DoubleCheck.provider(MobilityModule_ProvideContext$mobilitylib_releaseFactory.create(mobilityModuleParam));

    this.provideUrbiCoreApplication$mobilitylib_releaseProvider = DoubleCheck.provider(MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory.create(mobilityModuleParam));

    this.provideMobilityServiceUtilProvider = DoubleCheck.provider(MobilityModule_ProvideMobilityServiceUtilFactory.create(mobilityModuleParam));

    // The repository and the local booking store take no constructor arguments here, so their
    // factories need no other providers. Both are still cached per component.
    this.reservationRepositoryProvider = DoubleCheck.provider(ReservationRepository_Factory.create());

    this.bookingLocalProvider = DoubleCheck.provider(BookingLocal_Factory.create());

    this.jwtProvider = JwtProvider_Factory.create(provideContext$mobilitylib_releaseProvider);

    // The objects from MobyNetWorkProvider_Factory and ShopNetworkProvider_Factory are not cached
    // themselves. Because BookingRemote is cached, each of them is built once, along with one
    // JwtProvider, when BookingRemote is first requested.
    this.bookingRemoteProvider = DoubleCheck.provider(BookingRemote_Factory.create(jwtProvider, MobyNetWorkProvider_Factory.create(), ShopNetworkProvider_Factory.create()));
  }

  /**
   * The accessors return the same cached objects that are injected into fragments. For example,
   * getAppContext returns the Context that every ContextProvider built here wraps.
   */
  @Override
  public UserSupportPreference userSupportPreference() {
    return provideUserSupportPreference$mobilitylib_releaseProvider.get();
  }

  @Override
  public Context getAppContext() {
    return provideContext$mobilitylib_releaseProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideUrbiCoreApplication$mobilitylib_releaseProvider.get();
  }

  @Override
  public MobilityServiceUtil getMobilityServiceUtil() {
    return provideMobilityServiceUtilProvider.get();
  }

  @Override
  public ReservationRepository reservationRepository() {
    return reservationRepositoryProvider.get();
  }

  /**
   * Returns without touching the activity, so no members are set on it.
   */
  @Override
  public void inject(MobyActivity mobyActivity) {
  }

  /**
   * Each inject overload delegates to a private helper that sets the fragment's members and
   * returns it. The returned value is not used here.
   */
  @Override
  public void inject(MobyChooseTripDialogFragment mobyChooseTripDialogFragment) {
    injectMobyChooseTripDialogFragment(mobyChooseTripDialogFragment);
  }

  @Override
  public void inject(MobyVoyageSolutionSelectionFragment mobyVoyageSolutionSelectionFragment) {
    injectMobyVoyageSolutionSelectionFragment(mobyVoyageSolutionSelectionFragment);
  }

  @Override
  public void inject(MobyVoyageDetailsSelectionFragment mobyVoyageDetailsSelectionFragment) {
    injectMobyVoyageDetailsSelectionFragment(mobyVoyageDetailsSelectionFragment);
  }

  @Override
  public void inject(MobyPriceDetailsDialogFragment mobyPriceDetailsDialogFragment) {
    injectMobyPriceDetailsDialogFragment(mobyPriceDetailsDialogFragment);
  }

  @Override
  public void inject(MobyContactsFragment mobyContactsFragment) {
    injectMobyContactsFragment(mobyContactsFragment);
  }

  @Override
  public void inject(MobyPassengerDataFragment mobyPassengerDataFragment) {
    injectMobyPassengerDataFragment(mobyPassengerDataFragment);
  }

  @Override
  public void inject(MobyInsertDataDialogFragment mobyInsertDataDialogFragment) {
    injectMobyInsertDataDialogFragment(mobyInsertDataDialogFragment);
  }

  @Override
  public void inject(MobyPaymentConfirmFragment mobyPaymentConfirmFragment) {
    injectMobyPaymentConfirmFragment(mobyPaymentConfirmFragment);
  }

  @Override
  public void inject(MobyTicketRecapDialogFragment mobyTicketRecapDialogFragment) {
    injectMobyTicketRecapDialogFragment(mobyTicketRecapDialogFragment);
  }

  @Override
  public void inject(MobyStartBookingFragment mobyStartBookingFragment) {
    injectMobyStartBookingFragment(mobyStartBookingFragment);
  }

  @Override
  public void inject(ShowTripFromTransactionFragment showTripFromTransactionFragment) {
    injectShowTripFromTransactionFragment(showTripFromTransactionFragment);
  }

  /**
   * The first get on any of these providers, whether here, in another helper or in an accessor,
   * creates the object. Later calls in any helper return that same object, so all these fragments
   * share one BookingLocal, one BookingRemote and one ReservationRepository.
   */
  private MobyChooseTripDialogFragment injectMobyChooseTripDialogFragment(
      MobyChooseTripDialogFragment instance) {
    MobyChooseTripDialogFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyChooseTripDialogFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyChooseTripDialogFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    return instance;
  }

  private MobyVoyageSolutionSelectionFragment injectMobyVoyageSolutionSelectionFragment(
      MobyVoyageSolutionSelectionFragment instance) {
    MobyVoyageSolutionSelectionFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyVoyageSolutionSelectionFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyVoyageSolutionSelectionFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    return instance;
  }

  private MobyVoyageDetailsSelectionFragment injectMobyVoyageDetailsSelectionFragment(
      MobyVoyageDetailsSelectionFragment instance) {
    MobyVoyageDetailsSelectionFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyVoyageDetailsSelectionFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyVoyageDetailsSelectionFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    // ContextProvider is built anew for this fragment, while the three repositories are the ones
    // shared with the other fragments.
    MobyVoyageDetailsSelectionFragment_MembersInjector.injectContextProvider(instance, contextProvider());
    return instance;
  }

  private MobyPriceDetailsDialogFragment injectMobyPriceDetailsDialogFragment(
      MobyPriceDetailsDialogFragment instance) {
    MobyPriceDetailsDialogFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyPriceDetailsDialogFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyPriceDetailsDialogFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    MobyPriceDetailsDialogFragment_MembersInjector.injectContextProvider(instance, contextProvider());
    return instance;
  }

  private MobyContactsFragment injectMobyContactsFragment(MobyContactsFragment instance) {
    MobyContactsFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyContactsFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyContactsFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    return instance;
  }

  private MobyPassengerDataFragment injectMobyPassengerDataFragment(
      MobyPassengerDataFragment instance) {
    MobyPassengerDataFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyPassengerDataFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyPassengerDataFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    return instance;
  }

  private MobyInsertDataDialogFragment injectMobyInsertDataDialogFragment(
      MobyInsertDataDialogFragment instance) {
    MobyInsertDataDialogFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyInsertDataDialogFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyInsertDataDialogFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    // Passes the same cached UserSupportPreference that userSupportPreference() returns, through
    // the injector method named injectSupportPrefs.
    MobyInsertDataDialogFragment_MembersInjector.injectSupportPrefs(instance, provideUserSupportPreference$mobilitylib_releaseProvider.get());
    return instance;
  }

  private MobyPaymentConfirmFragment injectMobyPaymentConfirmFragment(
      MobyPaymentConfirmFragment instance) {
    MobyPaymentConfirmFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyPaymentConfirmFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyPaymentConfirmFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    MobyPaymentConfirmFragment_MembersInjector.injectUserSupportPreference(instance, provideUserSupportPreference$mobilitylib_releaseProvider.get());
    MobyPaymentConfirmFragment_MembersInjector.injectContextProvider(instance, contextProvider());
    return instance;
  }

  /**
   * The one helper that sets neither local nor remote repository. It receives the shared
   * ReservationRepository and a JwtProvider newly built by jwtProvider().
   */
  private MobyTicketRecapDialogFragment injectMobyTicketRecapDialogFragment(
      MobyTicketRecapDialogFragment instance) {
    MobyTicketRecapDialogFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    MobyTicketRecapDialogFragment_MembersInjector.injectJwtProvider(instance, jwtProvider());
    return instance;
  }

  private MobyStartBookingFragment injectMobyStartBookingFragment(
      MobyStartBookingFragment instance) {
    MobyStartBookingFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    MobyStartBookingFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    MobyStartBookingFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    MobyStartBookingFragment_MembersInjector.injectUserSupportPreference(instance, provideUserSupportPreference$mobilitylib_releaseProvider.get());
    return instance;
  }

  /**
   * Along with injectMobyPaymentConfirmFragment, sets five members: the three shared repositories,
   * the shared preference object and a newly built JwtProvider.
   */
  private ShowTripFromTransactionFragment injectShowTripFromTransactionFragment(
      ShowTripFromTransactionFragment instance) {
    ShowTripFromTransactionFragment_MembersInjector.injectLocalRepository(instance, bookingLocalProvider.get());
    ShowTripFromTransactionFragment_MembersInjector.injectRemoteRepository(instance, bookingRemoteProvider.get());
    ShowTripFromTransactionFragment_MembersInjector.injectReservationRepository(instance, reservationRepositoryProvider.get());
    ShowTripFromTransactionFragment_MembersInjector.injectUserSupportPreference(instance, provideUserSupportPreference$mobilitylib_releaseProvider.get());
    ShowTripFromTransactionFragment_MembersInjector.injectJwtProvider(instance, jwtProvider());
    return instance;
  }

  /**
   * Holds the single module the component needs. Each call to build yields a separate component
   * with its own cached instances, so objects are shared only among users of the same component.
   */
  public static final class Builder {
    private MobilityModule mobilityModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, which throws a NullPointerException, and returns
     * this for chaining. Calling it again replaces the stored module.
     */
    public Builder mobilityModule(MobilityModule mobilityModule) {
      this.mobilityModule = Preconditions.checkNotNull(mobilityModule);
      return this;
    }

    /**
     * Throws an IllegalStateException if mobilityModule was never set, so a component cannot be
     * built without a module.
     */
    public MobilitySharingComponent build() {
      Preconditions.checkBuilderRequirement(mobilityModule, MobilityModule.class);
      return new DaggerMobilitySharingComponent(mobilityModule);
    }
  }
}
