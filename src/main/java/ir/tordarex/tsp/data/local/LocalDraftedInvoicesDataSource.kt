/*
 * Stores draft invoice submissions locally by forwarding each call to the drafts DAO obtained at
 * construction. Single inserts pass back the DAO's Long result, while list inserts, updates and
 * deletes return nothing. Read methods hand back the DAO's Flows without collecting them, so
 * callers decide when and how long to observe pinned, unpinned, single, last or all drafts.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.DraftedInvoicesDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.DraftedInvoiceRequestsDao
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LocalDraftedInvoicesDataSource @Inject constructor(database: Database) :
        DraftedInvoicesDataSource {
    private val dao: DraftedInvoiceRequestsDao = database.draftedInvoiceRequestsDao()
    /**
     * Passes back the DAO insert's Long result unchanged.
     */
    override suspend fun addToDraftedSubmitInvoice(invoiceRequestItems: DraftableSubmitInvoice): Long {
        return dao.insertInDrafts(invoiceRequestItems)
    }

    override suspend fun addToDraftedSubmitInvoice(submitInvoiceRequestItems: List<DraftableSubmitInvoice>) {
        dao.insertSubmitInvoiceRequestItems(submitInvoiceRequestItems)
    }

    /**
     * Returns the draft or null exactly as the DAO gives it.
     */
    override suspend fun popDraftedSubmitInvoice(): DraftableSubmitInvoice? {
        return dao.popItems()
    }

    override suspend fun getPinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>> {
        return dao.getPinnedDraftedSubmitInvoiceRequest()
    }

    override suspend fun getUnpinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>> {
        return dao.getUnpinnedDraftedSubmitInvoiceRequest()
    }

    /**
     * The Int id goes straight to the DAO, and the Flow's nullable type allows null when no draft
     * has that id.
     */
    override suspend fun getDraftedSubmitInvoiceRequest(id: Int): Flow<DraftableSubmitInvoice?> {
        return dao.getDraftedSubmitInvoiceRequestById(id)
    }

    override suspend fun getLastDraftedSubmitInvoiceRequest(): Flow<DraftableSubmitInvoice?> {
        return dao.getLastDraftedSubmitInvoiceRequest()
    }

    /**
     * The whole entity is handed over, and the DAO picks the row to change from its contents.
     */
    override suspend fun updateDraftedSubmitInvoiceRequest(draftedDraftedSubmitInvoiceRequest: DraftableSubmitInvoice) {
        dao.updateDraftedSubmitInvoiceRequest(draftedDraftedSubmitInvoiceRequest)

    }

    override suspend fun updateDraftedSubmitInvoiceRequestItems(submitInvoiceRequestItems: List<DraftableSubmitInvoice>) {
        dao.updateSubmitInvoiceRequestItems(submitInvoiceRequestItems)

    }

    override suspend fun deleteDraftedSubmitInvoiceRequest(draftedDraftedSubmitInvoiceRequest: DraftableSubmitInvoice) {
        dao.deleteDraftedSubmitInvoiceRequest(draftedDraftedSubmitInvoiceRequest)
    }

    /**
     * Unlike the pinned and unpinned queries, this one takes no pin state.
     */
    override suspend fun getAllDraftedSubmitInvoiceRequestItemsInDraft(): Flow<List<DraftableSubmitInvoice>> {
        return dao.getAllSubmitInvoiceRequestItemsInDraft()
    }
}
