/*
 * Backend stand-in endpoints of the EV charging jobs (api/v3/ocpi/...): charging locations and
 * connectors from backend/ocpi_locations.json; user profiles, reservations and sessions kept in
 * memory per device. A reservation moves through the OCPI statuses as requests drive it: reserve,
 * start (the car is plugged in by the next status read), stop, the bill (CDR) a read later,
 * pay. Paying is the billing step: it answers as ShopCharge.answer says (declined unless a test
 * sets it), and an SCA answer settles on a later read.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registers the charging routes, which share closure state: the seeded locations, whose connector
 * evseStatus the routes rewrite in place so that search and location reads show reservations and
 * sessions, plus per-device user profiles and an id-keyed map of reservation JsonObjects. mine()
 * gives a caller only its own reservation, and dto() strips deviceId, paymentMode, cancelled and
 * cdrPending from a copy before it is answered. Only GET reservations/{id} runs advance(), which
 * moves a reservation at most one step per read. After stopSession, the first read only clears
 * cdrPending and the second builds the bill, so pay needs two reads first.
 */
internal fun BackendServer.ocpiRoutes() {
    val locations = seed("ocpi_locations").asJsonArray.map { it.asJsonObject }
    locations.forEach { l -> l.getAsJsonArray("connectors").forEach { c ->
        if (!c.asJsonObject.has("evseStatus")) c.asJsonObject.addProperty("evseStatus", "AVAILABLE") } }
    val profiles = ConcurrentHashMap<String, JsonArray>()          // device id -> OcpiUserProfileDto[]
    val reservations = ConcurrentHashMap<String, JsonObject>()     // id -> OcpiReservationDto (+ deviceId)
    val nextId = AtomicInteger(500)
    val final = setOf("FINISHED_OK", "SESSION_INVALID", "RESERVATION_ERROR", "SESSION_START_ERROR", "AUTHORIZATION_ERROR", "FORCE_CANCELLED")

    fun now() = System.currentTimeMillis() / 1000
    fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    fun location(provider: String?, id: String?) = locations.firstOrNull {
        it.getAsJsonObject("location").let { l -> l.str("provider") == provider && l.str("id") == id }
    } ?: throw IllegalArgumentException("No location $provider/$id")
    fun connectorOf(res: JsonObject) = res.getAsJsonObject("connector")
    fun setConnector(res: JsonObject, status: String) =
        location(res.str("provider"), res.getAsJsonObject("location").str("id")).getAsJsonArray("connectors")
            .map { it.asJsonObject }.first { it.str("evseUid") == connectorOf(res).str("evseUid") }
            .addProperty("evseStatus", status)
    fun command(res: JsonObject, type: String, status: String = "COMPLETED", error: String? = null) {
        res.add("lastClientCommand", JsonObject().apply {
            addProperty("type", type); addProperty("status", status); addProperty("uuid", UUID.randomUUID().toString())
        })
        res.addProperty("errorMessage", error)
        res.addProperty("updated", now())
    }
    fun scaData(res: JsonObject) = JsonObject().apply {
        addProperty("paymentProvider", res.getAsJsonObject("paymentMode")?.str("provider") ?: "stripe")
        addProperty("secret1", "pi_${res.get("id").asInt}_secret_${UUID.randomUUID().toString().take(8)}")
    }
    fun mine(call: BackendServer.Call): JsonObject = reservations[call.params["id"]]
        ?.takeIf { it.str("deviceId") == call.device!!.id } ?: throw IllegalArgumentException("No reservation ${call.params["id"]}")
    fun dto(res: JsonObject) = res.deepCopy().apply { remove("deviceId"); remove("paymentMode"); remove("cancelled"); remove("cdrPending") }
    fun answer(res: JsonObject) = json(dto(res))

    /** The stand-in's billing step, as ShopCharge.answer says. */
    fun charge(res: JsonObject, type: String, paid: String, declined: String) = when (ShopCharge.answer) {
        ShopCharge.Answer.PAID -> { res.addProperty("status", paid); command(res, type) }
        ShopCharge.Answer.DECLINED -> { res.addProperty("status", declined); command(res, type, "FAILED", "Your card was declined.") }
        ShopCharge.Answer.SCA -> Unit
    }

    // Body: OcpiCreateReservationRequest. RESERVE_NOW holds the connector; START_SESSION starts at once.
    fun create(call: BackendServer.Call, type: String): JsonObject {
        val body = call.json
        val loc = location(body.str("provider"), body.str("locationId"))
        val connector = loc.getAsJsonArray("connectors").map { it.asJsonObject }
            .firstOrNull { it.str("evseUid") == body.str("evseUid") && it.str("connectorId") == body.str("connectorId") }
            ?: throw IllegalArgumentException("No connector ${body.str("evseUid")}")
        val profile = profiles[call.device!!.id]?.firstOrNull { it.asJsonObject.str("id") == body.str("userProfileId") }
            ?: throw IllegalArgumentException("No user profile ${body.str("userProfileId")}")
        require(connector.str("evseStatus") == "AVAILABLE") { "Connector not available" }
        require(type == "START_SESSION" || connector.get("reservable").asBoolean) { "Connector not reservable" }
        val id = nextId.incrementAndGet()
        val minutes = loc.getAsJsonObject("location").get("reservationMinutes").asLong
        val res = JsonObject().apply {
            addProperty("id", id); addProperty("deviceId", call.device.id); addProperty("type", type)
            addProperty("created", now()); addProperty("expiration", now() + minutes * 60)
            addProperty("provider", body.str("provider")); add("paymentProviders", loc.get("paymentProviders"))
            addProperty("tokenVisualNumber", profile.asJsonObject.str("tokenVisualNumber"))
            addProperty("userProfileId", body.str("userProfileId"))
            add("connector", connector.deepCopy()); add("location", loc.get("location"))
            add("paymentMode", body.get("paymentMode"))
        }
        reservations[id.toString()] = res
        // The pre-authorization asks for SCA when the billing step does; it settles on a later read.
        if (ShopCharge.answer == ShopCharge.Answer.SCA) {
            res.addProperty("status", "PREAUTH_EXT_SCA"); res.add("scaData", scaData(res)); command(res, type, "PENDING")
        } else {
            res.addProperty("status", if (type == "RESERVE_NOW") "RESERVATION_OK" else "SESSION_STARTED"); command(res, type)
        }
        setConnector(res, if (type == "RESERVE_NOW") "RESERVED" else "CHARGING")
        return res
    }

    /** What happened since the last read: SCA settled, car plugged in, bill (CDR) arrived. */
    fun advance(res: JsonObject) {
        when (res.str("status")) {
            "PREAUTH_EXT_SCA" -> if (ShopCharge.answer != ShopCharge.Answer.SCA) {
                res.addProperty("status", if (res.str("type") == "RESERVE_NOW") "RESERVATION_OK" else "SESSION_STARTED")
                res.remove("scaData"); command(res, res.str("type")!!)
            }
            "SESSION_STARTED" -> { res.addProperty("status", "SESSION_CHARGING"); res.addProperty("chargingStarted", now()) }
            "SESSION_STOPPED" -> if (res.remove("cdrPending") == null) {
                val kwh = res.get("kwh").asDouble
                val price = connectorOf(res).get("kwhPrice").asInt
                val energy = Math.round(kwh * price).toInt()
                fun item(amount: Int, quantity: Number, unit: Int) = JsonObject().apply {
                    addProperty("amount", amount); addProperty("quantity", quantity); addProperty("unitPrice", unit)
                }
                res.add("bill", JsonObject().apply {
                    addProperty("currency", "EUR"); addProperty("totalAmount", energy)
                    add("kwhItem", item(energy, kwh, price)); add("freeParkingTimeItem", item(0, 0, 0)); add("paidParkingTimeItem", item(0, 0, 0))
                })
                res.addProperty("status", "PAYMENT_REQUIRED")
            }
            "PAYMENT_EXT_SCA" -> { charge(res, "PAY", "FINISHED_OK", "PAYMENT_REQUIRED"); if (res.str("status") != "PAYMENT_EXT_SCA") res.remove("scaData") }
        }
    }

    route("GET", "/api/v3/ocpi/current") { call ->
        val current = reservations.values.filter { it.str("deviceId") == call.device!!.id && !it.has("cancelled") && it.str("status") !in final }
            .maxByOrNull { it.get("id").asInt }
        json(JsonObject().apply {
            add("userProfiles", profiles[call.device!!.id] ?: JsonArray())
            add("currentReservation", current?.let { dto(it) })
        })
    }

    // Body: OcpiUserProfileRequest {name, language, personalCode}.
    route("POST", "/api/v3/ocpi/userProfiles") { call ->
        require(!call.json.str("name").isNullOrBlank()) { "Missing name" }
        val list = profiles.getOrPut(call.device!!.id) { JsonArray() }
        val profile = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString()); addProperty("provider", "evnet")
            addProperty("tokenUid", "EVN" + nextId.incrementAndGet()); addProperty("tokenVisualNumber", "IT-EVN-" + nextId.get())
            add("paymentProviders", JsonArray().apply { add("stripe"); add("satispay") })
        }
        list.add(profile)
        json(profile)
    }

    // Body: OcpiSearchLocationsRequest: the locations inside boundingBox.
    route("POST", "/api/v3/ocpi/locations/search") { call ->
        val box = call.json.getAsJsonObject("boundingBox")
        val ne = box.getAsJsonObject("boundingBoxNE"); val sw = box.getAsJsonObject("boundingBoxSW")
        fun JsonObject.d(n: String) = get(n).asDouble
        val found = locations.filter { l ->
            val c = l.getAsJsonObject("location").getAsJsonObject("coordinates")
            c.d("lat") in minOf(ne.d("lat"), sw.d("lat"))..maxOf(ne.d("lat"), sw.d("lat")) &&
                c.d("lon") in minOf(ne.d("lon"), sw.d("lon"))..maxOf(ne.d("lon"), sw.d("lon"))
        }.map { l ->
            val loc = l.getAsJsonObject("location"); val connectors = l.getAsJsonArray("connectors").map { it.asJsonObject }
            JsonObject().apply {
                addProperty("address", loc.str("address")); add("coordinates", loc.get("coordinates")); addProperty("name", loc.str("name"))
                addProperty("hasAvailableEvse", connectors.any { it.str("evseStatus") == "AVAILABLE" })
                addProperty("hasFastCharger", connectors.any { it.get("maxKw").asInt >= 50 })
                add("id", JsonObject().apply { addProperty("locationId", loc.str("id")); addProperty("provider", loc.str("provider")) })
            }
        }
        json(JsonObject().apply { add("searchLocationDtos", JsonArray().apply { found.forEach { add(it) } }) })
    }

    route("GET", "/api/v3/ocpi/locations/{provider}/{locationId}") { call ->
        json(location(call.params["provider"], call.params["locationId"]))
    }

    route("POST", "/api/v3/ocpi/reservations/reserveNow") { call -> answer(create(call, "RESERVE_NOW")) }
    route("POST", "/api/v3/ocpi/reservations/startSession") { call -> answer(create(call, "START_SESSION")) }

    route("GET", "/api/v3/ocpi/reservations/{id}") { call -> mine(call).let { advance(it); answer(it) } }

    route("POST", "/api/v3/ocpi/reservations/{id}/startSession") { call ->
        val res = mine(call)
        require(res.str("status") == "RESERVATION_OK" && !res.has("cancelled")) { "Reservation ${res.str("status")}" }
        res.addProperty("status", "SESSION_STARTED"); setConnector(res, "CHARGING"); command(res, "START_SESSION_ON_RESERVATION")
        answer(res)
    }

    route("POST", "/api/v3/ocpi/reservations/{id}/stopSession") { call ->
        val res = mine(call)
        require(res.str("status") == "SESSION_STARTED" || res.str("status") == "SESSION_CHARGING") { "No session running" }
        val started = res.get("chargingStarted")?.asLong ?: now()
        res.addProperty("chargingFinished", now()); res.addProperty("sessionStopped", now())
        res.addProperty("kwh", (now() - started) * connectorOf(res).get("maxKw").asInt / 3600.0)
        res.addProperty("status", "SESSION_STOPPED"); res.addProperty("cdrPending", true); setConnector(res, "AVAILABLE"); command(res, "STOP_SESSION")
        answer(res)
    }

    // Body: OcpiPayReservationRequest {paymentMode}.
    route("POST", "/api/v3/ocpi/reservations/{id}/pay") { call ->
        val res = mine(call)
        require(res.str("status") == "PAYMENT_REQUIRED") { "Nothing to pay" }
        require(call.json.getAsJsonObject("paymentMode") != null) { "Missing paymentMode" }
        res.add("paymentMode", call.json.get("paymentMode"))
        if (ShopCharge.answer == ShopCharge.Answer.SCA) {
            res.addProperty("status", "PAYMENT_EXT_SCA"); res.add("scaData", scaData(res)); command(res, "PAY", "PENDING")
        } else charge(res, "PAY", "FINISHED_OK", "PAYMENT_REQUIRED")
        answer(res)
    }

    route("POST", "/api/v3/ocpi/reservations/{id}/cancel") { call ->
        val res = mine(call)
        if (res.str("status") != "RESERVATION_OK" || res.has("cancelled")) {
            command(res, "CANCEL_RESERVATION", "FAILED", "The reservation can't be cancelled")
        } else {
            res.addProperty("cancelled", true); setConnector(res, "AVAILABLE"); command(res, "CANCEL_RESERVATION")
        }
        answer(res)
    }
}
