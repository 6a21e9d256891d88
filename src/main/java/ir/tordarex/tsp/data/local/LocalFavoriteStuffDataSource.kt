/*
 * Stores favorite stuff in a Room database and serves it both as a FavoriteStuffDataSource and as
 * the local side of a CacheStore. Writes go through insertFavoriteStuffList, which saves each
 * favorite, then its stock row linked back by the favorite's row id, then rebuilds that favorite's
 * category cross refs. Reads turn FavoriteStuff rows into FavoriteStuffWithMeta by loading stock
 * and categories inside a transaction. put replaces the table and adds more cross refs from each
 * favorite's own category id list, and get returns every stored favorite with its meta.
 */
package ir.tordarex.tsp.data.local

import androidx.room.withTransaction
import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.FavoriteStuffDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.model.SubmitFavoriteStuff
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class LocalFavoriteStuffDataSource @Inject constructor(
    private val database: Database
) : FavoriteStuffDataSource, CacheStore.CacheLocalDataSource<List<FavoriteStuffWithMeta>> {

    /**
     * The DAOs are taken once at construction and shared by all methods, including the extension
     * below, which reaches them through its source parameter.
     */
    private val favoriteStuffDao = database.favoriteStuffDao()
    private val categoryDao = database.categoryDao()
    private val stockDao = database.stockDao()

    /**
     * This opens no transaction of its own, so it is atomic only when called from put;
     * addFavoriteStuffWithMeta calls it without one.
     */
    suspend fun insertFavoriteStuffList(favoriteStuffList: List<FavoriteStuffWithMeta>) {
        for (favoriteStuffFull in favoriteStuffList) {

            // Insert favorite stuff
            val favoriteStuff = favoriteStuffFull.favoriteStuff
            // The Long row id is narrowed to Int, the key type that the stock and category DAO
            // calls take.
            val stuffId = favoriteStuffDao.insertFavoriteStuff(favoriteStuff).toInt()

            // Insert stock and associate it with the favorite stuff
            favoriteStuffFull.stock?.let { stock ->
                // The stock row points back at its favorite, as loadFavoriteStuffWithMeta reads it.
                val stockId = stockDao.insertStock(stock.copy(favoriteStuffId = stuffId)).toInt()

                // For example, a favorite carrying stockId 5 whose new stock row gets id 9 is
                // rewritten with stockId 9, and with id = stuffId so the update hits the row just
                // inserted even when the incoming id was null.
                if (favoriteStuff.stockId != stockId) {
                    // Update favorite stuff with the new stock ID, keyed by the row id it was
                    // stored under
                    val updatedFavoriteStuff = favoriteStuff.copy(id = stuffId, stockId = stockId)
                    favoriteStuffDao.updateFavoriteStuff(updatedFavoriteStuff)
                }
            }

            // Clear existing cross refs for the given stuff ID
            categoryDao.deleteAllCrossRefsByStuffId(stuffId)

            // Reuse an existing category with the same name, otherwise insert it
            favoriteStuffFull.categories.forEach { category ->
                val existingCategory = categoryDao.findFavoriteStuffCategoryByName(category.name)
                // Matching by name means two incoming categories with the same name share one row,
                // and an incoming category's own id is ignored when a match exists.
                val categoryId = existingCategory?.id ?: categoryDao.insertFavoriteStuffCategory(category).toInt()
                // Insert new cross ref
                categoryDao.insertCategoryFavoriteStuffCrossRef(CategoryFavoriteStuffCrossRef(stuffId, categoryId))
            }
        }
    }

    /**
     * No DAO is touched here: the request is only copied into a FavoriteStuff, with refStuffSstid
     * mapped to refSstid, so Error can come only from that constructor.
     */
    override suspend fun submitFavoriteStuff(
        stuff: SubmitFavoriteStuff,
        categories: List<FavoriteStuffCategory>
    ): Result<FavoriteStuff> {
        return try {
            Result.Success(
                FavoriteStuff(
                    favSstt = stuff.favSstt,
                    favSstid = stuff.favSstid,
                    refSstid = stuff.refStuffSstid,
                    fee = stuff.fee,
                    dis = stuff.dis,
                    mu = stuff.mu,
                    id = stuff.id,
                    refStuff = stuff.refStuff
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    /**
     * A non-numeric id makes toInt throw NumberFormatException, which is returned as a failure;
     * success(true) is returned whether or not a row matched.
     */
    override suspend fun deleteFavoriteStuff(id: String): kotlin.Result<Boolean> {
        return try {
            favoriteStuffDao.deleteFavoriteStuff(id.toInt())
            kotlin.Result.success(true)
        } catch (e: Exception) {
            kotlin.Result.failure(e)
        }
    }

    /**
     * Cross refs are keyed by stuffWithMeta.favoriteStuff.id, and each category.id is used as
     * given, with no lookup by name as in insertFavoriteStuffList.
     */
    override suspend fun updateFavoriteStuff(
        stuffId: String,
        stuffWithMeta: FavoriteStuffWithMeta
    ): kotlin.Result<FavoriteStuff> {
        return try {
            // A null favorite id throws inside the transaction, so the update is rolled back and
            // the exception comes back as a failure.
            database.withTransaction {
                // Update the favorite stuff
                favoriteStuffDao.updateFavoriteStuff(stuffWithMeta.favoriteStuff)

                // Clear existing cross refs for the given stuff ID
                categoryDao.deleteAllCrossRefsByStuffId(
                    stuffWithMeta.favoriteStuff.id ?: throw NullPointerException()
                )

                // Insert new cross refs
                val crossRefs = stuffWithMeta.categories.map { category ->
                    CategoryFavoriteStuffCrossRef(
                        stuffWithMeta.favoriteStuff.id ?: throw NullPointerException(),
                        category.id
                    )
                }

                // All new cross refs are inserted in a single call, after the old ones for this id
                // were removed.
                categoryDao.insertCategoryFavoriteStuffCrossRef(crossRefs)

                kotlin.Result.success(stuffWithMeta.favoriteStuff)
            }

        } catch (e: Exception) {
            kotlin.Result.failure(e)
        }
    }

    override suspend fun getPayerFavoriteStuffs(
        pageNumber: Int,
        pageSize: Int,
        sstid: String?,
        sstt: String?
    ): Result<PagedResponse<FavoriteStuff>> {
        return try {
            // count is the size of this page only: a pageSize of 20 that returns 7 rows
            // reports 7. first() takes the current query result rather than observing changes.
            Result.Success(
                favoriteStuffDao.getPayerFavoriteItems(pageNumber, pageSize)
                    .first()
                    .let { favoriteStuffList ->
                        PagedResponse(
                            pageSize = pageSize,
                            pageNumber = pageNumber,
                            count = favoriteStuffList.size,
                            items = favoriteStuffList
                        )
                    }
            )
        } catch (e: Exception) {
            // This method reports errors through the app's own Result type, while the delete,
            // update and keyword methods use kotlin.Result.
            Result.Error(e)
        }
    }

    override suspend fun getPagedFavoritesByKeyword(keyword: String): kotlin.Result<List<FavoriteStuff>> {
        // first() returns the current matches for the keyword once, without observing later
        // changes.
        return try {
            kotlin.Result.success(
                favoriteStuffDao.getFavoriteByKeyword(keyword).first()
            )
        } catch (e: Exception) {
            kotlin.Result.failure(e)
        }

    }

    /**
     * Each favorite is loaded through the FavoriteStuff overload, each in its own withTransaction
     * call.
     */
    suspend fun getFavoriteStuffWithMeta(favoriteStuffList: List<FavoriteStuff>): List<FavoriteStuffWithMeta> {
        return favoriteStuffList.map { getFavoriteStuffWithMeta(it) }
    }

    suspend fun getFavoriteStuffWithMeta(favoriteStuffId: Int): FavoriteStuffWithMeta {
        return database.withTransaction {
            val favoriteStuff = favoriteStuffDao.getFavoriteStuffById(favoriteStuffId)

            // If no row has this id, !! throws, and the exception reaches the caller unwrapped.
            getFavoriteStuffWithMeta(favoriteStuff!!)
        }
    }

    suspend fun getFavoriteStuffWithMeta(): List<FavoriteStuffWithMeta> {
        // The list of rows and each row's meta are read inside this outer transaction.
        return database.withTransaction {
            favoriteStuffDao.getAllFavoriteStuffs().map { getFavoriteStuffWithMeta(it) }
        }
    }

    suspend fun addFavoriteStuffWithMeta(favoriteStuff: FavoriteStuffWithMeta) {
        insertFavoriteStuffList(listOf(favoriteStuff))
    }

    suspend fun getFavoriteStuffWithMeta(favoriteStuff: FavoriteStuff): FavoriteStuffWithMeta {
        return database.withTransaction {
            // This instance is passed as source so the extension can reach the private DAOs.
            favoriteStuff.loadFavoriteStuffWithMeta(this)
        }
    }

    private suspend fun FavoriteStuff.loadFavoriteStuffWithMeta(
        source: LocalFavoriteStuffDataSource
    ): FavoriteStuffWithMeta {
        // Stock is looked up only when the favorite has an id.
        val stock = id?.let {
            source.stockDao.findStockByFavoriteStuffId(it)
        }
        // A favorite with a null id is queried with 0 as its key.
        val categories = source.categoryDao.getCategoriesByStuffId(this.id ?: 0)
        return FavoriteStuffWithMeta(
            favoriteStuff = this,
            categories = categories,
            stock = stock
        )
    }

    /**
     * Serves the CacheStore read with every stored favorite and its meta.
     */
    override suspend fun get(): List<FavoriteStuffWithMeta> {
        return getFavoriteStuffWithMeta()
    }

    override suspend fun put(value: List<FavoriteStuffWithMeta>) {
        database.withTransaction {
            // The table is cleared before the new list is inserted, inside the same transaction.
            favoriteStuffDao.clearTable()
            insertFavoriteStuffList(value)

            // These cross refs come from favoriteStuff.categories, a list of nullable category
            // ids, and are keyed by the id carried in the input rather than the row id returned on
            // insert. A favorite with a null id adds none, and these refs are added on top of
            // those insertFavoriteStuffList already wrote from the categories list.
            categoryDao.insertCategoryFavoriteStuffCrossRef(
                value.flatMap { favoriteStuffWithMeta ->
                    val stuffId = favoriteStuffWithMeta.favoriteStuff.id
                    stuffId?.let {
                        favoriteStuffWithMeta.favoriteStuff.categories.filterNotNull().map { categoryId ->
                            CategoryFavoriteStuffCrossRef(
                                stuffId = stuffId,
                                categoryId = categoryId
                            )
                        }
                    } ?: emptyList()
                }
            )
        }
    }
}
