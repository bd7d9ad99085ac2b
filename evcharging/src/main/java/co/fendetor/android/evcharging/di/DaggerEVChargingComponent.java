/*
 * Assembles the EV charging object graph and hands out its objects. Builder collects three
 * modules, checks that the two core ones are set and defaults the EV charging one. The constructor
 * then runs initialize, which wires the providers in dependency order: OkHttpClient, Retrofit,
 * UrbiApi, repository, then the three use cases. Every provider is wrapped in DoubleCheck, so each
 * accessor lazily creates its object on the first get. Each accessor returns that same instance
 * for the life of one component.
 */
package co.fendetor.android.evcharging.di;

import android.content.Context;

import co.fendetor.android.evcharging.data.repository.EVChargingRepository;
import co.fendetor.android.evcharging.domain.usecase.EVChargingOrientationUseCase;
import co.fendetor.android.evcharging.domain.usecase.EVChargingOrientationUseCase_Factory;
import co.fendetor.android.evcharging.domain.usecase.EVChargingReservationUseCase;
import co.fendetor.android.evcharging.domain.usecase.EVChargingReservationUseCase_Factory;
import co.fendetor.android.evcharging.domain.usecase.EVChargingUserProfileUseCase;
import co.fendetor.android.evcharging.domain.usecase.EVChargingUserProfileUseCase_Factory;
import co.fendetor.android.evcharging.presentation.state.EVCStateManager;
import co.fendetor.android.evcharging.presentation.state.EVCStateManager_Factory;

import com.quaderio.android.core.config.module.UrbiCoreAppModule;
import com.quaderio.android.core.config.module.UrbiCoreAppModule_ProvideContextFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideOkhttpClientFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideRetrofitFactory;
import com.quaderio.android.core.config.module.UrbiCoreNetworkModule_ProvideUrbiApiFactory;
import com.quaderio.android.core.network.UrbiApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerEVChargingComponent implements EVChargingComponent {
  // Each provider field is assigned exactly once, in initialize, before any accessor can be
  // called.
  private Provider<EVCStateManager> eVCStateManagerProvider;

  private Provider<EVChargingRepository> evChargingRepositoryProvider;

  private Provider<EVChargingUserProfileUseCase> eVChargingUserProfileUseCaseProvider;

  private Provider<EVChargingOrientationUseCase> eVChargingOrientationUseCaseProvider;

  private Provider<EVChargingReservationUseCase> eVChargingReservationUseCaseProvider;

  private Provider<Context> provideContextProvider;

  private Provider<UrbiApi> provideUrbiApiProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  // Reachable only through Builder.build, which guarantees the two core modules are non-null and
  // supplies a default EVChargingModule.
  private DaggerEVChargingComponent(UrbiCoreAppModule urbiCoreAppModuleParam,
      UrbiCoreNetworkModule urbiCoreNetworkModuleParam,
      EVChargingModule eVChargingModuleParam) {

    initialize(urbiCoreAppModuleParam, urbiCoreNetworkModuleParam, eVChargingModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UrbiCoreAppModule urbiCoreAppModuleParam,
      final UrbiCoreNetworkModule urbiCoreNetworkModuleParam,
      final EVChargingModule eVChargingModuleParam) {
    // Order matters here. Each factory receives provider fields already assigned above it, for
    // example Retrofit takes provideOkhttpClientProvider. Moving a line earlier than its
    // dependencies would pass null into a factory.
    this.provideContextProvider = DoubleCheck.provider(UrbiCoreAppModule_ProvideContextFactory.create(urbiCoreAppModuleParam));
    this.provideOkhttpClientProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideOkhttpClientFactory.create(urbiCoreNetworkModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideRetrofitFactory.create(urbiCoreNetworkModuleParam, provideOkhttpClientProvider));
    this.provideUrbiApiProvider = DoubleCheck.provider(UrbiCoreNetworkModule_ProvideUrbiApiFactory.create(urbiCoreNetworkModuleParam, provideRetrofitProvider));
    // Because this provider is double-checked, the user-profile, orientation and reservation use
    // cases all share one repository instance. That repository in turn shares one Context and one
    // UrbiApi.
    this.evChargingRepositoryProvider = DoubleCheck.provider(EVChargingModule_EvChargingRepositoryFactory.create(eVChargingModuleParam, provideContextProvider, provideUrbiApiProvider));
    this.eVChargingUserProfileUseCaseProvider = DoubleCheck.provider(EVChargingUserProfileUseCase_Factory.create(evChargingRepositoryProvider));
    this.eVChargingOrientationUseCaseProvider = DoubleCheck.provider(EVChargingOrientationUseCase_Factory.create(evChargingRepositoryProvider));
    this.eVChargingReservationUseCaseProvider = DoubleCheck.provider(EVChargingReservationUseCase_Factory.create(evChargingRepositoryProvider));
    // Has no dependencies, so it can be wired in any position.
    this.eVCStateManagerProvider = DoubleCheck.provider(EVCStateManager_Factory.create());
  }

  @Override
  public EVChargingOrientationUseCase orientationUseCase() {
    // The first call builds the repository chain on demand, then the use case. Later calls return
    // the cached instance.
    return eVChargingOrientationUseCaseProvider.get();
  }

  @Override
  public EVChargingReservationUseCase reservationUseCase() {
    return eVChargingReservationUseCaseProvider.get();
  }

  @Override
  public EVChargingUserProfileUseCase userProfileUseCase() {
    return eVChargingUserProfileUseCaseProvider.get();
  }

  @Override
  public EVCStateManager stateManager() {
    return eVCStateManagerProvider.get();
  }

  // Collects module instances. Only build produces a component, and the component copies the
  // modules once at that point.
  public static final class Builder {
    private UrbiCoreAppModule urbiCoreAppModule;

    private UrbiCoreNetworkModule urbiCoreNetworkModule;

    private EVChargingModule eVChargingModule;

    private Builder() {
    }

    public Builder urbiCoreAppModule(UrbiCoreAppModule urbiCoreAppModule) {
      // A null argument fails right away with NullPointerException, not later at build.
      this.urbiCoreAppModule = Preconditions.checkNotNull(urbiCoreAppModule);
      return this;
    }

    public Builder urbiCoreNetworkModule(UrbiCoreNetworkModule urbiCoreNetworkModule) {
      this.urbiCoreNetworkModule = Preconditions.checkNotNull(urbiCoreNetworkModule);
      return this;
    }

    public Builder eVChargingModule(EVChargingModule eVChargingModule) {
      this.eVChargingModule = Preconditions.checkNotNull(eVChargingModule);
      return this;
    }

    public EVChargingComponent build() {
      // Throws IllegalStateException naming the module class when a required core module was never
      // set.
      Preconditions.checkBuilderRequirement(urbiCoreAppModule, UrbiCoreAppModule.class);
      Preconditions.checkBuilderRequirement(urbiCoreNetworkModule, UrbiCoreNetworkModule.class);
      // The EV charging module is optional. When none was given, a fresh instance from its
      // no-argument constructor is used.
      if (eVChargingModule == null) {
        this.eVChargingModule = new EVChargingModule();
      }
      return new DaggerEVChargingComponent(urbiCoreAppModule, urbiCoreNetworkModule, eVChargingModule);
    }
  }
}
