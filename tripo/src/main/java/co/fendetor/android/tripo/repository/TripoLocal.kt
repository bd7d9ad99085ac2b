/*
 * Persists per-provider lists of bought tickets and saved booking stations as Gson JSON strings in
 * shared preferences, and reads them back wrapped in single-value Observables. Each key is the
 * provider's id string followed by a fixed suffix, so the save and read of a list must use the
 * same suffix. Tickets use the encrypted preferences and only run on Android M or later, while
 * stations use the plain preferences and are filtered through stationLocationsValidList on read.
 */
package co.fendetor.android.tripo.repository

import android.util.Log

import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.providers.SharedPreferenceProvider

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingLocation
import com.google.common.reflect.TypeToken

import io.reactivex.Observable

class TripoLocal(private val sharedPrefProvider: SharedPreferenceProvider) {

    /**
     * Parses the stored ticket JSON into a list and emits it once; a missing key, a null
     * preferences object or a pre-M device yields an empty list.
     */
    fun getLocalActiveTicketForUser(provider: TripoProvider): Observable<List<TicketAndVoyageRecap>> {
        val list = arrayListOf<TicketAndVoyageRecap>()
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val itemListJsonNew = sharedPrefProvider.getEncryptedSharedPref()
                    ?.getString(provider.id.id + "tripbooking_bought_trips", null)

                if (itemListJsonNew != null) {
                    val type = object : TypeToken<List<TicketAndVoyageRecap>>() {

                    }.type
                    val ticketListV2: List<TicketAndVoyageRecap>? =
                        QuadeRioApp.urbiCoreComponent.gson().fromJson(itemListJsonNew, type)
                    // Gson can return null for blank input, so null is treated as no tickets.
                    list.addAll(ticketListV2 ?: listOf())
                }
            } else {
                emptyList<TicketAndVoyageRecap>()
            }
            return Observable.just(list)
        } catch (e: Exception) {
            // A parse failure is thrown before addAll runs, so the list emitted below is still
            // empty.
            Helper.getCrashReport()?.invoke("getLocalActiveTicketForUser", e, null)
        }
        return Observable.just(list)
    }

    /**
     * Replaces the whole stored list for this provider with listToSave; on devices below M nothing
     * is written.
     */
    fun saveShopItemsforUser(provider: TripoProvider, listToSave: List<TicketAndVoyageRecap>) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val listTicketJson =
                QuadeRioApp.urbiCoreComponent.gson().toJson(listToSave)

            // apply() commits in the background, so a read straight after this call may not see
            // the new value.
            sharedPrefProvider.getEncryptedSharedPref()?.edit()
                ?.putString(
                    provider.id.id + "tripbooking_bought_trips",
                    listTicketJson
                )?.apply()
        }
    }

    /**
     * Emits the stored stations with entries lacking every key field removed, or an empty list on
     * any failure.
     */
    fun getSavedStations(provider: TripoProvider): Observable<List<BookingLocation>> {
        val nullList = arrayListOf<BookingLocation>()

        try {
            val itemListJson =
                sharedPrefProvider.getSharedPref()
                    ?.getString(provider.id.id + "tripo_locations", null)

            if (itemListJson != null) {
                val type = object : TypeToken<List<BookingLocation>>() {

                }.type
                val ticketList: List<BookingLocation>? =
                    QuadeRioApp.urbiCoreComponent.gson().fromJson(itemListJson, type)
                nullList.addAll(ticketList ?: listOf())
            }
            return Observable.just(nullList.stationLocationsValidList())
        } catch (e: Exception) {
            Helper.getCrashReport()?.invoke("stationLocationsValidList", e, null)
        }

        return Observable.just(arrayListOf())
    }

    fun saveStations(provider: TripoProvider, listToSave: List<BookingLocation>) {
        val stationListJson =
            QuadeRioApp.urbiCoreComponent.gson().toJson(listToSave)

        sharedPrefProvider.getSharedPref()?.edit()?.putString(
            provider.id.id + "tripo_locations",
            stationListJson
        )?.apply()
    }
}

/**
 * Copies into a new list only the entries where at least one of name, id or shortName has text.
 */
fun List<BookingLocation>.stationLocationsValidList(): List<BookingLocation> {
    try {
        val ret = java.util.ArrayList<BookingLocation>()
        // remove all stations where the key fields are empty
        this.forEach {
            // For example, name null, id "" and shortName "A" is kept, but null, "" and "" is
            // dropped.
            if (!(it.name.isNullOrEmpty() && it.id.isNullOrEmpty() && it.shortName.isNullOrEmpty())) {
                ret.add(it)
            }
        }
        return ret
    } catch (e: Exception) {
        // A failure is both reported and traced, and no partial result is returned.
        Helper.getCrashReport()?.invoke("stationLocationsValidList", e, null)
        Helper.traceE("stationLocationsValidList", Log.getStackTraceString(e), true)
    }
    return emptyList()
}
