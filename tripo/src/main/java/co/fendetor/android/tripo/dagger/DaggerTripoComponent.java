/*
 * Builds the object graph for the trip booking screens with Dagger. A TripoModule supplied through
 * the Builder feeds provider factories, which the constructor wires together once, in dependency
 * order. Providers wrapped in DoubleCheck hand out one shared instance per component: the
 * reservation repository, the booking repository, the remote source, shared preferences, the
 * CompositeDisposable and a few helpers. The others go back to their factory on every get. Twelve
 * view model providers are gathered into a class-keyed map that backs a single
 * TripoViewModelFactory, and each inject method pushes that factory, plus module-made helpers for
 * some fragments, into the fragment passed in.
 */
package co.fendetor.android.tripo.dagger;

import androidx.lifecycle.ViewModel;

import co.fendetor.android.tripo.network.ShopNetworkProvider_Factory;
import co.fendetor.android.tripo.network.TripoNetworkProvider_Factory;
import co.fendetor.android.tripo.providers.ActionProvider;
import co.fendetor.android.tripo.providers.FlowProvider;
import co.fendetor.android.tripo.providers.GotoProvider;
import co.fendetor.android.tripo.providers.InvoiceProvider;
import co.fendetor.android.tripo.providers.JwtProvider;
import co.fendetor.android.tripo.providers.ProviderForTripoProvider;
import co.fendetor.android.tripo.providers.SharedPreferenceProvider;
import co.fendetor.android.tripo.providers.ShopItemProvider;
import co.fendetor.android.tripo.providers.UserProvider;
import co.fendetor.android.tripo.repository.ReservationRepository;
import co.fendetor.android.tripo.repository.ReservationRepository_Factory;
import co.fendetor.android.tripo.repository.TripoLocal;
import co.fendetor.android.tripo.repository.TripoLocal_Factory;
import co.fendetor.android.tripo.repository.TripoRemote;
import co.fendetor.android.tripo.repository.TripoRemote_Factory;
import co.fendetor.android.tripo.repository.TripoRepositories;
import co.fendetor.android.tripo.ui.TripoActivity;
import co.fendetor.android.tripo.ui.common.AddOnDialogFragment;
import co.fendetor.android.tripo.ui.common.AddOnDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.ChooseStationDialogFragment;
import co.fendetor.android.tripo.ui.common.ChooseStationDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.InsertPaxDataDialogFragment;
import co.fendetor.android.tripo.ui.common.InsertPaxDataDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.InsertPaxDataWithNoValidationDialogFragment;
import co.fendetor.android.tripo.ui.common.InsertPaxDataWithNoValidationDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.InvoiceDialogFragment;
import co.fendetor.android.tripo.ui.common.InvoiceDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.PaymentFragment;
import co.fendetor.android.tripo.ui.common.PaymentFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.PriceDetailsDialogFragment;
import co.fendetor.android.tripo.ui.common.PriceDetailsDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.SearchTripsAndShowTicketsFragment;
import co.fendetor.android.tripo.ui.common.SearchTripsAndShowTicketsFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.ShowTripFromTransactionFragment;
import co.fendetor.android.tripo.ui.common.ShowTripFromTransactionFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.TicketRecapFragment;
import co.fendetor.android.tripo.ui.common.TicketRecapFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.TripUserDataFragment;
import co.fendetor.android.tripo.ui.common.TripUserDataFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.VoyageDetailsSelectionFragment;
import co.fendetor.android.tripo.ui.common.VoyageDetailsSelectionFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment;
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment_MembersInjector;
import co.fendetor.android.tripo.ui.common.viewmodel.AddOnViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.AddOnViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.InsertDataViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.InsertDataViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.InvoiceDataViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.InvoiceDataViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.PaymentViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.PaymentViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.SearchTripsAndShowTicketsViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageDetailsSelectionViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageDetailsSelectionViewModel_Factory;
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageSolutionSelectionViewModel;
import co.fendetor.android.tripo.ui.common.viewmodel.VoyageSolutionSelectionViewModel_Factory;
import co.fendetor.android.tripo.ui.itabus.ItabusSeatSelectionDialogFragment;
import co.fendetor.android.tripo.ui.itabus.ItabusSeatSelectionDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.itabus.viewmodel.ItabusSeatSelectionViewModel;
import co.fendetor.android.tripo.ui.itabus.viewmodel.ItabusSeatSelectionViewModel_Factory;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleCancellationFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleCancellationFragment_MembersInjector;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleChangeFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleChangeFragment_MembersInjector;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaSeatSelectionDialogFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaSeatSelectionDialogFragment_MembersInjector;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TicketRecapViewModel;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TicketRecapViewModel_Factory;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaChangeViewModel;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaChangeViewModel_Factory;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaPostSaleViewModel;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaPostSaleViewModel_Factory;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaSeatSelectionViewModel;
import co.fendetor.android.tripo.ui.trenitalia.viewmodel.TrenitaliaSeatSelectionViewModel_Factory;
import co.fendetor.android.tripo.usecases.SelectionUseCase;
import co.fendetor.android.tripo.usecases.SelectionUseCase_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Provider;

