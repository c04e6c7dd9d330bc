/*
 * Stand-in for the app's REST API server (the POST endpoints of ApiClient/ApiInterface.kt), which can't be had
 * here. A small HTTP server on loopback (the JDK's HttpServer and Gson) that serves those endpoints under /api/
 * from one in-memory store (ApiStandInStore, seeded with one demo retailer). JSON in, JSON out, in the shapes
 * of the app's ApiResponseModels; every call but the three AppApi login calls must carry an Authorization-Token
 * that a login gave, else it gets HTTP 401. The OTP it makes is printed here (a real deployment sends it by SMS).
 * Start alone: see the README; point the app at baseUrl (system property retailer.api.url).
 */
package com.quamenix.retailer.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiStandInServer private constructor(private val server: HttpServer, val store: ApiStandInStore) {

    private val router = ApiRouter(store).apply {
        loginEndpoints()
        homeEndpoints()
        subscriptionEndpoints()
        deliveryEndpoints()
        crateEndpoints()
        deliveryScheduleEndpoints()
        areaEndpoints()
        leadEndpoints()
        reportEndpoints()
        accountEndpoints()
    }

    val port: Int get() = server.address.port

    val baseUrl: String get() = "http://127.0.0.1:$port$PREFIX"

    fun lastOtp(mobile: String): String? = synchronized(store) { store.otps[mobile] }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix(PREFIX)
        val route = router.routes[path]
        val (status, answer) = when {
            route == null -> 404 to fail("No such endpoint: $path")
            exchange.requestMethod != "POST" -> 405 to fail("Use POST")
            else -> synchronized(store) {
                val token = exchange.requestHeaders.getFirst(TOKEN_HEADER)
                val party = token?.let { store.sessions[it] }?.let { store.party(it) }
                if (!route.open && party == null) {
                    401 to fail("Unauthorized", "401")
                } else {
                    val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8).trim()
                    val body = if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
                    200 to route.handler(ApiCall(body, party, token))
                }
            }
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PREFIX = "/api/"
        const val TOKEN_HEADER = "Authorization-Token"

        fun start(port: Int = 0): ApiStandInServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = ApiStandInServer(http, ApiStandInStore())
            http.createContext("/") { exchange ->
                try {
                    server.handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                    exchange.sendResponseHeaders(500, -1)
                    exchange.close()
                }
            }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8085)
            println("API stand-in serving ${server.baseUrl}")
            println("Demo login: +${ApiStandInStore.DEMO_COUNTRY_CODE} ${ApiStandInStore.DEMO_MOBILE}; the OTP is printed here when sent")
        }
    }
}

/** One request: its JSON body, and the party and token of the session it carries (null on the open login calls). */
class ApiCall(val body: JsonObject, val party: JsonObject?, val token: String?) {
    fun str(key: String): String = body.str(key)

    /** The session's party, for calls that need a token. */
    val me: JsonObject get() = party!!

    /** The page the app asks for: "index" is the 1-based page number (0 counts as 1), "pgSize"/"pgsize" its size. */
    fun <T> page(rows: List<T>): List<T> {
        val size = (str("pgSize").ifEmpty { str("pgsize") }).toIntOrNull()?.takeIf { it > 0 } ?: return rows
        val from = ((str("index").toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * size
        return if (from >= rows.size) emptyList() else rows.subList(from, minOf(rows.size, from + size))
    }

    /** True when searchTxt is blank or found, ignoring case, in one of the row's fields. */
    fun matches(row: JsonObject, vararg fields: String): Boolean {
        val text = str("searchTxt").trim()
        return text.isEmpty() || fields.any { row.str(it).contains(text, ignoreCase = true) }
    }
}

class ApiRoute(val open: Boolean, val handler: (ApiCall) -> JsonObject)

/** The one router, path (as in ApiInterface, case-sensitive) -> handler; each area adds its endpoints in its own file. */
class ApiRouter(val store: ApiStandInStore) {
    val routes = HashMap<String, ApiRoute>()

    /** An endpoint that needs no token (the AppApi login calls). */
    fun open(path: String, handler: (ApiCall) -> JsonObject) {
        routes[path] = ApiRoute(true, handler)
    }

    fun post(path: String, handler: (ApiCall) -> JsonObject) {
        routes[path] = ApiRoute(false, handler)
    }
}

val gson = Gson()

fun json(vararg pairs: Pair<String, Any?>): JsonObject = gson.toJsonTree(linkedMapOf(*pairs)).asJsonObject

fun jsonArray(rows: Collection<JsonElement>): JsonArray = JsonArray().apply { rows.forEach { add(it.deepCopy()) } }

fun ok(response: Any?): JsonObject = json(
    "hasErrors" to false, "errors" to "", "errorCode" to "0", "voipCallNo" to "", "response" to response
)

fun fail(errors: String, errorCode: String = "1"): JsonObject = json(
    "hasErrors" to true, "errors" to errors, "errorCode" to errorCode, "voipCallNo" to "", "response" to JsonObject()
)

fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

fun JsonObject.amount(key: String): Double = str(key).toDoubleOrNull() ?: 0.0

fun money(value: Double): String = String.format(Locale.ENGLISH, "%.2f", value)

const val DATE_FORMAT = "dd-MMM-yyyy"

fun formatDate(date: Date, pattern: String = DATE_FORMAT): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

fun parseDate(text: String, pattern: String = DATE_FORMAT): Date? =
    try { SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim()) } catch (e: Exception) { null }

/** The date a number of days from today, in the app's dd-MMM-yyyy form. */
fun daysFromToday(days: Int): String = formatDate(Date(System.currentTimeMillis() + days * 86_400_000L))

/** True when the row's date field lies within the call's fromDate..toDate (either may be blank). */
fun ApiCall.inDateRange(row: JsonObject, field: String): Boolean {
    val date = parseDate(row.str(field)) ?: return true
    val from = parseDate(str("fromDate"))
    val to = parseDate(str("toDate"))
    return (from == null || !date.before(from)) && (to == null || !date.after(to))
}
