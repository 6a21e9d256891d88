/*
 * Serves invoice and temporary-invoice data by combining a remote invoice source, remote and local
 * temporary-invoice sources, and a queue table reached through a DAO. Most invoice, validation,
 * computation and tax-id calls forward straight to the remote source. Temporary-invoice updates
 * and removals go to the remote source first and are copied to the local source only when the
 * remote call succeeds. A cache store built from both temporary-invoice sources supplies the list
 * flows. Failed submissions can be queued, observed as a flow, retried with resubmitInvoice and
 * then deleted from the queue.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.ComputationalDataSource
import ir.tordarex.tsp.data.InvoiceDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.ValidatorDataSource
import ir.tordarex.tsp.data.local.LocalTemporaryInvoiceDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.QueuedInvoiceRequestsDao
import ir.tordarex.tsp.data.model.CanBeUsedAsReferralResponse
import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.ComputationalResponse
import ir.tordarex.tsp.data.model.InvoiceListResponse
import ir.tordarex.tsp.data.model.InvoiceSummaryResponse
import ir.tordarex.tsp.data.model.QueuedSubmitInvoiceRequest
import ir.tordarex.tsp.data.model.RuleEngineErrorsResponse
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.TaxIdGenerationRequest
import ir.tordarex.tsp.data.model.TemporaryInvoice
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.model.ValidatorResponse
import ir.tordarex.tsp.data.remote.RemoteInvoiceDataSource
import ir.tordarex.tsp.data.remote.RemoteTemporaryInvoiceDataSource
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InvoiceRepository @Inject constructor(
    private val localTemporaryInvoiceDataSource: LocalTemporaryInvoiceDataSource,
    private val remoteTemporaryInvoiceDataSource: RemoteTemporaryInvoiceDataSource,
    private val remoteInvoiceDataSource: RemoteInvoiceDataSource,
    database: Database
) : InvoiceDataSource,
    ValidatorDataSource,
    ComputationalDataSource {
    /**
     * Built once per repository from the remote and the local temporary-invoice sources, in that
     * order. All three flow getters at the end of the class read through this one store and differ
     * only in the strategy they pass.
     */
    private val temporaryInvoicesCacheStore: CacheStore<List<TemporaryInvoice>> =
        CacheStore(
            remoteTemporaryInvoiceDataSource,
            localTemporaryInvoiceDataSource
        )

    /**
     * The DAO is taken from the database once, during construction, and the database itself is not
     * kept as a field.
     */
    private val queuedInvoiceRequestsDao: QueuedInvoiceRequestsDao = database.queuedInvoiceRequestsDao()
    /**
     * Forwards to the remote source unchanged. A failed result is not queued here; queuing happens
     * only through addToSubmitInvoiceQueue.
     */
    override suspend fun submitGatewayRequest(invoiceRequestItems: SubmitInvoiceRequestItem): Result<String> {
        return remoteInvoiceDataSource.submitGatewayRequest(invoiceRequestItems)
    }

    /**
     * Add Invoice to failed and Queued List to be resubmitted later
     * @param invoiceRequestItems the Invoice to be queued
     */
    suspend fun addToSubmitInvoiceQueue(invoiceRequestItems: SubmitInvoiceRequestItem) {
        queuedInvoiceRequestsDao.insertInQueue(invoiceRequestItems)
    }

    /**
     * Deletes the [item] from submit invoice request queued List
     * @param item the [QueuedSubmitInvoiceRequest] instance to be deleted
     */
    suspend fun deleteSavedInvoiceFromQueue(item: QueuedSubmitInvoiceRequest) {
        queuedInvoiceRequestsDao.deleteQueuedSubmitInvoiceRequest(item)
    }

    /**
     * Tries to resubmit a failed Invoice request
     * @param item The submit invoice request instance to be retried
     */
    suspend fun resubmitInvoice(item: SubmitInvoiceRequestItem): Result<Boolean> {
        // Every failure path ends in Result.Error with a null second argument, including
        // exceptions thrown by the remote call itself.
        return try {
            val referenceId: String =
                (remoteInvoiceDataSource.submitGatewayRequest(item) as Result.Success<String>).data
            // A blank reference id is not an error. For example, an empty string yields
            // Success(false), while any non-empty id yields Success(true).
            Result.Success(referenceId.isNotEmpty())
        } catch (e: Exception) {
            Result.Error(e, null)
        }
    }

    override suspend fun getPagedInvoicesSummary(
        pageNumber: Int,
        query: InvoicesReportPagingSource.InvoicesReportSearchQuery
    ): Result<InvoiceSummaryResponse> {
        return remoteInvoiceDataSource.getPagedInvoicesSummary(pageNumber, query)
    }

    override suspend fun getInvoiceDetails(invoiceId: String?): Result<InvoiceListResponse> {
        return remoteInvoiceDataSource.getInvoiceDetails(invoiceId)
    }

    override suspend fun getInvoiceRuleEngineErrors(invoiceId: String): Result<RuleEngineErrorsResponse> {
        return remoteInvoiceDataSource.getInvoiceRuleEngineErrors(invoiceId)
    }

    /**
     * The flow is cold, so each collector gets Loading first and then starts its own remote
     * request.
     */
    fun getInvoiceRuleEngineErrorsFlow(invoiceId: String): Flow<Result<RuleEngineErrorsResponse>> =
        flow {
            emit(Result.Loading)
            emit(getInvoiceRuleEngineErrors(invoiceId))
        }

    /**
     * Returns the cached invoices which are failed to be submitted earlier
     */
    fun getQueuedInvoiceRequests(): Result<Flow<List<QueuedSubmitInvoiceRequest>>> {
        // The try block only covers obtaining the flow. Exceptions raised later, while the
        // returned flow is collected, are not turned into Result.Error here.
        return try {
            Result.Success(queuedInvoiceRequestsDao.getAllQueuedSubmitInvoiceRequest())
        } catch (e: Exception) {
            Result.Error(e, null)
        }
    }

    override suspend fun validateInvoiceSync(request: ValidatorRequestItem): Result<ValidatorResponse> {
        return remoteInvoiceDataSource.validateInvoiceSync(request)
    }

    override suspend fun validateInvoice(request: ValidatorRequestItem): Result<String> {
        return remoteInvoiceDataSource.validateInvoice(request)
    }

    override suspend fun canBeUsedAsReferral(taxId: String): Result<CanBeUsedAsReferralResponse> {
        return remoteInvoiceDataSource.canBeUsedAsReferral(taxId)
    }

    override suspend fun computeFields(request: ComputationalRequestItem): Result<ComputationalResponse> {
        return remoteInvoiceDataSource.computeFields(request)
    }

    suspend fun generateTaxId(
        taxIdGenerationRequest: TaxIdGenerationRequest,
        fiscalId: String
    ): Result<String?> = remoteInvoiceDataSource.generateTaxId(taxIdGenerationRequest, fiscalId)

    suspend fun submitTemporaryInvoice(item: TemporaryInvoice): Result<Boolean> {
        return remoteTemporaryInvoiceDataSource.submitTemporaryInvoice(item)
    }

    suspend fun updateTemporaryInvoice(item: TemporaryInvoice): Result<Boolean>  {
        // The local copy is changed only after the remote update reports success. When the remote
        // call fails, the local source is left untouched and the failed result is still returned.
        return remoteTemporaryInvoiceDataSource.updateTemporaryInvoice(item).also {
            if(it.isSuccess){
                localTemporaryInvoiceDataSource.updateTemporaryInvoice(item)
            }
        }
    }

    suspend fun removeTemporaryInvoice(id: Int): Result<Boolean>  {
        // Follows the same order as the update: the remote removal runs first, and the local
        // removal runs only when the remote result is a success.
        return remoteTemporaryInvoiceDataSource.removeTemporaryInvoice(id).also {
            if(it.isSuccess){
                localTemporaryInvoiceDataSource.removeTemporaryInvoice(id)
            }
        }
    }

    /**
     * Reads one page directly from the remote source and bypasses the cache store. Calling it does
     * not refresh the cached list.
     */
    suspend fun getTemporaryInvoices(page: Int, pageSize: Int): Result<List<TemporaryInvoice>> =
        remoteTemporaryInvoiceDataSource.getPagedTemporaryInvoices(page, pageSize)

    suspend fun getTemporaryInvoiceById(id: Int): Result<TemporaryInvoice> =
        remoteTemporaryInvoiceDataSource.getTemporaryInvoice(id)

    /**
     * This getter and the two below call the same cache store and differ only in the CacheStrategy
     * passed, so all three see the same underlying cached list.
     */
    fun getFreshTemporaryInvoice(): Flow<List<TemporaryInvoice>?> =
        temporaryInvoicesCacheStore.getAsFlow(CacheStore.CacheStrategy.READ_THROUGH)

    fun getCachedTemporaryInvoice(): Flow<List<TemporaryInvoice>?> =
        temporaryInvoicesCacheStore.getAsFlow(CacheStore.CacheStrategy.READ_BACK)

    fun getTemporaryInvoiceLazily(): Flow<List<TemporaryInvoice>?> =
        temporaryInvoicesCacheStore.getAsFlow(CacheStore.CacheStrategy.READ_LAZILY)
}