/**
 * Needed because the view model map below is filled through raw Class and Provider casts, which
 * let each concrete view model provider stand in for a Provider<ViewModel> value.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTripoComponent implements TripoComponent {
  // Kept after initialize because the inject helpers call module methods directly with it, for
  // example to hand ChooseStationDialogFragment its ProviderForTripoProvider.
  private final TripoModule tripoModule;

  // Unscoped: each get goes back to the module method rather than reusing an earlier result, and
  // it is also passed twice to the Itabus seat selection view model.
  private Provider<ProviderForTripoProvider> provideTripoProvider$tripo_releaseProvider;

  // Unscoped user provider, read by the reservation repository and by the search and insert data
  // view models.
  private Provider<UserProvider> provideTripoUser$tripo_releaseProvider;

  // Scoped through DoubleCheck, so every view model that lists it receives the same
  // ReservationRepository, built on the first get.
  private Provider<ReservationRepository> reservationRepositoryProvider;

  // Unscoped: the remote, the ticket recap view model and ShowTripFromTransactionFragment each
  // obtain their JwtProvider through a separate call.
  private Provider<JwtProvider> provideJwtProvider$tripo_releaseProvider;

  // Scoped: the single TripoRemote is shared by the booking repository and by SelectionUseCase.
  private Provider<TripoRemote> tripoRemoteProvider;

  // Unscoped, but every TripoLocal it builds receives the one scoped SharedPreferenceProvider, and
  // it is passed only to the scoped booking repository factory.
  private Provider<TripoLocal> tripoLocalProvider;

  private Provider<SharedPreferenceProvider> providerSharePrefProvider$tripo_releaseProvider;

  // One CompositeDisposable per component. It goes to the booking repository, to every view model
  // except AddOnViewModel and to ChooseStationDialogFragment, so all of them add to the same
  // container.
  private Provider<CompositeDisposable> provideTripoCompositeDisposable$tripo_releaseProvider;

  // Scoped: one booking repository per component, shared by most view models.
  private Provider<TripoRepositories.Repository> provideTripBookingRepository$tripo_releaseProvider;

  // Scoped: the search, insert data and invoice data view models and
  // ShowTripFromTransactionFragment all see the same ActionProvider.
  private Provider<ActionProvider> provideActionProvider$tripo_releaseProvider;

  private Provider<FlowProvider> provideFlowProvider$tripo_releaseProvider;

  private Provider<SearchTripsAndShowTicketsViewModel> searchTripsAndShowTicketsViewModelProvider;

  private Provider<InvoiceProvider> provideTripoInvoice$tripo_releaseProvider;

  // Unscoped GotoProvider; the fragments that need one get it from direct module calls instead of
  // this field.
  private Provider<GotoProvider> provideGotoProvider$tripo_releaseProvider;

  private Provider<InsertDataViewModel> insertDataViewModelProvider;

  private Provider<TicketRecapViewModel> ticketRecapViewModelProvider;

  private Provider<InvoiceDataViewModel> invoiceDataViewModelProvider;

  private Provider<ShopItemProvider> provideShopItemProvider$tripo_releaseProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  // Scoped, so the voyage, seat selection and add-on view models share one SelectionUseCase.
  private Provider<SelectionUseCase> selectionUseCaseProvider;

  private Provider<VoyageSolutionSelectionViewModel> voyageSolutionSelectionViewModelProvider;

  private Provider<VoyageDetailsSelectionViewModel> voyageDetailsSelectionViewModelProvider;

  private Provider<TrenitaliaChangeViewModel> trenitaliaChangeViewModelProvider;

  private Provider<TrenitaliaPostSaleViewModel> trenitaliaPostSaleViewModelProvider;

  private Provider<ItabusSeatSelectionViewModel> itabusSeatSelectionViewModelProvider;

  private Provider<AddOnViewModel> addOnViewModelProvider;

  private Provider<TrenitaliaSeatSelectionViewModel> trenitaliaSeatSelectionViewModelProvider;

  // Maps each view model class to the provider that builds it; it is the only input to
  // TripoViewModelFactory.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Scoped, so every fragment injected by this component receives the same factory instance.
  private Provider<TripoViewModelFactory> tripoViewModelFactoryProvider;

  // Stores the module for the later inject calls; initialize itself reads only the parameter.
  private DaggerTripoComponent(TripoModule tripoModuleParam) {
    this.tripoModule = tripoModuleParam;
    initialize(tripoModuleParam);

  }

  // The constructor is private, so a component can only be made through Builder, which insists on
  // a TripoModule.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns providers in dependency order: each create call receives provider fields assigned by
  // earlier lines. Moving a line above the lines that set its inputs would hand that factory a
  // null provider, and it would fail when an object is first requested. No repository or view
  // model is built here; construction waits for the first get.
  @SuppressWarnings("unchecked")
  private void initialize(final TripoModule tripoModuleParam) {
    this.provideTripoUser$tripo_releaseProvider = TripoModule_ProvideTripoUser$tripo_releaseFactory.create(tripoModuleParam);
    this.provideTripoProvider$tripo_releaseProvider = TripoModule_ProvideTripoProvider$tripo_releaseFactory.create(tripoModuleParam);
    // DoubleCheck shows the scoping rule. ReservationRepository_Factory alone would build a new
    // repository on every get, but once wrapped, the first get builds it and every later get from
    // any view model below returns that same object.
    this.reservationRepositoryProvider = DoubleCheck.provider(ReservationRepository_Factory.create(provideTripoUser$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider));
    this.provideJwtProvider$tripo_releaseProvider = TripoModule_ProvideJwtProvider$tripo_releaseFactory.create(tripoModuleParam);
    // The network provider factories are created inline with no inputs, so they have no fields,
    // and nothing else here uses them.
    this.tripoRemoteProvider = DoubleCheck.provider(TripoRemote_Factory.create(provideJwtProvider$tripo_releaseProvider, TripoNetworkProvider_Factory.create(), ShopNetworkProvider_Factory.create()));
    // Scoped, so TripoLocal and the view models that read preferences share one
    // SharedPreferenceProvider.
    this.providerSharePrefProvider$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProviderSharePrefProvider$tripo_releaseFactory.create(tripoModuleParam));
    this.tripoLocalProvider = TripoLocal_Factory.create(providerSharePrefProvider$tripo_releaseProvider);
    this.provideTripoCompositeDisposable$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProvideTripoCompositeDisposable$tripo_releaseFactory.create(tripoModuleParam));
    // The booking repository takes the remote, the local source and the shared disposable. Because
    // it is scoped, its single instance holds the same remote and disposable that the view models
    // receive directly.
    this.provideTripBookingRepository$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProvideTripBookingRepository$tripo_releaseFactory.create(tripoModuleParam, tripoRemoteProvider, tripoLocalProvider, provideTripoCompositeDisposable$tripo_releaseProvider));
    this.provideActionProvider$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProvideActionProvider$tripo_releaseFactory.create(tripoModuleParam));
    // Unscoped: the search and ticket recap view models each draw their FlowProvider through their
    // own call to the module.
    this.provideFlowProvider$tripo_releaseProvider = TripoModule_ProvideFlowProvider$tripo_releaseFactory.create(tripoModuleParam);
    // View model providers are left unscoped: each get builds a fresh view model, with its scoped
    // inputs shared and its unscoped inputs fetched anew.
    this.searchTripsAndShowTicketsViewModelProvider = SearchTripsAndShowTicketsViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoUser$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, providerSharePrefProvider$tripo_releaseProvider, provideActionProvider$tripo_releaseProvider, provideFlowProvider$tripo_releaseProvider);
    this.provideTripoInvoice$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProvideTripoInvoice$tripo_releaseFactory.create(tripoModuleParam));
    this.provideGotoProvider$tripo_releaseProvider = TripoModule_ProvideGotoProvider$tripo_releaseFactory.create(tripoModuleParam);
    this.insertDataViewModelProvider = InsertDataViewModel_Factory.create(provideTripBookingRepository$tripo_releaseProvider, reservationRepositoryProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideTripoUser$tripo_releaseProvider, provideTripoInvoice$tripo_releaseProvider, provideActionProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, providerSharePrefProvider$tripo_releaseProvider);
    this.ticketRecapViewModelProvider = TicketRecapViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideFlowProvider$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideJwtProvider$tripo_releaseProvider);
    this.invoiceDataViewModelProvider = InvoiceDataViewModel_Factory.create(provideTripBookingRepository$tripo_releaseProvider, reservationRepositoryProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideTripoInvoice$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, provideActionProvider$tripo_releaseProvider, providerSharePrefProvider$tripo_releaseProvider);
    this.provideShopItemProvider$tripo_releaseProvider = DoubleCheck.provider(TripoModule_ProvideShopItemProvider$tripo_releaseFactory.create(tripoModuleParam));
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideShopItemProvider$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider);
    // Depends only on the scoped remote, so it can be built before any view model that needs it.
    this.selectionUseCaseProvider = DoubleCheck.provider(SelectionUseCase_Factory.create(tripoRemoteProvider));
    this.voyageSolutionSelectionViewModelProvider = VoyageSolutionSelectionViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, selectionUseCaseProvider);
    this.voyageDetailsSelectionViewModelProvider = VoyageDetailsSelectionViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, selectionUseCaseProvider);
    this.trenitaliaChangeViewModelProvider = TrenitaliaChangeViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider);
    this.trenitaliaPostSaleViewModelProvider = TrenitaliaPostSaleViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider);
    // The tripo provider factory fills two constructor parameters here, so each parameter triggers
    // its own call to the module method.
    this.itabusSeatSelectionViewModelProvider = ItabusSeatSelectionViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, selectionUseCaseProvider);
    // AddOnViewModel takes only the reservation repository, the tripo provider and the selection
    // use case, with no booking repository or shared disposable.
    this.addOnViewModelProvider = AddOnViewModel_Factory.create(reservationRepositoryProvider, provideTripoProvider$tripo_releaseProvider, selectionUseCaseProvider);
    this.trenitaliaSeatSelectionViewModelProvider = TrenitaliaSeatSelectionViewModel_Factory.create(reservationRepositoryProvider, provideTripBookingRepository$tripo_releaseProvider, provideTripoCompositeDisposable$tripo_releaseProvider, provideTripoProvider$tripo_releaseProvider, provideGotoProvider$tripo_releaseProvider, selectionUseCaseProvider);
    // The 12 passed to builder matches the twelve put calls below. Adding a view model means
    // creating its provider above, adding a put here and keeping the count equal to the number of
    // entries. A class missing from this map has no provider in this component.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, Provider<ViewModel>>builder(12)
        .put((Class)(Class<?>) SearchTripsAndShowTicketsViewModel.class, (Provider)(Provider<?>) searchTripsAndShowTicketsViewModelProvider)
        .put((Class)(Class<?>) InsertDataViewModel.class, (Provider)(Provider<?>) insertDataViewModelProvider)
        .put((Class)(Class<?>) TicketRecapViewModel.class, (Provider)(Provider<?>) ticketRecapViewModelProvider)
        .put((Class)(Class<?>) InvoiceDataViewModel.class, (Provider)(Provider<?>) invoiceDataViewModelProvider)
        .put((Class)(Class<?>) PaymentViewModel.class, (Provider)(Provider<?>) paymentViewModelProvider)
        .put((Class)(Class<?>) VoyageSolutionSelectionViewModel.class, (Provider)(Provider<?>) voyageSolutionSelectionViewModelProvider)
        .put((Class)(Class<?>) VoyageDetailsSelectionViewModel.class, (Provider)(Provider<?>) voyageDetailsSelectionViewModelProvider)
        .put((Class)(Class<?>) TrenitaliaChangeViewModel.class, (Provider)(Provider<?>) trenitaliaChangeViewModelProvider)
        .put((Class)(Class<?>) TrenitaliaPostSaleViewModel.class, (Provider)(Provider<?>) trenitaliaPostSaleViewModelProvider)
        .put((Class)(Class<?>) ItabusSeatSelectionViewModel.class, (Provider)(Provider<?>) itabusSeatSelectionViewModelProvider)
        .put((Class)(Class<?>) AddOnViewModel.class, (Provider)(Provider<?>) addOnViewModelProvider)
        .put((Class)(Class<?>) TrenitaliaSeatSelectionViewModel.class, (Provider)(Provider<?>) trenitaliaSeatSelectionViewModelProvider)
        .build();
    // The factory gets the map of providers, not view models, so no view model is built until the
    // factory asks for one.
    this.tripoViewModelFactoryProvider = DoubleCheck.provider(TripoViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Empty: the activity can call inject, but none of its members are set here.
  @Override
  public void inject(TripoActivity tripoActivity) {
  }

  // Each public inject forwards to a private helper of matching type; the instance the helper
  // returns is ignored.
  @Override
  public void inject(SearchTripsAndShowTicketsFragment searchTripsAndShowTicketsFragment) {
    injectSearchTripsAndShowTicketsFragment(searchTripsAndShowTicketsFragment);
  }

  @Override
  public void inject(ChooseStationDialogFragment chooseStationDialogFragment) {
    injectChooseStationDialogFragment(chooseStationDialogFragment);
  }

  @Override
  public void inject(TrenitaliaPostSaleCancellationFragment trenitaliaPostSaleCancellationFragment) {
    injectTrenitaliaPostSaleCancellationFragment(trenitaliaPostSaleCancellationFragment);
  }

  @Override
  public void inject(TrenitaliaPostSaleChangeFragment trenitaliaPostSaleChangeFragment) {
    injectTrenitaliaPostSaleChangeFragment(trenitaliaPostSaleChangeFragment);
  }

  @Override
  public void inject(TicketRecapFragment ticketRecapFragment) {
    injectTicketRecapFragment(ticketRecapFragment);
  }

  @Override
  public void inject(TripUserDataFragment tripUserDataFragment) {
    injectTripUserDataFragment(tripUserDataFragment);
  }

  @Override
  public void inject(InvoiceDialogFragment invoiceDialogFragment) {
    injectInvoiceDialogFragment(invoiceDialogFragment);
  }

  @Override
  public void inject(PaymentFragment paymentFragment) {
    injectPaymentFragment(paymentFragment);
  }

  @Override
  public void inject(InsertPaxDataDialogFragment insertPaxDataDialogFragment) {
    injectInsertPaxDataDialogFragment(insertPaxDataDialogFragment);
  }

  @Override
  public void inject(VoyageDetailsSelectionFragment voyageDetailsSelectionFragment) {
    injectVoyageDetailsSelectionFragment(voyageDetailsSelectionFragment);
  }

  @Override
  public void inject(VoyageSolutionSelectionFragment voyageSolutionSelectionFragment) {
    injectVoyageSolutionSelectionFragment(voyageSolutionSelectionFragment);
  }

  @Override
  public void inject(PriceDetailsDialogFragment priceDetailsDialogFragment) {
    injectPriceDetailsDialogFragment(priceDetailsDialogFragment);
  }

  @Override
  public void inject(TrenitaliaSeatSelectionDialogFragment trenitaliaSeatSelectionDialogFragment) {
    injectTrenitaliaSeatSelectionDialogFragment(trenitaliaSeatSelectionDialogFragment);
  }

  @Override
  public void inject(
      InsertPaxDataWithNoValidationDialogFragment insertPaxDataWithNoValidationDialogFragment) {
    injectInsertPaxDataWithNoValidationDialogFragment(insertPaxDataWithNoValidationDialogFragment);
  }

  @Override
  public void inject(ShowTripFromTransactionFragment showTripFromTransactionFragment) {
    injectShowTripFromTransactionFragment(showTripFromTransactionFragment);
  }

  @Override
  public void inject(ItabusSeatSelectionDialogFragment itabusSeatSelectionDialogFragment) {
    injectItabusSeatSelectionDialogFragment(itabusSeatSelectionDialogFragment);
  }

  @Override
  public void inject(AddOnDialogFragment addOnDialogFragment) {
    injectAddOnDialogFragment(addOnDialogFragment);
  }

  // Sets only the shared view model factory, as the helpers for the post-sale, user data, invoice,
  // payment, voyage, price details, seat selection and add-on fragments do.
  private SearchTripsAndShowTicketsFragment injectSearchTripsAndShowTicketsFragment(
      SearchTripsAndShowTicketsFragment instance) {
    SearchTripsAndShowTicketsFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  // Besides the shared factory, this fragment gets a ProviderForTripoProvider from a direct module
  // call and the component's single CompositeDisposable, the same one the view models add to.
  private ChooseStationDialogFragment injectChooseStationDialogFragment(
      ChooseStationDialogFragment instance) {
    ChooseStationDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    // Calls the module method directly instead of the provideTripoProvider field; the effect
    // matches that unscoped provider, a fresh call per injection.
    ChooseStationDialogFragment_MembersInjector.injectProvider(instance, TripoModule_ProvideTripoProvider$tripo_releaseFactory.provideTripoProvider$tripo_release(tripoModule));
    ChooseStationDialogFragment_MembersInjector.injectCompositeDisposable(instance, provideTripoCompositeDisposable$tripo_releaseProvider.get());
    return instance;
  }

  private TrenitaliaPostSaleCancellationFragment injectTrenitaliaPostSaleCancellationFragment(
      TrenitaliaPostSaleCancellationFragment instance) {
    TrenitaliaPostSaleCancellationFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private TrenitaliaPostSaleChangeFragment injectTrenitaliaPostSaleChangeFragment(
      TrenitaliaPostSaleChangeFragment instance) {
    TrenitaliaPostSaleChangeFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private TicketRecapFragment injectTicketRecapFragment(TicketRecapFragment instance) {
    TicketRecapFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    // The GotoProvider comes from its own module call, separate from any GotoProvider handed to a
    // view model.
    TicketRecapFragment_MembersInjector.injectGotoProvider(instance, TripoModule_ProvideGotoProvider$tripo_releaseFactory.provideGotoProvider$tripo_release(tripoModule));
    return instance;
  }

  private TripUserDataFragment injectTripUserDataFragment(TripUserDataFragment instance) {
    TripUserDataFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private InvoiceDialogFragment injectInvoiceDialogFragment(InvoiceDialogFragment instance) {
    InvoiceDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
    PaymentFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  // The tripo and goto providers are set from direct module calls before the shared view model
  // factory.
  private InsertPaxDataDialogFragment injectInsertPaxDataDialogFragment(
      InsertPaxDataDialogFragment instance) {
    InsertPaxDataDialogFragment_MembersInjector.injectProvider(instance, TripoModule_ProvideTripoProvider$tripo_releaseFactory.provideTripoProvider$tripo_release(tripoModule));
    InsertPaxDataDialogFragment_MembersInjector.injectGotoProvider(instance, TripoModule_ProvideGotoProvider$tripo_releaseFactory.provideGotoProvider$tripo_release(tripoModule));
    InsertPaxDataDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private VoyageDetailsSelectionFragment injectVoyageDetailsSelectionFragment(
      VoyageDetailsSelectionFragment instance) {
    VoyageDetailsSelectionFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private VoyageSolutionSelectionFragment injectVoyageSolutionSelectionFragment(
      VoyageSolutionSelectionFragment instance) {
    VoyageSolutionSelectionFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private PriceDetailsDialogFragment injectPriceDetailsDialogFragment(
      PriceDetailsDialogFragment instance) {
    PriceDetailsDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private TrenitaliaSeatSelectionDialogFragment injectTrenitaliaSeatSelectionDialogFragment(
      TrenitaliaSeatSelectionDialogFragment instance) {
    TrenitaliaSeatSelectionDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  private InsertPaxDataWithNoValidationDialogFragment injectInsertPaxDataWithNoValidationDialogFragment(
      InsertPaxDataWithNoValidationDialogFragment instance) {
    // Gets a tripo provider from a direct module call but, unlike the validating variant above, no
    // GotoProvider.
    InsertPaxDataWithNoValidationDialogFragment_MembersInjector.injectProvider(instance, TripoModule_ProvideTripoProvider$tripo_releaseFactory.provideTripoProvider$tripo_release(tripoModule));
    InsertPaxDataWithNoValidationDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  // This fragment receives the widest set: the shared factory plus five helpers.
  private ShowTripFromTransactionFragment injectShowTripFromTransactionFragment(
      ShowTripFromTransactionFragment instance) {
    ShowTripFromTransactionFragment_MembersInjector.injectProvider(instance, TripoModule_ProvideTripoProvider$tripo_releaseFactory.provideTripoProvider$tripo_release(tripoModule));
    ShowTripFromTransactionFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    // ShowTripProvider is requested only here, through a direct module call, so it has no provider
    // field.
    ShowTripFromTransactionFragment_MembersInjector.injectShowTripProvider(instance, TripoModule_ProvideShowTripProvider$tripo_releaseFactory.provideShowTripProvider$tripo_release(tripoModule));
    ShowTripFromTransactionFragment_MembersInjector.injectGotoProvider(instance, TripoModule_ProvideGotoProvider$tripo_releaseFactory.provideGotoProvider$tripo_release(tripoModule));
    // Taken from the scoped field, so this is the same ActionProvider the view models receive,
    // while the tripo, goto and jwt helpers come from fresh module calls.
    ShowTripFromTransactionFragment_MembersInjector.injectActionProvider(instance, provideActionProvider$tripo_releaseProvider.get());
    ShowTripFromTransactionFragment_MembersInjector.injectJwtProvider(instance, TripoModule_ProvideJwtProvider$tripo_releaseFactory.provideJwtProvider$tripo_release(tripoModule));
    return instance;
  }

  // Only the shared view model factory is set.
  private ItabusSeatSelectionDialogFragment injectItabusSeatSelectionDialogFragment(
      ItabusSeatSelectionDialogFragment instance) {
    ItabusSeatSelectionDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  // Only the shared view model factory is set; the add-on view model it yields has no shared
  // disposable.
  private AddOnDialogFragment injectAddOnDialogFragment(AddOnDialogFragment instance) {
    AddOnDialogFragment_MembersInjector.injectViewModelFactory(instance, tripoViewModelFactoryProvider.get());
    return instance;
  }

  // Collects the one required module; obtained only through builder().
  public static final class Builder {
    private TripoModule tripoModule;

    private Builder() {
    }

    public Builder tripoModule(TripoModule tripoModule) {
      // Dagger's checkNotNull throws NullPointerException at once on a null module instead of
      // failing later in build.
      this.tripoModule = Preconditions.checkNotNull(tripoModule);
      return this;
    }

    public TripoComponent build() {
      // Throws IllegalStateException when tripoModule was never set. Calling build twice gives two
      // independent components that share the module but none of their scoped objects.
      Preconditions.checkBuilderRequirement(tripoModule, TripoModule.class);
      return new DaggerTripoComponent(tripoModule);
    }
  }
}
