package ir.tordarex.tsp.data

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T> {
        companion object {
            fun unit(): Success<Unit> = Success(Unit)
        }
    }
    data class Error(val exception: Throwable, val errorData: Any? = null) : Result<Nothing>
    /**
     * Loading is neither success nor error: getOrNull and exceptionOrNull both return null.
     */
    data object Loading : Result<Nothing>

    val isSuccess: Boolean
        get() = this is Success<*>

    val isError: Boolean
        get() = this is Error

    val isLoading: Boolean
        get() = this is Loading

    /**
     * Unchecked cast; Success is the only case that holds a T.
     */
    fun getOrNull(): T? = if (this is Success<*>) this.data as T else null

    fun exceptionOrNull(): Throwable? = if (this is Error) this.exception else null

    /**
     * errorData is dropped when converting an Error.
     */
    fun asUnitResult(): Result<Unit> =
        when (this) {
            is Success<*> -> Success.unit()
            is Loading -> Loading
            is Error -> Error(this.exception)
        }

    /**
     * Callback receives Success<*>, so data is untyped; returns this for chaining.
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
