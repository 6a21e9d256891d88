package ir.tordarex.tsp.data.model

import ir.tordarex.tsp.data.remote.networking.Exclude
import ir.tordarex.tsp.utils.generateStableId

data class FavoriteStuffWithMeta(
    val favoriteStuff: FavoriteStuff,
    val categories: List<FavoriteStuffCategory> = emptyList(),
    val stock: Stock? = null,
) {
    /**
     * These are declared in the body, so equals, hashCode, toString and copy ignore them.
     */
    @Exclude var backupDiscountValue: Double? = null
    @Exclude var deleting = false
    fun toBei() = favoriteStuff.toBei()
    /**
     * Recomputed on every read.
     */
    val recyclerListId get() = generateStableId(this)
}
