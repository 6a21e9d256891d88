/*
 * Stores temporary invoices in the local database as a TemporaryInvoiceDataSource that wraps DAO
 * calls in Result, and as the local side of a CacheStore cache. Write methods report Success(true)
 * once the DAO call returns. get and put let the cache read a first page and replace the whole
 * table.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.TemporaryInvoiceDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.TemporaryInvoice

import java.util.NoSuchElementException

import javax.inject.Inject

class LocalTemporaryInvoiceDataSource @Inject constructor(
    database: Database,
) : TemporaryInvoiceDataSource, CacheStore.CacheLocalDataSource<List<TemporaryInvoice>> {
    private val dao = database.temporaryInvoicesDao()

    override suspend fun getPagedTemporaryInvoices(
        page: Int?,
        itemsPerPage: Int?,
    ): Result<List<TemporaryInvoice>> {
        // Missing paging arguments fall back to page 1 and Constants.HardCoded.PAGE_SIZE items.
        val pageToLoad = page ?: 1
        val pageSize = itemsPerPage ?: Constants.HardCoded.PAGE_SIZE
        return Result.Success(
            dao.getPagedItems(pageToLoad, pageSize)
        )
    }

    override suspend fun getTemporaryInvoice(id: Int): Result<TemporaryInvoice> {
        return when (val item = dao.getTemporaryInvoiceItemById(id)) {
            // A missing row becomes an Error, so callers can tell absence apart from a found item.
            null -> Result.Error(NoSuchElementException("Not exists in cache"))
            else -> Result.Success(item)
        }
    }

    override suspend fun removeTemporaryInvoice(id: Int): Result<Boolean> {
        dao.deleteTemporaryInvoiceItem(id)
        return Result.Success(true)
    }

    override suspend fun submitTemporaryInvoice(item: TemporaryInvoice): Result<Boolean> {
        dao.insertTemporaryInvoiceItem(item)
        return Result.Success(true)
    }

    override suspend fun updateTemporaryInvoice(item: TemporaryInvoice): Result<Boolean> {
        dao.updateTemporaryInvoiceItem(item)
        return Result.Success(true)
    }

    override suspend fun get(): List<TemporaryInvoice> {
        // The cache view is fixed to page 1 with 5 items, and a null from getOrNull becomes an
        // empty list.
        return getPagedTemporaryInvoices(1, 5).getOrNull() ?: listOf()
    }

    override suspend fun put(
        value: List<TemporaryInvoice>,
    ) {
        // Clearing first makes put a full replacement, so rows absent from value are dropped.
        dao.clearTable()
        dao.insertTemporaryInvoiceItem(value)
    }
}
