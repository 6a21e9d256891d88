/*
 * Looks up default field values by key, one at a time or as a full map.
 */
package ir.tordarex.tsp.data

interface DefaultValuesPoolDataSource {
    suspend fun getDefaultValueByField(key: String): String?
    suspend fun getAllDefaultValues(): Map<String, String>
}
