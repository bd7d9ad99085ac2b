/*
 * Backend stand-in endpoints of core's own flow: device registration (the auth interceptor's
 * token) and the user configuration.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun BackendServer.coreRoutes() {
    // Body: InfoRequest {"info": {...}}. Answers DeviceResponse with the new token in "jwt"; the
    // caller's token, even an expired one, names the device that registers again.
    route("POST", "/api/v3/device", public = true) { call ->
        val info = call.json.get("info")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return@route error(400, "BAD_REQUEST", "Missing device info")
        val (device, token) = state.register(info, call.token)
        json(JsonObject().apply {
            addProperty("jwt", token)
            addProperty("deviceId", device.id)
            addProperty("userId", device.userId)
        })
    }

    // UserConfigResponse of the caller's device.
    route("GET", "/api/v3/user/config") { call ->
        json(JsonObject().apply {
            add("paymentModes", call.device!!.paymentModes)
            add("wallets", JsonArray())
            add("subscriptions", JsonArray())
        })
    }
}
