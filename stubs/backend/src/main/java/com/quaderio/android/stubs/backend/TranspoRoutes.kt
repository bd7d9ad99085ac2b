/*
 * Backend stand-in endpoints of the transpo jobs: ATM Milano tickets (catalogue, the caller's
 * tickets, validation), ATM subscriptions (payment plans, sale and renewal orders, their charge
 * step, instalments) and the ATAC account credentials. Catalogue and plans come from atm.json;
 * tickets, subscriptions and credentials are kept per device in memory. The subscription charge
 * step is a payment stand-in: it answers declined unless a test sets ShopCharge.answer. Tickets
 * are issued to a device with AtmTickets.issue, which the shop calls once a ticket order is paid.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The ATM tickets of each device, by device id. */
object AtmTickets {
    internal val byDevice = ConcurrentHashMap<String, JsonArray>()
    private val nextOrder = AtomicInteger(7000)

    /** Issues an unvalidated ticket of the catalogue's tariff to the device; returns it. */
    fun issue(server: BackendServer, deviceId: String, tariffId: Int): JsonObject {
        val tariff = server.seed("atm").asJsonObject.getAsJsonArray("tariffs").map { it.asJsonObject }
            .first { it.get("tariffId").asInt == tariffId }
        val ticket = JsonObject().apply {
            addProperty("orderId", nextOrder.incrementAndGet())
            // The pnr is the first eight characters of a random UUID in upper case. It is not
            // derived from the order, the tariff or the device.
            addProperty("pnr", UUID.randomUUID().toString().take(8).uppercase())
            addProperty("tariffId", tariffId)
            addProperty("price", tariff.get("price").asDouble)
            addProperty("ticketDescription", tariff.get("description").asString)
            addProperty("durationDescription", "${tariff.get("duration").asInt} min")
            addProperty("validityStatus", "INACTIVE")
        }
        byDevice.getOrPut(deviceId) { JsonArray() }.add(ticket)
        return ticket
    }
}

