/*
 * Routes favorite-item writes and catalog reads between remote and local data sources according to
 * connectivity. Submit, update and delete act only when online, and write to the local store only
 * after the remote call succeeds; offline they return null or false without touching either store.
 * Paged catalog reads fetch remotely and copy the results into the local store when online, and
 * otherwise read that store. The aggregated keyword search always goes to the remote source and
 * caches nothing.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource
import ir.tordarex.tsp.data.local.LocalStuffDataSource
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.GS1Response
import ir.tordarex.tsp.data.model.Stock
import ir.tordarex.tsp.data.model.SubmitFavoriteStuff
import ir.tordarex.tsp.data.remote.RemoteFavoriteStuffDataSource
import ir.tordarex.tsp.data.remote.RemoteStuffDataSource
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker

import javax.inject.Inject

/**
 * A null onlineChecker makes every isOnline test fail, so writes always report failure and paged
 * reads use only local data.
 */
class StuffRepository @Inject constructor(
    private val onlineChecker: OnlineChecker?,
    val local: LocalFavoriteStuffDataSource,
    val remote: RemoteFavoriteStuffDataSource,
    val localStuff: LocalStuffDataSource,
    val remoteStuff: RemoteStuffDataSource
) {
    suspend fun submitFavoriteStuff(
        stuff: SubmitFavoriteStuff,
        categories: List<FavoriteStuffCategory>,
        stock: Stock
    ): FavoriteStuffWithMeta? {
        // Offline and a failed remote call both yield null, so callers cannot tell them apart.
        if (onlineChecker?.isOnline() == true) {
            val result = remote.submitFavoriteStuff(stuff, categories)
            val fbStuff = result.getOrNull()
            // The cached item wraps the object the remote returned, not the submitted stuff,
            // alongside the given categories and stock.
            return if (result.isSuccess && fbStuff != null) {
                FavoriteStuffWithMeta(
                    favoriteStuff = fbStuff,
                    categories = categories,
                    stock = stock
                ).also {
                    local.addFavoriteStuffWithMeta(it)
                }
            } else {
                null
            }
        }
        return null
    }

    suspend fun updateFavoriteStuff(stuff: FavoriteStuffWithMeta): FavoriteStuffWithMeta? {
        if (onlineChecker?.isOnline() == true) {
            // The id is converted to a string for the remote key, and the whole wrapper is sent as
            // the update.
            val result = remote.updateFavoriteStuff(stuff.favoriteStuff.id.toString(), stuff)
            if (!result.isSuccess) {
                return null
            }
            // The input object itself is cached and returned, so nothing the remote sends back
            // reaches the local store.
            local.addFavoriteStuffWithMeta(stuff)
            return stuff
        }
        return null
    }

    suspend fun deleteFavoriteStuff(id: String): Boolean {
        if (onlineChecker?.isOnline() == true) {
            val result = remote.deleteFavoriteStuff(id)
            // The local row is deleted only when the remote delete succeeded, so the cache keeps
            // an item the service still has.
            if (result.isSuccess) local.deleteFavoriteStuff(id)
            return result.isSuccess
        }
        return false
    }

    suspend fun getPagedStuff(
        page: Int,
        itemsPerPage: Int,
    ): List<FavoriteStuff> {
        val beiItems = if (onlineChecker?.isOnline() == true) {
            val remoteStuffs = remoteStuff.getPagedStuff(page, itemsPerPage)
            // Caching before returning lets a later offline call read these items from the local
            // store.
            localStuff.updateNewItems(remoteStuffs)
            remoteStuffs
        } else {
            localStuff.getPagedStuff(page, itemsPerPage)
        }
        return beiItems.map(BeiItem::asFavoriteStuff)
    }

    suspend fun getPagedStuffByKeyword(keyword: String): List<FavoriteStuff> {
        val beiItems = if (onlineChecker?.isOnline() == true) {
            val remoteStuffs = remoteStuff.getPagedStuffByKeyword(keyword)
            localStuff.updateNewItems(remoteStuffs)
            remoteStuffs
        } else {
            localStuff.getPagedStuffByKeyword(keyword)
        }
        return beiItems.map(BeiItem::asFavoriteStuff)
    }

    suspend fun getPagedStuffByBarcode(code: String): List<FavoriteStuff> {
        val beiItems = if (onlineChecker?.isOnline() == true) {
            val remoteStuffs = remoteStuff.getPagedStuffByGS1(code)
            // Barcode lookups use their own GS1 update and mapping, separate from the BeiItem path
            // above.
            localStuff.updateGS1Items(remoteStuffs)
            remoteStuffs
        } else {
            localStuff.getPagedStuffByGS1(code)
        }
        return beiItems.map(GS1Response::asFavoriteStuff)
    }

    suspend fun getAggregatedStuffsByKeyword(keyword: String): List<FavoriteStuffWithMeta> {
        // A null response gives an empty list; otherwise favorite items come first, then reference
        // items, and a null list from either part is skipped.
        return remoteStuff.getStuffsByKeyword(keyword)?.let { response ->
            buildList {
                response.favStuffs?.let { addAll(it.map(FavoriteStuff::asFavoriteStuffWithMeta)) }
                response.refStuffs?.let {
                    addAll(
                        it.map(
                            BeiItem::asFavoriteStuff
                        ).map(FavoriteStuff::asFavoriteStuffWithMeta)
                    )
                }
            }
        } ?: emptyList()
    }
}
