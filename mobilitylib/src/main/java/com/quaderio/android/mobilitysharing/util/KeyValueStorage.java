/*
 * Declares typed get and put operations over string keys, so code can read and write values
 * without depending on the storage that backs them.
 */
package com.quaderio.android.mobilitysharing.util;

import java.util.Map;
import java.util.Set;

/** A map of String keys and different value types (data) stored in a persistent way. */
public interface KeyValueStorage {
  /**
   * Values come back untyped, so callers must check or cast each entry.
   */
  Map<String, ?> getAll();

  /**
   * Each getter takes a default for the caller to use when the key has no value.
   */
  String getString(String key, String defaultValue);

  Set<String> getStringSet(String key, Set<String> defaultValue);

  float getFloat(String key, float defaultValue);

  int getInt(String key, int defaultValue);

  long getLong(String key, long defaultValue);

  boolean getBoolean(String key, boolean defaultValue);

  boolean contains(String key);

  /**
   * Each put and remove returns a boolean that callers can check for success.
   */
  boolean putString(String key, String value);

  boolean putStringSet(String key, Set<String> values);

  boolean putFloat(String key, float value);

  boolean putInt(String key, int value);

  boolean putLong(String key, long value);

  boolean putBoolean(String key, boolean value);

  boolean remove(String key);
}
