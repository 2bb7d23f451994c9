// Stands in for the company's REST backend: a loopback HTTP server with a small router, serving the
// routes the app's Retrofit interface calls from one in-memory BackendState.
package backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A non-JSON answer: PDF, HTML, image bytes. */
class Raw(val bytes: ByteArray, val contentType: String)

class Route(val method: String, pattern: String, val auth: Boolean, val handler: Call.() -> Any?) {
    private val parts = pattern.trim('/').split('/')

    fun match(path: String): Map<String, String>? {
        val segs = path.trim('/').split('/')
        if (segs.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in parts.zip(segs)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = URLDecoder.decode(s, Charsets.UTF_8) else if (p != s) return null
        }
        return params
    }
}

class Call(val server: BackendServer, val ex: HttpExchange, val params: Map<String, String>, val bodyBytes: ByteArray) {
    val st: BackendState get() = server.state
    var user: User? = null
    val me: User get() = user ?: fail(401, "Unauthorized")
    val base: String = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server.port}")
    val query: Map<String, String> = ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
        val k = it.substringBefore('=')
        URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
    } ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    val body: Map<String, Any?> by lazy {
        if (bodyBytes.isEmpty()) emptyMap() else try {
            Json.any.fromJson(String(bodyBytes, Charsets.UTF_8)) as? Map<String, Any?> ?: fail(400, "The body must be a JSON object")
        } catch (e: ApiError) { throw e } catch (e: Exception) { fail(400, "The body is not valid JSON") }
    }

    fun p(name: String): String = params.getValue(name)
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
}

object Json {
    val moshi: Moshi = Moshi.Builder().build()
    val any: JsonAdapter<Any> = moshi.adapter(Any::class.java)
    fun write(value: Any?): String = any.toJson(value)
}

// Reading request bodies (absent keys are null, as the app's Moshi writer omits nulls)

fun Map<String, Any?>.str(k: String): String? = when (val v = this[k]) { null -> null; is String -> v; else -> fail(400, "$k must be a string") }
fun Map<String, Any?>.reqStr(k: String): String = str(k) ?: fail(400, "$k is required")
fun Map<String, Any?>.int(k: String): Int? = when (val v = this[k]) { null -> null; is Number -> v.toInt(); else -> fail(400, "$k must be a number") }
fun Map<String, Any?>.reqInt(k: String): Int = int(k) ?: fail(400, "$k is required")
fun Map<String, Any?>.bool(k: String): Boolean? = when (val v = this[k]) { null -> null; is Boolean -> v; else -> fail(400, "$k must be true or false") }
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.obj(k: String): Map<String, Any?>? = this[k]?.let { it as? Map<String, Any?> ?: fail(400, "$k must be an object") }
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.list(k: String): List<Any?>? = this[k]?.let { it as? List<Any?> ?: fail(400, "$k must be a list") }

/**
 * The stand-in backend. `BackendServer(port = 0).start()` binds 127.0.0.1 on a free port and returns the
 * base URL (`http://127.0.0.1:<port>/`); [stop] ends it. [state] is the data behind every route; call
 * [seed] (or [Seed.load]) to load the demo company. With [appKey] set, the SpendoSig header is checked.
 */
class BackendServer(
    private val requestedPort: Int = 8089,
    state: BackendState = BackendState(),
    var appKey: String? = null,
    private val host: String = "127.0.0.1",
) {
    /** The data behind every route; /__stub/reset replaces it. */
    @Volatile var state: BackendState = state
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    val routes = mutableListOf<Route>()
    /** The Accept-Language of the last API request. */
    @Volatile var lastLanguage: String? = null
    /** The certificate verifier's data and the issuer of signed certificates (VerifierRoutes.kt). */
    val verifier = VerifierState()
    val port: Int get() = http?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://$host:$port/"

    init {
        authRoutes()
        companyRoutes()
        reservationRoutes()
        slotRoutes()
        verifierRoutes()
    }

    fun route(method: String, pattern: String, auth: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, pattern, auth, handler)
    }

    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName(host), requestedPort), 0)
        executor = Executors.newCachedThreadPool()
        server.executor = executor
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
        http = server
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
    }

    fun seed(): Seed.Info = synchronized(state) { Seed.load(state) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        if (path.startsWith("/api/")) lastLanguage = ex.requestHeaders.getFirst("Accept-Language")
        val bytes = ex.requestBody.readBytes()
        var status = 200
        var out: Any? = null
        try {
            val matches = routes.mapNotNull { r -> r.match(path)?.let { r to it } }
            if (matches.isEmpty()) fail(404, "No route for $path")
            val (route, params) = matches.firstOrNull { it.first.method == ex.requestMethod }
                ?: fail(405, "${ex.requestMethod} is not allowed on $path")
            val call = Call(this, ex, params, bytes)
            appKey?.takeIf { path.startsWith("/api/") }?.let { checkSignature(ex, path, it) }
            synchronized(state) {
                val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
                call.user = state.userForToken(token)
                if (route.auth && call.user == null) fail(401, "Unauthorized")
                out = route.handler(call)
            }
        } catch (e: ApiError) {
            status = e.code
            out = mapOf("message" to e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            out = mapOf("message" to "Internal error: $e")
        }
        val result = out
        ex.responseHeaders.add("Cache-Control", "no-store")
        when {
            result is Raw -> send(ex, status, result.bytes, result.contentType)
            result == null || result == Unit -> ex.sendResponseHeaders(if (status == 200) 204 else status, -1)
            else -> send(ex, status, Json.write(result).toByteArray(), "application/json; charset=UTF-8")
        }
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun checkSignature(ex: HttpExchange, path: String, key: String) {
        val device = ex.requestHeaders.getFirst("SpendoDeviceID") ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest("${ex.requestMethod};$path;$key;$device".toByteArray())
        val expected = digest.joinToString("") { "%02x".format(it) }
        if (!expected.equals(ex.requestHeaders.getFirst("SpendoSig"), ignoreCase = true)) fail(403, "Invalid request signature")
    }

    companion object {
        /** Runs the backend on `args[0]`, or `-Dbackend.port`, or 8089, with the demo data loaded. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: System.getProperty("backend.port")?.toInt() ?: 8089
            val server = BackendServer(port, appKey = System.getProperty("backend.appKey"), host = System.getProperty("backend.host") ?: "127.0.0.1")
            val info = server.seed()
            println("Backend at ${server.start()} - company ${info.companyId}, user ${info.phone} (codes are returned as tmpCode)")
        }
    }
}
