package ir.tordarex.tsp.utils

import java.util.UUID

/**
 * A RecyclerView id: with an item, one that follows its content (equal items, equal ids); without,
 * a fresh random one.
 */
fun generateStableId(item: Any? = null): Long =
    item?.hashCode()?.toLong() ?: (UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE)
