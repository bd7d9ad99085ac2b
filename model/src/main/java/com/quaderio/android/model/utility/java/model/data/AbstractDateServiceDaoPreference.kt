/*
 * Persists one PreferenceModel or a list of them as Gson JSON in SharedPreferences, under a key
 * taken from the subclass's modelClass name. Writes turn the value into JSON and, unless the
 * preferences are EncryptedSharedPreferences, pass it through HelperSecurity.encrypt_data. Reads
 * fetch the string, decrypt it on the same condition and parse it as modelClass. The single and
 * list methods share one key, so each save replaces whatever the other stored, and remove clears
 * both.
 */
package com.quaderio.android.model.utility.java.model.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.remove
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale

abstract class AbstractDateServiceDaoPreference {
    /**
     * Used both for the key name and as the Gson target type in getDate and getDateList; if it
     * does not implement PreferenceModel, the cast in getDate fails on any stored value.
     */
    protected abstract val modelClass: Class<*>

    // Preference key derived from the model class name
    private val key: String
        get() = modelClass.name.lowercase(Locale.ROOT)

    // EncryptedSharedPreferences already encrypts values; plain preferences get the data encrypted manually
    open fun saveDate(context: Context, date: PreferenceModel, gson: Gson, sharedPreferences: SharedPreferences) {
        if (sharedPreferences is EncryptedSharedPreferences) {
            sharedPreferences.edit()
                .putString(key, gson.toJson(date))
                .apply()
        } else {
            sharedPreferences.edit()
                .putString(key, HelperSecurity.encrypt_data(context, gson.toJson(date)))
                .apply()
        }
    }

    /**
     * Serializes the whole list into one string under the same key as saveDate; apply() updates
     * memory at once and writes to disk asynchronously.
     */
    open fun saveDateList(context: Context, date: ArrayList<*>, gson: Gson, sharedPreferences: SharedPreferences) {
        if (sharedPreferences is EncryptedSharedPreferences) {
            sharedPreferences.edit()
                .putString(key, gson.toJson(date))
                .apply()
        } else {
            sharedPreferences.edit()
                .putString(key, HelperSecurity.encrypt_data(context, gson.toJson(date)))
                .apply()
        }
    }

    /**
     * Returns null only when nothing is stored under the key; a stored string that is not valid
     * JSON makes Gson throw instead.
     */
    open fun getDate(context: Context, gson: Gson, sharedPreferences: SharedPreferences): PreferenceModel? {
        var preferenceModel: PreferenceModel? = null
        if (sharedPreferences is EncryptedSharedPreferences) {
            val encrypted = sharedPreferences.getString(key, null)
            if (encrypted != null) {
                preferenceModel = gson.fromJson(encrypted, modelClass) as PreferenceModel?
            }
        } else {
            val encrypted = sharedPreferences.getString(key, null)
            if (encrypted != null) {
                preferenceModel = gson.fromJson(
                    HelperSecurity.decrypt_data(context, encrypted),
                    modelClass
                ) as PreferenceModel?
            }
        }
        return preferenceModel
    }

    open fun getDateList(context: Context, gson: Gson, sharedPreferences: SharedPreferences): ArrayList<Any?> {
        // Raw list type, so Gson yields generic elements such as maps, numbers and strings rather
        // than modelClass instances; the loops below convert them.
        val type: Type = object : TypeToken<ArrayList<*>?>() {}.type
        var arrayList: ArrayList<Any?>? = null
        if (sharedPreferences is EncryptedSharedPreferences) {
            val encrypted = sharedPreferences.getString(key, null)
            if (encrypted != null) {
                arrayList = gson.fromJson(encrypted, type) as ArrayList<Any?>?
            }
            // A missing key and a stored empty list both fall through to the else branch, so
            // callers never receive null.
            if (arrayList != null && !arrayList.isEmpty()) {
                val dataList = ArrayList<Any?>()
                val sz = arrayList.size
                if (sz > 0) {
                    for (i in 0 until sz) {
                        try {
                            // Elements come back untyped from the list TypeToken, so each is
                            // written back to JSON with the same Gson and parsed again as
                            // modelClass.
                            dataList.add(gson.fromJson(gson.toJson(arrayList[i]), modelClass))
                        } catch (e: Exception) {
                            // An element that fails to convert is logged and skipped, so the
                            // result can be shorter than what was stored: three stored elements
                            // with one bad one give two.
                            Helper.traceE("getDateList", Log.getStackTraceString(e), true)
                        }
                    } //fne loop
                }
                return dataList
            } else {
                arrayList = ArrayList()
            }
        } else {
            val encrypted = sharedPreferences.getString(key, null)
            if (encrypted != null) {
                // Decrypts first, then parses with the same raw list type as the encrypted branch.
                arrayList = gson.fromJson(
                    HelperSecurity.decrypt_data(context, encrypted),
                    type
                ) as ArrayList<Any?>?
            }
            if (arrayList != null && !arrayList.isEmpty()) {
                val dataList = ArrayList<Any?>()
                val sz = arrayList.size
                if (sz > 0) {
                    for (i in 0 until sz) {
                        try {
                            // Same parse as in the encrypted branch.
                            dataList.add(gson.fromJson(gson.toJson(arrayList[i]), modelClass))
                        } catch (e: Exception) {
                            Helper.traceE("getDateList", Log.getStackTraceString(e), true)
                        }
                    } //fne loop
                }
                return dataList
            } else {
                arrayList = ArrayList()
            }
        }
        // Reached only in the empty case, so this returns the fresh empty ArrayList.
        return arrayList
    }

    /**
     * Clears whatever is under the key, single model or list alike, whichever model is passed.
     */
    open fun remove(model: PreferenceModel?, gson: Gson, sharedPreferences: SharedPreferences) {
        sharedPreferences.remove(key)
    }
}
