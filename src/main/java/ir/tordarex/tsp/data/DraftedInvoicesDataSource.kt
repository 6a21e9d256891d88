/*
 * Stores invoice submissions as drafts and splits them into pinned and unpinned lists. Reads come
 * back as Flows that callers collect. The single insert returns a Long, while the list insert
 * returns nothing.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import kotlinx.coroutines.flow.Flow

interface DraftedInvoicesDataSource {

    /**
     * These getters are suspend functions that also return Flows, so they must be called inside a
     * coroutine before collecting.
     */
    suspend fun getDraftedSubmitInvoiceRequest(id: Int): Flow<DraftableSubmitInvoice?>

    suspend fun getLastDraftedSubmitInvoiceRequest(): Flow<DraftableSubmitInvoice?>

    suspend fun getPinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>>

    suspend fun getUnpinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>>

    suspend fun getAllDraftedSubmitInvoiceRequestItemsInDraft(): Flow<List<DraftableSubmitInvoice>?>

    suspend fun addToDraftedSubmitInvoice(invoiceRequestItems: DraftableSubmitInvoice): Long

    suspend fun addToDraftedSubmitInvoice(submitInvoiceRequestItems: List<DraftableSubmitInvoice>)

    suspend fun updateDraftedSubmitInvoiceRequestItems(submitInvoiceRequestItems: List<DraftableSubmitInvoice>)

    suspend fun updateDraftedSubmitInvoiceRequest(draftedDraftedSubmitInvoiceRequest: DraftableSubmitInvoice)

    suspend fun deleteDraftedSubmitInvoiceRequest(draftedDraftableSubmitInvoice: DraftableSubmitInvoice)

    /**
     * Returns a nullable draft directly rather than through a Flow, unlike the getters above.
     */
    suspend fun popDraftedSubmitInvoice(): DraftableSubmitInvoice?

}
