/*
 * Provides KeyValueStorageFactory instances: create() returns one shared provider held in a lazily
 * loaded holder class, while get() and newInstance() build a fresh factory on every call.
 */
package com.quaderio.android.mobilitysharing.util;

import javax.inject.Provider;

public final class KeyValueStorageFactory_Factory implements Provider<KeyValueStorageFactory> {
  @Override
  public KeyValueStorageFactory get() {
    return newInstance();
  }

  public static KeyValueStorageFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyValueStorageFactory newInstance() {
    return new KeyValueStorageFactory();
  }

  private static final class InstanceHolder {
    private static final KeyValueStorageFactory_Factory INSTANCE = new KeyValueStorageFactory_Factory();
  }
}
