/*
 * Manages favorite-stuff categories and the links between categories and favorite stuff, all
 * through this package's Result. The outer methods handle single categories and single links.
 * Remote takes page numbers and sizes and returns paged wrappers. Local returns whole lists and
 * streams categories as a Flow, so categories fetched from Remote can be handed to
 * Local.syncCategoriesTable.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.PagedFavoriteStuff
import ir.tordarex.tsp.data.model.PagedResponse
import kotlinx.coroutines.flow.Flow

interface CategoryDataSource{

    suspend fun getCategory(categoryId: Int): Result<FavoriteStuffCategory>

    suspend fun deleteCategory(categoryId: Int): Result<Unit>

    suspend fun createCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory>

    suspend fun updateCategory(category: FavoriteStuffCategory): Result<FavoriteStuffCategory>

    /**
     * Both link methods take the stuff with its metadata and return an updated
     * FavoriteStuffWithMeta, which callers should use from then on.
     */
    suspend fun addCategoryToFavoriteStuff(
        favoriteStuff: FavoriteStuffWithMeta,
        category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta>

    suspend fun removeCategoryFromFavoriteStuff(
        favoriteStuff: FavoriteStuffWithMeta,
        category: FavoriteStuffCategory
    ): Result<FavoriteStuffWithMeta>

    interface Remote {
        suspend fun getPagedCategories(
            pageNumber: Int,
            pageSize: Int,
        ): Result<PagedResponse<FavoriteStuffCategory>>

        suspend fun getFavoriteStuffOfCategory(
            category: FavoriteStuffCategory,
            pageNumber: Int,
            pageSize: Int,
        ): Result<PagedFavoriteStuff>
    }

    interface Local {
        /**
         * Not a suspend function: errors arrive as Result items inside the Flow, not from the call
         * itself.
         */
        fun getCategories(): Flow<Result<List<FavoriteStuffCategory>>>

        suspend fun syncCategoriesTable(
            categories: List<FavoriteStuffCategory>
        ): Result<Unit>

        suspend fun getCategoriesByFavoriteStuff(
            favoriteStuff: FavoriteStuff
        ): Result<List<FavoriteStuffCategory>>

        /**
         * Takes category ids as Int values, the same id type getCategory and deleteCategory use.
         */
        suspend fun updateFavoriteStuffCategories(
            favoriteStuff: FavoriteStuff,
            categories: List<Int>
        ): Result<Unit>

        /**
         * Unlike Remote's method of the same name, it takes no paging arguments and returns a
         * plain list. The parameter lists differ, so one class could implement both interfaces.
         */
        suspend fun getFavoriteStuffOfCategory(
            category: FavoriteStuffCategory
        ): Result<List<FavoriteStuff>>
    }
}
