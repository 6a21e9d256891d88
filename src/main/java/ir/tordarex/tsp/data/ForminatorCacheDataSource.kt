/*
 * Extends ForminatorDataSource so it can store a Forminator for each inty and inp pair and read
 * that cache's version.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.forminator.model.Forminator

interface ForminatorCacheDataSource : ForminatorDataSource {
    suspend fun insertForminatorCache(selectedInty: Int, selectedInp: Int, forminator: Forminator)
    suspend fun getForminatorCacheVersion(inty: Int, inp: Int): kotlin.Result<Long?>
}
