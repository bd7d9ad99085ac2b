/*
 * Backend stand-in endpoints of the urbipay jobs: saving and deleting a payment method, the shop
 * order (place, process, status, cancel) and the voucher check. The charge step is a payment
 * stand-in: it answers declined unless a test sets ShopCharge.answer. A paid order of an ATM
 * ticket tariff (atm.json) issues its tickets to the device.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.JsonObject

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** How the stand-in's charge step answers; only a test changes it. */
object ShopCharge {
    enum class Answer { DECLINED, PAID, SCA }

    @Volatile
    var answer = Answer.DECLINED
}

/** A shop order that issued its item, or whose charge awaits authentication: the status route answers no other. */
internal fun issuedOrCharging(order: JsonObject) =
    order.has("shopItem") || order.get("status")?.takeUnless { it.isJsonNull }?.asString == "processing"

internal fun BackendServer.paymentRoutes() {
    val orders = ConcurrentHashMap<String, JsonObject>()
    val nextOrderId = AtomicInteger(1000)
    val vouchers = seed("vouchers").asJsonArray.map { it.asJsonObject }
    // Codes are typed in groups ("WELC-OME1-0"): dashes and case don't count.
    fun voucher(code: String?) = vouchers.firstOrNull { it.get("code").asString.equals(code?.replace("-", ""), true) }

    val atmTariffs = seed("atm").asJsonObject.getAsJsonArray("tariffs").map { it.asJsonObject }
    fun paid(order: JsonObject) {
        order.addProperty("status", "processed_ok")
        // The bought item, as the ticket viewers read it: the order's item type, a code and its
        // barcode, valid for a day from the purchase (times in seconds).
        val id = order.get("id").asInt
        order.addProperty("pnr", "SH$id")
        order.add("shopItem", JsonObject().apply {
            addProperty("id", id); addProperty("orderId", id); addProperty("status", "sold"); addProperty("pnr", "SH$id")
            addProperty("created", order.get("created").asLong); addProperty("expiration", order.get("created").asLong + 86400)
            add("shopItemType", order.get("shopItemType"))
            add("originalData", JsonObject().apply { addProperty("barcode", qrImage("SH$id|${order.get("uuid").asString}")) })
        })
        val tariff = atmTariffs.firstOrNull { it.get("shopItemTypeId") == order.getAsJsonObject("shopItemType").get("id") } ?: return
        repeat(order.get("quantity")?.asInt ?: 1) { AtmTickets.issue(this, order.get("deviceId").asString, tariff.get("tariffId").asInt) }
    }

    fun orderAnswer(order: JsonObject) = json(JsonObject().apply { add("order", order) })

    // issued: only an order for which issuedOrCharging holds is found.
    fun findOrder(call: BackendServer.Call, issued: Boolean = false): JsonObject =
        orders[call.params["orderId"]]?.takeIf { it.get("deviceId").asString == call.device!!.id && (!issued || issuedOrCharging(it)) }
            ?: throw IllegalArgumentException("No order ${call.params["orderId"]}")

    // Body: {"paymentMode": PaymentMode}. Stores the card on the caller's device.
    route("PUT", "/api/v3/payment") { call ->
        val mode = call.json.getAsJsonObject("paymentMode")
            ?: return@route error(400, "BAD_REQUEST", "Missing paymentMode")
        if (mode.get("token")?.isJsonNull != false) return@route error(400, "BAD_REQUEST", "Missing token")
        val modes = call.device!!.paymentModes
        modes.firstOrNull { it.asJsonObject.get("token") == mode.get("token") }?.let { modes.remove(it) }
        mode.addProperty("id", modes.size() + 1)
        mode.addProperty("cardId", mode.get("token").asString)
        mode.addProperty("customerId", "cus_" + call.device.id.take(8))
        mode.remove("onNewStripeAccount")
        modes.add(mode)
        json(mode)
    }

    route("DELETE", "/api/v3/payment/{id}") { call ->
        val modes = call.device!!.paymentModes
        val mode = modes.firstOrNull { it.asJsonObject.get("token")?.asString == call.params["id"] }
            ?: return@route error(404, "NOT_FOUND", "No payment method ${call.params["id"]}")
        modes.remove(mode)
        json(JsonObject())
    }

    // Body: ShopOrderRequest {"order": ShopOrder}. Places the order, unprocessed.
    route("POST", "/api/v3/shop") { call ->
        val order = call.json.getAsJsonObject("order")?.deepCopy()?.apply { remove("shopItem"); remove("pnr") } // only a paid order issues them
            ?: return@route error(400, "BAD_REQUEST", "Missing order")
        val item = order.getAsJsonObject("shopItemType") ?: return@route error(400, "BAD_REQUEST", "Missing shopItemType")
        if (item.get("currency")?.isJsonNull != false) item.addProperty("currency", "eur") // the shop prices in euro
        val quantity = order.get("quantity")?.asInt ?: 1
        val id = nextOrderId.incrementAndGet()
        order.addProperty("id", id)
        order.addProperty("uuid", UUID.randomUUID().toString())
        order.addProperty("deviceId", call.device!!.id)
        order.addProperty("status", "unprocessed")
        order.addProperty("amount", Math.round((item.get("price")?.asDouble ?: 0.0) * quantity))
        order.addProperty("created", System.currentTimeMillis() / 1000)
        orders[id.toString()] = order
        orderAnswer(order)
    }

    // Body: {"paymentMode": PaymentMode, "discountCode"?: String}. The charge step.
    route("POST", "/api/v3/shop/{orderId}/process") { call ->
        val order = findOrder(call)
        if (order.get("status").asString != "unprocessed") return@route error(409, "ORDER_PROCESSED", "Order already processed")
        val mode = call.json.getAsJsonObject("paymentMode")
        if (mode?.get("token")?.isJsonNull != false) return@route error(400, "BAD_REQUEST", "Missing payment token")
        order.add("paymentMode", mode)
        call.json.get("discountCode")?.asString?.let { code ->
            val voucher = voucher(code) ?: return@route error(404, "VOUCHER_NOT_FOUND", "Unknown code $code")
            order.addProperty("voucher", code)
            order.addProperty("amount", order.get("amount").asLong * (100 - voucher.get("discountPercentage").asInt) / 100)
        }
        order.addProperty("processed", System.currentTimeMillis())
        when (ShopCharge.answer) {
            ShopCharge.Answer.PAID -> {
                paid(order)
                orderAnswer(order)
            }
            ShopCharge.Answer.SCA -> {
                order.addProperty("status", "processing")
                json(JsonObject().apply {
                    addProperty("status", 402)
                    addProperty("errorCode", "SCA_REQUIRED")
                    addProperty("message", "Authentication required")
                    add("scaData", JsonObject().apply { addProperty("secret1", "pi_${order.get("id")}_secret_${order.get("uuid").asString.take(8)}") })
                }, 402)
            }
            ShopCharge.Answer.DECLINED -> {
                order.addProperty("status", "processed_error")
                error(402, "CARD_DECLINED", "Your card was declined.")
            }
        }
    }

    // A charge awaiting authentication settles as the charge step now answers. An order that
    // issued nothing is answered as a missing one.
    route("POST", "/api/v3/shop/order/{orderId}/status") { call ->
        val order = findOrder(call, issued = true)
        if (order.get("status").asString == "processing") when (ShopCharge.answer) {
            ShopCharge.Answer.PAID -> paid(order)
            ShopCharge.Answer.DECLINED -> order.addProperty("status", "processed_error")
            ShopCharge.Answer.SCA -> Unit
        }
        orderAnswer(order)
    }

    route("POST", "/api/v3/shop/{orderId}/cancel") { call ->
        val order = findOrder(call)
        if (order.get("status").asString == "processed_ok") return@route error(409, "ORDER_PROCESSED", "A paid order can't be cancelled")
        order.addProperty("status", "cancelled")
        orderAnswer(order)
    }

    // Body: {"shopItemType"?: ShopItemType}. Answers VoucherResponse with the discounted price.
    route("POST", "/api/v3/shop/vouchers/{provider}/{code}/check") { call ->
        val voucher = voucher(call.params["code"]) ?: return@route error(404, "VOUCHER_NOT_FOUND", "Unknown code ${call.params["code"]}")
        val price = call.json.getAsJsonObject("shopItemType")?.get("price")?.takeUnless { it.isJsonNull }?.asDouble
        json(JsonObject().apply {
            add("voucher", voucher)
            price?.let {
                addProperty("oldPrice", it)
                addProperty("newPrice", it * (100 - voucher.get("discountPercentage").asInt) / 100)
            }
        })
    }
}
