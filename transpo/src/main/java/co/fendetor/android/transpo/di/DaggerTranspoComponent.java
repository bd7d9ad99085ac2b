/*
 * Builds and holds the object graph for the transpo screens. A Builder collects two required core
 * modules and an optional TranspoModule. The private constructor then wires all providers once in
 * initialize, and the inject methods fill each activity or fragment from those providers.
 * Providers wrapped in DoubleCheck build their value on the first get and return that same
 * instance afterwards, so the HTTP client chain, the ATM repositories, Gson and the view-model
 * factory are shared by every screen injected through one component. initialize runs inside the
 * constructor, so every provider exists before any inject or atacManager call.
 */
package co.fendetor.android.transpo.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import co.fendetor.android.transpo.atac.lib.AtacLibManager;
import co.fendetor.android.transpo.atac.lib.AtacLibManager_Factory;
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity;
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity_MembersInjector;
import co.fendetor.android.transpo.atm.presentation.ui.AtmBuyTicketFragment;
import co.fendetor.android.transpo.atm.presentation.ui.AtmBuyTicketFragment_MembersInjector;
import co.fendetor.android.transpo.atm.presentation.ui.AtmHomeFragment;
import co.fendetor.android.transpo.atm.presentation.ui.AtmHomeFragment_MembersInjector;
import co.fendetor.android.transpo.atm.presentation.ui.AtmPurchasedTicketFragment;
import co.fendetor.android.transpo.atm.presentation.ui.AtmPurchasedTicketFragment_MembersInjector;
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel;
import co.fendetor.android.transpo.atm.presentation.viewmodel.AtmViewModel_Factory;
import co.fendetor.android.transpo.atmsubscription.ATMBaseActivity;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyHowFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyHowFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhatFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhatFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhoFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhoFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmEntryFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmEntryFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm1Fragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm1Fragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm2Fragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm2Fragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmFormCardFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmFormCardFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmInsertDataFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmInsertDataFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmRecapFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmRecapFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSubscriptionsFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSubscriptionsFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmTariffsFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmTariffsFragment_MembersInjector;
import co.fendetor.android.transpo.atmsubscription.network.ATMNetworkProvider_Factory;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal_Factory;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote;
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote_Factory;
import co.fendetor.android.transpo.atmsubscription.repository.JwtProvider;
import co.fendetor.android.transpo.atmsubscription.repository.JwtProvider_Factory;
import co.fendetor.android.transpo.atmsubscription.repository.ShopNetworkProvider_Factory;
import co.fendetor.android.transpo.domain.data.TranspoRepository;
import co.fendetor.android.transpo.domain.data.TranspoRepositoryImpl;
import co.fendetor.android.transpo.domain.data.TranspoRepositoryImpl_Factory;
import co.fendetor.android.transpo.domain.usecase.AtacCredentialsUseCase;
import co.fendetor.android.transpo.domain.usecase.AtacCredentialsUseCase_Factory;
import co.fendetor.android.transpo.domain.usecase.AtmTicketUseCase;

import com.quaderio.android.core.config.module.UrbiCoreAppModule;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideContextFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideGsonFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideOkhttpClientFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideRetrofitFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideUrbiApiFactory;
import com.quaderio.android.core.network.UrbiApi;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements TranspoComponent with one Provider field per dependency; each field is assigned in
 * initialize and not reassigned after it.
 */
public final class DaggerTranspoComponent implements TranspoComponent {
  private Provider<ATMRepositoryLocal> aTMRepositoryLocalProvider;

  private Provider<ATMRepositoryRemote> aTMRepositoryRemoteProvider;

  private Provider<AtacCredentialsUseCase> atacCredentialsUseCaseProvider;

  private Provider<AtacLibManager> atacLibManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get goes back through the module method and asks
   * transpoRepositoryImplProvider again; this component caches nothing for the ATM ticket path.
   */
  private Provider<AtmTicketUseCase> atmUseCase$transpo_releaseProvider;

  private Provider<AtmViewModel> atmViewModelProvider;

