/*
 * Caches BeiItem rows in stuff_item with replacing inserts, deletes either by stuff_id or of every
 * row, and Flow reads for all rows, one page, or a keyword search, plus a suspending lookup by id.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.data.model.BeiItem
import kotlinx.coroutines.flow.Flow

@Dao
interface StuffItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStuffItem(stuffs: List<BeiItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStuffItem(stuffItem: BeiItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateStuffItem(stuffItem: BeiItem)

    @Query("DELETE FROM stuff_item WHERE stuff_id = :stuffId")
    suspend fun deleteStuffItem(stuffId: Int)

    @Query("SELECT * FROM stuff_item")
    fun getAllStuffItems(): Flow<List<BeiItem>>

    /**
     * Pages start at 1: pageNumber 2 with itemsPerPage 10 skips 10 rows and returns the next 10.
     * With no ORDER BY, their order is whatever SQLite returns.
     */
    @Query("SELECT * FROM stuff_item LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPagedItems(pageNumber: Int, itemsPerPage: Int): Flow<List<BeiItem>>

    @Query("SELECT * FROM stuff_item WHERE stuff_id =:stuffId LIMIT 1")
    suspend fun getStuffItemById(stuffId: Int): BeiItem?

    @Query(
        "SELECT * FROM stuff_item WHERE sstt LIKE :keyword OR " +
                "sstid LIKE :keyword OR stuff_id LIKE :keyword"
    )
    /**
     * stuff_id is also matched with LIKE, as text, so "%12%" finds any id containing 12.
     */
    fun getStuffByKeyword(
        keyword: String
    ): Flow<List<BeiItem>>

    /**
     * Removes every row, after which Flows from getAllStuffItems emit an empty list.
     */
    @Query("DELETE FROM stuff_item")
    suspend fun clearTable()
}
