/*
 * Chat-service stand-in: replaces the chat service that the Dranebex SDK (com.dranebex.core) talks
 * to, which cannot be reached here. A small HTTPS server on this machine (127.0.0.1, certificate
 * from the keystore in System property `stub.keystore`, password "changeit") serving exactly the
 * SDK's calls, answered from the request and stubs/chatservice/data.json, read anew at each start.
 */
package com.dranebex.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@Suppress("UNCHECKED_CAST")
class ChatServiceStub private constructor(private val data: MutableMap<String, Any?>, listenPort: Int) {

    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", listenPort), 0).apply {
        httpsConfigurator = HttpsConfigurator(sslContext())
        createContext("/") { handle(it) }
        start()
    }

    val port: Int get() = server.address.port
    val hostDomain: String get() = "localhost:$port"

    fun stop() = server.stop(0)

    private fun table(name: String) = data[name] as MutableMap<String, Any?>

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            answer(exchange)
        } catch (e: Exception) {
            400 to mapOf("error" to e.toString())
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(exchange: HttpExchange): Pair<Int, Any?> {
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer ${table("org")["apiKey"]}") {
            return 401 to mapOf("error" to "wrong API key")
        }
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Paths are v1/<collection>[/<id>[/<action>]]
        val id = path.getOrNull(2).orEmpty()
        val call = exchange.requestMethod + " " + path.mapIndexed { i, part -> if (i == 2) "{id}" else part }.joinToString("/")
        return when (call) {
            "GET v1/chat-settings" -> chatSettings(query, exchange.requestHeaders.getFirst("X-Tracking-Token"))
            "GET v1/schedules/{id}" -> found(table("schedules")[id])
            "GET v1/assistants/{id}" -> found(table("assistants")[id])
            "GET v1/conversations/{id}" -> found(table("conversations")[id])
            "POST v1/conversations/{id}/end" ->
                found((table("conversations")[id] as MutableMap<String, Any?>?)?.apply { put("ended", true) })
            "PUT v1/satisfactions/{id}/response" ->
                satisfactionResponse(id, json.fromJson(exchange.requestBody.reader().readText()) as Map<String, Any?>)
            "GET v1/articles/{id}" -> found(articles().firstOrNull { it["id"] == id })
            "GET v1/articles" -> 200 to articles().filter { article ->
                // One knowledge base: knowledgeBaseId is not used; the language must match.
                article["lang"].toString().substringBefore('-') == query["lang"]?.substringBefore('-') &&
                    listOf("title", "htmlBody").any { article[it].toString().contains(query["query"].orEmpty(), true) }
            }
            else -> 404 to mapOf("error" to "no such call: $call")
        }
    }

    private fun found(item: Any?) = if (item == null) 404 to mapOf("error" to "not found") else 200 to item

    private fun articles() = data["articles"] as List<Map<String, Any?>>

    /**
     * The brand's settings (default brand when none is asked for) with the schedule and assistant
     * asked for, and the caller's tracking token: a token it does not know gets a new unverified one.
     */
    private fun chatSettings(query: Map<String, String>, token: String?): Pair<Int, Any?> {
        val settings = table("chatSettings")[query["brandId"] ?: table("org")["defaultBrandId"]] as Map<String, Any?>?
        val scheduleId = query["scheduleId"] ?: settings?.get("scheduleId")
        val assistantId = query["assistantId"] ?: settings?.get("assistantId")
        if (settings == null || scheduleId !in table("schedules") || assistantId !in table("assistants")) {
            return 404 to mapOf("error" to "not found")
        }
        val tokens = table("trackingTokens")
        val tokenId = token?.takeIf { it in tokens } ?: "tok-${UUID.randomUUID()}".also { tokens[it] = mapOf("verified" to false) }
        val tracked = tokens[tokenId] as Map<String, Any?>
        val customer = table("customers")[tracked["customerId"]] as Map<String, Any?>?
        return 200 to mapOf(
            "settings" to settings + mapOf("scheduleId" to scheduleId, "assistantId" to assistantId),
            "trackingToken" to mapOf(
                "token" to tokenId, "verified" to tracked["verified"],
                "email" to customer?.get("email"), "externalId" to customer?.get("externalId")
            )
        )
    }

    /** Stores the response, or refuses it (422) while a required question has no answer. */
    private fun satisfactionResponse(id: String, response: Map<String, Any?>): Pair<Int, Any?> {
        val satisfaction = table("conversations").values
            .mapNotNull { (it as Map<String, Any?>)["satisfaction"] as MutableMap<String, Any?>? }
            .firstOrNull { it["id"] == id } ?: return 404 to mapOf("error" to "not found")
        val answers = response["answers"] as List<Map<String, Any?>>? ?: emptyList()
        val unanswered = (satisfaction["questions"] as List<Map<String, Any?>>).filter { question ->
            question["isRequired"] == true && answers.none {
                it["id"] == question["id"] &&
                    (!(it["answer"] as String?).isNullOrBlank() || !(it["selections"] as List<*>?).isNullOrEmpty())
            }
        }
        if (unanswered.isNotEmpty()) {
            return 422 to mapOf("error" to "required questions unanswered: ${unanswered.map { it["id"] }}")
        }
        satisfaction["response"] = response
        return 200 to satisfaction
    }

    companion object {
        private val json = Moshi.Builder().build().adapter(Any::class.java)
        private val dataFile = File("stubs/chatservice/data.json")

        private fun load() = json.fromJson(dataFile.readText()) as MutableMap<String, Any?>

        /** A valid API key for org "acme". */
        val API_KEY: String get() = (load()["org"] as Map<*, *>)["apiKey"] as String

        /** Starts on the given port (a free one by default) with fresh state from the data file. */
        fun start(port: Int = 0): ChatServiceStub = ChatServiceStub(load(), port)

        private fun sslContext(): SSLContext {
            val password = "changeit".toCharArray()
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                FileInputStream(System.getProperty("stub.keystore")).use { load(it, password) }
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, password) }.keyManagers
            return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        }
    }
}
