/*
 * Serves favorite buyers from the local database through the DAO obtained once at construction,
 * under the same BuyersDataSource contract as other sources. Reads take the first emission of the
 * DAO's flows, so each call returns a one-time snapshot rather than a stream. refreshData replaces
 * the whole table with a given list.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.BuyersDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.FavoriteBuyerDao
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.RetrieveFavoriteBuyersResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class LocalBuyersDataSource @Inject constructor(private val database: Database) : BuyersDataSource {
    val dao: FavoriteBuyerDao = database.favoriteBuyerDao()
    override suspend fun getFavoriteBuyers(
        bid: String?,
        favName: String?,
        favPhone: String?,
        pageNumber: Int?,
        pageSize: Int?,
        tinb: String?,
        tob: Int?
    ): RetrieveFavoriteBuyersResponse? {
        // Every stored buyer is read, and the filter and paging arguments play no part. An empty
        // table yields null instead of an empty response.
        val query = dao.getAllFavoriteBuyers().first()
        return if (query.isEmpty()) {
            null
        } else {
            RetrieveFavoriteBuyersResponse(
                items = dao.getAllFavoriteBuyers().first()
            )
        }
    }

    override suspend fun getFavoriteBuyerById(id: String): FavoriteBuyer? {
        return dao.getFavoriteBuyerById(id).first()
    }

    override suspend fun submitFavoriteBuyer(favoriteBuyer: FavoriteBuyer): FavoriteBuyer {
        dao.insertFavoriteBuyer(favoriteBuyer)
        return favoriteBuyer
    }

    /**
     * The id argument is not used; the DAO locates the row from the entity itself.
     */
    override suspend fun updateFavoriteBuyer(id: String, favoriteBuyer: FavoriteBuyer): FavoriteBuyer {
        dao.updateFavoriteBuyer(favoriteBuyer)
        return favoriteBuyer
    }

    /**
     * Returns true once the DAO call completes, whether or not a row matched.
     */
    override suspend fun deleteFavoriteBuyer(buyerId: String): Boolean {
        dao.deleteFavoriteBuyer(buyerId)
        return true
    }

    /**
     * Clearing before inserting leaves the table holding exactly the given list, so buyers missing
     * from it are dropped.
     */
    suspend fun refreshData(favoriteBuyer: List<FavoriteBuyer>) {
        dao.clearTable()
        dao.insertFavoriteBuyer(favoriteBuyer)
    }
}
