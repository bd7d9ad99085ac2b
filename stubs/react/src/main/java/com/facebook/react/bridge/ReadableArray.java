// Stand-in for React Native's com.facebook.react.bridge.ReadableArray.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    /** A copy with nested maps and arrays turned into HashMap and ArrayList. */
    ArrayList<Object> toArrayList();
}
