/*
 * Turns JSON-like data into model classes with the app's shared Gson instance. Each function first
 * renders its input as JSON text, a Gson JsonObject through toString() and a ReadableMap or
 * ReadableArray through ReactNativeUtils, and then has Gson parse that text into the requested
 * type.
 */
package com.quaderio.android.util

import com.quaderio.android.core.network.QuadeRioApp
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonObject
import com.microsoft.appcenter.reactnative.analytics.ReactNativeUtils
import org.json.JSONException
import java.lang.reflect.Type

fun <T> JsonObject?.deserializeJsonObject(toJavaClass: Class<T>): T{
    return QuadeRioApp.urbiCoreComponent.gson().fromJson(this.toString(), toJavaClass)
}


fun <T> ReadableMap?.deserialize(toJavaClass: Class<T>): T{
    return QuadeRioApp.urbiCoreComponent.gson().fromJson(ReactNativeUtils.convertReadableMapToJsonObject(this).toString(), toJavaClass)
}

// The plain forms of deserialize and deserializeJsonObject, as most callers write them.
@JvmName("deserializeMap")
fun <T> deserialize(map: ReadableMap?, toJavaClass: Class<T>): T = map.deserialize(toJavaClass)

@JvmName("deserializeObject")
fun <T> deserializeJsonObject(json: JsonObject?, toJavaClass: Class<T>): T = json.deserializeJsonObject(toJavaClass)

// The result type is taken from typeToken; toJavaClass is not used.
@Throws(JSONException::class)
fun <T> ReadableArray?.deserializeJsonArray(typeToken: Type, toJavaClass: Class<*>) : T{
    // A Type such as a parameterized List type keeps the element type that a plain Class would
    // lose, so Gson can build typed list items.
    return QuadeRioApp.urbiCoreComponent.gson().fromJson(ReactNativeUtils.convertReadableArrayToJsonArray(this).toString(), typeToken)
}
