/*
 * In-memory state of the backend stand-in (BackendServer): registered devices, the tokens
 * issued to them and the users a device can belong to (seed users.json). Later jobs add their own
 * records (payment methods, orders, ...).
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState(private val users: JsonArray, private val savedCards: JsonArray) {

    inner class Device(val id: String, val info: JsonObject) {
        var userId: String? = null
        /** The user's saved payment methods: a copy of the seed (backend/payment_modes.json), the seeded user's; none without a user. */
        val paymentModes: JsonArray by lazy { if (userId != null) savedCards.deepCopy() else JsonArray() }
    }

    val devices = ConcurrentHashMap<String, Device>()
    private val tokens = ConcurrentHashMap<String, Device>()   // every token issued
    private val expired = ConcurrentHashMap.newKeySet<String>()

    fun deviceForToken(token: String): Device? = tokens[token]?.takeUnless { token in expired }

    /**
     * Registers the device (or finds it again by id) and issues it a new token. A caller with a
     * token this server issued, expired or not, registers that token's device again, with its user.
     */
    fun register(info: JsonObject, caller: String? = null): Pair<Device, String> {
        val id = info.get("id")?.takeUnless { it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
        val device = caller?.let { tokens[it] } ?: devices.getOrPut(id) { Device(id, info) }
        val token = issueToken(device)
        tokens[token] = device
        return device to token
    }

    /** Logs a seeded user in on a device of its own, as the JS side's login does: the device's token. */
    fun login(userId: String): String {
        require(users.any { it.asJsonObject.get("id").asString == userId }) { "Unknown user $userId" }
        val device = Device(UUID.randomUUID().toString(), JsonObject()).apply { this.userId = userId }
        devices[device.id] = device
        return issueToken(device).also { tokens[it] = device }
    }

    /** Expires every issued token, as when the server's sessions expire. */
    fun expireTokens() = expired.addAll(tokens.keys)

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
