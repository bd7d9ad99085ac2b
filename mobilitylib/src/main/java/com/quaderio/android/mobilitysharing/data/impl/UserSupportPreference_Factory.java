/*
 * Supplies UserSupportPreference objects through javax.inject.Provider: get and newInstance build
 * a new object on every call, while create returns one shared factory.
 */
package com.quaderio.android.mobilitysharing.data.impl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserSupportPreference_Factory implements Provider<UserSupportPreference> {
  @Override
  public UserSupportPreference get() {
    return newInstance();
  }

  public static UserSupportPreference_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserSupportPreference newInstance() {
    return new UserSupportPreference();
  }

  // The shared factory is built when create first loads this holder class.
  private static final class InstanceHolder {
    private static final UserSupportPreference_Factory INSTANCE = new UserSupportPreference_Factory();
  }
}
