/*
 * Room query result: an embedded FavoriteStuffCategory plus its favourite items, which Room loads
 * through the CategoryFavoriteStuffCrossRef junction table.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class CategoryWithFavoriteStuffWithMeta(
    @Embedded
    val category: FavoriteStuffCategory,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "stuffId",
        associateBy = Junction(CategoryFavoriteStuffCrossRef::class)
    )
    val favoriteStuff: MutableList<FavoriteStuffWithMeta>
)
