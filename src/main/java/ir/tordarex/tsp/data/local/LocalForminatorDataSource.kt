/*
 * Serves cached forms from the local database, keyed by the pair of inty and inp values.
 * insertForminatorCache stores a ForminatorCache row for a pair. Both read methods look that row
 * up again: one returns the whole form and the other returns only its version. Both turn any
 * lookup problem into a CacheMissException failure instead of throwing.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.ForminatorCacheDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.ForminatorCache
import ir.tordarex.tsp.forminator.model.CacheMissException
import ir.tordarex.tsp.forminator.model.Forminator

import javax.inject.Inject

class LocalForminatorDataSource @Inject constructor(
    database: Database,
) : ForminatorCacheDataSource {
    /**
     * The DAO is obtained once at construction and shared by all three methods.
     */
    private val forminatorCacheDao = database.forminatorCacheDao()

    override suspend fun getInvoiceForm(
        inty: Int,
        inp: Int,
    ): Result<Forminator> {
        // Any failure while reading the cache is reported as a cache miss
        return try {
            // The !! turns a missing row into an exception, so the catch below also covers the
            // no-row case.
            Result.success(forminatorCacheDao.getForminatorCache(inty, inp)!!.form)
        } catch (e: Exception) {
            Result.failure(CacheMissException("Form not found"))
        }
    }

    override suspend fun insertForminatorCache(
        selectedInty: Int,
        selectedInp: Int,
        forminator: Forminator,
    ) {
        forminatorCacheDao.insertForminatorCache(
            ForminatorCache(
                inty = selectedInty,
                inp = selectedInp,
                form = forminator)
        )
    }

    override suspend fun getForminatorCacheVersion(
        inty: Int,
        inp: Int,
    ): Result<Long> {
        return try {
            Result.success(forminatorCacheDao.getForminatorCache(inty, inp)!!.form.version)
        } catch (e: Exception) {
            Result.failure(CacheMissException("Form not found"))
        }
    }

}
