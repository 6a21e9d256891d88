/*
 * Stores favorite buyers in favorite_buyer through Room. Inserts overwrite rows sharing a key,
 * deletes work by String id or on the whole table, and reads come back as Flows for all rows, one
 * id, or one page.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.data.model.FavoriteBuyer
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteBuyerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteBuyer(buyers: List<FavoriteBuyer>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteBuyer(buyerItem: FavoriteBuyer)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFavoriteBuyer(buyerItem: FavoriteBuyer)

    @Query("DELETE FROM favorite_buyer WHERE id = :buyerId")
    suspend fun deleteFavoriteBuyer(buyerId: String)

    @Query("SELECT * FROM favorite_buyer")
    fun getAllFavoriteBuyers(): Flow<List<FavoriteBuyer>>

    /**
     * Pages start at 1: pageNumber 3 with itemsPerPage 20 skips 40 rows and returns up to 20.
     * There is no ORDER BY, so the order across pages is whatever SQLite yields.
     */
    @Query("SELECT * FROM favorite_buyer LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPagedItems(pageNumber: Int, itemsPerPage: Int): Flow<List<FavoriteBuyer>>

    @Query("SELECT * FROM favorite_buyer WHERE id =:buyerId LIMIT 1")
    fun getFavoriteBuyerById(buyerId: String): Flow<FavoriteBuyer?>

    /**
     * This runs the same SQL as getPagedItems, so both return identical pages.
     */
    @Query("SELECT * FROM favorite_buyer LIMIT  :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    fun getPayerFavoriteItems(
        pageNumber: Int,
        itemsPerPage: Int
    ): Flow<List<FavoriteBuyer>>

    @Query("DELETE FROM favorite_buyer")
    suspend fun clearTable()
}
