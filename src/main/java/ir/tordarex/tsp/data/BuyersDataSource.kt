/*
 * Pages, fetches, creates, updates and deletes favorite buyers. The list call filters by optional
 * criteria that all default to null, so callers pass only the ones they need.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.RetrieveFavoriteBuyersResponse

interface BuyersDataSource{
    suspend fun getFavoriteBuyers(
        bid: String? = null,
        favName: String? = null,
        favPhone: String? = null,
        pageNumber: Int? = null,
        pageSize: Int? = null,
        tinb: String? = null,
        tob: Int? = null
    ): RetrieveFavoriteBuyersResponse?

    suspend fun getFavoriteBuyerById(id: String): FavoriteBuyer?

    suspend fun submitFavoriteBuyer(favoriteBuyer: FavoriteBuyer): FavoriteBuyer?

    suspend fun updateFavoriteBuyer(
        id: String,
        favoriteBuyer: FavoriteBuyer
    ): FavoriteBuyer?

    suspend fun deleteFavoriteBuyer(buyerId: String): Boolean

}
