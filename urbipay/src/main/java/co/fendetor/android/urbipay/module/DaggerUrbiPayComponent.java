/*
 * Implements UrbiPayComponent on top of a single UrbiPayApplicationModule, which the Builder must
 * be given before build. The constructor wires module providers once, wrapped so each module
 * method runs at most once per component. Those cached providers then serve androidScheduler and
 * field injection into the two dialogue fragments. urbiPayStateMachine is not cached and builds a
 * new machine on every call.
 */
package co.fendetor.android.urbipay.module;

import co.fendetor.android.urbipay.UrbiPayDialogueFragment;
import co.fendetor.android.urbipay.UrbiPayDialogueFragment_MembersInjector;
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment;
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment_MembersInjector;
import co.fendetor.android.taxi.ViewBindingFactory;
import co.fendetor.android.urbipay.state.UrbiPayStateMachine;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerUrbiPayComponent implements UrbiPayComponent {
  // Caches the module's Scheduler so every androidScheduler call returns the same object.
  private Provider<Scheduler> androidSchedulerProvider;

  // Caches the module's ViewBindingFactory, shared by both fragment injections.
  private Provider<ViewBindingFactory> provideViewBindingFactoryProvider;

  // Reached only through Builder.build, which has already checked that the module is present.
  private DaggerUrbiPayComponent(UrbiPayApplicationModule urbiPayApplicationModuleParam) {
    initialize(urbiPayApplicationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final UrbiPayApplicationModule urbiPayApplicationModuleParam) {
    DoubleCheck.provider(UrbiPayApplicationModule_ProvideContextFactory.create(urbiPayApplicationModuleParam));
    // DoubleCheck makes the module method run on the first get only and return that result
    // afterwards, using double-checked locking so concurrent first calls still yield one instance.
    this.androidSchedulerProvider = DoubleCheck.provider(UrbiPayApplicationModule_AndroidSchedulerFactory.create(urbiPayApplicationModuleParam));
    this.provideViewBindingFactoryProvider = DoubleCheck.provider(UrbiPayApplicationModule_ProvideViewBindingFactoryFactory.create(urbiPayApplicationModuleParam));
  }

  @Override
  public Scheduler androidScheduler() {
    return androidSchedulerProvider.get();
  }

  @Override
  public UrbiPayStateMachine urbiPayStateMachine() {
    // No caching here, so two calls give two independent state machines.
    return new UrbiPayStateMachine();
  }

  @Override
  public void inject(UrbiPayDialogueFragment urbiPayDialogueFragment) {
    injectUrbiPayDialogueFragment(urbiPayDialogueFragment);
  }

  @Override
  public void inject(UrbiPayListPaymentDialogueFragment urbiPayListPaymentDialogueFragment) {
    injectUrbiPayListPaymentDialogueFragment(urbiPayListPaymentDialogueFragment);
  }

  private UrbiPayDialogueFragment injectUrbiPayDialogueFragment(
      UrbiPayDialogueFragment instance) {
    // Every injected fragment receives the same cached ViewBindingFactory instance.
    UrbiPayDialogueFragment_MembersInjector.injectViewBindingFactory(instance, provideViewBindingFactoryProvider.get());
    return instance;
  }

  private UrbiPayListPaymentDialogueFragment injectUrbiPayListPaymentDialogueFragment(
      UrbiPayListPaymentDialogueFragment instance) {
    UrbiPayListPaymentDialogueFragment_MembersInjector.injectViewBindingFactory(instance, provideViewBindingFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private UrbiPayApplicationModule urbiPayApplicationModule;

    private Builder() {
    }

    public Builder urbiPayApplicationModule(UrbiPayApplicationModule urbiPayApplicationModule) {
      // A null module fails here with NullPointerException, at the point of the bad call.
      this.urbiPayApplicationModule = Preconditions.checkNotNull(urbiPayApplicationModule);
      return this;
    }

    public UrbiPayComponent build() {
      // Throws IllegalStateException if urbiPayApplicationModule was never called, so the
      // component is never built without its module.
      Preconditions.checkBuilderRequirement(urbiPayApplicationModule, UrbiPayApplicationModule.class);
      return new DaggerUrbiPayComponent(urbiPayApplicationModule);
    }
  }
}
