/*
 * Implements StockDataSource by handing every call unchanged to LocalStockDataSource. The
 * repository adds no caching, remote access, validation or error handling of its own, so results,
 * nulls and exceptions all come straight from the local source.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.StockDataSource
import ir.tordarex.tsp.data.local.LocalStockDataSource
import ir.tordarex.tsp.data.model.Stock
import javax.inject.Inject

class StockRepository @Inject constructor(
        private val local: LocalStockDataSource
) : StockDataSource {

    /**
     * The returned Long is whatever the local source reports for the insert.
     */
    override suspend fun insertStock(stock: Stock): Long {
        return local.insertStock(stock)
    }

    override suspend fun insertStocks(stocks: List<Stock>) {
        local.insertStocks(stocks)
    }

    override suspend fun getAllStocks(): List<Stock> {
        return local.getAllStocks()
    }

    override suspend fun findStockById(id: Int): Stock? {
        return local.findStockById(id)
    }

    /**
     * A null favoriteStuffId is passed through as is; what it matches is decided by the local
     * source.
     */
    override suspend fun findStockByFavoriteStuffId(favoriteStuffId: Int?): Stock? {
        return local.findStockByFavoriteStuffId(favoriteStuffId)
    }

    override suspend fun updateStock(stock: Stock) {
        local.updateStock(stock)
    }

    override suspend fun deleteStock(stock: Stock) {
        local.deleteStock(stock)
    }

    override suspend fun deleteStockById(id: Int) {
        local.deleteStockById(id)
    }
}
