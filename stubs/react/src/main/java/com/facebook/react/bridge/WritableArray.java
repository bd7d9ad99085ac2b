// Stand-in for React Native's com.facebook.react.bridge.WritableArray.
package com.facebook.react.bridge;

/**
 * Lacks React Native's pushNull.
 */
public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushInt(int value);

    void pushDouble(double value);

    void pushBoolean(boolean value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);
}
