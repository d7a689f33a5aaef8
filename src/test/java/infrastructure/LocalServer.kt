package infrastructure

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Test helper: an HTTP server on the loopback interface that answers each request with the next
 * queued answer and keeps what it received.
 */
class LocalServer : Closeable {
    class Received(val method: String, val pathAndQuery: String, val authorization: String?, val body: String)

    private class Answer(val code: Int, val body: String)

    private val answers = ArrayDeque<Answer>()
    val received = mutableListOf<Received>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            received += Received(
                exchange.requestMethod,
                exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: ""),
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestBody.readBytes().decodeToString()
            )
            val answer = synchronized(answers) { answers.removeFirst() }
            val bytes = answer.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** The API base URL, as the app's settings give it. */
    val baseUrl: String get() = "http://localhost:${server.address.port}/v5"

    fun enqueue(code: Int, body: String) {
        synchronized(answers) { answers.addLast(Answer(code, body)) }
    }

    override fun close() = server.stop(0)
}
