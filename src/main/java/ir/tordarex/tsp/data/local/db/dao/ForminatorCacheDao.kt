/*
 * Stores ForminatorCache rows, replacing a row on key conflict, and looks one up by both inty and
 * inp, returning null when none match.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.tordarex.tsp.data.model.ForminatorCache

@Dao
interface ForminatorCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertForminatorCache(forminatorCache: ForminatorCache)

    @Query("SELECT * FROM forminator_cache WHERE (:inty = inty AND :inp = inp)")
    suspend fun getForminatorCache(inty: Int, inp: Int): ForminatorCache?
}
