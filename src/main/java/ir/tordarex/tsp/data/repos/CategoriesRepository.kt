/*
 * Coordinates categories between a remote source and a local store. refresh pulls every remote
 * page and then syncs the local table. Reads come from the local Flow. Creation goes to the remote
 * first and mirrors the returned category locally.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalCategoryDataSource
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.remote.RemoteCategoryDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CategoriesRepository @Inject constructor(
    private val categoryLocal: LocalCategoryDataSource,
    private val categoryRemote: RemoteCategoryDataSource
) {

    // Fetches all category pages from the remote source, then syncs them into the local table
    suspend fun refresh(): Result<Unit> {
        val pageSize = 30
        var page = 1
        var hasMore = true
        val items = mutableListOf<FavoriteStuffCategory>()
        do {
            val result = categoryRemote.getPagedCategories(page, pageSize)
            when (result) {
                is Result.Success -> {
                    items.addAll(result.data.items)
                    // Paging stops once the fetched pages cover the reported count. For example,
                    // with a count of 65: page 1 gives 30<65, page 2 gives 60<65, and page 3 gives
                    // 90≥65, so it stops.
                    hasMore = page * pageSize < result.data.count
                    page++
                }
                is Result.Error -> return result.asUnitResult()
                // A Loading result from this one-shot call counts as a failure and aborts the
                // whole refresh.
                Result.Loading -> return Result.Error(IllegalStateException()).asUnitResult()
            }
        } while (hasMore)

        // The local sync runs only after every page succeeded, so a failed page leaves the local
        // table untouched.
        return categoryLocal.syncCategoriesTable(items)

    }

    fun getAllCategories(): Flow<Result<List<FavoriteStuffCategory>>> = categoryLocal.getCategories()

    suspend fun createCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory> {
        return categoryRemote.createCategory(category).also {
            when (it) {
                is Result.Error -> it
                Result.Loading -> it
                is Result.Success -> {
                    categoryLocal.createCategory(it.data)
                }
            }
        }
    }

    suspend fun getCategoriesByFavoriteStuff(favoriteStuff: FavoriteStuff) =
        categoryLocal.getCategoriesByFavoriteStuff(favoriteStuff)

}
