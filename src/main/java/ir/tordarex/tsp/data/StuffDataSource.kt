/*
 * Declares suspend lookups that return stuff items by page or keyword, and GS1 responses by code.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.GS1Response

interface StuffDataSource {
    /**
     * itemsPerPage is 100 when the caller leaves it out.
     */
    suspend fun getPagedStuff(page: Int, itemsPerPage: Int = 100): List<BeiItem>
    suspend fun getPagedStuffByKeyword(keyword: String): List<BeiItem>
    suspend fun getPagedStuffByGS1(code: String): List<GS1Response>
}
