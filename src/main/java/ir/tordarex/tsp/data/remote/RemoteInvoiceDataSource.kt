/*
 * Wraps each ApiService call in a Result for submitting, listing, reading, validating and
 * computing invoices, checking referral use and generating tax IDs. Each method calls one endpoint
 * and returns Success with the body, or Error for a non-2xx status or a null body. The methods use
 * two error styles. One style returns Error carrying the HttpException together with the raw
 * response, and catches only HttpException and IOException. The other throws HttpException inside
 * its try and catches any Exception, so only the exception is kept. generateTaxId has no try at
 * all, so anything the call throws reaches its caller.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.ComputationalDataSource
import ir.tordarex.tsp.data.InvoiceDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.ValidatorDataSource
import ir.tordarex.tsp.data.model.CanBeUsedAsReferralResponse
import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.ComputationalResponse
import ir.tordarex.tsp.data.model.InvoiceListResponse
import ir.tordarex.tsp.data.model.InvoiceSummaryResponse
import ir.tordarex.tsp.data.model.RuleEngineErrorsResponse
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.TaxIdGenerationRequest
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.model.ValidatorResponse
import ir.tordarex.tsp.data.remote.networking.ApiService
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * A single injected ApiService backs all three data-source interfaces, and the class holds no
 * other state.
 */
