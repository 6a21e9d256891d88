package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

/**
 * Combines one FavoriteStuff with its stock and categories, read through the source's daos.
 */
private class LocalFavoriteStuffDataSourceGetFavoriteStuffWithMeta8(
    private val favoriteStuff: FavoriteStuff,
    private val source: LocalFavoriteStuffDataSource
) {
    suspend operator fun invoke(): FavoriteStuffWithMeta {
        val id = favoriteStuff.id
        // A null id skips the stock lookup, leaving stock null.
        val stock = id?.let {
            source.stockDao.findStockByFavoriteStuffId(it)
        }
        // A null id falls back to 0 here, so the category lookup still runs.
        val categories = source.categoryDao.getCategoriesByStuffId(favoriteStuff.id ?: 0)
        return FavoriteStuffWithMeta(
            favorite = favoriteStuff,
            categories = categories,
            stock = stock
        )
    }
}
