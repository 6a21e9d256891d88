/*
 * Serves a TYPE value from a local store and a remote source under one of three strategies, either
 * as one suspending result or as a Flow. Non-null remote results are written locally, and fetch
 * exceptions are printed and become null or are dropped.
 */
package ir.tordarex.tsp.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CacheStore<TYPE>(
    private val cacheRemoteDataSource: CacheRemoteDataSource<TYPE>,
    private val cacheLocalDataSource: CacheLocalDataSource<TYPE>
) {

    enum class CacheStrategy {
        READ_THROUGH,
        READ_BACK,
        READ_LAZILY
    }

    interface CacheRemoteDataSource<TYPE> { suspend fun fetch(): TYPE? }

    interface CacheLocalDataSource<TYPE> {
        suspend fun get(): TYPE?
        suspend fun put(value: TYPE)
    }

    suspend fun get(strategy: CacheStrategy): TYPE? = when (strategy) {
        CacheStrategy.READ_THROUGH -> readThrough()
        CacheStrategy.READ_BACK -> readBack()
        CacheStrategy.READ_LAZILY -> lazyReadSingleShot()
    }

    fun getAsFlow(strategy: CacheStrategy): Flow<TYPE?> = when (strategy) {
        CacheStrategy.READ_THROUGH -> readThroughFlow()
        CacheStrategy.READ_BACK -> readBackFlow()
        CacheStrategy.READ_LAZILY -> lazyReadFlow()
    }

    /**
     * Remote first: a null fetch returns null without touching local storage, and any exception,
     * including one from put, yields null.
     */
    private suspend fun readThrough(): TYPE? {
        return try {
            val fresh = cacheRemoteDataSource.fetch()
            if (fresh != null) cacheLocalDataSource.put(fresh)
            fresh
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun readBack(): TYPE? {
        // Local value wins, and only a null local result triggers a remote read.
        return cacheLocalDataSource.get() ?: readThrough()
    }

    /**
     * Reads local first, then suspends until the refresh finishes, so the caller gets the
     * pre-refresh value, or null on an empty cache.
     */
    private suspend fun lazyReadSingleShot(): TYPE? {
        val local = cacheLocalDataSource.get()
        refreshLocalInBackground()
        return local
    }

    private suspend fun refreshLocalInBackground() {
        try {
            val fresh = cacheRemoteDataSource.fetch()
            if (fresh != null) cacheLocalDataSource.put(fresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * flowOn(Dispatchers.IO) moves the fetch and put to the IO dispatcher, whatever dispatcher
     * collects.
     */
    private fun readThroughFlow(): Flow<TYPE?> = flow {
        try {
            val fresh = cacheRemoteDataSource.fetch()
            if (fresh != null) cacheLocalDataSource.put(fresh)
            emit(fresh)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    private fun readBackFlow(): Flow<TYPE?> = flow {
        val local = cacheLocalDataSource.get()
        if (local != null) {
            emit(cacheLocalDataSource.get())
        } else {
            emit(readThrough())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the cached value (possibly null) at once, then re-reads the cache after the refresh. A
     * failed fetch ends the flow after the first emission.
     */
    private fun lazyReadFlow(): Flow<TYPE?> = flow {
        val local = cacheLocalDataSource.get()
        emit(local)
        try {
            cacheRemoteDataSource.fetch()?.let { cacheLocalDataSource.put(it) }
            emit(cacheLocalDataSource.get())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)
}
