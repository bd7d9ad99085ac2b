/*
 * In-memory state of the backend stand-in (BackendServer): registered devices and the tokens
 * issued to them. Later jobs add their own records (users, payment methods, orders, ...).
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {

    class Device(val id: String, val info: JsonObject) {
        var userId: String? = null
        /** The user's saved payment methods, seeded from backend/payment_modes.json. */
        val paymentModes: JsonArray = JsonParser.parseReader(javaClass.getResourceAsStream("/backend/payment_modes.json")!!.reader()).asJsonArray
    }

    val devices = ConcurrentHashMap<String, Device>()
    private val tokens = ConcurrentHashMap<String, Device>()

    fun deviceForToken(token: String): Device? = tokens[token]

    /** Registers the device (or finds it again by id) and issues it a new token. */
    fun register(info: JsonObject): Pair<Device, String> {
        val id = info.get("id")?.takeUnless { it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
        val device = devices.getOrPut(id) { Device(id, info) }
        val token = issueToken(device)
        tokens[token] = device
        return device to token
    }

    /** Forgets every issued token, as when the server's sessions expire. */
    fun expireTokens() = tokens.clear()

    /** A JWT-shaped token: its payload names the device and its user, the last part is random. */
    private fun issueToken(device: Device): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val payload = JsonObject().apply {
            add("device", JsonObject().apply {
                addProperty("id", device.id)
                addProperty("userId", device.userId)
            })
            addProperty("iat", System.currentTimeMillis() / 1000)
        }
        return listOf("""{"alg":"none","typ":"JWT"}""", payload.toString(), UUID.randomUUID().toString())
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
