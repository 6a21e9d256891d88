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

    /**
     * REPLACE applies only if the update breaks a unique constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateStuffItem(stuffItem: BeiItem)

    /**
     * Removes every row with this stuffId; does nothing when there is none.
     */
    @Query("DELETE FROM beiItems WHERE stuffId = :stuffId")
    suspend fun deleteStuffItem(stuffId: Int)

    @Query("SELECT * FROM beiItems")
    fun getAllStuffItems(): Flow<List<BeiItem>>

    /**
     * Page numbers start at 1: page 2 with 10 per page skips 10 rows.
     */
    @Query("SELECT * FROM beiItems LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPagedItems(pageNumber: Int, itemsPerPage: Int): Flow<List<BeiItem>>

    @Query("SELECT * FROM beiItems WHERE stuffId =:stuffId LIMIT 1")
    suspend fun getStuffItemById(stuffId: Int): BeiItem?

    @Query(
        "SELECT * FROM beiItems WHERE stuffTitle LIKE :keyword OR " +
                "currentStuffTitle LIKE :keyword OR categoryTitle LIKE :keyword OR stuffId LIKE :keyword"
    )
    /**
     * stuffId is also matched with LIKE, as text, so "%12%" finds any id containing 12.
     */
    fun getStuffByKeyword(
        keyword: String
    ): Flow<List<BeiItem>>

    @Query("DELETE FROM beiItems")
    suspend fun clearTable()
}
