/*
 * Declares suspend operations to read, update and delete the user configuration and to run a
 * taxpayer inquiry; getUserConfig, updateUserConfig and taxPayerInquiry may return null.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.TaxPayerInquiryRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryResponse
import ir.tordarex.tsp.data.model.UserConfig

interface UserDataSource {
    suspend fun getUserConfig(): UserConfig?

    suspend fun updateUserConfig(config: UserConfig): UserConfig?

    suspend fun deleteUserConfig()

    suspend fun taxPayerInquiry(request: TaxPayerInquiryRequest): TaxPayerInquiryResponse?
}
