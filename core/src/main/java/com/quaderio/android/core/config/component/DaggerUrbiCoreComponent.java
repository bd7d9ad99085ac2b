/*
 * Builds and hands out the core object graph. Builder collects the two modules, build passes them
 * to the private constructor, and initialize creates one provider per binding in dependency order,
 * each factory receiving the providers it reads from. Accessors call get on the matching provider,
 * so nothing is constructed until first requested. A request resolves its inputs through the
 * providers it was given: asking for urbiNetwork can pull in context, both OkHttp clients, both
 * Retrofit instances, UrbiApi and ExsternalApi.
 */
package com.quaderio.android.core.config.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl;
import com.quaderio.android.core.config.date.impl.UserMobilityServicesImpl;
import com.quaderio.android.core.config.module.UrbiCoreAppModule;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideContextFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideGsonFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideSharedPrefsStandardFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProviMobyNetworkFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideCarserviceFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideExsternalApiFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideOkhttpClientFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideRetrofitExternalFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideRetrofitFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideRideNetworkNewFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideUrbiApiFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideUrbiNetworkFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory;
import com.quaderio.android.core.network.ATMNetwork;
import com.quaderio.android.core.network.ATMNetwork_Factory;
import com.quaderio.android.core.network.ExsternalApi;
import com.quaderio.android.core.network.MobyNetwork;
import com.quaderio.android.core.network.RideNetworkNew;
import com.quaderio.android.core.network.ShopNetwork;
import com.quaderio.android.core.network.ShopNetwork_Factory;
import com.quaderio.android.core.network.TripoNetwork;
import com.quaderio.android.core.network.TripoNetwork_Factory;
import com.quaderio.android.core.network.UrbiApi;
import com.quaderio.android.core.network.UrbiNetwork;
import com.quaderio.android.core.network.UrbiNetworkNew;
import com.quaderio.android.core.network.service.CarsService;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Core object graph, written in the form of the checked-in Dagger output. Every binding is scoped
 * to the component (DoubleCheck): one HTTP stack, one set of preferences and one instance of each
 * network class per component. The main Retrofit backs UrbiApi; ExsternalApi comes from the
 * external Retrofit (fixed storage host, external client without the auth interceptor).
 */
public final class DaggerUrbiCoreComponent implements UrbiCoreComponent {
  /**
   * Context is the most shared input: both preference stores, the external client, the four
   * module-built network classes, the three factory-built ones and both service stores read it.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<SharedPreferences> provideSharedPrefsStandardProvider;

  private Provider<SharedPreferences> provideSharedPrefsEncryptedProvider;

  /**
   * Main client; its factory takes only the network module. It backs the main Retrofit and is also
   * passed straight to the three factory-built network classes.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * External client, built with context; it backs the external Retrofit and is also passed to the
   * three factory-built network classes.
   */
  private Provider<OkHttpClient> provideOkhttpClientExsternalProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<Retrofit> provideRetrofitExternalProvider;

  private Provider<UrbiApi> provideUrbiApiProvider;

  private Provider<ExsternalApi> provideExsternalApiProvider;

  /**
   * The car service needs nothing from the graph beyond the network module.
   */
  private Provider<CarsService> provideCarserviceProvider;

  private Provider<UrbiNetwork> provideUrbiNetworkProvider;

  private Provider<UrbiNetworkNew> provideUrbiNetworkNewProvider;

  private Provider<RideNetworkNew> provideRideNetworkNewProvider;

  private Provider<MobyNetwork> proviMobyNetworkProvider;

  /**
   * ShopNetwork, TripoNetwork and ATMNetwork are built by their own factories rather than by a
   * module method.
   */
  private Provider<ShopNetwork> shopNetworkProvider;

  private Provider<TripoNetwork> tripoNetworkProvider;

  private Provider<ATMNetwork> aTMNetworkProvider;

  private Provider<UrbiPaymentModeServicesImpl> provideUrbiPaymentModeServicesImplProvider;