class RemoteInvoiceDataSource @Inject constructor(
    private val api: ApiService
) : InvoiceDataSource, ValidatorDataSource, ComputationalDataSource {
    override suspend fun submitGatewayRequest(invoiceRequestItems: SubmitInvoiceRequestItem): Result<String> {
        try {
            val response = api.submitGatewayRequest(
                invoiceRequestItems
            )

            // Keeps the raw response next to the exception, unlike the paging and details methods,
            // which keep only the exception.
            if (!response.isSuccessful || response.body() == null)
                return Result.Error(HttpException(response), response)

            // The body was just checked non-null, so this let normally returns; the Success("")
            // below is reached only if a second body() read yields null.
            response.body()?.let {
                return Result.Success(it)
            }
        } catch (e: HttpException) {
            return Result.Error(e)
        } catch (e: IOException) {
            return Result.Error(e)
        }

        return Result.Success("")
    }

    override suspend fun getPagedInvoicesSummary(
        pageNumber: Int,
        query: InvoicesReportPagingSource.InvoicesReportSearchQuery
    ): Result<InvoiceSummaryResponse> {
        try {
            val response = with(query) {
                // Traced: sort "date" with sortIsDesc true gives "date-desc"; sortIsDesc false or
                // null gives "date"; a null or empty sort gives null whatever sortIsDesc is.
                val sortKey = if (sort.isNullOrEmpty()) null
                    else if (sortIsDesc == true) sort + "-desc"
                    else sort

                // Enum-like filters are flattened to their wire values, invoiceStatus to its
                // statuses and insType to its code, and each becomes null when unset.
                api.getInvoicesList(
                    taxId = taxId,
                    startDate = startDate,
                    endDate = endDate,
                    invoiceStatus = invoiceStatus?.statuses,
                    tspReferenceId = tspReferenceId,
                    icid = icid,
                    minBill = minBill,
                    maxBill = maxBill,
                    ins = insType?.code,
                    pageNumber = pageNumber,
                    pageSize = pageSize,
                    sort = sortKey,
                    daysUntilExpiration = daysUntilExpiration,
                    taxFileIds = taxFileIds,
                    taxPayerIds = taxPayerIds
                )
            }

            // Throwing here sends control to the catch below, so the returned Error wraps this
            // HttpException but not the response.
            if (!response.isSuccessful || response.body() == null) throw HttpException(response)

            return Result.Success(response.body()!!)
        } catch (t: Exception) {
            // Catching Exception also catches a CancellationException thrown while the call is
            // suspended, turning it into an Error.
            return Result.Error(t)
        }
    }

    /**
     * A null invoiceId is passed to the API as is, with no local check.
     */
    override suspend fun getInvoiceDetails(invoiceId: String?): Result<InvoiceListResponse> {
        return try {
            val response = api.getInvoiceBaseDetails(invoiceId)

            if (!response.isSuccessful || response.body() == null) throw HttpException(response)

            Result.Success(response.body()!!)
        } catch (t: Exception) {
            Result.Error(t)
        }
    }


    override suspend fun getInvoiceRuleEngineErrors(invoiceId: String): Result<RuleEngineErrorsResponse> {
        return try {
            val response = api.getInvoiceRuleEngineErrors(invoiceId)

            if (!response.isSuccessful || response.body() == null) throw HttpException(response)

            Result.Success(response.body()!!)
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    override suspend fun validateInvoiceSync(request: ValidatorRequestItem): Result<ValidatorResponse> {
        try {
            // The single request is sent as a one-element list.
            val response = api.validateInvoiceSync(listOf(request))

            if (!response.isSuccessful || response.body() == null)
                return Result.Error(HttpException(response), response)

            response.body()?.let {
                return Result.Success(it)
            }
        } catch (e: HttpException) {
            return Result.Error(e)
        } catch (e: IOException) {
            // Only the IOException branch prints a stack trace; an HttpException is returned
            // silently.
            e.printStackTrace()
            return Result.Error(e)
        }

        // Reached only if the body reads null after passing the check above; unlike
        // validateInvoice, this fallback is an Error, not an empty Success.
        return Result.Error(Exception("Something went wrong!"))
    }

    override suspend fun validateInvoice(request: ValidatorRequestItem): Result<String> {
        try {
            val response = api.validateInvoice(request)

            if (!response.isSuccessful || response.body() == null)
                return Result.Error(HttpException(response), response)

            response.body()?.let {
                return Result.Success(it)
            }
        } catch (e: HttpException) {
            return Result.Error(e)
        } catch (e: IOException) {
            return Result.Error(e)
        }

        return Result.Success("")
    }

    override suspend fun canBeUsedAsReferral(taxId: String): Result<CanBeUsedAsReferralResponse> {
        try {
            val response = api.canBeUsedAsReferral(
                taxId
            )

            if (!response.isSuccessful || response.body() == null)
                return Result.Error(HttpException(response), response)

            response.body()?.let {
                return Result.Success(it)
            }
        } catch (e: HttpException) {
            return Result.Error(e)
        } catch (e: IOException) {
            return Result.Error(e)
        }

        // The fallback here is a default-constructed response rather than an Error.
        return Result.Success(CanBeUsedAsReferralResponse())
    }

    override suspend fun computeFields(request: ComputationalRequestItem): Result<ComputationalResponse> {
        try {
            // The request's hei fields inp and inty are also passed as separate arguments; if hei
            // is null both are null.
            val response = api.computeFields(
                request,
                request.hei?.inp,
                request.hei?.inty
            )

            if (!response.isSuccessful || response.body() == null)
                return Result.Error(HttpException(response), response)

            response.body()?.let {
                return Result.Success(it)
            }
        } catch (e: HttpException) {
            return Result.Error(e)
        } catch (e: IOException) {
            e.printStackTrace()
            return Result.Error(e)
        }

        return Result.Error(Exception("Something went wrong!"))
    }

    suspend fun generateTaxId(taxIdGenerationRequest: TaxIdGenerationRequest, fiscalId: String): Result<String?> {
        // copy yields a new request with fiscalId replaced, leaving the caller's object unchanged.
        val request = taxIdGenerationRequest.copy(fiscalId = fiscalId)
        val response = api.generateTaxId(request)

        // Success requires a 2xx status and a non-null, non-empty body, so a 2xx reply with an
        // empty string body still becomes this generic Error.
        if (response.isSuccessful && response.body().isNullOrEmpty().not())
            return Result.Success(response.body())

        return Result.Error(Exception("Something went wrong while generating TaxID!"))
    }
}
