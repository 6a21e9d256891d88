package ir.tordarex.tsp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key forbids duplicate stuff-category pairs. stuffId and categoryId are each indexed
 * on their own for lookups; deleting the favourite or the category removes the link.
 */
@Entity(
    tableName = "category_favorite_stuff_cross_ref",
    primaryKeys = ["stuff_id", "category_id"],
    foreignKeys = [
        ForeignKey(
            entity = FavoriteStuffCategory::class,
            parentColumns = ["category_id"],
            childColumns = ["category_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = FavoriteStuff::class,
            parentColumns = ["fav_id"],
            childColumns = ["stuff_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["stuff_id"])]
)
data class CategoryFavoriteStuffCrossRef(
    @ColumnInfo(name = "stuff_id")
    val stuffId: Int,
    @ColumnInfo(name = "category_id", index = true)
    val categoryId: Int,
)
