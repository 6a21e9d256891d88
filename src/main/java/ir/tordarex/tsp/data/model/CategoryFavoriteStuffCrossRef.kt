package ir.tordarex.tsp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key forbids duplicate stuff-category pairs. categoryId is indexed on its own for
 * lookups by category.
 */
@Entity(primaryKeys = ["stuffId", "categoryId"])
data class CategoryFavoriteStuffCrossRef(
    val stuffId: Int,
    @ColumnInfo(index = true)
    val categoryId: Int,
)
