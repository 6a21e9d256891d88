/*
 * Stores Stock rows in stock, with inserts replacing clashing keys. Rows are found by stock_id or
 * by favorite_stuff_id, which ties a stock to a favorite stuff item.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.data.model.Stock

@Dao
interface StockDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStock(stock: Stock): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStocks(stocks: List<Stock>)

    @Update
    suspend fun updateStock(stock: Stock)

    @Delete
    suspend fun deleteStock(stock: Stock)

    @Query("SELECT * FROM stock WHERE stock_id = :id")
    suspend fun findStockById(id: Int): Stock?

    @Query("SELECT * FROM stock WHERE favorite_stuff_id = :favoriteStuffId")
    suspend fun findStockByFavoriteStuffId(favoriteStuffId: Int?): Stock?

    @Query("SELECT * FROM stock")
    suspend fun getAllStocks(): List<Stock>

    /**
     * Deletes by id without loading the row; unlike deleteStock, it needs no entity instance.
     */
    @Query("DELETE FROM stock WHERE stock_id = :id")
    suspend fun deleteStockById(id: Int)
}
