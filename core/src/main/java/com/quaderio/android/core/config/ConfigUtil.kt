/*
 * Builds Vehicle and Ride objects from provider defaults and per-city overrides, resolves cities
 * for a location, and stores string values in shared preferences, encrypted either by
 * HelperSecurity or by EncryptedSharedPreferences. City lists come from the cached `cities` once
 * initCityPoiAndConf has stored them, and from Config.getAllCities before that. POI and config
 * lookups check the maps that method fills, then fall back to the City's own fields.
 * initCityPoiAndConf does its work on an IO coroutine, so a read made right after calling it may
 * still see the earlier state.
 */
package com.quaderio.android.core.config

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.model.config.ConfPoiResponse
import com.quaderio.android.model.config.ConfTaxiResponse
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.remove
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3.Type
import com.quaderio.android.model.v3.Vehicle
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Collections

object ConfigUtil {
    /**
     * Holds the parsed "providers" raw resource. It stays null until the first
     * getProvidersJSONObject call.
     */
    private var providersJSONObject: JSONObject? = null

    private fun getProvidersJSONObject(): JSONObject? {
        if (providersJSONObject == null) {
            // The Gson JsonObject is turned into an org.json JSONObject through its JSON text,
            // because lookups here use optJSONObject.
            val providersJson: JsonObject? = HelperKotlinNetwork.parseRawToClass(
                QuadeRioApp.urbiCoreComponent.context(),
                "providers",
                JsonObject::class.java
            ) as JsonObject?
            providersJSONObject = JSONObject(providersJson.toString())
        }
        return providersJSONObject
    }

    fun getProvidersUrbanRidWithCityOnMapBox(startLocation: Location, context: Context?): List<String> {
        val city = getCityWithThisLocation(startLocation, context)
        val providersUrbanRide = if (city == null) null else getProvidersUrbanRide(city)
        // Returns an empty list when getCityWithThisLocation finds no city for the location.
        return providersUrbanRide ?: emptyList()
    }

    fun getProvidersUrbanRide(city: City): List<String> {
        return city.providersUrbanRide
    }

    fun getCityByLocation(startLocation: Location, context: Context?): City {
        val arrayCitys = if (cities.isNotEmpty()) cities.toTypedArray() else Config.getAllCities(context)
        // The return type is non-null, unlike getCityWithThisLocation, which may return null.
        return Config.getCityNearLocation(arrayCitys, startLocation.locationAndroid, null)
    }

    fun getCityWithThisLocation(location: Location?, context: Context?): City? {
        val arrayOfCitys = if (cities.isNotEmpty()) cities.toTypedArray() else Config.getAllCities(context)
        return Config.getCityThisLocation(arrayOfCitys, location)
    }

    /**
     * Builds a vehicle for each service of the given city.
     *
     * @param currentCity The city whose services are turned into vehicles.
     * @return A list of vehicles, one per service of the current city.
     */
    fun getVehiclesByCity(currentCity: City): List<Vehicle> {
        val services = currentCity.services
        val result = ArrayList<Vehicle>(services.size)
        for (s in services) {
            val vehicle = Vehicle(provider = s )
            // The provider's JSON entry is passed as is, and it is null when the provider code has
            // no entry.
            vehicle.parseProvider(getProviderConfiguration(s))
            result.add(vehicle)
        }
        return result
    }

    fun getListPoiLocation(city: City): List<Location> {
        // POI loaded by initCityPoiAndConf for this city id takes precedence over the City's own
        // poi.
        return cityPoiMap[city.id] ?: city.poi
    }

    fun getConfCity(city: City): JSONObject? {
        return cityConfMap[city.id] ?: city.config
    }

    fun initCityPoiAndConf(citiesPass: List<City>, poiResponse: ConfPoiResponse?, taxiResponse: ConfTaxiResponse?) {
        // Returns before any state is set. Ids present in the responses overwrite earlier entries,
        // and ids missing from them keep what earlier calls stored.
        CoroutineScope(Dispatchers.IO).launch {
            cities = citiesPass
            poiResponse?.cities?.forEach {
                cityPoiMap[it.id] = it.poi
            }

            taxiResponse?.cities?.forEach {
                // A config string that is not valid JSON throws inside the coroutine, and the
                // cities after it are not stored.
                cityConfMap[it.id] = JSONObject(it.config)
            }
        }
    }

