/*
 * Gives the Robolectric tests a local HTTP server. The object's initializer starts a MockWebServer
 * on a free port and publishes its base URL through a system property. The dispatcher then answers
 * each request from the route map that serve or serveError last set, recording every request it
 * sees. awaitMain lets a test pump the main looper while replies arrive on other threads.
 */
package com.cyleza.vendor

import android.os.Looper
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * One local server on 127.0.0.1 per Robolectric sandbox, named by vendor.base_url before
 * RetrofitClient is first used. Each test says what it answers and reads what it was sent.
 */
object TestServer {
    const val BASE_PATH = "/wp-json/vendor/v1/"

    /**
     * Volatile because the dispatcher reads this map on the server's thread while tests replace it
     * on theirs. It is always swapped whole, never changed in place.
     */
    @Volatile
    private var answers: Map<String, MockResponse> = emptyMap()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // The key is the method plus the path after BASE_PATH, without the query. For
                // example, GET .../messages?user_id=42 looks up "GET messages".
                val path = request.requestUrl!!.encodedPath.removePrefix(BASE_PATH)
                // Any route not served gets a 404, so a missing route shows up as a failed call.
                return answers["${request.method} $path"] ?: MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system choose a free port, which the property then carries.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("vendor.base_url", "http://127.0.0.1:${server.port}$BASE_PATH")
    }

    /** Answers "METHOD path" (relative to the base URL) with JSON; forgets earlier requests. */
    fun serve(vararg routes: Pair<String, String>) {
        answers = routes.associate { (route, body) -> route to MockResponse().setBody(body) }
        // Clearing here leaves requests holding only what the current test sent, in arrival order.
        requests.clear()
    }

    fun serveError(route: String, code: Int) {
        answers = mapOf(route to MockResponse().setResponseCode(code))
        requests.clear()
    }
}

/** Runs the main looper, as the app's own would run, until done() holds; fails after 10 s. */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
    while (System.nanoTime() < deadline) {
        // Idling the looper for 20 ms runs whatever network threads have posted to the main
        // thread. The short sleep then gives those threads time to deliver more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
