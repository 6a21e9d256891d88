/*
 * Fetches update information for a given platform string and may return null.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.UpdateResponse

interface UpdateManagerDataSource {
    suspend fun getUpdateInfo(platform: String): UpdateResponse?
}
