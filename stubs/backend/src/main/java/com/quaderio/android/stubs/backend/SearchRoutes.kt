/*
 * Backend stand-in endpoint of the address search: the text search the app asks the backend for
 * (/maps/textsearch, Google's Text Search answer form). It matches the query's words against the
 * names and addresses of the known places of the Places stand-in (its places.tsv, read from the
 * class path when that stand-in is there).
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun BackendServer.searchRoutes() {
    val places = javaClass.getResourceAsStream("/com/google/android/libraries/places/places.tsv")
        ?.bufferedReader()?.readLines().orEmpty()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }

    route("GET", "/maps/textsearch") { call ->
        val words = call.query("query").orEmpty().lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        val found = places.filter { p -> words.isNotEmpty() && words.all { "${p[1]} ${p[2]}".lowercase().contains(it) } }
        json(JsonObject().apply {
            addProperty("status", if (found.isEmpty()) "ZERO_RESULTS" else "OK")
            add("results", JsonArray().apply {
                found.forEach { p ->
                    add(JsonObject().apply {
                        addProperty("place_id", p[0]); addProperty("name", p[1]); addProperty("formatted_address", p[2])
                        add("geometry", JsonObject().apply {
                            add("location", JsonObject().apply { addProperty("lat", p[3].toDouble()); addProperty("lng", p[4].toDouble()) })
                        })
                    })
                }
            })
        })
    }
}
