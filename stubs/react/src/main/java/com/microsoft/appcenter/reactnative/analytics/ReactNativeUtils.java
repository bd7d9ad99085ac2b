// Stand-in for appcenter-analytics' com.microsoft.appcenter.reactnative.analytics.ReactNativeUtils:
// bridge maps and arrays as JSON.
package com.microsoft.appcenter.reactnative.analytics;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactNativeUtils {
    public static @Nullable JSONObject convertReadableMapToJsonObject(@Nullable ReadableMap map) throws JSONException {
        return map == null ? null : new JSONObject(map.toHashMap());
    }

    public static @Nullable JSONArray convertReadableArrayToJsonArray(@Nullable ReadableArray array) throws JSONException {
        return array == null ? null : new JSONArray(array.toArrayList());
    }
}
