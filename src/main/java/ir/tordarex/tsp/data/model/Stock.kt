package ir.tordarex.tsp.data.model

/**
 * Only stockId gets a non-null default; the other two stay null until assigned.
 */
data class Stock(
    val stockId: Int = 0,
    var stockCount: Int? = null,
    var favoriteStuffId: Int? = null
)
