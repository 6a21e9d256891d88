/*
 * Declares suspend invoice-validation calls that each return a Result: validateInvoice yields a
 * String, validateInvoiceSync yields a ValidatorResponse, and canBeUsedAsReferral checks a tax id.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.CanBeUsedAsReferralResponse
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.model.ValidatorResponse

interface ValidatorDataSource {
    suspend fun validateInvoice(request: ValidatorRequestItem): Result<String>
    suspend fun validateInvoiceSync(request: ValidatorRequestItem): Result<ValidatorResponse>
    suspend fun canBeUsedAsReferral(taxId: String): Result<CanBeUsedAsReferralResponse>
}
