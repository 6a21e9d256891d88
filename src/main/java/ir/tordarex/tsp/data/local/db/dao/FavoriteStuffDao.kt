/*
 * Reads and writes favorite stuff rows in favorite_stuff through Room. Writes overwrite a row on
 * key conflict, and deletion works either by entity or by fav_id. Reads come in three forms.
 * getAllFavoriteStuffs and getFavoriteStuffById return directly and run on the calling thread.
 * findFavoriteStuffById and getFavoriteStuffByIds suspend, while paging and keyword search return
 * Flows.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.data.model.FavoriteStuff
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteStuffDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteStuff(stuffs: List<FavoriteStuff>)

    /**
     * Returns the SQLite rowid of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteStuff(stuffItem: FavoriteStuff): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFavoriteStuff(stuffItem: FavoriteStuff)

    @Delete
    suspend fun deleteFavoriteStuff(favoriteStuff: FavoriteStuff)

    @Query("DELETE FROM favorite_stuff WHERE fav_id = :stuffId")
    suspend fun deleteFavoriteStuff(stuffId: Int)

    @Query("SELECT * FROM favorite_stuff")
    fun getAllFavoriteStuffs(): List<FavoriteStuff>

    @Query("SELECT * FROM favorite_stuff LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPagedItems(pageNumber: Int, itemsPerPage: Int): Flow<List<FavoriteStuff>>

    @Query("SELECT * FROM favorite_stuff WHERE fav_id =:stuffId LIMIT 1")
    fun getFavoriteStuffById(stuffId: Int): FavoriteStuff?

    @Query(
        "SELECT * FROM favorite_stuff WHERE favSstt LIKE :keyword OR " +
                "favSstid LIKE :keyword OR refSstid LIKE :keyword OR sstid LIKE :keyword OR sstt LIKE :keyword"
    )
    /**
     * The caller supplies the wildcards, and the same keyword is matched against five columns.
     * Passing "%abc%" finds rows where any of them contains abc, while a plain "abc" needs a
     * whole-value match.
     */
    fun getFavoriteByKeyword(
        keyword: String
    ): Flow<List<FavoriteStuff>>

    @Query("SELECT * FROM favorite_stuff WHERE fav_id IN (:stuffIds)")
    suspend fun getFavoriteStuffByIds(stuffIds: List<Int>): List<FavoriteStuff>

    @Query("SELECT * FROM favorite_stuff WHERE fav_id = :id LIMIT 1")
    suspend fun findFavoriteStuffById(id: Int): FavoriteStuff?

    @Query("DELETE FROM favorite_stuff")
    suspend fun clearTable()

    /**
     * This runs the same SQL as getPagedItems, with pages starting at 1.
     */
    @Query("SELECT * FROM favorite_stuff LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPayerFavoriteItems(
        pageNumber: Int,
        itemsPerPage: Int
    ): Flow<List<FavoriteStuff>>

}
