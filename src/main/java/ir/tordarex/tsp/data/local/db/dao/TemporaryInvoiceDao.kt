/*
 * Room access to the temporary_invoices_cache table: a full read, 1-based paging, single and bulk
 * inserts, update, delete by id and a full clear.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.model.TemporaryInvoice

@Dao
interface TemporaryInvoiceDao {
    @Query("SELECT * FROM temporary_invoices_cache")
    suspend fun getAllTemporaryInvoiceItems(): List<TemporaryInvoice>

    /**
     * Pages start at 1, so page 3 with 20 per page reads rows 41 to 60 through OFFSET 40.
     */
    @Query("SELECT * FROM temporary_invoices_cache LIMIT :itemsPerPage OFFSET (:pageNumber - 1) * :itemsPerPage")
    suspend fun getPagedItems(pageNumber: Int = 1, itemsPerPage: Int = Constants.HardCoded.PAGE_SIZE): List<TemporaryInvoice>

    /**
     * The bulk insert overwrites rows whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemporaryInvoiceItem(temporaryInvoices: List<TemporaryInvoice>)

    /**
     * This overload keeps Room's default ABORT strategy, so a duplicate key throws instead of
     * replacing.
     */
    @Insert
    suspend fun insertTemporaryInvoiceItem(temporaryInvoiceItem: TemporaryInvoice)

    @Update
    suspend fun updateTemporaryInvoiceItem(temporaryInvoiceItem: TemporaryInvoice)

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM temporary_invoices_cache WHERE id = :temporaryInvoiceId")
    suspend fun deleteTemporaryInvoiceItem(temporaryInvoiceId: Int)

    @Query("SELECT * FROM temporary_invoices_cache WHERE id = :temporaryInvoiceId")
    suspend fun getTemporaryInvoiceItemById(temporaryInvoiceId: Int): TemporaryInvoice?

    @Query("DELETE FROM temporary_invoices_cache")
    suspend fun clearTable()
}
