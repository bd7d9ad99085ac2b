/*
 * Supplies the Android Context held by MobilityModule through the javax.inject Provider interface:
 * get() and the static provideContext$mobilitylib_release both call the module's method and pass
 * the result through Preconditions.checkNotNullFromProvides, which throws instead of handing out
 * null.
 */
package com.quaderio.android.mobilitysharing.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_ProvideContext$mobilitylib_releaseFactory implements Provider<Context> {
  private final MobilityModule module;

  public MobilityModule_ProvideContext$mobilitylib_releaseFactory(MobilityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext$mobilitylib_release(module);
  }

  public static MobilityModule_ProvideContext$mobilitylib_releaseFactory create(
      MobilityModule module) {
    return new MobilityModule_ProvideContext$mobilitylib_releaseFactory(module);
  }

  public static Context provideContext$mobilitylib_release(MobilityModule instance) {
    // Nothing is cached here; every call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideContext$mobilitylib_release());
  }
}
