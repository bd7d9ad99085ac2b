/*
 * Backend stand-in endpoints of the Moby ferry booking job: routes, nationalities and document
 * types, the sailings of a route, availability with estimates, estimates, the sale, and the shop
 * steps of a Moby order (charge, status, the sold ticket). Routes, timetable, fares, offers,
 * vehicles and cabins come from backend/moby.json; orders and tickets are kept in memory. Prices
 * are computed from the passengers, vehicles and cabins of each request. The charge step answers
 * as ShopCharge says. Shop paths shared with other jobs pass requests about other orders on.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal fun BackendServer.mobyRoutes() {
    val seed = seed("moby").asJsonObject
    val fares = seed.getAsJsonObject("fares")
    val orders = ConcurrentHashMap<String, JsonObject>()   // by order id
    val items = ConcurrentHashMap<String, JsonObject>()    // shop items by id
    val ids = AtomicInteger(7000)
    val zone = ZoneId.systemDefault()

    fun arr(e: JsonElement?): List<JsonObject> = e?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
    fun JsonObject.int(k: String): Int = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
    fun route(code: String?) = arr(seed.get("routes")).firstOrNull { it.str("code") == code }
        ?: throw IllegalArgumentException("Unknown route $code")
    fun fare(k: String) = fares.int(k)
    fun euro(cents: Int) = java.math.BigDecimal(cents).movePointLeft(2)

    /** The sailings of a route on a day, departure and arrival in seconds. */
    fun sailings(r: JsonObject, day: LocalDate) = r.getAsJsonArray("times").map { t ->
        val dep = day.atTime(LocalTime.parse(t.asString)).atZone(zone).toEpochSecond()
        JsonObject().apply {
            addProperty("company", r.str("company")); addProperty("departureDate", dep); addProperty("arrivalDate", dep + r.int("minutes") * 60)
            addProperty("routeCode", r.str("code")); addProperty("shipCode", r.str("shipCode")); addProperty("shipName", r.str("ship"))
            addProperty("tripCode", "${r.str("code")}-$dep")
        }
    }

    /** Price parts of one leg, in cents: passengers, vehicles, cabins, taxes and surcharge. */
    fun leg(req: JsonObject?): Map<String, Int> {
        req ?: return emptyMap()
        val persons = req.int("adults") + req.int("children") + req.int("infants") + req.int("newborns") + req.int("residentAdults") + req.int("residentChildren")
        val pax = req.int("adults") * fare("A") + req.int("children") * fare("C") + req.int("residentAdults") * fare("RA") +
            req.int("residentChildren") * fare("RC") + req.int("animals") * fare("pet")
        val vehicles = arr(req.get("vehicles")).sumOf { fares.getAsJsonObject("vehicles").int(it.str("code") ?: "") } + req.int("bicycles") * fare("bike")
        val cabins = arr(req.get("accomodations")).sumOf { fares.getAsJsonObject("cabins").int(it.str("code") ?: "") * maxOf(1, it.int("quantity")) }
        return mapOf("pax" to pax, "vehicles" to vehicles, "cabins" to cabins, "tax" to persons * fare("tax"), "surcharge" to fare("surcharge"))
    }

    fun tripEstimate(p: Map<String, Int>) = JsonObject().apply {
        addProperty("tripPrice", euro(p.getValue("pax") + p.getValue("vehicles") + p.getValue("cabins")))
        addProperty("paxPrice", euro(p.getValue("pax"))); addProperty("vehiclesPrice", euro(p.getValue("vehicles")))
        addProperty("accomodationsPrice", euro(p.getValue("cabins"))); addProperty("taxPrice", euro(p.getValue("tax")))
        addProperty("surchPrice", euro(p.getValue("surcharge")))
    }

    /**
     * Estimates of a request: the base one ("_0") and one per offer, with the offer's discount on
     * the whole. With a return leg the codes join both legs' ("FLEX|WEB") and the totals cover both.
     */
    fun estimates(req: JsonObject): JsonObject {
        val going = leg(req.obj("departureTripRequest"))
        val back = req.obj("returnTripRequest")?.takeIf { it.str("tripCode") != null }?.let { leg(it) }
        val codes = listOf("_0" to 0) + arr(seed.get("offers")).map { it.str("code")!! to it.int("discount") }
        val list = JsonArray()
        fun add(code: String, parts: List<Pair<Map<String, Int>, Int>>) {
            val full = parts.sumOf { (p, _) -> p.values.sum() }
            val total = parts.sumOf { (p, d) -> p.values.sum() * (100 - d) / 100 }
            list.add(JsonObject().apply {
                addProperty("estimateCode", code); addProperty("totalPrice", euro(total)); addProperty("totalPriceNoDiscount", euro(full))
                addProperty("totalDiscount", euro(full - total))
                addProperty("taxPrice", euro(parts.sumOf { it.first.getValue("tax") })); addProperty("surchPrice", euro(parts.sumOf { it.first.getValue("surcharge") }))
                add("tripEstimate", tripEstimate(parts[0].first)); parts.getOrNull(1)?.let { add("returnTripEstimate", tripEstimate(it.first)) }
            })
        }
        if (going.isEmpty()) return JsonObject().apply { add("estimates", list); add("messages", JsonArray().apply { add("No passengers") }) }
        if (back == null) codes.forEach { (c, d) -> add(c, listOf(going to d)) }
        else codes.forEach { (c, d) -> codes.forEach { (rc, rd) -> add(if (c == "_0" && rc == "_0") "_0" else "$c|$rc", listOf(going to d, back to rd)) } }
        return JsonObject().apply { add("estimates", list) }
    }

    fun resources(r: JsonObject) = JsonObject().apply {
        val company = r.str("company")
        add("PAK", JsonArray().apply { arr(seed.get("offers")).forEach { o -> add(JsonObject().apply {
            addProperty("code", o.str("code")); addProperty("company", company); addProperty("label", o.str("label"))
            add("offerType", JsonObject().apply { addProperty("code", o.str("code")); addProperty("company", company)
                addProperty("conditions", o.str("conditions")); addProperty("label", o.str("label")) }) }) } })
        add("CAB", JsonArray().apply { arr(seed.get("cabins")).forEach { c -> add(JsonObject().apply {
            addProperty("code", c.str("code")); addProperty("company", company); addProperty("label", c.str("label")); add("cabinType", c) }) } })
        add("VEI", JsonArray().apply { arr(seed.get("vehicles")).forEach { v -> add(JsonObject().apply {
            addProperty("code", v.str("code")); addProperty("company", company); addProperty("label", v.str("label"))
            add("vehicleType", v.deepCopy().apply { addProperty("company", company) }) }) } })
    }

    route("GET", "/api/v3/moby/info/routes") { _ ->
        json(JsonObject().apply { add("routes", JsonArray().apply { arr(seed.get("routes")).forEach { r -> add(JsonObject().apply {
            listOf("code", "label", "departureZone", "arrivalZone", "docData", "mandatoryDoc").forEach { addProperty(it, r.str(it)) } }) } }) })
    }
    route("GET", "/api/v3/moby/info/nationalities") { _ -> json(JsonObject().apply { add("nationalities", seed.get("nationalities")) }) }
    route("GET", "/api/v3/moby/info/documentTypes") { _ -> json(JsonObject().apply { add("documentTypes", seed.get("documentTypes")) }) }

    // The next 30 days the route sails, as ISO dates.
    route("GET", "/api/v3/moby/booking/scheduledDates/{route}") { call ->
        route(call.params["route"])
        json(JsonArray().apply { (0L until 30L).forEach { add(LocalDate.now(zone).plusDays(it).atStartOfDay(zone).toInstant().toString()) } })
    }
    route("GET", "/api/v3/moby/booking/scheduledTrips/{route}") { call ->
        val r = route(call.params["route"])
        json(JsonObject().apply { add("scheduledTrips", JsonArray().apply {
            (0L until 30L).forEach { d -> sailings(r, LocalDate.now(zone).plusDays(d)).forEach { add(it) } } }) })
    }

    // The sailings of the day (date yyyy-MM-dd), each with its resources and the estimates of the body:
    // of the departure search, or of the return search beside the chosen departure ("dep|ret" codes).
    route("POST", "/api/v3/moby/booking/availabilityWithEstimates/{route}/{date}") { call ->
        val r = route(call.params["route"])
        val day = LocalDate.parse(call.params["date"])
        val now = Instant.now().epochSecond
        json(JsonObject().apply { add("availabilityTrips", JsonArray().apply {
            sailings(r, day).filter { it.get("departureDate").asLong > now }.forEach { t ->
                t.add("resourceMap", resources(r))
                val req = call.json.deepCopy().apply { (obj("returnTripRequest") ?: obj("departureTripRequest"))?.addProperty("tripCode", t.str("tripCode")) }
                t.add("estimatesResponse", estimates(req))
                add(t)
            }
        }) })
    }
    route("POST", "/api/v3/moby/booking/estimates") { call -> json(estimates(call.json)) }

    // Body: MobySaleRequest. Places a shop order for the chosen estimate, unprocessed.
    route("POST", "/api/v3/moby/sale") { call ->
        val booking = call.json.obj("bookingRequest") ?: return@route error(400, "BAD_REQUEST", "Missing booking")
        val code = booking.str("estimateCode") ?: return@route error(400, "BAD_REQUEST", "Missing estimate")
        val trip = booking.obj("trip")?.takeIf { it.str("tripCode") != null } ?: return@route error(400, "BAD_REQUEST", "Missing trip")
        if (arr(booking.get("passengers")).isEmpty()) return@route error(400, "BAD_REQUEST", "Missing passengers")
        val priced = arr(estimates(JsonObject().apply { add("departureTripRequest", trip); add("returnTripRequest", booking.get("roundTrip")) })
            .get("estimates")).firstOrNull { it.str("estimateCode") == code } ?: return@route error(409, "ESTIMATE_EXPIRED", "Unknown estimate $code")
        val id = ids.incrementAndGet()
        val order = JsonObject().apply {
            addProperty("id", id); addProperty("uuid", UUID.randomUUID().toString()); addProperty("quantity", 1)
            addProperty("status", "unprocessed"); addProperty("shopOrderType", "sale"); addProperty("deviceId", call.device!!.id)
            addProperty("amount", priced.get("totalPrice").asBigDecimal.movePointRight(2).toInt()); addProperty("created", System.currentTimeMillis())
            addProperty("description", "Moby"); add("shopItemType", JsonObject().apply { addProperty("id", 41); addProperty("name", "Moby") })
            add("booking", booking); add("estimate", priced)
        }
        orders[id.toString()] = order
        json(JsonObject().apply { add("order", order) })
    }

    /** The ticket of a paid order: the booking and the operator's confirmation in originalData. */
    fun sell(order: JsonObject) {
        val id = order.int("id")
        val booking = order.obj("booking")!!
        fun info(t: JsonObject?) = t?.str("tripCode")?.let { tc ->
            val r = route(tc.substringBefore('-'))
            val dep = tc.substringAfter('-').toLong()
            JsonObject().apply {
                add("route", JsonObject().apply { listOf("code", "label", "departureZone", "arrivalZone", "docData", "mandatoryDoc").forEach { addProperty(it, r.str(it)) } })
                add("scheduledTrip", sailings(r, Instant.ofEpochSecond(dep).atZone(zone).toLocalDate()).first { it.get("departureDate").asLong == dep })
            }
        }
        val going = info(booking.obj("trip"))!!
        val back = info(booking.obj("roundTrip"))
        val ticket = "MB$id" + (back?.let { " - MB${id}R" } ?: "")
        val item = JsonObject().apply {
            addProperty("id", ids.incrementAndGet()); addProperty("expiration", going.obj("scheduledTrip")!!.get("arrivalDate").asLong * 1000)
            addProperty("status", "sold"); addProperty("provider", "moby"); addProperty("orderId", id); addProperty("pnr", "MB$id")
            addProperty("created", System.currentTimeMillis() / 1000); addProperty("deviceId", order.str("deviceId")); add("shopItemType", order.get("shopItemType"))
            add("originalData", JsonObject().apply {
                add("bookingInfo", JsonObject().apply { add("tripInfo", going); back?.let { add("returnTripInfo", it) } })
                add("confirmOptionResponse", JsonObject().apply {
                    addProperty("authorizationCode", "AUTH$id"); addProperty("ticketNumber", ticket)
                    addProperty("totalPrice", order.obj("estimate")!!.get("totalPrice").asBigDecimal)
                    add("passengers", booking.get("passengers")); add("returnPassengers", booking.get("returnPassengers"))
                    add("tripRequest", booking.get("trip")); add("returnTripRequest", booking.get("roundTrip"))
                })
            })
            add("documents", JsonObject().apply { add("documents", JsonArray().apply { add(JsonObject().apply {
                addProperty("id", "doc-$id"); addProperty("key", "ticket"); addProperty("title", "Biglietto MB$id")
                addProperty("fileName", "moby_MB$id.pdf"); addProperty("valid", true); addProperty("documentType", "ticket") }) }) })
        }
        items[item.str("id")!!] = item
        order.add("shopItem", item)
    }

    fun mine(call: BackendServer.Call) = orders[call.params["orderId"]]?.takeIf { it.str("deviceId") == call.device!!.id }
    fun answer(o: JsonObject) = json(JsonObject().apply { add("order", o) })

    route("POST", "/api/v3/shop/orders/{orderId}/process") { call ->
        val order = mine(call) ?: return@route pass()
        if (order.str("status") !in listOf("unprocessed", "processing")) return@route error(409, "ORDER_PROCESSED", "Order already processed")
        call.json.obj("paymentMode")?.let { order.add("paymentMode", it) }
        order.addProperty("providerTxId", "tx_moby_${order.int("id")}")
        when (ShopCharge.answer) {
            ShopCharge.Answer.PAID -> { order.addProperty("status", "processed_ok"); sell(order); answer(order) }
            ShopCharge.Answer.SCA -> if (call.json.obj("scaData")?.str("secret2") != null) { order.addProperty("status", "processed_ok"); sell(order); answer(order) } else {
                order.addProperty("status", "processing")
                json(JsonObject().apply { addProperty("status", 402); addProperty("errorCode", "SCA_REQUIRED"); addProperty("message", "Autenticazione richiesta")
                    add("scaData", JsonObject().apply { addProperty("status", "sca_required"); addProperty("account", call.device!!.id)
                        addProperty("secret1", "pi_${order.int("id")}_secret_${order.str("uuid")!!.take(8)}"); addProperty("secret2", order.str("uuid")) }) }, 402)
            }
            ShopCharge.Answer.DECLINED -> { order.addProperty("status", "processed_error"); error(402, "CARD_DECLINED", "Pagamento rifiutato") }
        }
    }
    // A charge awaiting authentication settles as the charge step now answers.
    route("POST", "/api/v3/shop/order/{orderId}/status") { call ->
        val order = mine(call) ?: return@route pass()
        if (order.str("status") == "processing") when (ShopCharge.answer) {
            ShopCharge.Answer.PAID -> { order.addProperty("status", "processed_ok"); sell(order) }
            ShopCharge.Answer.DECLINED -> order.addProperty("status", "processed_error")
            ShopCharge.Answer.SCA -> Unit
        }
        answer(order)
    }

    route("GET", "/api/v3/shop/items/{shopItemId}") { call ->
        items[call.params["shopItemId"]]?.takeIf { it.str("deviceId") == call.device!!.id }?.let { json(it) } ?: pass()
    }
    route("GET", "/api/v3/shop/orders/byProviderTxId/{paymentProvider}/{providerTxId}") { call ->
        orders.values.firstOrNull { it.str("deviceId") == call.device!!.id && it.str("providerTxId") == call.params["providerTxId"] }?.let { answer(it) } ?: pass()
    }
    // The caller's sold tickets of a provider (?provider=moby&current=true).
    route("GET", "/shop") { call ->
        json(JsonArray().apply { items.values.filter { it.str("deviceId") == call.device!!.id && it.str("provider") == call.query("provider") && it.str("status") == "sold" }.forEach { add(it) } })
    }
}
