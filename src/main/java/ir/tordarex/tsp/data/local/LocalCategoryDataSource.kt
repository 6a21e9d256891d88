/*
 * Keeps favorite-stuff categories, and the many-to-many links between stored stuff and categories,
 * in the local Room database. Every method works through one DAO taken from the injected database.
 * Writes that touch several rows, or that read back right after writing, run inside
 * database.withTransaction, so they commit or roll back as a unit. Suspend methods catch any
 * exception, print it and return Result.Error instead of throwing; getCategories instead streams
 * DAO results through asResult.
 */
package ir.tordarex.tsp.data.local

import androidx.room.withTransaction
import ir.tordarex.tsp.data.CategoryDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.asResult
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffCategoryDao
import ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LocalCategoryDataSource
@Inject constructor(
    private val database: Database
) : CategoryDataSource, CategoryDataSource.Local {

    // Fetched once at construction and shared by every method below.
    private val dao: FavoriteStuffCategoryDao = database.categoryDao()

    override suspend fun syncCategoriesTable(categories: List<FavoriteStuffCategory>): Result<Unit> {
        return try {
            // Clear and insert share one transaction: if the insert fails the old rows are
            // restored, and Room observers are only notified after commit, so they never see the
            // empty table in between.
            database.withTransaction {
                dao.clearCategories()
                dao.insertCategories(categories)
            }
            Result.Success.unit()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    // This method has no try/catch of its own; turning emissions or failures into Result is left
    // to asResult.
    override fun getCategories(): Flow<Result<List<FavoriteStuffCategory>>> =
        dao.getAllCategories()
            .asResult()

    override suspend fun getCategoriesByFavoriteStuff(favoriteStuff: FavoriteStuff): Result<List<FavoriteStuffCategory>> {
        return try {
            // An unsaved stuff with a null id, or one not stored, throws here, and that is
            // returned as Result.Error.
            val relationship = dao.getFavoriteStuff(favoriteStuff.id!!)!!
            Result.Success(relationship.categories)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun getCategory(categoryId: Int): Result<FavoriteStuffCategory> {
        try {
            // A missing id gives Result.Error(NoSuchElementException) rather than a null success.
            dao.findFavoriteStuffCategoryById(categoryId)?.let { return Result.Success(it) }
            return Result.Error(NoSuchElementException())
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(e)
        }
    }

    override suspend fun createCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory> {
        return try {
            // The DAO hands back the new row id as a Long, narrowed to Int here; e.g. row id 7
            // returns a copy of the input with id = 7.
            val id = dao.insertFavoriteStuffCategory(category).toInt()
            Result.Success(category.copy(id = id))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
    }

    override suspend fun deleteCategory(categoryId: Int): Result<Unit> {
        try {
            // Whatever the DAO call returns is ignored, so an unknown id still yields success.
            dao.deleteFavoriteStuffCategoryById(categoryId)
            return Result.Success.unit()
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(e)
        }
    }

    override suspend fun updateCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory> =
        try {
            dao.updateFavoriteStuffCategory(category)
            // The caller's object is echoed back; the row is not re-read.
            Result.Success(category)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    override suspend fun addCategoryToFavoriteStuff(
        favoriteStuff: FavoriteStuffWithMeta,
        category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta> =
        try {
            // Insert and re-read happen in one transaction, so the returned relation already lists
            // the new category. A null stuff id, or a row that can't be found, throws inside the
            // block; the insert is rolled back and the caller gets Result.Error.
            database.withTransaction {
                dao.insertCategoryFavoriteStuffCrossRef(
                    CategoryFavoriteStuffCrossRef(
                        stuffId = favoriteStuff.favoriteStuff.id!!,
                        categoryId = category.id
                    )
                )
                Result.Success(dao.getFavoriteStuff(favoriteStuff.favoriteStuff.id!!)!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    override suspend fun removeCategoryFromFavoriteStuff(
        favoriteStuff: FavoriteStuffWithMeta,
        category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta> =
        try {
            // Same pattern as adding: the link delete and the re-read commit together, and a throw
            // from either step undoes the delete.
            database.withTransaction {
                dao.deleteCategoryFavoriteStuffCrossRef(
                    CategoryFavoriteStuffCrossRef(
                        stuffId = favoriteStuff.favoriteStuff.id!!,
                        categoryId = category.id
                    )
                )
                Result.Success(dao.getFavoriteStuff(favoriteStuff.favoriteStuff.id!!)!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    override suspend fun updateFavoriteStuffCategories(
        favoriteStuff: FavoriteStuff,
        categories: List<Int>
    ): Result<Unit> =
        try {
            // The id is checked before the transaction opens, so unsaved stuff fails before any
            // link is deleted.
            val stuffId = favoriteStuff.id!!
            database.withTransaction {
                // Delete-then-insert replaces the whole link set. For example, categories [2, 5]
                // leave exactly the links to categories 2 and 5, and an empty list leaves the
                // stuff with no categories.
                dao.deleteAllCrossRefsByStuffId(stuffId)
                dao.insertCategoryFavoriteStuffCrossRef(
                    categories.map { categoryId ->
                        CategoryFavoriteStuffCrossRef(
                            stuffId = stuffId,
                            categoryId = categoryId
                        )
                    }
                )
                Result.Success.unit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    override suspend fun getFavoriteStuffOfCategory(category: FavoriteStuffCategory): Result<List<FavoriteStuff>> =
        try {
            // Only category.id is read; any other fields of the passed category have no effect.
            Result.Success(dao.getFavoriteStuffByCategoryId(category.id))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }
}
