package ir.tordarex.tsp.data.remote.networking

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.math.pow

/**
 * maxRetries counts every attempt, the first included; with zero or less the chain is never called
 * and an IOException is thrown.
 */
class RetryPolicyInterceptor(
    private val maxRetries: Int,
    private val retryDelayMillis: Long, // Delay in milliseconds between retries
    private val retryStrategy: RetryStrategy
) : Interceptor {

    companion object {
        const val TAG = "RetryPolicy"
    }

    enum class RetryStrategy {
        LINEAR, EXPONENTIAL
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response: Response? = null
        var lastException: IOException? = null
        var attempt = 0

        // After the last attempt, a 5xx response is returned as is, and a timeout is rethrown.
        while (attempt < maxRetries) {
            try {
                // Ensure the previous response is closed and never returned
                response?.close()
                response = null

                // Proceed with the request
                response = chain.proceed(request)

                // If the request was successful or received a non-server error, return the response
                if (response.isSuccessful || !isServerError(response)) {
                    // 4xx and other non-5xx codes are returned at once, so only 5xx responses and
                    // socket timeouts are retried.
                    return response
                }
            } catch (e: IOException) {
                // Handle timeout errors
                if (isTimeoutException(e)) {
                    // Timeouts are kept to rethrow if every attempt fails; any other IOException
                    // ends the loop at once.
                    lastException = e
                } else {
                    // If the exception is not related to timeout, rethrow it
                    throw e
                }
            }

            // Increase attempt count and wait before the next retry, if any
            attempt++
            if (attempt < maxRetries) waitBeforeRetry(attempt)
        }

        // If all retries failed, throw the last exception (if any)
        return response ?: lastException?.let { throw it } ?: throw IOException("No response and no last exception")

    }

    // Check if the response is a server error (5xx)
    private fun isServerError(response: Response): Boolean {
        return response.code in 500..599
    }

    // Check if the exception is a timeout exception
    private fun isTimeoutException(e: IOException): Boolean {
        return e is SocketTimeoutException
    }

    // Handle the wait before the next retry attempt
    private fun waitBeforeRetry(attempt: Int) {
        Log.i(TAG, "Retrying request, attempt $attempt, with $retryStrategy strategy.")
        val delayTime = when (retryStrategy) {
            // For example, a 500 ms base gives 500, 1000 and 2000 ms for attempts 1 to 3.
            RetryStrategy.EXPONENTIAL -> retryDelayMillis * 2.0.pow((attempt - 1).toDouble())
            RetryStrategy.LINEAR -> retryDelayMillis.toDouble()
        }
        try {
            // This sleep blocks the thread that runs the call.
            Thread.sleep(delayTime.toLong())
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; the loop then goes on without the rest of the delay.
            Thread.currentThread().interrupt()
        }
    }
}
