/*
 * Manages categories for favorite stuff and their many-to-many links, kept as rows in category and
 * category_favorite_stuff_cross_ref. Links are added or removed one pair at a time, or for one
 * stuff id all at once. The two joins read the relation from either side: the categories of one
 * stuff, or the stuff of one category. The full category list is a Flow, while single lookups by
 * id or name suspend and return null when nothing matches.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteStuffCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<FavoriteStuffCategory>)

    /**
     * Like insertCategories, a row with the same key or name is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteStuffCategory(category: FavoriteStuffCategory): Long

    @Update
    suspend fun updateFavoriteStuffCategory(category: FavoriteStuffCategory)

    @Delete
    suspend fun deleteFavoriteStuffCategory(category: FavoriteStuffCategory)

    @Query("SELECT * FROM category")
    fun getAllCategories(): Flow<List<FavoriteStuffCategory>>

    @Query("SELECT * FROM category WHERE category_id = :id")
    suspend fun findFavoriteStuffCategoryById(id: Int): FavoriteStuffCategory?

    @Query("SELECT * FROM category WHERE categoryName = :name LIMIT 1")
    suspend fun findFavoriteStuffCategoryByName(name: String): FavoriteStuffCategory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategoryFavoriteStuffCrossRef(crossRef: CategoryFavoriteStuffCrossRef)

    /**
     * A link already present is replaced, so inserting it again is harmless.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategoryFavoriteStuffCrossRef(crossRefs: List<CategoryFavoriteStuffCrossRef>)

    @Delete
    suspend fun deleteCategoryFavoriteStuffCrossRef(crossRef: CategoryFavoriteStuffCrossRef)

    /**
     * This returns null when the pair is not linked, so it can test for a link before one is
     * inserted or deleted.
     */
    @Query("SELECT * FROM category_favorite_stuff_cross_ref WHERE category_id = :categoryId AND stuff_id = :favoriteStuffId")
    suspend fun findCategoryFavoriteStuffCrossRef(categoryId: Int, favoriteStuffId: Int): CategoryFavoriteStuffCrossRef?

    @Query("DELETE FROM category WHERE category_id = :id")
    suspend fun deleteFavoriteStuffCategoryById(id: Int)

    /**
     * Removes one link by both ids without loading the row; the category and stuff rows themselves
     * stay.
     */
    @Query("DELETE FROM category_favorite_stuff_cross_ref WHERE category_id = :categoryId AND stuff_id = :favoriteStuffId")
    suspend fun deleteCategoryFavoriteStuffCrossRefById(categoryId: Int, favoriteStuffId: Int)

    @Transaction
    @Query("SELECT * FROM favorite_stuff WHERE fav_id = :favoriteStuffId")
    suspend fun getFavoriteStuff(favoriteStuffId: Int): FavoriteStuffWithMeta?

    @Transaction
    @Query( "SELECT category.* FROM category INNER JOIN category_favorite_stuff_cross_ref ON category.category_id = category_favorite_stuff_cross_ref.category_id WHERE category_favorite_stuff_cross_ref.stuff_id = :stuffId")
    suspend fun getCategoriesByStuffId(stuffId: Int): List<FavoriteStuffCategory>

    /**
     * Each cross-ref row for the category yields one favorite_stuff row, and a category with no
     * links gives an empty list.
     */
    @Transaction
    @Query( "SELECT favorite_stuff.* FROM favorite_stuff JOIN category_favorite_stuff_cross_ref ON category_favorite_stuff_cross_ref.stuff_id = favorite_stuff.fav_id WHERE category_favorite_stuff_cross_ref.category_id = :categoryId")
    suspend fun getFavoriteStuffByCategoryId(categoryId: Int): List<FavoriteStuff>

    /**
     * Unlinks one stuff from every category at once; the stuff can then be relinked to a new set
     * with the list overload of insertCategoryFavoriteStuffCrossRef.
     */
    @Query("DELETE FROM category_favorite_stuff_cross_ref WHERE stuff_id = :stuffId")
    suspend fun deleteAllCrossRefsByStuffId(stuffId: Int)

    /**
     * Deletes every category; their rows in category_favorite_stuff_cross_ref go with them
     * (ON DELETE CASCADE).
     */
    @Query("DELETE FROM category")
    suspend fun clearCategories()

}
