/*
 * Converts org.json objects and arrays into React Native writable maps and arrays that can cross
 * the bridge. convertJsonToMap walks each key and convertJsonToArray each index, and the two call
 * each other for nested objects and arrays, so the whole tree is copied depth-first. Booleans,
 * ints, doubles and strings keep their type, and any other value is stored as its toString() text.
 */
package com.quaderio.android.util

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ReactNativeJson {
    @Throws(JSONException::class)
    fun convertJsonToMap(jsonObject: JSONObject): WritableMap {
        val map: WritableMap = WritableNativeMap()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject[key]
            // Branches are tested in order. A number held as a Long, such as 3000000000, matches
            // neither Int nor Double and lands in the else branch, so JS receives the string
            // "3000000000". JSONObject.NULL likewise becomes the string "null".
            when (value) {
                is JSONObject -> {
                    map.putMap(key, convertJsonToMap(value))
                }
                is JSONArray -> {
                    map.putArray(key, convertJsonToArray(value))
                }
                is Boolean -> {
                    map.putBoolean(key, value as Boolean)
                }
                is Int -> {
                    map.putInt(key, value as Int)
                }
                is Double -> {
                    map.putDouble(key, value as Double)
                }
                is String -> {
                    map.putString(key, value as String)
                }
                else -> {
                    map.putString(key, value.toString())
                }
            }
        }
        return map
    }

    @Throws(JSONException::class)
    fun convertJsonToArray(jsonArray: JSONArray): WritableArray {
        val array: WritableArray = WritableNativeArray()
        // Indexes run from 0 to length() - 1, so an empty JSONArray yields an empty WritableArray
        // and elements keep their order.
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray[i]
            when (value) {
                is JSONObject -> {
                    array.pushMap(convertJsonToMap(value))
                }
                is JSONArray -> {
                    array.pushArray(convertJsonToArray(value))
                }
                is Boolean -> {
                    array.pushBoolean(value as Boolean)
                }
                is Int -> {
                    array.pushInt(value as Int)
                }
                is Double -> {
                    array.pushDouble(value as Double)
                }
                is String -> {
                    array.pushString(value as String)
                }
                else -> {
                    array.pushString(value.toString())
                }
            }
        }
        return array
    }
}
