/*
 * Runs RetryPolicyInterceptor, configured for three attempts, a 200 ms base delay and a linear
 * strategy, inside a real OkHttp client against MockWebServer. Each test queues responses that the
 * server hands out one per request, so requestCount counts attempts. The 300 ms read timeout turns
 * a NO_RESPONSE entry into a SocketTimeoutException.
 */
package ir.tordarex.tsp.data.remote.networking

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryPolicyInterceptorTest {
    /**
     * JUnit builds a new instance per test, so each test has its own started server and empty
     * queue.
     */
    private val server = MockWebServer().apply { start() }
    private val client = OkHttpClient.Builder()
        .addInterceptor(RetryPolicyInterceptor(3, 200L, RetryPolicyInterceptor.RetryStrategy.LINEAR))
        .readTimeout(300, TimeUnit.MILLISECONDS)
        .build()

    @After
    fun stop() = server.shutdown()

    private fun call() = client.newCall(Request.Builder().url(server.url("/x")).build()).execute()

    @Test
    fun serverErrorIsRetriedUntilSuccess() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("ok"))
        // 503 and 500 are both retried, and the third attempt returns "ok", so three requests
        // reach the server.
        call().use { assertEquals("ok", it.body!!.string()) }
        assertEquals(3, server.requestCount)
    }

    @Test
    fun clientErrorIsNotRetriedAndExhaustedRetriesReturnTheLastAnswerAtOnce() {
        server.enqueue(MockResponse().setResponseCode(404))
        // A 4xx answer is returned at once with no retry.
        call().use { assertEquals(404, it.code) }
        assertEquals(1, server.requestCount)

        repeat(3) { server.enqueue(MockResponse().setResponseCode(502).setBody("down $it")) }
        val start = System.nanoTime()
        // All three attempts get 502. The last body, "down 2", is returned as a response instead
        // of an exception.
        call().use { assertEquals("down 2", it.body!!.string()) }
        // two waits between three attempts, none after the last
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 600)
    }

    @Test(expected = SocketTimeoutException::class)
    fun serverErrorThenTimeoutsRethrowsTheTimeoutRatherThanAClosedResponse() {
        server.enqueue(MockResponse().setResponseCode(500))
        repeat(2) { server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)) }
        // The first attempt gets 500 and the next two time out. The call must end with the timeout
        // itself, never with the earlier, already closed 500 response.
        call()
    }
}
