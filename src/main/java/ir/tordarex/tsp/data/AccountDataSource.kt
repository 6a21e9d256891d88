/*
 * Reads the current account and its selected tax file, each wrapped in Result.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.Account
import ir.tordarex.tsp.data.model.SelectedTaxFileResponse

interface AccountDataSource {
    suspend fun getAccount(): Result<Account>
    suspend fun getSelectedTaxFile(): Result<SelectedTaxFileResponse>
}
