/*
 * Routes favorite-buyer reads and writes between a remote and a local data source based on
 * connectivity. Reads use the remote source when online and the local one otherwise. Submit and
 * update go only to the remote source and are copied locally once it returns non-null. Delete
 * always goes to the remote source and is removed locally only if that succeeds.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.BuyersDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalBuyersDataSource
import ir.tordarex.tsp.data.model.BuyerInquiryResponse
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.RetrieveFavoriteBuyersResponse
import ir.tordarex.tsp.data.remote.RemoteBuyersDataSource
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import javax.inject.Inject

class BuyersRepository @Inject constructor(
    private val onlineChecker: OnlineChecker?,
    val local: LocalBuyersDataSource,
    val remote: RemoteBuyersDataSource
) : BuyersDataSource {

    override suspend fun getFavoriteBuyers(
        bid: String?,
        favName: String?,
        favPhone: String?,
        pageNumber: Int?,
        pageSize: Int?,
        tinb: String?,
        tob: Int?
    ): RetrieveFavoriteBuyersResponse? {
        // A null onlineChecker makes the safe call yield null, and null == true is false, so a
        // missing checker counts as offline.
        return if (onlineChecker?.isOnline() == true) {
            val response = remote.getFavoriteBuyers(bid, favName, favPhone, pageNumber, pageSize, tinb, tob)
            // Only the returned items are passed to the local source. A null response or null
            // items leaves local data untouched.
            response?.items?.let { local.refreshData(it) }
            response
        } else {
            local.getFavoriteBuyers(bid, favName, favPhone, pageNumber, pageSize, tinb, tob)
        }
    }

    override suspend fun getFavoriteBuyerById(id: String): FavoriteBuyer? {
        return if (onlineChecker?.isOnline() == true) {
            // Unlike the list read, the buyer fetched here is not stored locally.
            remote.getFavoriteBuyerById(id)
        } else {
            local.getFavoriteBuyerById(id)
        }
    }

    override suspend fun submitFavoriteBuyer(favoriteBuyer: FavoriteBuyer): FavoriteBuyer? {
        return if (onlineChecker?.isOnline() == true) {
            val response = remote.submitFavoriteBuyer(favoriteBuyer)
            // Stored only when remote accepted it, and as the submitted object rather than the
            // response.
            if (response != null) local.submitFavoriteBuyer(favoriteBuyer)
            response
        } else {
            null // Not available offline
        }
    }

    override suspend fun updateFavoriteBuyer(id: String, favoriteBuyer: FavoriteBuyer): FavoriteBuyer? {
        return if (onlineChecker?.isOnline() == true) {
            val response = remote.updateFavoriteBuyer(id, favoriteBuyer)
            // As with submit, the local copy changes only when remote accepted the change.
            if (response != null) local.updateFavoriteBuyer(id, favoriteBuyer)
            response
        } else {
            null // Not available offline
        }
    }

    override suspend fun deleteFavoriteBuyer(buyerId: String): Boolean {
        // No connectivity check is made here, so offline deletes depend entirely on what the
        // remote source returns.
        val success = remote.deleteFavoriteBuyer(buyerId)
        if (success) {
            local.deleteFavoriteBuyer(buyerId)
        }
        return success
    }

    /**
     * Not an override and has no local fallback: every call goes to the remote source.
     */
    suspend fun inquiryBuyerInfo(economicCode: String): Result<BuyerInquiryResponse> =
        remote.inquiryBuyerInfo(economicCode)
}