  /**
   * Application context from the core app module; in this class its only reader is jwtProvider.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * One UrbiApi instance, once built, is shared by the module-supplied TranspoRepository and by
   * TranspoRepositoryImpl.
   */
  private Provider<UrbiApi> provideUrbiApiProvider;

  private Provider<TranspoRepository> transpoRepository$transpo_releaseProvider;

  private Provider<TranspoRepositoryImpl> transpoRepositoryImplProvider;

  private Provider<TranspoViewModelFactory> transpoViewModelFactoryProvider;

  private Provider<JwtProvider> jwtProvider;

  /**
   * Maps each ViewModel class to the provider that creates it; only AtmViewModel is registered, so
   * the view-model factory receives a one-entry map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Private so that only Builder.build creates the component, after the required modules have been
   * checked.
   */
  private DaggerTranspoComponent(
      UrbiCoreAppModule urbiCoreAppModuleParam,
      UrbiCoreNetworkModule urbiCoreNetworkModuleParam,
      TranspoModule transpoModuleParam) {

    initialize(urbiCoreAppModuleParam, urbiCoreNetworkModuleParam, transpoModuleParam);
  }

  /**
   * Entry point for callers; modules are set on the returned Builder and build produces the
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(
      final UrbiCoreAppModule urbiCoreAppModuleParam,
      final UrbiCoreNetworkModule urbiCoreNetworkModuleParam,
      final TranspoModule transpoModuleParam) {
    // Order matters because each factory receives providers created on earlier lines: OkHttpClient
    // feeds Retrofit, Retrofit feeds UrbiApi, and UrbiApi feeds the repositories. Because of this,
    // swapping lines would pass a still-null field. No network object is built here; the first get
    // walks the chain once and DoubleCheck keeps each result.
    this.provideOkhttpClientProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideOkhttpClientFactory.create(urbiCoreNetworkModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideRetrofitFactory.create(urbiCoreNetworkModuleParam, provideOkhttpClientProvider));
    this.provideUrbiApiProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideUrbiApiFactory.create(urbiCoreNetworkModuleParam, provideRetrofitProvider));
    // The ATAC credentials path gets its repository from TranspoModule, while the ATM ticket path
    // below uses TranspoRepositoryImpl directly; both sit on the same scoped UrbiApi.
    this.transpoRepository$transpo_releaseProvider = DoubleCheck.provider(TranspoModule_TranspoRepository$transpo_releaseFactory.create(transpoModuleParam, provideUrbiApiProvider));
    this.atacCredentialsUseCaseProvider = DoubleCheck.provider(AtacCredentialsUseCase_Factory.create(transpoRepository$transpo_releaseProvider));
    // Scoped, so atacManager returns one AtacLibManager for the whole component, built with a
    // single shared AtacCredentialsUseCase.
    this.atacLibManagerProvider = DoubleCheck.provider(AtacLibManager_Factory.create(atacCredentialsUseCaseProvider));
    DoubleCheck.provider(TranspoModule_ProviderSharePrefProvider$transpo_releaseFactory.create(transpoModuleParam));
    // Left unscoped, so whatever the repository factory returns is handed straight to each new
    // use-case request.
    this.transpoRepositoryImplProvider = TranspoRepositoryImpl_Factory.create(provideUrbiApiProvider);
    this.atmUseCase$transpo_releaseProvider = TranspoModule_AtmUseCase$transpo_releaseFactory.create(transpoModuleParam, transpoRepositoryImplProvider);
    this.atmViewModelProvider = AtmViewModel_Factory.create(atmUseCase$transpo_releaseProvider);
    // The builder size of 1 matches the single put; registering another view model needs a larger
    // size and another put. The raw Provider cast is needed because Provider<AtmViewModel> is not
    // a Provider<ViewModel> under Java generics.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(AtmViewModel.class, (Provider) atmViewModelProvider).build();
    // The factory is scoped and shared by every screen that injects a view-model factory, while
    // the AtmViewModel provider it holds stays unscoped.
    this.transpoViewModelFactoryProvider = DoubleCheck.provider(TranspoViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // The local repository takes no dependencies; being scoped, every subscription fragment
    // receives the same instance.
    this.aTMRepositoryLocalProvider = DoubleCheck.provider(ATMRepositoryLocal_Factory.create());
    this.provideContextProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideContextFactory.create(urbiCoreAppModuleParam));
    // Unscoped, but in this class it is read only by the remote repository factory on the next
    // line, which is scoped.
    this.jwtProvider = JwtProvider_Factory.create(provideContextProvider);
    // The remote repository combines the JWT provider with two network provider factories created
    // inline here; DoubleCheck keeps the first repository built.
    this.aTMRepositoryRemoteProvider = DoubleCheck.provider(ATMRepositoryRemote_Factory.create(jwtProvider, ATMNetworkProvider_Factory.create(), ShopNetworkProvider_Factory.create()));
    // Scoped Gson, later injected into the recap, subscriptions and tariffs fragments.
    this.provideGsonProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideGsonFactory.create(urbiCoreAppModuleParam));
  }

  @Override
  public AtacLibManager atacManager() {
    return atacLibManagerProvider.get();
  }

  @Override
  public void inject(AtmActivity atmActivity) {
    injectAtmActivity(atmActivity);
  }

  @Override
  public void inject(AtmHomeFragment atmHomeFragment) {
    injectAtmHomeFragment(atmHomeFragment);
  }

  @Override
  public void inject(AtmPurchasedTicketFragment atmPurchasedTicketFragment) {
    injectAtmPurchasedTicketFragment(atmPurchasedTicketFragment);
  }

  @Override
  public void inject(AtmBuyTicketFragment atmBuyTicketFragment) {
    injectAtmBuyTicketFragment(atmBuyTicketFragment);
  }

  @Override
  public void inject(AtmEntryFragment atmEntryFragment) {
    injectAtmEntryFragment(atmEntryFragment);
  }

  @Override
  public void inject(AtmBuyWhoFragment atmBuyWhoFragment) {
    injectAtmBuyWhoFragment(atmBuyWhoFragment);
  }

  @Override
  public void inject(AtmBuyHowFragment atmBuyHowFragment) {
    injectAtmBuyHowFragment(atmBuyHowFragment);
  }

  @Override
  public void inject(AtmRecapFragment atmRecapFragment) {
    injectAtmRecapFragment(atmRecapFragment);
  }

  @Override
  public void inject(AtmSubscriptionsFragment atmSubscriptionsFragment) {
    injectAtmSubscriptionsFragment(atmSubscriptionsFragment);
  }

  @Override
  public void inject(AtmBuyWhatFragment atmBuyWhatFragment) {
    injectAtmBuyWhatFragment(atmBuyWhatFragment);
  }

  @Override
  public void inject(AtmTariffsFragment atmTariffsFragment) {
    injectAtmTariffsFragment(atmTariffsFragment);
  }

  @Override
  public void inject(AtmInsertDataFragment atmInsertDataFragment) {
    injectAtmInsertDataFragment(atmInsertDataFragment);
  }

  @Override
  public void inject(AtmForm1Fragment atmForm1Fragment) {
    injectAtmForm1Fragment(atmForm1Fragment);
  }

  @Override
  public void inject(AtmForm2Fragment atmForm2Fragment) {
    injectAtmForm2Fragment(atmForm2Fragment);
  }

  @Override
  public void inject(AtmFormCardFragment atmFormCardFragment) {
    injectAtmFormCardFragment(atmFormCardFragment);
  }

  @Override
  public void inject(ATMBaseActivity atmBaseActivity) {
  }

  /**
   * Values are pulled from the providers at call time, so scoped dependencies arrive as the shared
   * instances and injecting the same object twice only sets the same references again.
   */
  private AtmActivity injectAtmActivity(AtmActivity instance) {
    AtmActivity_MembersInjector.injectViewModelFactory(instance, transpoViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The ATM ticket screens receive only the shared view-model factory, not repositories.
   */
  private AtmHomeFragment injectAtmHomeFragment(AtmHomeFragment instance) {
    AtmHomeFragment_MembersInjector.injectViewModelFactory(instance, transpoViewModelFactoryProvider.get());
    return instance;
  }

  private AtmPurchasedTicketFragment injectAtmPurchasedTicketFragment(
      AtmPurchasedTicketFragment instance) {
    AtmPurchasedTicketFragment_MembersInjector.injectViewModelFactory(instance, transpoViewModelFactoryProvider.get());
    return instance;
  }

  private AtmBuyTicketFragment injectAtmBuyTicketFragment(AtmBuyTicketFragment instance) {
    AtmBuyTicketFragment_MembersInjector.injectViewModelFactory(instance, transpoViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Subscription-flow fragments receive the local and remote repositories; both providers are
   * scoped, so all these fragments hold the same two instances.
   */
  private AtmEntryFragment injectAtmEntryFragment(AtmEntryFragment instance) {
    AtmEntryFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmEntryFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmBuyWhoFragment injectAtmBuyWhoFragment(AtmBuyWhoFragment instance) {
    AtmBuyWhoFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmBuyWhoFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmBuyHowFragment injectAtmBuyHowFragment(AtmBuyHowFragment instance) {
    AtmBuyHowFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmBuyHowFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  /**
   * Recap, subscriptions and tariffs fragments also receive the shared Gson, in addition to both
   * repositories.
   */
  private AtmRecapFragment injectAtmRecapFragment(AtmRecapFragment instance) {
    AtmRecapFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmRecapFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    AtmRecapFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private AtmSubscriptionsFragment injectAtmSubscriptionsFragment(AtmSubscriptionsFragment instance) {
    AtmSubscriptionsFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmSubscriptionsFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    AtmSubscriptionsFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private AtmBuyWhatFragment injectAtmBuyWhatFragment(AtmBuyWhatFragment instance) {
    AtmBuyWhatFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmBuyWhatFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmTariffsFragment injectAtmTariffsFragment(AtmTariffsFragment instance) {
    AtmTariffsFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmTariffsFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    AtmTariffsFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private AtmInsertDataFragment injectAtmInsertDataFragment(AtmInsertDataFragment instance) {
    AtmInsertDataFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmInsertDataFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmForm1Fragment injectAtmForm1Fragment(AtmForm1Fragment instance) {
    AtmForm1Fragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmForm1Fragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmForm2Fragment injectAtmForm2Fragment(AtmForm2Fragment instance) {
    AtmForm2Fragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmForm2Fragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  private AtmFormCardFragment injectAtmFormCardFragment(AtmFormCardFragment instance) {
    AtmFormCardFragment_MembersInjector.injectLocalRepository(instance, aTMRepositoryLocalProvider.get());
    AtmFormCardFragment_MembersInjector.injectRemoteRepository(instance, aTMRepositoryRemoteProvider.get());
    return instance;
  }

  /**
   * Collects modules before build; each setter rejects null immediately through checkNotNull, and
   * calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private UrbiCoreAppModule urbiCoreAppModule;

    private UrbiCoreNetworkModule urbiCoreNetworkModule;

    private TranspoModule transpoModule;

    private Builder() {
    }

    public Builder urbiCoreAppModule(UrbiCoreAppModule urbiCoreAppModule) {
      this.urbiCoreAppModule = Preconditions.checkNotNull(urbiCoreAppModule);
      return this;
    }

    public Builder urbiCoreNetworkModule(UrbiCoreNetworkModule urbiCoreNetworkModule) {
      this.urbiCoreNetworkModule = Preconditions.checkNotNull(urbiCoreNetworkModule);
      return this;
    }

    public Builder transpoModule(TranspoModule transpoModule) {
      this.transpoModule = Preconditions.checkNotNull(transpoModule);
      return this;
    }

    /**
     * The two core modules are required and build throws if either was never set, whereas a
     * missing TranspoModule is replaced by a new instance made with its no-argument constructor.
     */
    public TranspoComponent build() {
      Preconditions.checkBuilderRequirement(urbiCoreAppModule, UrbiCoreAppModule.class);
      Preconditions.checkBuilderRequirement(urbiCoreNetworkModule, UrbiCoreNetworkModule.class);
      if (transpoModule == null) {
         transpoModule = new TranspoModule();
      }
      return new DaggerTranspoComponent(urbiCoreAppModule, urbiCoreNetworkModule, transpoModule);
    }
  }
}
