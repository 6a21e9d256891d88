/*
 * Converts a Retrofit Response or a Flow into Result. A response maps its body to Success or any
 * failure to Error, and a flow emits Loading, then Success per value, then Error if it throws.
 */
package ir.tordarex.tsp.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException
import retrofit2.Response

fun <T, V> Response<T>.asResult(
    customErrorHandler: ((Response<T>) -> Result.Error?)? = null,
    responseMapper: (T) -> V,
): Result<V> {
    return try {
        // Runs before the status check, so a non-null result overrides even a successful response.
        val customError = customErrorHandler?.invoke(this)
        if (customError != null) return customError

        if (isSuccessful) {
            Result.Success(responseMapper(body() as T))
        } else {
            // Caught below, so HTTP failures and mapper exceptions both end up as Result.Error.
            throw HttpException(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Result.Error(e)
    }
}

fun <T> Flow<T>.asResult(errorMapper: ((Throwable) -> Any?)? = null): Flow<Result<T>> {
    // catch sits after map and onStart, so it handles their failures and the source's but not the
    // collector's; after emitting the error the flow completes.
    return map<T, Result<T>> { Result.Success(it) }
        .onStart { emit(Result.Loading) }
        .catch { emit(Result.Error(it, errorMapper?.invoke(it))) }
}
