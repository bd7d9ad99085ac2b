/*
 * Adapts the module's androidScheduler method to a Provider. Each get calls the module again, and
 * checkNotNullFromProvides turns a null result into an exception. This class caches nothing; reuse
 * of the scheduler comes from the DoubleCheck wrapper that the component puts around it.
 */
package co.fendetor.android.taxi.module;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UrbiRideApplicationModule_AndroidSchedulerFactory implements Provider<Scheduler> {
  private final UrbiRideApplicationModule module;

  public UrbiRideApplicationModule_AndroidSchedulerFactory(UrbiRideApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return androidScheduler(module);
  }

  public static UrbiRideApplicationModule_AndroidSchedulerFactory create(
      UrbiRideApplicationModule module) {
    return new UrbiRideApplicationModule_AndroidSchedulerFactory(module);
  }

  // Static, so a caller can fetch the scheduler from a module without building a provider.
  public static Scheduler androidScheduler(UrbiRideApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.androidScheduler());
  }
}