  private Provider<UserMobilityServicesImpl> provideUserMobilityServicesImplProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * modules are set.
   */
  private DaggerUrbiCoreComponent(UrbiCoreAppModule urbiCoreAppModuleParam,
      UrbiCoreNetworkModule urbiCoreNetworkModuleParam) {

    // Only provider objects are created here; no binding's value is built until an accessor or a
    // dependent provider calls get.
    initialize(urbiCoreAppModuleParam, urbiCoreNetworkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field must be assigned before a later line passes it to a factory, because
   * the field's current value is what the factory receives, and a field read too early would still
   * be null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final UrbiCoreAppModule urbiCoreAppModuleParam,
      final UrbiCoreNetworkModule urbiCoreNetworkModuleParam) {
    // DoubleCheck.provider wraps each factory so its first get creates the value and later calls
    // return that same instance, with locking so concurrent first calls still produce one.
    this.provideContextProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideContextFactory.create(urbiCoreAppModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideGsonFactory.create(urbiCoreAppModuleParam));
    // Both preference stores depend on the context provider, which is why context is assigned
    // first.
    this.provideSharedPrefsStandardProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideSharedPrefsStandardFactory.create(urbiCoreAppModuleParam, provideContextProvider));
    this.provideSharedPrefsEncryptedProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideSharedPrefsEncryptedFactory.create(urbiCoreAppModuleParam, provideContextProvider));
    this.provideOkhttpClientProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideOkhttpClientFactory.create(urbiCoreNetworkModuleParam));
    this.provideOkhttpClientExsternalProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideOkhttpClientExsternalFactory.create(urbiCoreNetworkModuleParam, provideContextProvider));
    // Each Retrofit wraps its own client: the main client here, the external one on the next line.
    this.provideRetrofitProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideRetrofitFactory.create(urbiCoreNetworkModuleParam, provideOkhttpClientProvider));
    this.provideRetrofitExternalProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideRetrofitExternalFactory.create(urbiCoreNetworkModuleParam, provideOkhttpClientExsternalProvider));
    // UrbiApi comes from the main Retrofit, so it uses the main client.
    this.provideUrbiApiProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideUrbiApiFactory.create(urbiCoreNetworkModuleParam, provideRetrofitProvider));
    this.provideExsternalApiProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideExsternalApiFactory.create(urbiCoreNetworkModuleParam, provideRetrofitExternalProvider));
    this.provideCarserviceProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideCarserviceFactory.create(urbiCoreNetworkModuleParam));
    // The four module-built network classes receive identical inputs: UrbiApi, ExsternalApi and
    // context, all already assigned above.
    this.provideUrbiNetworkProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideUrbiNetworkFactory.create(urbiCoreNetworkModuleParam, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider));
    this.provideUrbiNetworkNewProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideUrbiNetworkNewFactory.create(urbiCoreNetworkModuleParam, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider));
    this.provideRideNetworkNewProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideRideNetworkNewFactory.create(urbiCoreNetworkModuleParam, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider));
    this.proviMobyNetworkProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProviMobyNetworkFactory.create(urbiCoreNetworkModuleParam, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider));
    // The factory receives the context, UrbiApi and ExsternalApi providers twice each, in the
    // order its create expects, plus both clients; since every provider is scoped, both copies
    // resolve to the same instance.
    this.shopNetworkProvider = DoubleCheck.provider(ShopNetwork_Factory.create(provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideOkhttpClientProvider, provideOkhttpClientExsternalProvider));
    // Same inputs in the same order as ShopNetwork.
    this.tripoNetworkProvider = DoubleCheck.provider(TripoNetwork_Factory.create(provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideOkhttpClientProvider, provideOkhttpClientExsternalProvider));
    // Same inputs in the same order as ShopNetwork.
    this.aTMNetworkProvider = DoubleCheck.provider(ATMNetwork_Factory.create(provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideContextProvider, provideUrbiApiProvider, provideExsternalApiProvider, provideOkhttpClientProvider, provideOkhttpClientExsternalProvider));
    // Both stores are backed by the encrypted preferences.
    this.provideUrbiPaymentModeServicesImplProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideUrbiPaymentModeServicesImplFactory.create(urbiCoreAppModuleParam, provideContextProvider, provideSharedPrefsEncryptedProvider, provideGsonProvider));
    this.provideUserMobilityServicesImplProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideUserMobilityServicesImplFactory.create(urbiCoreAppModuleParam, provideContextProvider, provideSharedPrefsEncryptedProvider, provideGsonProvider));
  }

  /**
   * Every accessor returns its provider's cached instance, so repeated calls on one component
   * yield the same object.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    // The standard store, a binding separate from encryptedSharedPreferences.
    return provideSharedPrefsStandardProvider.get();
  }

  @Override
  public SharedPreferences encryptedSharedPreferences() {
    // The same encrypted instance also backs both service stores.
    return provideSharedPrefsEncryptedProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public Retrofit retrofitExternal() {
    return provideRetrofitExternalProvider.get();
  }

  @Override
  public CarsService carService() {
    // City's parking and gas lookups reach this service through QuadeRioApp.urbiCoreComponent, so
    // the first such lookup may be what creates it.
    return provideCarserviceProvider.get();
  }

  @Override
  public UrbiNetwork urbiNetwork() {
    return provideUrbiNetworkProvider.get();
  }

  @Override
  public UrbiNetworkNew urbiNetworkNew() {
    return provideUrbiNetworkNewProvider.get();
  }

  @Override
  public RideNetworkNew rideNetworkNew() {
    return provideRideNetworkNewProvider.get();
  }

  @Override
  public MobyNetwork mobyNetwork() {
    return proviMobyNetworkProvider.get();
  }

  @Override
  public ShopNetwork shopNetwork() {
    return shopNetworkProvider.get();
  }

  @Override
  public TripoNetwork tripoNetwork() {
    return tripoNetworkProvider.get();
  }

  @Override
  public ATMNetwork atmNetwork() {
    return aTMNetworkProvider.get();
  }

  @Override
  public UrbiPaymentModeServicesImpl urbiPaymentModeServicesImpl() {
    return provideUrbiPaymentModeServicesImplProvider.get();
  }

  @Override
  public UserMobilityServicesImpl userMobilityServicesImpl() {
    return provideUserMobilityServicesImplProvider.get();
  }

  /**
   * Both modules are required: the setters reject null at once and build rejects a module that was
   * never set.
   */
  public static final class Builder {
    private UrbiCoreAppModule urbiCoreAppModule;

    private UrbiCoreNetworkModule urbiCoreNetworkModule;

    private Builder() {
    }

    public Builder urbiCoreAppModule(UrbiCoreAppModule urbiCoreAppModule) {
      // Preconditions.checkNotNull throws NullPointerException here, at set time, rather than
      // later during wiring.
      this.urbiCoreAppModule = Preconditions.checkNotNull(urbiCoreAppModule);
      return this;
    }

    public Builder urbiCoreNetworkModule(UrbiCoreNetworkModule urbiCoreNetworkModule) {
      this.urbiCoreNetworkModule = Preconditions.checkNotNull(urbiCoreNetworkModule);
      return this;
    }

    public UrbiCoreComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the module class if its setter
      // was never called.
      Preconditions.checkBuilderRequirement(urbiCoreAppModule, UrbiCoreAppModule.class);
      Preconditions.checkBuilderRequirement(urbiCoreNetworkModule, UrbiCoreNetworkModule.class);
      // Each build call makes a new component with its own providers, so two components share no
      // instances.
      return new DaggerUrbiCoreComponent(urbiCoreAppModule, urbiCoreNetworkModule);
    }
  }
}
