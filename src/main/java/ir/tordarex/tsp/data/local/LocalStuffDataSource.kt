/*
 * Serves item and GS1 lookups from the local database, implementing StuffDataSource through two
 * DAOs taken from Database once at construction. Reads return one current result, and the two
 * update methods write fetched lists back into the same tables.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.StuffDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.GS1Response

import javax.inject.Inject

import kotlinx.coroutines.flow.first

class LocalStuffDataSource @Inject constructor(
    private val database: Database,
) : StuffDataSource {
    private val stuffDao = database.stuffDao()
    private val gS1ResponseDao = database.gS1ResponseDao()

    override suspend fun getPagedStuff(page: Int, itemsPerPage: Int): List<BeiItem> {
        // first() takes only the flow's first emission, so the caller gets one snapshot rather
        // than ongoing updates.
        return stuffDao.getPagedItems(page, itemsPerPage).first()
    }

    override suspend fun getPagedStuffByKeyword(keyword: String): List<BeiItem> {
        return stuffDao.getStuffByKeyword(keyword).first()
    }

    override suspend fun getPagedStuffByGS1(code: String): List<GS1Response> {
        return gS1ResponseDao.getGS1ResponsesByRefBarcode(code)
    }

    suspend fun updateNewItems(
        items: List<BeiItem>,
    ) {
        stuffDao.insertStuffItem(items)
    }

    suspend fun updateGS1Items(
        items: List<GS1Response>,
    ) {
        gS1ResponseDao.insertGS1Responses(items)
    }
}
