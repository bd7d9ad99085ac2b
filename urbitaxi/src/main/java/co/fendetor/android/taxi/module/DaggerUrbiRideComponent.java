/*
 * Implements UrbiRideComponent around a single UrbiRideApplicationModule. Builder insists on the
 * module, the constructor stores it, and initialize builds the providers once per component. The
 * scheduler, the ViewBindingFactory and the ViewModel factory are wrapped in DoubleCheck, so each
 * is created on first use and then shared by every accessor and injection of this component. The
 * profile interface is fetched from the module on every call, and each state machine accessor
 * returns a new object. The inject methods write the provided values into activity or fragment
 * fields through their MembersInjector classes.
 */
package co.fendetor.android.taxi.module;

import androidx.lifecycle.ViewModel;

import co.fendetor.android.taxi.UrbiRideBookActivity;
import co.fendetor.android.taxi.UrbiRideBookActivity_MembersInjector;
import co.fendetor.android.taxi.UrbiRideSearchActivity;
import co.fendetor.android.taxi.UrbiRideSearchActivity_MembersInjector;
import co.fendetor.android.taxi.ViewBindingFactory;
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment;
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment_MembersInjector;
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogFragment;
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogFragment_MembersInjector;
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogViewModel;
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogViewModel_Factory;
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine;
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine;
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine;
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity;
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity_MembersInjector;

import com.quaderio.android.model.utility.java.common.ProfileInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerUrbiRideComponent implements UrbiRideComponent {
  // Kept for the profile interface lookups, which call the module directly instead of going
  // through a stored provider.
  private final UrbiRideApplicationModule urbiRideApplicationModule;

  private Provider<Scheduler> androidSchedulerProvider;

  private Provider<ViewBindingFactory> provideViewBindingFactoryProvider;

  // Maps each ViewModel class to the provider that creates it. It holds one entry here.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<UrbiRideViewModelFactory> urbiRideViewModelFactoryProvider;

  // Private, so instances only come from Builder.build once the module has been checked.
  private DaggerUrbiRideComponent(UrbiRideApplicationModule urbiRideApplicationModuleParam) {
    this.urbiRideApplicationModule = urbiRideApplicationModuleParam;
    initialize(urbiRideApplicationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final UrbiRideApplicationModule urbiRideApplicationModuleParam) {
    DoubleCheck.provider(UrbiRideApplicationModule_ProvideContextFactory.create(urbiRideApplicationModuleParam));
    // DoubleCheck runs the module method on the first get and returns that same Scheduler on every
    // later call.
    this.androidSchedulerProvider = DoubleCheck.provider(UrbiRideApplicationModule_AndroidSchedulerFactory.create(urbiRideApplicationModuleParam));
    this.provideViewBindingFactoryProvider = DoubleCheck.provider(UrbiRideApplicationModule_ProvideViewBindingFactoryFactory.create(urbiRideApplicationModuleParam));
    // Built with capacity 1. The raw Provider cast lets the TaxiListDialogViewModel factory fit
    // the Provider<ViewModel> value type. Values are providers, so ViewModels are only made when
    // the factory asks for one.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(TaxiListDialogViewModel.class, (Provider) TaxiListDialogViewModel_Factory.create()).build();
    // Depends on the map provider assigned on the line above, so the two assignments must stay in
    // this order.
    this.urbiRideViewModelFactoryProvider = DoubleCheck.provider(UrbiRideViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public Scheduler androidScheduler() {
    return androidSchedulerProvider.get();
  }

  @Override
  public ProfileInterface profileInterface() {
    // Not cached: each call asks the module again, and a null result throws.
    return UrbiRideApplicationModule_ProfileInterface$urbitaxi_releaseFactory.profileInterface$urbitaxi_release(urbiRideApplicationModule);
  }

  @Override
  public UrbiRideSearchStateMachine rideSearchStateMachine() {
    // A new state machine is returned on each call, so callers never share state through this
    // accessor.
    return new UrbiRideSearchStateMachine();
  }

  @Override
  public UrbiRideBookStateMachine rideBookStateMachine() {
    return new UrbiRideBookStateMachine();
  }

  @Override
  public TaxiOnFlightStateMachine taxiOnFlightStateMachine() {
    return new TaxiOnFlightStateMachine();
  }

  @Override
  public void inject(UrbiRideSearchActivity activity) {
    injectUrbiRideSearchActivity(activity);
  }

  @Override
  public void inject(UrbiRideBookActivity activity) {
    injectUrbiRideBookActivity(activity);
  }

  @Override
  public void inject(TaxiOnFlightActivity activity) {
    injectTaxiOnFlightActivity(activity);
  }

  @Override
  public void inject(InsertPaxDataDialogFragment fragment) {
    injectInsertPaxDataDialogFragment(fragment);
  }

  @Override
  public void inject(TaxiListDialogFragment fragment) {
    injectTaxiListDialogFragment(fragment);
  }

  private UrbiRideSearchActivity injectUrbiRideSearchActivity(UrbiRideSearchActivity instance) {
    // All three activities receive the same ViewBindingFactory instance, because the provider is
    // wrapped in DoubleCheck.
    UrbiRideSearchActivity_MembersInjector.injectViewBindingFactory(instance, provideViewBindingFactoryProvider.get());
    return instance;
  }

  private UrbiRideBookActivity injectUrbiRideBookActivity(UrbiRideBookActivity instance) {
    UrbiRideBookActivity_MembersInjector.injectViewBindingFactory(instance, provideViewBindingFactoryProvider.get());
    return instance;
  }

  private TaxiOnFlightActivity injectTaxiOnFlightActivity(TaxiOnFlightActivity instance) {
    TaxiOnFlightActivity_MembersInjector.injectViewBindingFactory(instance, provideViewBindingFactoryProvider.get());
    return instance;
  }

  private InsertPaxDataDialogFragment injectInsertPaxDataDialogFragment(
      InsertPaxDataDialogFragment instance) {
    // Each injection asks the module afresh rather than reusing an earlier result.
    InsertPaxDataDialogFragment_MembersInjector.injectProfileInterface(instance, UrbiRideApplicationModule_ProfileInterface$urbitaxi_releaseFactory.profileInterface$urbitaxi_release(urbiRideApplicationModule));
    return instance;
  }

  private TaxiListDialogFragment injectTaxiListDialogFragment(TaxiListDialogFragment instance) {
    // Every TaxiListDialogFragment gets the single cached UrbiRideViewModelFactory.
    TaxiListDialogFragment_MembersInjector.injectViewModelFactory(instance, urbiRideViewModelFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private UrbiRideApplicationModule urbiRideApplicationModule;

    private Builder() {
    }

    public Builder urbiRideApplicationModule(UrbiRideApplicationModule urbiRideApplicationModule) {
      // A null module is rejected here with a NullPointerException, before build is reached.
      this.urbiRideApplicationModule = Preconditions.checkNotNull(urbiRideApplicationModule);
      return this;
    }

    public UrbiRideComponent build() {
      // Throws IllegalStateException if urbiRideApplicationModule was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(urbiRideApplicationModule, UrbiRideApplicationModule.class);
      return new DaggerUrbiRideComponent(urbiRideApplicationModule);
    }
  }
}
