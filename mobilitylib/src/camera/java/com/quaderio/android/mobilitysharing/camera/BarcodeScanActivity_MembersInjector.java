/*
 * Sets the userSupportPreference field of a BarcodeScanActivity from a Dagger Provider.
 * injectMembers asks the provider for a value on every call and passes it to the static
 * injectUserSupportPreference, which writes the field directly. That field must therefore be
 * reachable from this package.
 */
package com.quaderio.android.mobilitysharing.camera;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScanActivity_MembersInjector implements MembersInjector<BarcodeScanActivity> {
  private final Provider<UserSupportPreference> userSupportPreferenceProvider;

  public BarcodeScanActivity_MembersInjector(
      Provider<UserSupportPreference> userSupportPreferenceProvider) {
    this.userSupportPreferenceProvider = userSupportPreferenceProvider;
  }

  public static MembersInjector<BarcodeScanActivity> create(
      Provider<UserSupportPreference> userSupportPreferenceProvider) {
    return new BarcodeScanActivity_MembersInjector(userSupportPreferenceProvider);
  }

  @Override
  public void injectMembers(BarcodeScanActivity instance) {
    // Whether get returns a new or shared instance depends on how the binding is scoped.
    injectUserSupportPreference(instance, userSupportPreferenceProvider.get());
  }

  public static void injectUserSupportPreference(BarcodeScanActivity instance,
      UserSupportPreference userSupportPreference) {
    instance.userSupportPreference = userSupportPreference;
  }
}
