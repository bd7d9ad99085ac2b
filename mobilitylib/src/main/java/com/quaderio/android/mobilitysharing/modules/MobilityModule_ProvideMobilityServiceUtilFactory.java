/*
 * Hands out the MobilityServiceUtil built by MobilityModule. create() wraps a module in a new
 * provider, and get() forwards to the static method, so both paths end in one module call that is
 * checked for null before the value is returned.
 */
package com.quaderio.android.mobilitysharing.modules;

import com.quaderio.android.mobilitysharing.flow.MobilityServiceUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_ProvideMobilityServiceUtilFactory implements Provider<MobilityServiceUtil> {
  private final MobilityModule module;

  public MobilityModule_ProvideMobilityServiceUtilFactory(MobilityModule module) {
    this.module = module;
  }

  @Override
  public MobilityServiceUtil get() {
    return provideMobilityServiceUtil(module);
  }

  public static MobilityModule_ProvideMobilityServiceUtilFactory create(MobilityModule module) {
    return new MobilityModule_ProvideMobilityServiceUtilFactory(module);
  }

  public static MobilityServiceUtil provideMobilityServiceUtil(MobilityModule instance) {
    // A null from the module makes the check throw at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMobilityServiceUtil());
  }
}
