/*
 * Wraps an operation's outcome as one of three cases: Success with data, Error with a Throwable
 * and optional extra data, or Loading. It also turns errors into string resources for display.
 * handleWithAdvisor goes through handle and passes each Throwable to
 * defaultAdvisorChainOfResponsibility. That chain's first advisor picks the no-connection string
 * for an IOException, and its second answers for every other error.
 */
package ir.tordarex.tsp.data

import androidx.annotation.StringRes
import ir.tordarex.tsp.R
import java.io.IOException

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T> {
        companion object {
            /**
             * Each call builds a new Success(Unit), but data-class equality makes them all equal.
             */
            fun unit(): Success<Unit> = Success(Unit)
        }
    }
    /**
     * errorData carries detail beside the exception: handle and onError expose it, and
     * asUnitResult drops it.
     */
    data class Error(val exception: Throwable, val errorData: Any? = null) : Result<Nothing>
    data object Loading : Result<Nothing>

    val isSuccess: Boolean
        get() = this is Success<*>

    val isError: Boolean
        get() = this is Error

    val isLoading: Boolean
        get() = this is Loading

    /**
     * Unchecked cast of the data to T. Both Error and Loading give null, so a null result cannot
     * tell a failure apart from a Success that holds null.
     */
    fun getOrNull(): T? = if (this is Success<*>) this.data as T else null

    fun exceptionOrNull(): Throwable? = if (this is Error) this.exception else null

    /**
     * Discards the data, so Success(42) becomes Success(Unit). An Error keeps its exception but
     * loses its errorData.
     */
    fun asUnitResult(): Result<Unit> =
        when (this) {
            is Success<*> -> Success.unit()
            is Loading -> Loading
            is Error -> Error(this.exception)
        }

    /**
     * Returns the receiver unchanged so calls can chain, as in result.onSuccess {}.onError {}. The
     * callback receives the Success wrapper, not the bare data.
     */
    fun onSuccess(callback: (Success<*>) -> Unit): Result<T> {
        if (this is Success<*>) callback(this)
        return this
    }

    fun onError(callback: (Error) -> Unit): Result<T> {
        if (this is Error) callback(this)
        return this
    }

    /**
     * Loading calls neither callback.
     */
    fun handle(onSuccess: (T) -> Unit, onError: (Throwable, Any?) -> Unit) {
        when (this) {
            is Success -> onSuccess(data)
            is Error -> onError(exception, errorData)
            is Loading -> Unit
        }
    }
}

/** Success hands on its data, an error the string of the advice for it; Loading calls neither. */
fun <T> Result<T>.handleWithAdvisor(onSuccess: (T) -> Unit, onError: (Int) -> Unit) =
    handle(onSuccess) { exception, _ -> onError(defaultAdvisorChainOfResponsibility.getExceptionAdvice(exception)) }

/** Each advisor names the string for the errors it knows, or null to pass them on; the last one takes any. */
class AdvisorChainOfResponsibility(private val advisors: List<(Throwable) -> Int?>) {
    /**
     * firstNotNullOf throws NoSuchElementException if every advisor returns null, so the list must
     * end with an advisor that always answers.
     */
    @StringRes
    fun getExceptionAdvice(exception: Throwable): Int = advisors.firstNotNullOf { it(exception) }
}

/**
 * Order matters here: the IOException check must come first, because the second advisor ignores
 * its input and answers for everything.
 */
val defaultAdvisorChainOfResponsibility = AdvisorChainOfResponsibility(
    listOf(
        { exception -> R.string.no_internet_connection.takeIf { exception is IOException } },
        { R.string.something_went_wrong },
    )
)
