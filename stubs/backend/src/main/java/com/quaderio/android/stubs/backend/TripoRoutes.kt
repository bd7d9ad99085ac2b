/*
 * Backend stand-in endpoints of the train and bus booking jobs (tripo): stations, sale orders,
 * trip search with paging, selection of trips, offers, seats and add-ons, booking contact and
 * invoice data, placing and paying the order, the purchased tickets and their post-sale change or
 * cancellation, and the providers configuration. Stations, timetable, fares, offers and that
 * configuration come from backend/tripo.json; orders, passengers, seats and tickets are kept in
 * memory. The charge step answers as ShopCharge says.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal fun BackendServer.tripoRoutes() {
    val seed = seed("tripo").asJsonObject
    val orders = ConcurrentHashMap<String, JsonObject>()      // by uuid and by id
    val items = ConcurrentHashMap<String, JsonObject>()       // shop items by id
    val ids = AtomicInteger(5000)
    val pageSize = 3

    fun arr(e: JsonElement?): List<JsonObject> = e?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
    fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
    fun JsonObject.int(k: String): Int = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    fun stations(p: String) = arr(seed.getAsJsonObject("stations").get(p))
    fun station(p: String, id: String?) = stations(p).firstOrNull { it.str("id") == id }
        ?: throw IllegalArgumentException("Unknown station $id")
    fun order(call: BackendServer.Call, key: String): JsonObject =
        orders[call.params[key]]?.takeIf { it.str("deviceId") == call.device!!.id }
            ?: throw IllegalArgumentException("No booking order ${call.params[key]}")
    fun answer(o: JsonObject) = json(JsonObject().apply { add("order", o.getAsJsonObject("shop")) })

    /** What the providers ask of every passenger: first and last name. */
    val mandatoryFields = JsonObject().apply { addProperty("firstNameMandatory", true); addProperty("lastNameMandatory", true)
        // Every passenger gets these same fixed flags, whichever provider the order is for.
        addProperty("birthDateMandatory", false); addProperty("loyaltyCardMandatory", false) }

    /** Price of one offer for the order's passengers: adults full fare, children half, infants free. */
    fun paxFactor(pax: List<JsonObject>) = pax.sumOf { when (it.str("passengerType")) { "CHILD" -> 50; "INFANT" -> 0; else -> 100 }.toInt() }

    /** Every run of the timetable in the 24 hours from the searched time, as trip options. */
    fun search(o: JsonObject, s: JsonObject): List<JsonObject> {
        val p = o.str("provider")!!
        val zone = ZoneId.systemDefault()
        val at = java.time.Instant.ofEpochSecond(s.get("departureTime").asLong).atZone(zone)
        val from = s.str("departureLocationId"); val to = s.str("arrivalLocationId")
        val pax = arr(o.get("passengers"))
        val out = mutableListOf<JsonObject>()
        arr(seed.get("runs")).filter { it.str("provider") == p && it.str("from") == from && it.str("to") == to }.forEach { run ->
            run.getAsJsonArray("times").map { LocalTime.parse(it.asString) }.flatMap { t -> listOf(0L, 1L).map { t to it } }.forEach { (t, day) ->
                val dep = LocalDate.from(at).plusDays(day).atTime(t).atZone(zone)
                if (dep.isBefore(at.withSecond(0).withNano(0).minusMinutes(1)) && t != LocalTime.MIDNIGHT || !dep.isBefore(at.plusDays(1))) return@forEach
                val depS = dep.toEpochSecond(); val arrS = depS + run.int("minutes") * 60
                val tripId = "${p}-${from}-${to}-$depS"
                val trip = JsonObject().apply {
                    addProperty("id", tripId); addProperty("departureTime", depS); addProperty("arrivalTime", arrS)
                    add("departureTransportMean", run.get("mean")); add("departureLocation", station(p, from)); add("arrivalLocation", station(p, to))
                    addProperty("status", "OFFERED")
                }
                val offers = JsonArray()
                arr(seed.getAsJsonObject("offers").get(p)).forEach { offer ->
                    arr(seed.getAsJsonObject("services").get(p)).forEach { service ->
                        val full = run.int("fare") * service.int("percent") / 100 * paxFactor(pax) / 100
                        val amount = full * offer.int("percent") / 100
                        val seat = service.int("seat")
                        offers.add(JsonObject().apply {
                            addProperty("currency", "EUR"); addProperty("level", "BASIC")
                            add("offer", JsonObject().apply { addProperty("id", offer.str("id")); addProperty("name", offer.str("name")) })
                            add("service", JsonObject().apply { addProperty("id", service.str("id")); addProperty("name", service.str("name")) })
                            addProperty("seatSelectionAmount", maxOf(seat, 0) * pax.size)
                            add("seatSelectionOffer", JsonObject().apply { addProperty("mode", when { seat < 0 -> "NOT_AVAILABLE"; seat == 0 -> "FREE"; else -> "PAID" }) })
                            addProperty("sellability", "SELLABLE"); addProperty("status", "OFFERED")
                            addProperty("totalAmount", amount); addProperty("totalAmountNoDiscount", maxOf(full, amount)); addProperty("tripAmount", amount)
                            val addOns = arr(seed.getAsJsonObject("addOns").get(p))
                            if (addOns.isNotEmpty()) add("addOnOfferMap", JsonObject().apply {
                                add(p, JsonArray().apply { addOns.forEach { a -> add(a.deepCopy().apply { addProperty("tripId", tripId) }) } })
                            })
                        })
                    }
                }
                out.add(JsonObject().apply {
                    addProperty("id", "opt-$tripId"); addProperty("provider", p); addProperty("status", "OFFERED")
                    add("tripGroups", JsonArray().apply { add(JsonObject().apply {
                        addProperty("id", "grp-$tripId"); add("trips", JsonArray().apply { add(trip) }); add("tripOffers", offers)
                    }) })
                })
            }
        }
        return out.sortedBy { it.getAsJsonArray("tripGroups")[0].asJsonObject.getAsJsonArray("trips")[0].asJsonObject.get("departureTime").asLong }
    }

    fun page(o: JsonObject, ret: Boolean, index: Int): JsonObject {
        val all = arr(o.get(if (ret) "returnResults" else "goingResults"))
        return JsonObject().apply {
            // Pages have a fixed size of three. With 7 options there are (7 + 2) / 3 = 3 pages.
            // With no options, one empty page is still reported.
            add("passengers", o.get("passengers")); addProperty("npages", maxOf(1, (all.size + pageSize - 1) / pageSize))
            addProperty("pageIndex", index)
            add("tripOptions", JsonArray().apply { all.drop(index * pageSize).take(pageSize).forEach { add(it) } })
        }
    }

    /** The chosen option with only its chosen offers, priced with seats and add-ons. */
    fun chosen(o: JsonObject, sel: JsonObject?, ret: Boolean): Pair<JsonObject, Int>? {
        sel ?: return null
        val option = (arr(o.get("goingResults")) + arr(o.get("returnResults"))).firstOrNull { it.str("id") == sel.str("tripOptionId") }
            ?: throw IllegalArgumentException("Unknown trip option ${sel.str("tripOptionId")}")
        var total = 0
        val copy = option.deepCopy().apply { addProperty("status", "SELECTED") }
        copy.getAsJsonArray("tripGroups").forEach { g ->
            val group = g.asJsonObject
            val picks = arr(sel.get("tripOfferSelections")).filter { it.str("tripGroupId") == group.str("id") }
            val kept = arr(group.get("tripOffers")).filter { of ->
                picks.any { it.str("offerId") == of.getAsJsonObject("offer").str("id") &&
                        (it.str("serviceId") == null || it.str("serviceId") == of.getAsJsonObject("service").str("id")) }
            }
            kept.forEach { of ->
                of.addProperty("status", "SELECTED")
                val seats = arr(sel.get("seatSelections")).size
                val addOns = arr(sel.get("addOnSelections")).filter { it.str("tripGroupId") == group.str("id") }
                val addOnPrices = arr(of.getAsJsonObject("addOnOfferMap")?.entrySet()?.flatMap { it.value.asJsonArray }?.let { l -> JsonArray().apply { l.forEach { add(it) } } })
                val addOnAmounts = addOns.groupBy { it.str("addOnId")!! }
                    .mapValues { (id, l) -> l.size * (addOnPrices.firstOrNull { it.str("id") == id }?.int("price") ?: 0) }.filterValues { it > 0 }
                of.add("addOnAmountMap", JsonObject().apply { addOnAmounts.forEach { (id, amount) -> addProperty(id, amount) } })
                // Seats and add-ons are part of the chosen offer's price.
                val extras = (if (seats > 0) of.int("seatSelectionAmount") else 0) + addOnAmounts.values.sum()
                listOf("totalAmount", "totalAmountNoDiscount").forEach { of.addProperty(it, of.int(it) + extras) }
                total += of.int("totalAmount")
            }
            group.add("tripOffers", JsonArray().apply { kept.forEach { add(it) } })
        }
        (if (ret) "returnSelection" else "goingSelection").let { o.add(it, copy) }
        o.add(if (ret) "returnRequest" else "goingRequest", sel)
        return copy to total
    }

    /** Checks the passengers' data: first and last name once any of them is given. */
    fun checkPassengers(pax: List<JsonObject>): Boolean {
        var valid = true
        pax.forEach { p ->
            listOf("firstName", "lastName").forEach { f ->
                if (p.has("firstName") || p.has("lastName")) {
                    if (p.str(f).isNullOrBlank()) {
                        valid = false
                        p.add(f + "ValidationMessages", JsonArray().apply { add(JsonObject().apply { addProperty("code", "MANDATORY"); addProperty("message", "Campo obbligatorio") }) })
                    } else p.remove(f + "ValidationMessages")
                }
            }
        }
        return valid
    }

    fun selectResponse(o: JsonObject): JsonObject {
        val going = o.getAsJsonObject("goingSelection"); val ret = o.getAsJsonObject("returnSelection")
        val ticket = o.int("goingAmount") + o.int("returnAmount")
        val credit = -o.int("credit")
        val penalty = o.int("penalty")
        val options = JsonArray().apply { going?.let { add(it) }; ret?.let { add(it) } }
        return JsonObject().apply {
            addProperty("creditAmount", credit); addProperty("penaltyAmount", penalty); addProperty("ticketAmount", ticket)
            addProperty("dueAmount", ticket + credit + penalty); add("passengers", o.get("passengers")); add("tripOptions", options)
            addProperty("valid", o.get("valid")?.asBoolean ?: true)
            add("bookingContact", o.get("bookingContact")); add("invoiceProfile", o.get("invoiceProfile"))
        }
    }

    fun newOrder(call: BackendServer.Call, provider: String, type: String, item: JsonObject? = null): JsonObject {
        val id = ids.incrementAndGet(); val uuid = UUID.randomUUID().toString()
        val shop = JsonObject().apply {
            addProperty("id", id); addProperty("uuid", uuid); addProperty("quantity", 1); addProperty("status", "unprocessed")
            addProperty("shopOrderType", type); addProperty("created", System.currentTimeMillis() / 1000)
            add("shopItemType", JsonObject().apply { addProperty("id", 1); addProperty("name", provider) })
            item?.let { add("shopItem", it) }
        }
        val o = JsonObject().apply {
            addProperty("deviceId", call.device!!.id); addProperty("provider", provider); add("shop", shop); add("passengers", JsonArray())
        }
        orders[uuid] = o; orders[id.toString()] = o
        return o
    }

    // The providers configuration the app fetches at start (same content as its bundled fallback).
    listOf("/providers/tripo/{file}", "/providers/tripo/develop/{file}").forEach {
        route("GET", it, public = true) { json(seed.get("providersConfiguration")) }
    }

    route("GET", "/api/v3/shop/booking/providers/{provider}/locations") { call ->
        val p = call.params["provider"]!!
        val text = call.query("locationName").orEmpty().trim()
        val from = call.query("departureLocationId")
        val reachable = from?.let { f -> arr(seed.get("runs")).filter { it.str("provider") == p && it.str("from") == f }.map { it.str("to") }.toSet() }
        json(JsonArray().apply {
            stations(p).filter { s -> (reachable == null || s.str("id") in reachable) && s.str("id") != from &&
                    (text.isEmpty() || s.str("name")!!.contains(text, true) || s.str("shortName")!!.contains(text, true)) }
                .forEach { add(it.deepCopy().apply { addProperty("providerId", p) }) }
        })
    }

    route("POST", "/api/v3/shop/booking/providers/{provider}/createSaleOrder") { call ->
        answer(newOrder(call, call.params["provider"]!!, "sale"))
    }

    // Body SearchTripRequest: the passengers (numbered here), then the outward or the return search.
    route("POST", "/api/v3/shop/booking/orders/{orderId}/searchTrip") { call ->
        val o = order(call, "orderId")
        val ret = call.query("returnFlag") == "true"
        val req = call.json
        arr(req.get("passengers")).takeIf { it.isNotEmpty() }?.let { pax ->
            o.add("passengers", JsonArray().apply { pax.forEachIndexed { i, p -> add(p.deepCopy().apply { addProperty("id", "pax-${i + 1}"); add("mandatoryFields", mandatoryFields) }) } })
        }
        val s = ((if (ret) req.getAsJsonObject("returnTripSearch") else req.getAsJsonObject("departureTripSearch"))
            ?: req.getAsJsonObject("departureTripSearch") ?: req.getAsJsonObject("returnTripSearch")
            ?: return@route error(400, "BAD_REQUEST", "Missing trip search")).deepCopy()
        // A return leaves once the chosen outward run has arrived.
        if (ret) arr(o.get("goingResults")).firstOrNull { it.str("id") == req.getAsJsonObject("departureTripOptionSelection")?.str("tripOptionId") }
            ?.let { arr(arr(it.get("tripGroups")).last().get("trips")).last().get("arrivalTime").asLong }
            ?.takeIf { it > s.get("departureTime").asLong }?.let { s.addProperty("departureTime", it) }
        o.add(if (ret) "returnResults" else "goingResults", JsonArray().apply { search(o, s).forEach { add(it) } })
        json(page(o, ret, 0))
    }

    route("GET", "/api/v3/shop/booking/orders/{orderId}/searchTrip") { call ->
        json(page(order(call, "orderId"), call.query("returnFlag") == "true", call.query("pageIndex")?.toInt() ?: 0))
    }


    // Body SelectTripRequest: the chosen outward (and return) option, its offers, seats and add-ons,
    // and the passengers' data.
    route("POST", "/api/v3/shop/booking/orders/{orderId}/selectTrip") { call ->
        val o = order(call, "orderId")
        val req = call.json
        chosen(o, req.getAsJsonObject("departureTripOptionSelection"), false)?.let { o.addProperty("goingAmount", it.second) }
        chosen(o, req.getAsJsonObject("returnTripOptionSelection"), true)?.let { o.addProperty("returnAmount", it.second) }
            ?: if (req.getAsJsonObject("departureTripOptionSelection") != null) { o.remove("returnSelection"); o.addProperty("returnAmount", 0) } else Unit
        arr(req.get("passengers")).takeIf { it.isNotEmpty() }?.let { pax ->
            o.add("passengers", JsonArray().apply { pax.forEachIndexed { i, p -> add(p.deepCopy().apply { if (str("id") == null) addProperty("id", "pax-${i + 1}"); add("mandatoryFields", mandatoryFields) }) } })
        }
        o.addProperty("valid", checkPassengers(arr(o.get("passengers"))))
        json(selectResponse(o))
    }

    // Seats and add-ons change the chosen options in place and reprice them.
    fun reselect(o: JsonObject, key: String, going: JsonArray?, ret: JsonArray?) {
        listOf(false to going, true to ret).forEach { (isRet, list) ->
            val sel = o.getAsJsonObject(if (isRet) "returnSelection" else "goingSelection") ?: return@forEach
            val request = o.getAsJsonObject(if (isRet) "returnRequest" else "goingRequest") ?: JsonObject().apply {
                addProperty("tripOptionId", sel.str("id"))
                add("tripOfferSelections", JsonArray().apply { arr(sel.get("tripGroups")).forEach { g -> arr(g.get("tripOffers")).forEach { of ->
                    add(JsonObject().apply { addProperty("tripGroupId", g.str("id")); addProperty("offerId", of.getAsJsonObject("offer").str("id"))
                        addProperty("serviceId", of.getAsJsonObject("service")?.str("id")) }) } } })
            }
            request.add(key, list ?: JsonArray())
            o.add(if (isRet) "returnRequest" else "goingRequest", request)
            chosen(o, request, isRet)?.let { o.addProperty(if (isRet) "returnAmount" else "goingAmount", it.second) }
        }
    }

    route("POST", "/api/v3/shop/booking/orders/{orderUuid}/selectSeats") { call ->
        val o = order(call, "orderUuid")
        reselect(o, "seatSelections", call.json.getAsJsonArray("tripSelections"), call.json.getAsJsonArray("returnTripSelections"))
        json(selectResponse(o))
    }

    route("POST", "/api/v3/shop/booking/orders/{orderUuid}/selectAddOns") { call ->
        val o = order(call, "orderUuid")
        reselect(o, "addOnSelections", call.json.getAsJsonArray("outTripAddOnSelection"), call.json.getAsJsonArray("inTripAddOnSelection"))
        json(selectResponse(o))
    }

    // One seat map a wagon (Trenitalia) or one for the bus: free seats are class "seat", taken ones
    // also "taken"; body data-max is how many seats the order's passengers need.
    route("GET", "/api/v3/shop/booking/orders/{orderUuid}/seatMaps") { call ->
        val o = order(call, "orderUuid")
        val trip = call.query("tripId").orEmpty()
        // data-max counts every passenger except infants and is at least 1. For example, two
        // adults and an infant give 2, and an order with no passengers yet gives 1.
        val max = arr(o.get("passengers")).count { it.str("passengerType") != "INFANT" }.coerceAtLeast(1)
        val wagons = if (o.str("provider") == "trenitalia") listOf("3", "4", "5") else listOf("1")
        json(JsonObject().apply { add("seatMaps", JsonArray().apply { wagons.forEach { w ->
            val seats = (1..16).joinToString("") { n ->
                val taken = (trip.hashCode() + n * 7 + w.toInt()) % 5 == 0
                val id = if (o.str("provider") == "trenitalia") "$n-${w}${n}" else "$n"
                """<div class="seat${if (taken) " taken" else ""}" data-seat="$id" data-wagon="$w">$n</div>"""
            }
            add(JsonObject().apply { addProperty("wagon", w)
                addProperty("layout", """<html><head><style>.seat{display:inline-block;width:40px;margin:4px;background:#9c9}.taken{background:#c66}.selected{background:#36c}</style></head><body data-max="$max">$seats</body></html>""") })
        } }) })
    }

    route("POST", "/api/v3/shop/booking/orders/{orderId}/setBookingContact") { call ->
        val o = order(call, "orderId")
        val contact = call.json.getAsJsonObject("bookingContact") ?: return@route error(400, "BAD_REQUEST", "Missing bookingContact")
        // The email check only looks for an '@'. Any text containing one passes.
        if (contact.str("email")?.contains("@") != true) return@route error(400, "INVALID_EMAIL", "Indirizzo email non valido")
        o.add("bookingContact", contact)
        json(JsonObject().apply { add("bookingContact", contact) })
    }

    route("POST", "/api/v3/shop/booking/orders/{orderId}/setInvoiceProfile") { call ->
        val o = order(call, "orderId")
        // No profile (the invoice switch off) removes the order's invoice profile.
        val profile = call.json.getAsJsonObject("invoiceProfile")?.deepCopy() ?: return@route json(JsonObject().also { o.remove("invoiceProfile") })
        if (profile.str("id") == null) profile.addProperty("id", "inv-${ids.incrementAndGet()}")
        o.add("invoiceProfile", profile)
        json(JsonObject().apply { add("invoiceProfile", profile) })
    }

    route("GET", "/api/v3/shop/booking/providers/{provider}/invoiceProfiles/byVatNumber/{vatNumber}") { call ->
        arr(seed.get("invoiceProfiles")).firstOrNull { it.str("vatNumber") == call.params["vatNumber"] }?.let { json(it) }
            ?: error(404, "NOT_FOUND", "Nessuna azienda con partita IVA ${call.params["vatNumber"]}")
    }

    route("POST", "/api/v3/shop/booking/orders/{orderUuid}/place") { call ->
        val o = order(call, "orderUuid")
        if (o.getAsJsonObject("goingSelection") == null) return@route error(409, "NO_TRIP", "No trip selected")
        // Terravision orders and post-sale orders can be placed without a booking contact.
        if (o.str("provider") != "terravision" && o.getAsJsonObject("bookingContact") == null && o.getAsJsonObject("shop").str("shopOrderType") == "sale")
            return@route error(409, "NO_CONTACT", "Missing booking contact")
        val due = selectResponse(o).get("dueAmount").asInt
        o.getAsJsonObject("shop").apply { addProperty("amount", due); addProperty("status", "unprocessed") }
        answer(o)
    }

    /** The tickets of a paid order: the sold options with pnr and QR code, and their documents. */
    fun sell(o: JsonObject) {
        val shop = o.getAsJsonObject("shop")
        // The pnr is just PNR followed by the shop order id. Ticket numbers combine that id with
        // each passenger's id.
        val pnr = "PNR" + shop.int("id")
        val options = JsonArray()
        listOfNotNull(o.getAsJsonObject("goingSelection"), o.getAsJsonObject("returnSelection")).forEach { opt ->
            val sold = opt.deepCopy().apply { addProperty("status", "SOLD") }
            arr(sold.get("tripGroups")).forEach { g ->
                arr(g.get("tripOffers")).forEach { it.addProperty("status", "SOLD") }
                g.add("documents", JsonArray().apply { add(JsonObject().apply {
                    addProperty("id", "doc-${g.str("id")}"); addProperty("key", "documents/${g.str("id")}.pdf"); addProperty("title", "Biglietto $pnr")
                    addProperty("fileName", "biglietto_$pnr.pdf"); addProperty("valid", true); addProperty("documentType", "ticket") }) })
                arr(g.get("trips")).forEach { t ->
                    t.addProperty("status", "SOLD"); t.addProperty("pnr", pnr)
                    t.addProperty("qrCode", qrImage("$pnr|${t.str("id")}"))
                    val offer = arr(g.get("tripOffers")).firstOrNull()
                    t.add("reservationDetails", JsonArray().apply { arr(o.get("passengers")).forEach { p -> add(JsonObject().apply {
                        add("offer", offer?.getAsJsonObject("offer")); addProperty("passengerId", p.str("id")); addProperty("status", "SOLD")
                        addProperty("pnr", pnr); addProperty("ticketNumber", "T${shop.int("id")}-${p.str("id")}"); add("service", offer?.getAsJsonObject("service")) }) } })
                }
            }
            options.add(sold)
        }
        val itemId = ids.incrementAndGet()
        val item = JsonObject().apply {
            addProperty("id", itemId); addProperty("expiration", 0); addProperty("status", "sold"); addProperty("provider", o.str("provider"))
            addProperty("orderId", shop.int("id")); addProperty("pnr", pnr); addProperty("deviceId", o.str("deviceId"))
            add("originalData", JsonObject().apply { add("tripOptions", options); add("passengers", o.get("passengers")) })
            add("documents", JsonObject().apply { add("documents", JsonArray()) })
        }
        items[itemId.toString()] = item
        shop.add("shopItem", item)
    }

    fun settle(o: JsonObject) {
        val shop = o.getAsJsonObject("shop")
        when (shop.str("shopOrderType")) {
            "cancellation" -> { shop.addProperty("status", "processed_ok"); shop.getAsJsonObject("shopItem")?.addProperty("status", "cancelled") }
            "sale" -> { shop.addProperty("status", "processed_ok"); sell(o) }
            else -> { shop.getAsJsonObject("shopItem")?.addProperty("status", "closed"); shop.addProperty("status", "processed_ok"); sell(o) }
        }
    }

    // The charge step of a booking order (other orders go on to the next route). A refund or an
    // order with nothing due settles at once; otherwise the charge answers as ShopCharge says.
    route("POST", "/api/v3/shop/orders/{orderId}/process") { call ->
        val o = orders[call.params["orderId"]]?.takeIf { it.str("deviceId") == call.device!!.id } ?: return@route pass()
        val shop = o.getAsJsonObject("shop")
        if (shop.str("status") != "unprocessed") return@route error(409, "ORDER_PROCESSED", "Order already processed")
        call.json.getAsJsonObject("paymentMode")?.let { shop.add("paymentMode", it) }
        shop.addProperty("providerTxId", "tx_${shop.int("id")}")
        // When nothing is due, as with a refund or a zero-fare change, the order settles without
        // any charge, even when ShopCharge is set to declined.
        if (shop.int("amount") <= 0) { settle(o); return@route answer(o) }
        when (ShopCharge.answer) {
            ShopCharge.Answer.PAID -> { settle(o); answer(o) }
            // Any non-null googleToken completes the SCA step. Its value is not checked.
            ShopCharge.Answer.SCA -> if (call.json.getAsJsonObject("scaData")?.str("googleToken") != null) { settle(o); answer(o) } else {
                shop.addProperty("status", "processing")
                json(JsonObject().apply { addProperty("status", 402); addProperty("errorCode", "SCA_REQUIRED"); addProperty("message", "Autenticazione richiesta")
                    add("scaData", JsonObject().apply { addProperty("status", "sca_required"); addProperty("account", call.device!!.id); addProperty("secret2", shop.str("uuid")) }) }, 402)
            }
            // Unlike the ATM subscription charge, a declined booking order keeps the status
            // unprocessed. So the same order can be sent to process again.
            ShopCharge.Answer.DECLINED -> error(402, "CARD_DECLINED", "Pagamento rifiutato")
        }
    }

    // An order whose shop part issued nothing (see issuedOrCharging) is answered as a missing one.
    route("POST", "/api/v3/shop/order/{orderId}/status") { call ->
        val o = orders[call.params["orderId"]]?.takeIf { it.str("deviceId") == call.device!!.id && issuedOrCharging(it.getAsJsonObject("shop")) }
            ?: return@route pass()
        answer(o)
    }

    route("POST", "/api/v3/shop/{orderId}/cancel") { call ->
        val o = orders[call.params["orderId"]]?.takeIf { it.str("deviceId") == call.device!!.id } ?: return@route pass()
        val shop = o.getAsJsonObject("shop")
        if (shop.str("status") == "processed_ok") return@route error(409, "ORDER_PROCESSED", "A paid order can't be cancelled")
        shop.addProperty("status", "cancelled")
        answer(o)
    }

    fun mine(call: BackendServer.Call) = items.values.filter { it.str("deviceId") == call.device!!.id }

    route("GET", "/api/v3/shop/booking/providers/{provider}/shopItemsForUser") { call ->
        json(JsonObject().apply { add("shopItems", JsonArray().apply {
            mine(call).filter { it.str("provider") == call.params["provider"] && it.str("status") == "sold" }.forEach { add(it) } }) })
    }

    route("GET", "/api/v3/shop/items/{shopItemId}") { call ->
        mine(call).firstOrNull { it.str("id") == call.params["shopItemId"] }?.let { json(it) } ?: pass()
    }

    route("GET", "/api/v3/shop/orders/byProviderTxId/{paymentProvider}/{providerTxId}") { call ->
        orders.values.distinct().firstOrNull { it.str("deviceId") == call.device!!.id && it.getAsJsonObject("shop").str("providerTxId") == call.params["providerTxId"] }
            ?.let { answer(it) } ?: pass()
    }

    // Trenitalia tickets can change date and time, trip, or be cancelled; the others only cancelled.
    route("GET", "/api/v3/shop/booking/items/{shopItemId}/allowedPostSaleOperations") { call ->
        val item = mine(call).firstOrNull { it.str("id") == call.params["shopItemId"] } ?: return@route error(404, "NOT_FOUND", "Biglietto non trovato")
        val types = if (item.str("status") != "sold") emptyList() else if (item.str("provider") == "trenitalia")
            listOf("date_time_change", "trip_change", "cancellation") else listOf("cancellation")
        val ops = JsonArray()
        arr(item.getAsJsonObject("originalData").get("tripOptions")).take(1).forEach { opt -> arr(opt.get("tripGroups")).forEach { g ->
            types.forEach { t -> ops.add(JsonObject().apply { addProperty("shopOrderType", t); addProperty("tripGroupId", g.str("id")) }) } } }
        json(JsonObject().apply { add("postSaleOperations", ops); add("returnPostSaleOperations", JsonArray()) })
    }

    // A post-sale order for the ticket: the old fare becomes a credit, a cancellation pays a penalty.
    route("POST", "/api/v3/shop/booking/items/{shopItemId}/postSale") { call ->
        val item = mine(call).firstOrNull { it.str("id") == call.params["shopItemId"] } ?: return@route error(404, "NOT_FOUND", "Biglietto non trovato")
        val type = arr(call.json.get("postSaleOperations")).firstOrNull()?.str("shopOrderType") ?: return@route error(400, "BAD_REQUEST", "No operation")
        // The credit is the full amount of the original order, looked up through the item's
        // orderId. If that order is not in the map, the credit is 0.
        val paid = orders[item.str("orderId")]?.getAsJsonObject("shop")?.int("amount") ?: 0
        val o = newOrder(call, item.str("provider")!!, type, item)
        o.add("passengers", item.getAsJsonObject("originalData").get("passengers"))
        o.addProperty("credit", paid)
        if (type == "cancellation") {
            o.add("goingSelection", arr(item.getAsJsonObject("originalData").get("tripOptions")).first())
            // Worked example: paid 3000 with cancellationPenaltyPercent 10 gives a penalty of 300.
            // No trip amount is set, so place computes a due amount of 0 - 3000 + 300 = -2700, and
            // process settles it at once because it is not above 0.
            o.addProperty("penalty", paid * seed.get("cancellationPenaltyPercent").asInt / 100)
        }
        json(JsonObject().apply { add("order", o.getAsJsonObject("shop")) })
    }
}
