/*
 * Stand-in for the app's backend (the server behind Constant.getBaseUrl(), paths /api/v3/...).
 * A small HTTP server on 127.0.0.1 that keeps its state in memory (BackendState) and computes each
 * answer from the request and that state. Endpoints are registered by method and path pattern;
 * each job's routes live in their own file (CoreRoutes.kt, ...) and are added in init below.
 */
package com.quaderio.android.stubs.backend

import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.util.Base64
import javax.imageio.ImageIO

class BackendServer {

    val state = BackendState(seed("users").asJsonArray, seed("payment_modes").asJsonArray)
    val gson = Gson()

    private val routes = mutableListOf<Route>()
    private val server = MockWebServer()

    init {
        coreRoutes()
        mobyRoutes()
        tripoRoutes()
        paymentRoutes()
        ocpiRoutes()
        rideRoutes()
        searchRoutes()
        transpoRoutes()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
    }

    /**
     * Adds an endpoint. pattern is a path with {name} parts ("/api/v3/reservation/{provider}/reserve");
     * a route that is not public answers 401 unless the request carries a token this server issued.
     */
    fun route(method: String, pattern: String, public: Boolean = false, handler: (Call) -> MockResponse) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "/?$")
        routes.add(Route(method, regex, names, public, handler))
    }

    /** Starts on 127.0.0.1 and returns the base URL, without a trailing slash. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString().removeSuffix("/")
    }

    fun shutdown() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.encodedPath()
        val matching = routes.filter { it.regex.matches(path) }
        val route = matching.firstOrNull { it.method == request.method }
        val token = request.getHeader("authorization")?.removePrefix("Bearer")?.trim()
        val device = token?.let { state.deviceForToken(it) }
        if (route?.public != true && device == null) return error(401, "UNAUTHORIZED", "Unknown or missing token")
        if (route == null) return error(if (matching.isEmpty()) 404 else 405, "NOT_FOUND", "No endpoint ${request.method} $path")
        return try {
            // A handler that answers pass() leaves the request to the next route for the same path.
            matching.filter { it.method == request.method }.asSequence()
                .map { r -> r.handler(Call(request, url, r.names.zip(r.regex.find(path)!!.groupValues.drop(1)).toMap(), token, device)) }
                .firstOrNull { it !== PASS } ?: error(404, "NOT_FOUND", "No endpoint $path")
        } catch (e: RuntimeException) {
            error(400, "BAD_REQUEST", e.message ?: e.toString())
        }
    }

    /** A handler's answer for a request that is not its own: the next matching route answers. */
    fun pass(): MockResponse = PASS

    private val PASS = MockResponse()

    fun json(body: Any, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

    /** Error body in the backend's form (ErrorServer: status, errorCode, message). */
    fun error(code: Int, errorCode: String, message: String): MockResponse =
        json(mapOf("status" to code, "errorCode" to errorCode, "message" to message), code)

    /** A QR code of the text as a base64 PNG, the form the ticket viewers decode (zxing draws it). */
    fun qrImage(text: String): String {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
        val image = BufferedImage(bits.width, bits.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until bits.width) for (y in 0 until bits.height) image.setRGB(x, y, if (bits[x, y]) 0 else 0xFFFFFF)
        return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** Seed data: a JSON file from this module's resources (backend/<name>.json). */
    fun seed(name: String): JsonElement = JsonParser.parseReader(
        javaClass.getResourceAsStream("/backend/$name.json")!!.reader())

    private class Route(val method: String, val regex: Regex, val names: List<String>, val public: Boolean,
                        val handler: (Call) -> MockResponse)

    /** One request as a handler sees it: path parameters, query, JSON body and the caller's device. */
    class Call(val request: RecordedRequest, val url: HttpUrl, val params: Map<String, String>,
               val token: String?, val device: BackendState.Device?) {
        val text: String by lazy { request.body.clone().readUtf8() }
        val json: JsonObject by lazy { if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject }
        fun query(name: String): String? = url.queryParameter(name)
    }
}
