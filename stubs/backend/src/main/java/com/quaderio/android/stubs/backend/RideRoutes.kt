/*
 * Backend stand-in endpoints of the taxi jobs (api/v3/ride/...): providers and their fares from
 * backend/ride_providers.json; estimates computed from the distance between the points asked; rides
 * kept in memory per device. A booked ride moves one status a status read (requested, dispatching,
 * confirmed, way, waiting, running), a scheduled one waits for its time. At the end an app-paid ride
 * is charged, a driver-paid or hailed ("al volo") ride waits for its price; charging answers as
 * ShopCharge.answer says (declined unless a test sets it). Each ride answered carries what the
 * booking screen shows of it (ui, vehicleName), in words.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registers the taxi routes around one id-keyed map of ride JsonObjects shared by all devices.
 * mine() gives a caller only its own ride, and shown() answers a copy without deviceId, with ui
 * and vehicleName added. Only advance() moves a ride on. The single-ride status read calls it, and
 * so does the list read, but only for rides still authenticating. A ride carrying a voucher never
 * advances: it reaches running only through voucher/use and is charged only through the price
 * route. charge() returns null when paid so that the caller answers the ride, and otherwise
 * returns the 402 answer.
 */
internal fun BackendServer.rideRoutes() {
    val providers = seed("ride_providers").asJsonArray.map { it.asJsonObject }.associateBy { it.get("provider").asString }
    val rides = ConcurrentHashMap<String, JsonObject>()            // id -> Ride (+ deviceId)
    val nextId = AtomicInteger(7000)
    val steps = listOf("requested", "dispatching", "confirmed", "way", "waiting", "running")

    fun now() = System.currentTimeMillis() / 1000
    fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    fun provider(call: BackendServer.Call, name: String = "providerName") =
        providers[call.params[name]] ?: throw IllegalArgumentException("Unknown provider ${call.params[name]}")
    fun km(a: JsonObject, b: JsonObject): Double {
        val (la1, lo1, la2, lo2) = listOf(a.get("lat").asDouble, a.get("lon").asDouble, b.get("lat").asDouble, b.get("lon").asDouble)
            .map { Math.toRadians(it) }
        val h = Math.pow(Math.sin((la2 - la1) / 2), 2.0) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2.0)
        return 6371 * 2 * Math.asin(Math.sqrt(h))
    }
    // What the booking screen shows of a ride, in words: the status chip, the company, a line on the
    // status, the taxi (vehicleName, which the taximeter dialog pays) and its plate, how it is paid.
    val chips = mapOf("scheduled" to "Booked", "requested" to "Requested", "dispatching" to "Searching", "confirmed" to "Confirmed",
        "way" to "On the way", "waiting" to "Arrived", "running" to "On board", "waiting_price_confirmation" to "To pay",
        "payment_failed" to "Payment failed", "finished" to "Finished", "cancelled" to "Cancelled", "authenticating" to "Authorising")
    fun shown(ride: JsonObject) = ride.deepCopy().apply {
        remove("deviceId")
        val p = providers.getValue(ride.str("provider")!!)
        val status = ride.str("status")
        val minutes = (ride.get("delay")?.asLong ?: 0) / 60
        val manual = ride.str("paymentType") == "manual"
        val line = when (status) {
            "confirmed", "way" -> "Arriving in $minutes min"
            "waiting" -> "Waiting at the pickup point"
            "running" -> if (manual) "Pay the taximeter amount at the end" else "Paid in the app at the end"
            "waiting_price_confirmation" -> "Enter the taximeter amount"
            "payment_failed" -> "The payment was declined"
            "finished" -> "Ride finished"
            "cancelled" -> "Ride cancelled"
            else -> null
        }
        val vehicle = ride.str("taxiNumber") ?: ride.str("licensePlate")?.let { "Taxi $it" }
        val card = state.devices[ride.str("deviceId")]?.paymentModes?.map { it.asJsonObject }?.firstOrNull { it.str("token") == ride.str("paymentMode") }
        addProperty("vehicleName", vehicle)
        add("ui", JsonObject().apply {
            addProperty("status", chips[status]); addProperty("infoPrimary", p.str("company")); addProperty("infoSecondary", line)
            addProperty("statusTitle", vehicle ?: line ?: chips[status]); addProperty("statusSubtitle", ride.str("licensePlate")?.let { "Licence plate $it" })
            addProperty("taxiPaymentSelected", if (manual) "Pay the driver" else card?.let { "${it.str("brand")} ****${it.str("last4")}" } ?: "Card")
        })
    }
    fun answer(ride: JsonObject) = json(JsonObject().apply { add("ride", shown(ride)) })
    fun mine(call: BackendServer.Call, id: String?) = rides[id]?.takeIf { it.str("deviceId") == call.device!!.id }
        ?: throw IllegalArgumentException("No ride $id")

    /** A ride of provider p from origin to destination (optional), with its estimate. */
    fun estimate(p: JsonObject, origin: JsonObject, destination: JsonObject?, bookingTime: Long?) = JsonObject().apply {
        listOf("provider", "name", "company", "paymentType").forEach { addProperty(it, p.str(it)) }
        add("origin", origin); destination?.let { add("destination", it) }
        bookingTime?.let { addProperty("bookingTime", it) }
        addProperty("delay", p.get("pickupSeconds").asLong)
        addProperty("cancellable", true)
        add("supportsOnTheFly", p.get("supportsOnTheFly"))
        if (p.str("paymentType") == "automatic") add("paymentProvider", JsonArray().apply { add("stripe") })
        add("features", JsonObject().apply {
            add("supportsCallToDriver", p.get("supportsCallToDriver")); add("supportsScheduledReservation", p.get("supportsScheduledReservation"))
        })
        destination?.let {
            val km = km(origin, it)
            addProperty("distance", Math.round(km * 1000))
            addProperty("duration", Math.round(km / p.get("speedKmh").asDouble * 3600))
            add("costEstimate", JsonObject().apply {
                addProperty("amount", Math.round(p.get("baseFare").asDouble + p.get("perKm").asDouble * km).toDouble())
                addProperty("currency", "eur"); addProperty("pricingType", p.str("pricingType"))
            })
        }
    }

    /** The charge step for amount (hundredths): null when paid, else the error answer. */
    fun charge(ride: JsonObject, amount: Long) = when (ShopCharge.answer) {
        ShopCharge.Answer.PAID -> {
            ride.add("cost", JsonObject().apply { addProperty("amount", amount.toDouble()); addProperty("currency", "eur") })
            ride.addProperty("status", "finished"); ride.addProperty("endTime", now()); null
        }
        ShopCharge.Answer.DECLINED -> { ride.addProperty("status", "payment_failed"); error(402, "CARD_DECLINED", "Your card was declined.") }
        ShopCharge.Answer.SCA -> json(JsonObject().apply {
            addProperty("status", 402); addProperty("errorCode", "SCA_REQUIRED"); addProperty("message", "Authentication required")
            add("scaData", JsonObject().apply { addProperty("secret1", "pi_ride_${ride.str("id")}_secret") })
        }, 402)
    }

    /** One status read: the ride moves on one step (see the top of this file). */
    fun advance(ride: JsonObject) {
        val p = providers.getValue(ride.str("provider")!!)
        val status = ride.str("status")
        when {
            status == "authenticating" -> when (ShopCharge.answer) {
                ShopCharge.Answer.PAID -> ride.addProperty("status", "requested")
                ShopCharge.Answer.DECLINED -> ride.addProperty("status", "payment_failed")
                ShopCharge.Answer.SCA -> Unit
            }
            status == "scheduled" -> if (ride.get("bookingTime").asLong <= now() + 15 * 60) ride.addProperty("status", "requested")
            ride.str("voucher") != null -> Unit
            status == "running" -> if (p.str("paymentType") == "manual") ride.addProperty("status", "waiting_price_confirmation")
                else charge(ride, ride.getAsJsonObject("costEstimate")?.get("amount")?.asLong ?: p.get("baseFare").asLong)
            status in steps -> {
                val next = steps[steps.indexOf(status) + 1]
                ride.addProperty("status", next)
                if (next == "confirmed") {
                    ride.addProperty("taxiNumber", "${p.str("name")} ${ride.str("id")!!.takeLast(2)}")
                    ride.addProperty("licensePlate", "TX" + ride.str("id")!!.takeLast(4))
                }
                ride.addProperty("delay", if (next in listOf("confirmed", "way")) p.get("pickupSeconds").asLong / 2 else 0)
                if (next == "running") ride.addProperty("cancellable", false)
            }
        }
    }

    // Body: {"ride": Ride with origin, destination?, bookingTime?}. One estimate a known provider.
    route("POST", "/api/v3/ride/{providers}/eta") { call ->
        val ride = call.json.getAsJsonObject("ride") ?: return@route error(400, "BAD_REQUEST", "Missing ride")
        val origin = ride.getAsJsonObject("origin") ?: return@route error(400, "BAD_REQUEST", "Missing origin")
        val list = call.params["providers"]!!.split(",").mapNotNull { providers[it] }
            .map { estimate(it, origin, ride.getAsJsonObject("destination"), ride.get("bookingTime")?.takeUnless { t -> t.isJsonNull }?.asLong) }
        json(JsonObject().apply { add("rides", JsonArray().apply { list.forEach { add(it) } }) })
    }

    // Body: {"ride": Ride with customer and paymentTokens}. An app-paid ride is pre-authorised first.
    route("POST", "/api/v3/ride/{providerName}/reserve") { call ->
        val p = provider(call)
        val asked = call.json.getAsJsonObject("ride") ?: return@route error(400, "BAD_REQUEST", "Missing ride")
        val origin = asked.getAsJsonObject("origin") ?: return@route error(400, "BAD_REQUEST", "Missing origin")
        val bookingTime = asked.get("bookingTime")?.takeUnless { it.isJsonNull }?.asLong
        val ride = estimate(p, origin, asked.getAsJsonObject("destination"), bookingTime).apply {
            addProperty("id", nextId.incrementAndGet().toString()); addProperty("deviceId", call.device!!.id)
            addProperty("created", now()); add("customer", asked.get("customer"))
            addProperty("status", if (bookingTime != null && bookingTime > now() + 15 * 60) "scheduled" else "requested")
        }
        if (p.str("paymentType") == "automatic") {
            val token = asked.getAsJsonArray("paymentTokens")?.firstOrNull()?.asJsonObject?.str("token")
                ?: return@route error(400, "BAD_REQUEST", "Missing payment method")
            ride.addProperty("paymentMode", token)
            when (ShopCharge.answer) {
                ShopCharge.Answer.DECLINED -> return@route error(402, "CARD_DECLINED", "Your card was declined.")
                ShopCharge.Answer.SCA -> {
                    ride.addProperty("status", "authenticating"); rides[ride.str("id")!!] = ride
                    return@route charge(ride, 0)!!
                }
                ShopCharge.Answer.PAID -> Unit
            }
        }
        rides[ride.str("id")!!] = ride
        answer(ride)
    }

    // Body: {"ride": {"customer": {...}, "origin": {"city": id}}}. A payment code for a hailed taxi.
    route("POST", "/api/v3/ride/{providerName}/voucher") { call ->
        val p = provider(call)
        val asked = call.json.getAsJsonObject("ride") ?: return@route error(400, "BAD_REQUEST", "Missing ride")
        val id = nextId.incrementAndGet().toString()
        val ride = JsonObject().apply {
            listOf("provider", "name", "company").forEach { addProperty(it, p.str(it)) }
            addProperty("id", id); addProperty("deviceId", call.device!!.id); addProperty("created", now())
            addProperty("paymentType", "automatic"); addProperty("status", "confirmed"); addProperty("cancellable", true)
            addProperty("voucher", "U" + (id.toInt() * 7919 % 100000).toString().padStart(5, '0'))
            add("customer", asked.get("customer")); add("origin", asked.get("origin"))
        }
        rides[id] = ride
        answer(ride)
    }

    // Body: {"ride": {..., "voucher": code}}: the code of a payment code made here, or a taxi's plate.
    route("POST", "/ride/{providerName}/voucher/use") { call ->
        val p = provider(call)
        val asked = call.json.getAsJsonObject("ride") ?: return@route error(400, "BAD_REQUEST", "Missing ride")
        val code = asked.str("voucher").orEmpty()
        val ride = rides.values.firstOrNull { it.str("deviceId") == call.device!!.id && it.str("voucher") == code && it.str("status") == "confirmed" }
            ?: p.getAsJsonArray("plates")?.firstOrNull { it.asString.equals(code, true) }?.let {
                JsonObject().apply {
                    listOf("provider", "name", "company").forEach { addProperty(it, p.str(it)) }
                    addProperty("id", nextId.incrementAndGet().toString()); addProperty("deviceId", call.device!!.id)
                    addProperty("paymentType", "automatic"); addProperty("voucher", code); addProperty("licensePlate", code)
                    add("customer", asked.get("customer")); add("origin", asked.get("origin"))
                }.also { rides[it.str("id")!!] = it }
            } ?: return@route error(404, "VOUCHER_NOT_FOUND", "Unknown code $code")
        ride.addProperty("status", "running"); ride.addProperty("cancellable", false)
        answer(ride)
    }

    // Body: {"price": hundredths, "paymentMode"?}. The price of a running ride or of a hailed taxi's code, charged.
    route("POST", "/api/v3/ride/{providerName}/{rideId}/price") { call ->
        val ride = mine(call, call.params["rideId"])
        val hailed = ride.str("voucher") != null && ride.str("status") == "confirmed"
        if (!hailed && ride.str("status") !in listOf("running", "waiting_price_confirmation", "payment_failed"))
            return@route error(409, "RIDE_NOT_RUNNING", "The ride is ${ride.str("status")}")
        val price = call.json.get("price")?.asLong?.takeIf { it > 0 } ?: return@route error(400, "BAD_REQUEST", "Missing price")
        charge(ride, price) ?: answer(ride)
    }

    route("GET", "/api/v3/ride/{providerName}/{rideId}/phoneNumber") { call ->
        val ride = mine(call, call.params["rideId"])
        if (ride.str("status") !in listOf("confirmed", "way", "waiting")) return@route error(404, "NOT_FOUND", "No driver yet")
        json(JsonObject().apply { addProperty("phoneNumber", provider(call).str("phone")) })
    }

    // A status read.
    route("POST", "/api/v3/ride/{providerName}/{id}") { call ->
        val ride = mine(call, call.params["id"])
        advance(ride)
        answer(ride)
    }

    // Body: {"account": {...}}. The caller's open rides of the provider (a status read of each).
    route("POST", "/api/v3/ride/{providerName}") { call ->
        val open = rides.values.filter { it.str("deviceId") == call.device!!.id && it.str("provider") == call.params["providerName"] }
            .onEach { if (it.str("status") == "authenticating") advance(it) }
            .filter { it.str("status") !in listOf("authenticating", "finished", "cancelled", "payment_failed") }
        json(JsonObject().apply { add("rides", JsonArray().apply { open.forEach { add(shown(it)) } }) })
    }

    // Body: {"ride": Ride}. Cancels a ride that has not started.
    route("DELETE", "/api/v3/ride/{providerName}") { call ->
        val ride = mine(call, call.json.getAsJsonObject("ride")?.str("id"))
        if (ride.str("status") in listOf("running", "waiting_price_confirmation", "finished"))
            return@route error(409, "RIDE_NOT_CANCELLABLE", "The ride is ${ride.str("status")}")
        ride.addProperty("status", "cancelled")
        answer(ride)
    }
}
