/*
 * Wraps Android SharedPreferences in a typed get/put API. The factory either opens a private named
 * store from a Context or wraps a SharedPreferences the caller already holds. Every put method
 * writes with commit, which blocks and returns whether the write succeeded. remove and clear write
 * with apply, which returns at once and reports nothing. Reads come straight from
 * SharedPreferences, which returns the given default when a key is missing.
 */
package com.quaderio.android.mobilitysharing.util

import android.content.Context
import android.content.SharedPreferences

class KeyValueStorageFactory {
    companion object {
        fun build(context: Context, storeName: String): KeyValueStorageSpImpl {
            // MODE_PRIVATE keeps the file to this app. Calls with the same storeName share one
            // underlying preferences instance, so separate wrappers see each other's writes.
            val sharedPreferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE)
            return KeyValueStorageSpImpl(sharedPreferences)
        }

        fun build(sharedPreferences: SharedPreferences): KeyValueStorageSpImpl {
            return KeyValueStorageSpImpl(sharedPreferences)
        }
    }

    class KeyValueStorageSpImpl(private val sp: SharedPreferences) {

        /**
         * Method to get all stored entries inside SharedPreferences
         * @return Map<String, *>
         */
        val all: Map<String, *>
            get() = sp.all

        /**
         * Check if a key already exist
         * @param key String key to find
         */
        operator fun contains(key: String): Boolean {
            return sp.contains(key)
        }

        fun remove(key: String) {
            sp.edit().remove(key).apply()
        }

        /**
         * Empties the whole store, not a single entry.
         */
        fun clear(key: String) {
            sp.edit().clear().apply()
        }

        /**
         * A getter of the wrong type for a stored key throws ClassCastException. For example,
         * putInt("k", 1) followed by getBoolean("k", false) throws.
         */
        fun getBoolean(key: String, defaultValue: Boolean): Boolean {
            return sp.getBoolean(key, defaultValue)
        }

        fun putBoolean(key: String, value: Boolean): Boolean {
            // commit runs the disk write on the calling thread, so avoid calling this on the main
            // thread for large stores.
            return sp.edit().putBoolean(key, value).commit()
        }

        fun getFloat(key: String, defaultValue: Float): Float {
            return sp.getFloat(key, defaultValue)
        }

        fun putFloat(key: String, value: Float): Boolean {
            return sp.edit().putFloat(key, value).commit()
        }

        fun getLong(key: String, defaultValue: Long): Long {
            return sp.getLong(key, defaultValue)
        }

        fun putLong(key: String, value: Long): Boolean {
            return sp.edit().putLong(key, value).commit()
        }

        fun getInt(key: String, defaultValue: Int): Int {
            return sp.getInt(key, defaultValue)
        }

        fun putInt(key: String, value: Int): Boolean {
            return sp.edit().putInt(key, value).commit()
        }

        fun getStringSet(key: String, defaultValue: Set<String>): Set<String> {
            // defaultValue is non-null, so a missing key yields it and the !! holds. The returned
            // set should not be modified in place.
            return sp.getStringSet(key, defaultValue)!!
        }

        fun putStringSet(key: String, value: Set<String>): Boolean {
            return sp.edit().putStringSet(key, value).commit()
        }

        fun getString(key: String, defaultValue: String?): String? {
            // Returns null only when the key is absent and defaultValue is null.
            return sp.getString(key, defaultValue)
        }

        fun putString(key: String, value: String): Boolean {
            return sp.edit().putString(key, value).commit()
        }
    }
}
