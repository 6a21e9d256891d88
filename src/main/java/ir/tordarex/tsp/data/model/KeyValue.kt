package ir.tordarex.tsp.data.model

/**
 * Key is required, while value may be omitted and defaults to null.
 */
data class KeyValue(val key: String, val value: String? = null)