internal fun BackendServer.transpoRoutes() {
    AtmTickets.byDevice.clear() // a new server starts with no tickets
    val atm = seed("atm").asJsonObject
    val plans = atm.getAsJsonArray("paymentPlans").map { it.asJsonObject }
    val items = ConcurrentHashMap<String, JsonArray>()      // device id -> AtmMilanoItem
    val orders = ConcurrentHashMap<String, JsonObject>()    // order id -> pending subscription order
    val credentials = ConcurrentHashMap<String, JsonObject>() // user code -> username, password, device
    val nextId = AtomicInteger(9000)
    val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun plan(id: Int?) = plans.firstOrNull { it.get("shopItemTypeId").asInt == id }
        ?: throw IllegalArgumentException("No payment plan $id")

    /** Validity of a plan bought now: from the first day of next month, for a year, as [y, m, d]. */
    fun withValidity(plan: JsonObject): JsonObject = plan.deepCopy().apply {
        // Every plan gets the same window, whatever it contains. A purchase made in month M is
        // valid from the first day of month M+1 to the day before that same date one year later.
        val start = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1) }
        val end = (start.clone() as Calendar).apply { add(Calendar.YEAR, 1); add(Calendar.DAY_OF_MONTH, -1) }
        fun ymd(c: Calendar) = JsonArray().apply { add(c[Calendar.YEAR]); add(c[Calendar.MONTH] + 1); add(c[Calendar.DAY_OF_MONTH]) }
        add("validityStart", ymd(start))
        add("validityEnd", ymd(end))
    }

    fun placeOrder(call: BackendServer.Call, plan: JsonObject, item: JsonObject?): JsonObject {
        val info = if (item == null) call.json else item.getAsJsonObject("registration")
        val missing = listOf("codiceFiscale", "nome", "cognome").filter { info.get(it)?.isJsonNull != false }
        require(missing.isEmpty()) { "Missing $missing" }
        val id = nextId.incrementAndGet()
        val order = JsonObject().apply {
            addProperty("id", id)
            addProperty("uuid", UUID.randomUUID().toString())
            addProperty("status", "unprocessed")
            addProperty("amount", plan.get("totalPrice")?.asInt ?: (plan.get("cardPrice").asInt + plan.get("shippingPrice").asInt + plan.getAsJsonArray("instalments")[0].asJsonObject.get("amount").asInt))
            add("metadata", JsonObject().apply {
                addProperty("codiceFiscale", info.get("codiceFiscale").asString)
                addProperty("email", info.get("email")?.takeUnless { it.isJsonNull }?.asString ?: "")
                addProperty("guidRichiesta", UUID.randomUUID().toString())
                add("atmMilanoRegistrationInfo", info)
                add("paymentPlan", withValidity(plan))
                addProperty("renewal", item != null)
            })
        }
        orders[id.toString()] = JsonObject().apply {
            add("order", order); addProperty("deviceId", call.device!!.id); add("item", item)
        }
        return order
    }

    // ATM tickets
    route("GET", "/api/v3/atmmilanoticket/catalog") { json(JsonObject().apply { add("tariffs", atm.getAsJsonArray("tariffs")) }) }

    route("GET", "/api/v3/atmmilanoticket/items/current") { call ->
        json(JsonObject().apply { add("tickets", AtmTickets.byDevice[call.device!!.id] ?: JsonArray()) })
    }

    // Validation starts the ticket's validity window: from now for the tariff's duration.
    route("POST", "/api/v3/atmmilanoticket/items/{orderId}/{pnr}/validate") { call ->
        val ticket = AtmTickets.byDevice[call.device!!.id]?.map { it.asJsonObject }?.firstOrNull {
            it.get("orderId").asString == call.params["orderId"] && it.get("pnr").asString == call.params["pnr"]
        } ?: return@route error(404, "NOT_FOUND", "No ticket ${call.params["pnr"]}")
        val now = System.currentTimeMillis()
        if (ticket.get("validityStatus").asString == "INACTIVE") {
            val minutes = atm.getAsJsonArray("tariffs").map { it.asJsonObject }
                .first { it.get("tariffId").asInt == ticket.get("tariffId").asInt }.get("duration").asLong
            ticket.addProperty("validityStatus", "ACTIVE")
            ticket.addProperty("validationDateTime", iso.format(now))
            ticket.addProperty("validationEndTime", iso.format(now + minutes * 60_000))
            // The QR code here is plain text: the pnr, the order id and the validation time in
            // milliseconds, joined by bars, with no signature.
            ticket.addProperty("qrCode", "ATM|${ticket.get("pnr").asString}|${ticket.get("orderId").asInt}|$now")
        } else if (ticket.get("validityStatus").asString == "ACTIVE" &&
            iso.parse(ticket.get("validationEndTime").asString)!!.time < now) {
            ticket.addProperty("validityStatus", "EXPIRED")
        }
        json(JsonObject().apply { add("ticket", ticket) })
    }

    // ATM subscriptions
    route("GET", "/api/v3/atmmilano/paymentPlans") {
        json(JsonObject().apply { add("paymentPlans", JsonArray().apply { plans.forEach { add(withValidity(it)) } }) })
    }

    route("POST", "/api/v3/atmmilano/itemTypes/{itemId}/placeSaleOrder") { call ->
        json(JsonObject().apply { add("order", placeOrder(call, plan(call.params["itemId"]!!.toIntOrNull()), null)) })
    }

    route("GET", "/api/v3/atmmilano/items/current") { call ->
        val now = Calendar.getInstance()
        val today = now[Calendar.YEAR] * 10000 + (now[Calendar.MONTH] + 1) * 100 + now[Calendar.DAY_OF_MONTH]
        fun day(a: JsonElement?) = a?.asJsonArray?.let { it[0].asInt * 10000 + it[1].asInt * 100 + it[2].asInt } ?: 0
        val current = items[call.device!!.id] ?: JsonArray()
        current.forEach { item ->
            item.asJsonObject.getAsJsonArray("orders").forEach {
                val o = it.asJsonObject
                val p = o.getAsJsonObject("orderMetadata").getAsJsonObject("paymentPlan")
                o.addProperty("validityStatus", when {
                    today < day(p.get("validityStart")) -> "BEFORE_VALIDITY"
                    today > day(p.get("validityEnd")) -> "EXPIRED"
                    else -> "VALID"
                })
            }
        }
        // newItemsAllowed is always true here, whatever cards the device already holds.
        json(JsonObject().apply { add("currentItems", current); addProperty("newItemsAllowed", true) })
    }

    // The charge step of a subscription order; a paid order creates (or renews) the card.
    route("POST", "/api/v3/shop/orders/{orderId}/process") { call ->
        val pending = orders[call.params["orderId"]]?.takeIf { it.get("deviceId").asString == call.device!!.id }
            ?: return@route error(404, "NOT_FOUND", "No order ${call.params["orderId"]}")
        val order = pending.getAsJsonObject("order")
        if (order.get("status").asString != "unprocessed") return@route error(409, "ORDER_PROCESSED", "Order already processed")
        val sca = call.json.getAsJsonObject("scaData")
        when {
            // Only the presence of a non-null secret1 is checked. Any value passes the SCA step.
            ShopCharge.answer == ShopCharge.Answer.SCA && sca?.get("secret1")?.isJsonNull != false ->
                return@route json(JsonObject().apply {
                    addProperty("status", 402); addProperty("errorCode", "SCA_REQUIRED"); addProperty("message", "Inserisci il PIN")
                    add("scaData", JsonObject().apply { addProperty("status", "sca_required"); addProperty("account", call.device!!.id) })
                }, 402)
            ShopCharge.answer == ShopCharge.Answer.DECLINED -> {
                order.addProperty("status", "processed_error")
                return@route error(402, "CARD_DECLINED", "Pagamento rifiutato")
            }
        }
        order.addProperty("status", "processed_ok")
        val metadata = order.getAsJsonObject("metadata")
        val entry = JsonObject().apply { add("order", order); add("orderMetadata", metadata); addProperty("validityStatus", "BEFORE_VALIDITY") }
        val item = pending.get("item")?.takeUnless { it.isJsonNull }?.asJsonObject ?: JsonObject().apply {
            val info = metadata.getAsJsonObject("atmMilanoRegistrationInfo")
            add("item", JsonObject().apply {
                // The new card always gets expiration 0. Its numeroTessera is 100000000 plus the
                // next counter value, and that counter is the same one that numbers the orders.
                addProperty("id", nextId.incrementAndGet()); addProperty("expiration", 0)
                add("shopItemType", JsonObject().apply { addProperty("id", metadata.getAsJsonObject("paymentPlan").get("shopItemTypeId").asInt) })
            })
            add("itemMetadata", JsonObject().apply {
                addProperty("codiceFiscale", info.get("codiceFiscale").asString); addProperty("email", metadata.get("email").asString)
                add("nome", info.get("nome")); add("cognome", info.get("cognome"))
                addProperty("numeroTessera", (100000000 + nextId.incrementAndGet()).toString())
            })
            add("registration", info)
            add("orders", JsonArray())
            addProperty("renewable", true)
            items.getOrPut(call.device!!.id) { JsonArray() }.add(this)
        }
        item.getAsJsonArray("orders").add(entry)
        json(JsonObject().apply { add("order", order) })
    }

    fun item(call: BackendServer.Call) = items[call.device!!.id]?.map { it.asJsonObject }
        ?.firstOrNull { it.getAsJsonObject("item").get("id").asString == call.params["itemId"] }
        ?: throw IllegalArgumentException("No subscription ${call.params["itemId"]}")

    // Renewal keeps the card while its last plan is the same one asked for.
    route("POST", "/api/v3/atmmilano/items/{itemId}/checkRenewal") { call ->
        val item = item(call)
        val last = item.getAsJsonArray("orders").last().asJsonObject.getAsJsonObject("orderMetadata").getAsJsonObject("paymentPlan")
        val wanted = call.json.get("shopItemTypeId")?.takeUnless { it.isJsonNull }?.asInt ?: last.get("shopItemTypeId").asInt
        json(JsonObject().apply { add("paymentPlan", withValidity(plan(wanted))); addProperty("renewal", wanted == last.get("shopItemTypeId").asInt) })
    }

    route("POST", "/api/v3/atmmilano/items/{itemId}/placeRenewalOrder") { call ->
        val item = item(call)
        json(JsonObject().apply { add("order", placeOrder(call, plan(call.json.get("shopItemTypeId")?.asInt), item)) })
    }

    // Instalments of a paid subscription order: the first is paid with the order, one a month after.
    route("GET", "/api/v3/atmmilano/orders/{orderId}/transaction") { call ->
        val order = orders[call.params["orderId"]]?.getAsJsonObject("order")
            ?: return@route error(404, "NOT_FOUND", "No order ${call.params["orderId"]}")
        val plan = order.getAsJsonObject("metadata").getAsJsonObject("paymentPlan")
        val start = plan.getAsJsonArray("validityStart").let { Calendar.getInstance().apply { clear(); set(it[0].asInt, it[1].asInt - 1, 1) } }
        json(JsonObject().apply {
            addProperty("id", order.get("id").asString); addProperty("status", order.get("status").asString)
            add("oneTimeAmounts", JsonArray().apply {
                listOf("Tessera" to "cardPrice", "Spedizione" to "shippingPrice").forEach { (name, key) ->
                    add(JsonObject().apply { addProperty("description", name); addProperty("amount", plan.get(key).asLong); addProperty("status", "E") })
                }
            })
            add("installments", JsonArray().apply {
                plan.getAsJsonArray("instalments").forEachIndexed { i, it ->
                    val month = (start.clone() as Calendar).apply { add(Calendar.MONTH, i) }
                    val paid = i == 0 && order.get("status").asString == "processed_ok"
                    add(JsonObject().apply {
                        addProperty("id", "${order.get("id").asString}-${i + 1}"); addProperty("amount", it.asJsonObject.get("amount").asLong)
                        addProperty("dueDate", month.timeInMillis); addProperty("validityPeriodFrom", month.timeInMillis)
                        addProperty("status", if (paid) "E" else "P"); addProperty("statusDescription", if (paid) "Pagata" else "Da pagare")
                    })
                }
            })
        })
    }

    // ATAC: the account's credentials for the ticketing SDK, one account per user code. A new user
    // signs up; a known one logs in, or moves the account when it asks from another device.
    route("POST", "/api/v3/atac/credentials") { call ->
        val code = call.json.get("userCode")?.takeUnless { it.isJsonNull }?.asString ?: return@route error(400, "BAD_REQUEST", "Missing userCode")
        val device = call.json.get("deviceId")?.takeUnless { it.isJsonNull }?.asString
        val known = credentials[code]
        val answer = JsonObject()
        when {
            call.json.get("action")?.asString == "savePassword" -> {
                known ?: return@route error(404, "NOT_FOUND", "No ATAC account")
                known.get("newPassword")?.let { known.add("password", it); known.remove("newPassword") }
                known.addProperty("device", device)
                answer.addProperty("action", "savePassword")
            }
            known == null -> {
                credentials[code] = JsonObject().apply {
                    // The credentials are made up here. The username is built from the user code,
                    // the password is a random UUID, and they are kept only in this map.
                    addProperty("username", "user-$code@atac.invalid"); addProperty("password", UUID.randomUUID().toString()); addProperty("device", device)
                }
                answer.addProperty("action", "signup")
            }
            known.get("device").asString != device -> {
                known.addProperty("newPassword", UUID.randomUUID().toString())
                answer.addProperty("action", "changePassword")
            }
            else -> answer.addProperty("action", "login")
        }
        val account = credentials[code]!!
        answer.add("username", account.get("username")); answer.add("password", account.get("password"))
        // A missing newPassword is sent as an empty string rather than left out of the answer.
        answer.addProperty("newPassword", account.get("newPassword")?.asString ?: "")
        json(answer)
    }
}
