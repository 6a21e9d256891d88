/*
 * Stores and queries Stock records in the local database by forwarding every call unchanged to the
 * stock DAO, with no caching, validation or error handling of its own.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.StockDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.model.Stock

import javax.inject.Inject

class LocalStockDataSource @Inject constructor(database :Database ) : StockDataSource {
    private val dao = database.stockDao()

    override suspend fun insertStock(stock: Stock): Long {
        // Returns whatever row identifier the DAO reports for the inserted stock.
        return dao.insertStock(stock)
    }

    override suspend fun insertStocks(stocks: List<Stock>) {
        dao.insertStocks(stocks)
    }

    override suspend fun getAllStocks(): List<Stock> {
        return dao.getAllStocks()
    }

    override suspend fun findStockById(id: Int): Stock? {
        return dao.findStockById(id)
    }

    override suspend fun findStockByFavoriteStuffId(favoriteStuffId: Int?): Stock? {
        // A null id is passed to the DAO as is.
        return dao.findStockByFavoriteStuffId(favoriteStuffId)
    }

    override suspend fun updateStock(stock: Stock) {
        dao.updateStock(stock)
    }

    override suspend fun deleteStock(stock: Stock) {
        dao.deleteStock(stock)
    }

    override suspend fun deleteStockById(id: Int) {
        dao.deleteStockById(id)
    }
}
