/*
 * Provides the UserSupportPreference that MobilityModule builds. The provider keeps only its
 * module reference. Each get() runs the static method, which asks the module for the preference
 * and passes it through a null check. A null result therefore fails at injection rather than later
 * in code that uses the preference.
 */
package com.quaderio.android.mobilitysharing.modules;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory implements Provider<UserSupportPreference> {
  private final MobilityModule module;

  public MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory(
      MobilityModule module) {
    this.module = module;
  }

  @Override
  public UserSupportPreference get() {
    return provideUserSupportPreference$mobilitylib_release(module);
  }

  public static MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory create(
      MobilityModule module) {
    return new MobilityModule_ProvideUserSupportPreference$mobilitylib_releaseFactory(module);
  }

  public static UserSupportPreference provideUserSupportPreference$mobilitylib_release(
      MobilityModule instance) {
    // No result is stored, so repeated get() calls see whatever the module returns each time.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSupportPreference$mobilitylib_release());
  }
}
