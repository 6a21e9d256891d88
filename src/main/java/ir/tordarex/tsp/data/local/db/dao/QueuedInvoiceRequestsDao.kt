/*
 * Holds invoice submissions waiting to be sent in queued_submit_invoice_request_item, taken out in
 * id order. insertInQueue wraps a SubmitInvoiceRequestItem in a new QueuedSubmitInvoiceRequest and
 * stores it. popItems reads the lowest-id row and deletes it in one transaction, so two successive
 * pops never return the same row. Reads of the whole queue or of one entry are Flows.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ir.tordarex.tsp.data.model.QueuedSubmitInvoiceRequest
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Dao
interface QueuedInvoiceRequestsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQueuedSubmitInvoiceRequest(queuedSubmitInvoiceRequest: QueuedSubmitInvoiceRequest): Long

    @Update
    suspend fun updateQueuedSubmitInvoiceRequest(queuedSubmitInvoiceRequest: QueuedSubmitInvoiceRequest)

    @Delete
    suspend fun deleteQueuedSubmitInvoiceRequest(queuedSubmitInvoiceRequest: QueuedSubmitInvoiceRequest)

    @Update
    suspend fun updateSubmitInvoiceRequestItems(submitInvoiceRequestItems: List<SubmitInvoiceRequestItem>)

    @Query("SELECT * FROM queued_submit_invoice_request_item")
    fun getAllQueuedSubmitInvoiceRequest(): Flow<List<QueuedSubmitInvoiceRequest>>

    @Query("SELECT * FROM queued_submit_invoice_request_item WHERE id = :id")
    fun getQueuedSubmitInvoiceRequest(id: Int): Flow<QueuedSubmitInvoiceRequest?>

    /**
     * The lowest id goes first, so requests leave in insertion order.
     */
    @Query("SELECT * FROM queued_submit_invoice_request_item ORDER BY id LIMIT 1")
    fun getLastQueuedSubmitInvoiceRequest(): Flow<QueuedSubmitInvoiceRequest?>

    @Transaction
    suspend fun insertInQueue(submitInvoiceRequestItems: SubmitInvoiceRequestItem): Long{
        // The wrapper takes its id and any other fields from QueuedSubmitInvoiceRequest's
        // defaults, and the returned Long is the rowid of the stored row.
        return insertQueuedSubmitInvoiceRequest(QueuedSubmitInvoiceRequest(
            submitInvoiceItem = submitInvoiceRequestItems
        ))
    }

    // Takes the next queued request and removes it from the queue
    @Transaction
    suspend fun popItems(): QueuedSubmitInvoiceRequest? {
        // firstOrNull reads one emission only, so this returns the current head instead of waiting
        // on the Flow. An empty queue gives null, and nothing is deleted.
        val queuedItem = getLastQueuedSubmitInvoiceRequest().firstOrNull()
        queuedItem?.let {
            deleteQueuedSubmitInvoiceRequest(it)
        }
        return queuedItem
    }
}
