/*
 * Reads and writes drafted invoice submissions in drafted_submit_invoice_request_item through
 * Room. Single-row and batch inserts replace a row on key conflict, and the reads come back as
 * Flows that emit again when the table changes. getLastDraftedSubmitInvoiceRequest picks pinned
 * drafts first and then the lowest draftId. popItems reads that row once and deletes it in one
 * transaction, so repeated calls drain the table in that order.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Dao
interface DraftedInvoiceRequestsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDraftedSubmitInvoiceRequest(draftedSubmitInvoiceRequest: DraftableSubmitInvoice): Long

    @Update
    suspend fun updateDraftedSubmitInvoiceRequest(draftedSubmitInvoiceRequest: DraftableSubmitInvoice)

    @Delete
    suspend fun deleteDraftedSubmitInvoiceRequest(draftedSubmitInvoiceRequest: DraftableSubmitInvoice)

    @Update
    suspend fun updateSubmitInvoiceRequestItems(submitInvoiceRequestItems: List<DraftableSubmitInvoice>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubmitInvoiceRequestItems(submitInvoiceRequestItems: List<DraftableSubmitInvoice>)

    @Query("SELECT * FROM drafted_submit_invoice_request_item")
    fun getAllSubmitInvoiceRequestItemsInDraft(): Flow<List<DraftableSubmitInvoice>>

    @Query("SELECT * FROM drafted_submit_invoice_request_item WHERE isPinned = 1")
    fun getPinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>>

    @Query("SELECT * FROM drafted_submit_invoice_request_item WHERE isPinned = 0 ORDER BY draftId")
    fun getUnpinnedDraftedSubmitInvoiceRequest(): Flow<List<DraftableSubmitInvoice>>

    @Query("SELECT * FROM drafted_submit_invoice_request_item WHERE draftId = :id")
    fun getDraftedSubmitInvoiceRequestById(id: Int): Flow<DraftableSubmitInvoice?>

    /**
     * isPinned DESC puts rows holding 1 before rows holding 0, and draftId ascending decides
     * within each group; for example, unpinned draft 3 and pinned draft 7 yield 7.
     */
    @Query("SELECT * FROM drafted_submit_invoice_request_item ORDER BY isPinned DESC, draftId LIMIT 1")
    fun getLastDraftedSubmitInvoiceRequest(): Flow<DraftableSubmitInvoice?>

    @Transaction
    suspend fun insertInDrafts(draftedSubmitInvoiceRequest: DraftableSubmitInvoice): Long {
        return insertDraftedSubmitInvoiceRequest(draftedSubmitInvoiceRequest)
    }

    // Takes the next draft and removes it from the table
    @Transaction
    suspend fun popItems(): DraftableSubmitInvoice? {
        // firstOrNull takes only the first emission, so the call returns the current row instead
        // of staying subscribed; on an empty table it is null and nothing is deleted.
        val queuedItem = getLastDraftedSubmitInvoiceRequest().firstOrNull()
        queuedItem?.let {
            deleteDraftedSubmitInvoiceRequest(it)
        }
        return queuedItem
    }
}
