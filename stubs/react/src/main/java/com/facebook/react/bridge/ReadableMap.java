// Stand-in for React Native's bridge map (com.facebook.react.bridge.ReadableMap): the JS side's
// objects as plain Java values.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    String getString(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    /** A copy with nested maps and arrays turned into HashMap and ArrayList. */
    HashMap<String, Object> toHashMap();
}
