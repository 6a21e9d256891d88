/*
 * Declares the suspend operations for reading, inserting, updating and deleting Stock records by
 * id or by favorite stuff id, so callers must use them from a coroutine.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.Stock

interface StockDataSource {
    suspend fun getAllStocks(): List<Stock>
    suspend fun findStockById(id: Int): Stock?
    /**
     * Accepts a null favoriteStuffId; null when no stock matches.
     */
    suspend fun findStockByFavoriteStuffId(favoriteStuffId: Int?): Stock?
    suspend fun insertStock(stock: Stock): Long
    suspend fun insertStocks(stocks: List<Stock>)
    suspend fun updateStock(stock: Stock)
    suspend fun deleteStock(stock: Stock)
    /**
     * Deletes by id alone, so the caller needs no Stock instance, unlike deleteStock.
     */
    suspend fun deleteStockById(id: Int)
}
