/*
 * Exposes the Application held by MobilityModule as a Provider<Application>. get() delegates to
 * the static method, which calls the module's method and rejects a null result through
 * Preconditions.checkNotNullFromProvides, so injected code always receives a non-null Application.
 */
package com.quaderio.android.mobilitysharing.modules;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory implements Provider<Application> {
  private final MobilityModule module;

  public MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory(MobilityModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideUrbiCoreApplication$mobilitylib_release(module);
  }

  public static MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory create(
      MobilityModule module) {
    return new MobilityModule_ProvideUrbiCoreApplication$mobilitylib_releaseFactory(module);
  }

  public static Application provideUrbiCoreApplication$mobilitylib_release(MobilityModule instance) {
    // The value is fetched anew on every get(); any sharing depends on what the module returns.
    return Preconditions.checkNotNullFromProvides(instance.provideUrbiCoreApplication$mobilitylib_release());
  }
}
