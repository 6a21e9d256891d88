/*
 * Room relation result that loads a favorite row together with its categories and its stock.
 * Categories come through the CategoryFavoriteStuffCrossRef junction, which maps stuff_id to
 * fav_id, and the stock is matched by stock_id. The body fields are ignored by Room and left out
 * of serialization.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation
import ir.tordarex.tsp.data.remote.networking.Exclude
import ir.tordarex.tsp.utils.generateStableId

data class FavoriteStuffWithMeta(
    @Embedded
    val favoriteStuff: FavoriteStuff,
    @Relation(
        parentColumn = "fav_id",
        entityColumn = "category_id",
        associateBy = Junction(
            CategoryFavoriteStuffCrossRef::class,
            parentColumn = "stuff_id",
            entityColumn = "category_id"
        )
    )
    val categories: List<FavoriteStuffCategory> = emptyList(),
    @Relation(parentColumn = "stock_id", entityColumn = "stock_id")
    val stock: Stock? = null,
) {
    /**
     * Declared in the body, so these fields are not part of the data class equals, hashCode or
     * copy.
     */
    @Ignore @Exclude var backupDiscountValue: Double? = null
    @Ignore @Exclude var deleting = false
    fun toBei() = favoriteStuff.toBei()
    /**
     * Computed again on each read by passing the whole object to generateStableId.
     */
    val recyclerListId get() = generateStableId(this)
}
