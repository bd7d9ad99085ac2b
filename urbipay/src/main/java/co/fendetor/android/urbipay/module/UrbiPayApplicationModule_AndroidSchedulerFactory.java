/*
 * Adapts UrbiPayApplicationModule.androidScheduler to a Provider. Each get calls the module again,
 * and any caching comes from the wrapper the component puts around this factory.
 */
package co.fendetor.android.urbipay.module;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UrbiPayApplicationModule_AndroidSchedulerFactory implements Provider<Scheduler> {
  private final UrbiPayApplicationModule module;

  public UrbiPayApplicationModule_AndroidSchedulerFactory(UrbiPayApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return androidScheduler(module);
  }

  public static UrbiPayApplicationModule_AndroidSchedulerFactory create(
      UrbiPayApplicationModule module) {
    return new UrbiPayApplicationModule_AndroidSchedulerFactory(module);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers of
  // get never receive a null Scheduler.
  public static Scheduler androidScheduler(UrbiPayApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.androidScheduler());
  }
}