    /**
     * The value is encrypted with HelperSecurity and written asynchronously with apply. Any
     * exception is only traced under "saveAuthKey", so a failed write returns normally.
     */
    fun saveCryptedKey(context: Context, key: String, s: String?) {
        try {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val e = sp.edit()
            e.putString(key, HelperSecurity.encrypt_data(context, s))
            e.apply()
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("saveAuthKey", error, true)
        }
    }

    fun getCryptedKey(context: Context, key: String): String? {
        try {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val s = sp.getString(key, null)
            // Returns null when the key is absent, and also when decryption throws.
            if (s != null) return HelperSecurity.decrypt_data(context, s)
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("getAuthKey", error, true)
        }
        return null
    }

    fun saveEnCryptedKey(context: Context, key: String, s: String?) {
        try {
            val sp: SharedPreferences
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sp = QuadeRioApp.urbiCoreComponent.encryptedSharedPreferences()
                val e = sp.edit()
                // EncryptedSharedPreferences encrypts on its own, so the value is stored as given.
                // Any other SharedPreferences gets a HelperSecurity-encrypted value.
                e.putString(key, if (sp is EncryptedSharedPreferences) s else HelperSecurity.encrypt_data(context, s))
                e.apply()
            } else {
                sp = QuadeRioApp.urbiCoreComponent.sharedPreferences()
                // Below API 23 the same check is applied to the plain sharedPreferences store.
                sp.edit().putString(key, if (sp is EncryptedSharedPreferences) s else HelperSecurity.encrypt_data(context, s)).apply()
            }
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("saveAuthKey", error, true)
        }
    }

    fun getEnCryptedKey(context: Context, key: String): String? {
        try {
            val sp: SharedPreferences
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sp = QuadeRioApp.urbiCoreComponent.encryptedSharedPreferences()
                val s = sp.getString(key, null)
                // Reads must take the same branch as saveEnCryptedKey on the same API level, or a
                // value encrypted there is returned undecrypted or decrypted twice.
                return if (sp is EncryptedSharedPreferences) s else HelperSecurity.decrypt_data(context, s)
            } else {
                sp = QuadeRioApp.urbiCoreComponent.sharedPreferences()
                val s = sp.getString(key, null)
                return if (sp is EncryptedSharedPreferences) s else HelperSecurity.decrypt_data(context, s)
            }
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("getAuthKey", error, true)
        }
        return null
    }

    fun removeEnCryptedKey(context: Context, key: String) {
        try {
            // Removes from the same store that saveEnCryptedKey picks for this API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val sp = QuadeRioApp.urbiCoreComponent.encryptedSharedPreferences()
                sp.edit().remove(key).apply()
            } else {
                val sp = QuadeRioApp.urbiCoreComponent.sharedPreferences()
                sp.edit().remove(key).apply()
            }
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("removeAuthKey", error, true)
        }
    }

    fun removeCryptedKey(context: Context, key: String) {
        try {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // Targets the default preferences, which is the store that saveCryptedKey writes to.
            sp.remove(key)
        } catch (er: Exception) {
            val error = Log.getStackTraceString(er)
            Helper.traceE("removeAuthKey", error, true)
        }
    }

    fun getProviderConfiguration(providerCode: String?): JSONObject? {
        val providers = getProvidersJSONObject()
        // Returns the entry under the top-level "providers" object. The result is null when the
        // resource has no such object or when the code has no object entry.
        return providers?.optJSONObject("providers")?.optJSONObject(providerCode)
    }

    /**
     * Retrieves information about a specific provider based on the provided provider code and city.
     *
     * @param provider The code of the provider for which information is being retrieved.
     * @param city The city where the provider is available.
     * @param type The type of vehicle or service offered by the provider.
     * @return The vehicle information corresponding to the provider within the specified city.
     */
    fun getVehicleByProvider(provider: String, city: City?, type: Type? = null): Vehicle {
        val vehicle = Vehicle(provider = provider)
        // Provider defaults are applied first.
        vehicle.parseServiceConfig(getProviderConfiguration(provider))

        city?.let {
            // The city's config for this provider is applied second, on top of the defaults.
            vehicle.parseServiceConfig(getConfCity(it)?.optJSONObject(provider))
        }

        // Without an explicit type, whatever type the configs set is kept.
        vehicle.type = type?.name ?: vehicle.type
        return vehicle
    }

    fun editVehicleByService(vehicle: Vehicle, city: City?): Vehicle {
        city?.let {
            // Mutates and returns the same Vehicle instance.
            vehicle.parseServiceConfig(getConfCity(it)?.optJSONObject(vehicle.provider))
        }
        return vehicle
    }

    fun getRideByProvider(provider: String, city: City?): Ride {
        val ride = Ride(provider = provider)
        city?.let {
            // A Ride receives only the city override and no provider defaults, unlike
            // getVehicleByProvider.
            ride.parseServiceConfig(getConfCity(it)?.optJSONObject(provider))
        }
        return ride
    }

    /**
     * Cached by getListAvailableService. A non-empty list is never recomputed, so later city
     * updates do not reach it, while an empty result is recomputed on every call.
     */
    private var listAvailableService = ArrayList<String>()

    /**
     * Cached in the same way by getListUrbanBookable.
     */
    private var listUrbanBookable = ArrayList<String>()

    @JvmStatic
    fun getAllService(context: Context?): ArrayList<String> {
        // Both branches gather services from every city and differ only in the source. distinct
        // keeps the first occurrence in order, so cities with [a, b] and [b, c] give [a, b, c].
        return if (cities.isEmpty()) {
            val listCity = Config.getAllCities(context)
            val listAvailableService = arrayListOf<String>()
            listCity.forEach { listAvailableService.addAll(it.services) }
            ArrayList(listAvailableService.distinct())
        } else {
            val listAvailableService = arrayListOf<String>()
            cities.forEach { listAvailableService.addAll(it.services) }
            ArrayList(listAvailableService.distinct())
        }
    }

    @JvmStatic
    fun getAllUrban(context: Context?): ArrayList<String> {
        // Same as getAllService but over providersUrbanRide.
        return if (cities.isEmpty()) {
            val listCity = Config.getAllCities(context)
            val listAvailableService = arrayListOf<String>()
            listCity.forEach {
                listAvailableService.addAll(it.providersUrbanRide)
            }
            ArrayList(listAvailableService.distinct())
        } else {
            val listAvailableService = arrayListOf<String>()
            cities.forEach {
                listAvailableService.addAll(it.providersUrbanRide)
            }
            ArrayList(listAvailableService.distinct())
        }
    }

    fun getListAvailableService(context: Context): ArrayList<String> {
        if (listAvailableService.isEmpty()) listAvailableService = getAllService(context)
        // Returns the cached list itself, so a caller that edits it changes the cache.
        return listAvailableService
    }

    fun getListAvailableVehicleAndRideSharingServices(context: Context): ArrayList<String> {
        // copy, so the cached service list is not altered
        val listService = ArrayList(getListAvailableService(context))
        val listUrbanBookable = getListUrbanBookable(context)
        listService.addAll(listUrbanBookable)
        // Duplicates across both lists are dropped. Services [a, b] plus urban [b, d] give [a, b,
        // d].
        return ArrayList(listService.distinct())
    }

    fun getListUrbanBookable(context: Context?): ArrayList<String> {
        if (listUrbanBookable.isEmpty()) listUrbanBookable = getAllUrban(context)
        // Returns the cached list itself, as getListAvailableService does.
        return listUrbanBookable
    }

    @Volatile
    private var cities: List<City> = emptyList()

    /**
     * Keyed by city id and written from the IO coroutine, so access is wrapped in a synchronized
     * map.
     */
    private val cityPoiMap = Collections.synchronizedMap(HashMap<String, List<Location>>())

    /**
     * City id to parsed config JSON, filled from the taxi response.
     */
    private val cityConfMap = Collections.synchronizedMap(HashMap<String, JSONObject>())
}
