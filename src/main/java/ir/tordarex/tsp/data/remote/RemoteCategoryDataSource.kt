/*
 * Implements remote category operations by forwarding each call to the injected ApiService and
 * wrapping the response with asResult. Paging, lookup, create, update and delete pass straight
 * through, and their mapping lambdas assert with !! that the mapped value is non-null. The two
 * assignment methods first need the item's id and send a request built from the category. On
 * success they return a copy of the given FavoriteStuffWithMeta with its local category list
 * adjusted, rather than fetching the item again. The class keeps no state beyond the api
 * reference.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.CategoryDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.asResult
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedFavoriteStuff
import ir.tordarex.tsp.data.model.PagedResponse
import ir.tordarex.tsp.data.remote.networking.ApiService

import javax.inject.Inject

class RemoteCategoryDataSource @Inject constructor(
        private val api: ApiService
) : CategoryDataSource, CategoryDataSource.Remote {
    override suspend fun getPagedCategories(pageNumber: Int, pageSize: Int):
            Result<PagedResponse<FavoriteStuffCategory>> =
            api.getPagedCategories(pageNumber, pageSize).asResult { it!! }

    override suspend fun getCategory(categoryId: Int): Result<FavoriteStuffCategory> =
            api.getCategoryInfo(categoryId).asResult { it!! }

    override suspend fun createCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory> {
        val request = category.toFavoriteStuffCategoryManagementRequest()
        return api.createCategory(request).asResult { it!! }
    }

    override suspend fun deleteCategory(categoryId: Int): Result<Unit> {
        // The lambda asserts the value is non-null and then discards it, so a successful delete
        // maps to Unit.
        return api.deleteCategory(categoryId).asResult { it!!; Unit }
    }

    override suspend fun updateCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory> {
        // The category's own id addresses the record to update, and the rest of the category
        // becomes the request body.
        val id = category.id
        val request = category.toFavoriteStuffCategoryManagementRequest()
        return api.updateCategory(id, request).asResult { it!! }
    }

    override suspend fun addCategoryToFavoriteStuff(
            favoriteStuff: FavoriteStuffWithMeta,
            category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta> {
        // An item without an id returns an Error holding a NullPointerException before any network
        // call is made.
        val id = favoriteStuff.favoriteStuff.id
            ?: return Result.Error(NullPointerException())
        val request = category.toFavoriteStuffCategoryAssignmentRequest()
        val assignmentResult = api.addCategoryToFavoriteStuff(id, request).asResult { it!! }
        return when (assignmentResult) {
            is Result.Success -> {
                // The category is appended to the caller's list without checking for an entry with
                // the same id.
                val categories = favoriteStuff.categories + category
                val updatedFavoriteStuff = favoriteStuff.copy(
                        categories = categories
                )
                Result.Success(updatedFavoriteStuff)
            }
            is Result.Error -> assignmentResult
            is Result.Loading -> Result.Error(IllegalStateException())
        }
    }

    override suspend fun removeCategoryFromFavoriteStuff(
            favoriteStuff: FavoriteStuffWithMeta,
            category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta> {
        val id = favoriteStuff.favoriteStuff.id
            ?: return Result.Error(NullPointerException())
        val request = category.toFavoriteStuffCategoryAssignmentRequest()
        val assignmentResult =
                api.removeCategoryFromFavoriteStuff(id, request).asResult { it!! }
        return when (assignmentResult) {
            is Result.Success -> {
                // Matching is by id, so every entry sharing the category's id is dropped, even if
                // its other fields differ.
                val categories = favoriteStuff.categories.filter { it.id != category.id }
                val updatedFavoriteStuff = favoriteStuff.copy(
                        categories = categories
                )
                Result.Success(updatedFavoriteStuff)
            }
            is Result.Error -> assignmentResult
            is Result.Loading -> Result.Error(IllegalStateException())
        }
    }

    override suspend fun getFavoriteStuffOfCategory(
            category: FavoriteStuffCategory,
            pageNumber: Int,
            pageSize: Int
    ): Result<PagedFavoriteStuff> {
        val id = category.id
        return api.getPagedFavoriteStuffByCategoryId(id, pageNumber, pageSize).asResult { it!! }
    }
}
