/*
 * Searches, pages, creates, updates and deletes favorite stuff. getPayerFavoriteStuffs and
 * submitFavoriteStuff return this package's Result, while the other three spell out kotlin.Result,
 * so callers must handle two different wrapper types.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.model.SubmitFavoriteStuff

interface FavoriteStuffDataSource{
    suspend fun getPagedFavoritesByKeyword(
        keyword: String,
    ): kotlin.Result<List<FavoriteStuff>?>

    suspend fun getPayerFavoriteStuffs(
        pageNumber: Int,
        pageSize: Int,
        sstid: String?,
        sstt: String?,
    ): Result<PagedResponse<FavoriteStuff>>

    /**
     * Takes the categories together with the new stuff, but returns only the FavoriteStuff,
     * without its categories.
     */
    suspend fun submitFavoriteStuff(
        stuff: SubmitFavoriteStuff,
        categories: List<FavoriteStuffCategory>
    ):Result<FavoriteStuff>

    suspend fun updateFavoriteStuff(stuffId: String, stuffWithMeta: FavoriteStuffWithMeta): kotlin.Result<FavoriteStuff?>

    suspend fun deleteFavoriteStuff(id: String): kotlin.Result<Boolean>
}
