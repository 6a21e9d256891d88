/*
 * Loads the payer's favorite stuffs and their categories from the remote service, adds local
 * metadata, and serves the list as flows through a CacheStore. fetch reads every stuff page and
 * every category page at the same time, writes the categories into the local table, then gives
 * each stuff the categories whose ids it carries. getCategorizeStuffCacheAside regroups the lazily
 * read list by category name. getPayerFavoriteStuffs fetches one page and stores each item's
 * category links before returning the page unchanged.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalCategoryDataSource
import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource
import ir.tordarex.tsp.data.model.CategoryWithFavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.remote.RemoteCategoryDataSource
import ir.tordarex.tsp.data.remote.RemoteFavoriteStuffDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.coroutineContext

class FavoriteStuffWithMetaRepository @Inject constructor(
    val local: LocalFavoriteStuffDataSource,
    val remote: RemoteFavoriteStuffDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val remoteCategoryDataSource: RemoteCategoryDataSource
) : CacheStore.CacheRemoteDataSource<List<FavoriteStuffWithMeta>> {

    /**
     * The repository passes itself as the CacheRemoteDataSource and local as the store's second
     * source, so the three getters below differ only in the strategy they name.
     */
    private val cache: CacheStore<List<FavoriteStuffWithMeta>> = CacheStore(this, local)

    override suspend fun fetch(): List<FavoriteStuffWithMeta>? {
        // run multiple tasks concurrently
        val stuffDeferred = CoroutineScope(coroutineContext).async {
            // Reads pages of 50 until getAllItems stops, giving one Result for the whole list.
            PagedResponse.getAllItems(
                pageSize = 50
            ) { pageNumber, pageSize ->
                remote.getPayerFavoriteStuffs(pageNumber, pageSize, null, null)
            }
        }
        // Set only inside the launched job and read only after the join below. It stays null if
        // the category download failed, and each stuff then keeps the categories that local
        // returned.
        var syncedCategories: List<FavoriteStuffCategory>? = null
        val categoriesUpdateJob = CoroutineScope(coroutineContext).launch {
            val categories = PagedResponse.getAllItems(
                pageSize = 30
            ) { pageNumber, pageSize ->
                remoteCategoryDataSource.getPagedCategories(pageNumber, pageSize)
            }

            // The table is synced only on success, so a failed download leaves the stored
            // categories as they were.
            categories.getOrNull()?.let {
                syncedCategories = it
                localCategoryDataSource.syncCategoriesTable(it)
            }
        }
        // A failed stuff download makes fetch return null, even when the categories were synced.
        val stuffs = stuffDeferred.await()
        // Joining before the mapping ensures syncedCategories is final. For example, a stuff
        // carrying ids 2 and 5 against synced ids 1, 2 and 3 keeps only category 2.
        categoriesUpdateJob.join()
        // collect data
        return stuffs.getOrNull()?.map { stuff ->
            // The sync drops the local category links, so each stuff takes the categories whose
            // ids the service sent with it.
            local.getFavoriteStuffWithMeta(stuff).let { meta ->
                syncedCategories?.let { all -> meta.copy(categories = all.filter { it.id in stuff.categories }) } ?: meta
            }
        }
    }

    fun getFavoriteStuffReadThrough(): Flow<List<FavoriteStuffWithMeta>?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_THROUGH)

    fun getFavoriteStuffLocalOnly(): Flow<List<FavoriteStuffWithMeta>?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_BACK)

    fun getFavoriteStuffLazily(): Flow<List<FavoriteStuffWithMeta>?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_LAZILY)

    fun getCategorizeStuffCacheAside(): Flow<List<CategoryWithFavoriteStuffWithMeta>?>  {
        // A null list gives an empty list of groups, not null.
        return getFavoriteStuffLazily().map { items ->
            // Use LinkedHashMap to maintain insertion order
            val categorizedMap = mutableMapOf<String, CategoryWithFavoriteStuffWithMeta>()

            // Fallback category for items without any category
            val undefinedCategory = CategoryWithFavoriteStuffWithMeta(
                category = FavoriteStuffCategory(-1, ""),
                favoriteStuff = mutableListOf()
            )

            // Fill the map with categories from items
            items?.forEach { item ->
                if (item.categories.isEmpty()) {
                    // Items with no category collect in one group with id -1, placed after all
                    // named groups.
                    undefinedCategory.favoriteStuff.add(item)
                } else {
                    // An item with two categories is added to both groups, so it appears twice in
                    // the result.
                    item.categories.forEach { cat ->
                        val categoryInstance = categorizedMap.getOrPut(cat.name) {
                            // Groups are keyed by name, so categories sharing a name merge into
                            // the first one seen.
                            CategoryWithFavoriteStuffWithMeta(
                                cat,
                                mutableListOf()
                            )
                        }
                        categoryInstance.favoriteStuff.add(item)
                    }
                }
            }

            val categoriesList: MutableList<CategoryWithFavoriteStuffWithMeta> =
                categorizedMap.values.toMutableList()

            if (undefinedCategory.favoriteStuff.isNotEmpty()) {
                // Add Undefined category if it has favoriteStuff
                categoriesList.add(undefinedCategory)
            }
            categoriesList
        }
    }


    suspend fun getPayerFavoriteStuffs(
        pageNumber: Int,
        pageSize: Int,
        sstid: String? = null,
        sstt: String? = null
    ): Result<PagedResponse<FavoriteStuff>?> {
        val stuffs = remote.getPayerFavoriteStuffs(pageNumber, pageSize, sstid, sstt)
        // update the stored categories of every fetched stuff
        stuffs.getOrNull()?.items?.forEach { stuff ->
            val categories = stuff.categories
            // Runs only for a successful page with items, and null entries are dropped before the
            // links are stored.
            localCategoryDataSource.updateFavoriteStuffCategories(stuff, categories.filterNotNull())
        }

        return stuffs
    }

}
