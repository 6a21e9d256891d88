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
     * With no conflict strategy, an existing primary key aborts the insert with a constraint
     * exception. insertCategories replaces the row instead.
     */
    @Insert
    suspend fun insertFavoriteStuffCategory(category: FavoriteStuffCategory): Long

    @Update
    suspend fun updateFavoriteStuffCategory(category: FavoriteStuffCategory)

    @Delete
    suspend fun deleteFavoriteStuffCategory(category: FavoriteStuffCategory)

    @Query("SELECT * FROM favorite_stuff_categories")
    fun getAllCategories(): Flow<List<FavoriteStuffCategory>>

    @Query("SELECT * FROM favorite_stuff_categories WHERE id = :id")
    suspend fun findFavoriteStuffCategoryById(id: Int): FavoriteStuffCategory?

    @Query("SELECT * FROM favorite_stuff_categories WHERE name = :name LIMIT 1")
    suspend fun findFavoriteStuffCategoryByName(name: String): FavoriteStuffCategory?

    @Insert
    suspend fun insertCategoryFavoriteStuffCrossRef(crossRef: CategoryFavoriteStuffCrossRef)

    /**
     * On a duplicate, the whole list insert fails, not just that element.
     */
    @Insert
    suspend fun insertCategoryFavoriteStuffCrossRef(crossRefs: List<CategoryFavoriteStuffCrossRef>)

    @Delete
    suspend fun deleteCategoryFavoriteStuffCrossRef(crossRef: CategoryFavoriteStuffCrossRef)

    /**
     * Null means the category and stuff are not linked.
     */
    @Query("SELECT * FROM category_stuff_cross_ref WHERE categoryId = :categoryId AND favoriteStuffId = :favoriteStuffId LIMIT 1")
    suspend fun findCategoryFavoriteStuffCrossRef(categoryId: Int, favoriteStuffId: Int): CategoryFavoriteStuffCrossRef?

    @Query("DELETE FROM favorite_stuff_categories WHERE id = :id")
    suspend fun deleteFavoriteStuffCategoryById(id: Int)

    @Query("DELETE FROM category_stuff_cross_ref WHERE categoryId = :categoryId AND favoriteStuffId = :favoriteStuffId")
    suspend fun deleteCategoryFavoriteStuffCrossRefById(categoryId: Int, favoriteStuffId: Int)

    /**
     * The transaction covers the main query and any related rows Room loads for
     * FavoriteStuffWithMeta, so they come from one consistent read.
     */
    @Transaction
    @Query("SELECT * FROM favorite_stuffs WHERE id = :favoriteStuffId")
    suspend fun getFavoriteStuff(favoriteStuffId: Int): FavoriteStuffWithMeta?

    @Transaction
    @Query( "SELECT * FROM favorite_stuff_categories INNER JOIN category_stuff_cross_ref ON favorite_stuff_categories.id = category_stuff_cross_ref.categoryId WHERE category_stuff_cross_ref.favoriteStuffId = :stuffId")
    suspend fun getCategoriesByStuffId(stuffId: Int): List<FavoriteStuffCategory>

    @Transaction
    @Query( "SELECT * FROM favorite_stuffs INNER JOIN category_stuff_cross_ref ON favorite_stuffs.id = category_stuff_cross_ref.favoriteStuffId WHERE categoryId = :categoryId")
    suspend fun getFavoriteStuffByCategoryId(categoryId: Int): List<FavoriteStuff>

    /**
     * Removes every category link of this stuff. The stuff and category rows stay.
     */
    @Query("DELETE FROM category_stuff_cross_ref WHERE favoriteStuffId = :stuffId")
    suspend fun deleteAllCrossRefsByStuffId(stuffId: Int)

    /**
     * This statement deletes only category rows; rows in category_stuff_cross_ref remain.
     */
    @Query("DELETE FROM favorite_stuff_categories")
    suspend fun clearCategories()

}
