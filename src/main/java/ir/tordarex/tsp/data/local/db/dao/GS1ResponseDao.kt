/*
 * Keeps GS1Response rows in gs1_response. These inserts set no conflict strategy, so under Room's
 * default ABORT a duplicate key throws instead of replacing. Lookups go by id, by refBarcode or
 * keyword pattern, or by page. getAllGS1Responses, getPagedResponses and getGS1ResponsesByKeyword
 * are not suspending and return lists directly.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ir.tordarex.tsp.data.model.GS1Response

@Dao
interface GS1ResponseDao {

    @Insert
    suspend fun insertGS1Responses(responses: List<GS1Response>)

    @Update
    suspend fun updateGS1Response(response: GS1Response)

    @Insert
    suspend fun insertGS1Response(response: GS1Response)

    @Query("DELETE FROM gs1_response WHERE id = :responseId")
    suspend fun deleteGS1Response(responseId: Int)

    @Query("SELECT * FROM gs1_response")
    fun getAllGS1Responses(): List<GS1Response>

    /**
     * With LIKE, refBarcode can carry wildcards. Without them it matches the whole value, and
     * SQLite compares ASCII letters case-insensitively.
     */
    @Query("SELECT * FROM gs1_response WHERE refBarcode LIKE :refBarcode")
    suspend fun getGS1ResponsesByRefBarcode(refBarcode: String): List<GS1Response>

    @Query("SELECT * FROM gs1_response WHERE id = :responseId")
    suspend fun getGS1ResponseById(responseId: Int): GS1Response?

    @Query("SELECT * FROM gs1_response LIMIT :itemsPerPage OFFSET ((:pageNumber - 1) * :itemsPerPage)")
    fun getPagedResponses(pageNumber: Int, itemsPerPage: Int): List<GS1Response>

    /**
     * One keyword is tested against three columns, so a row matches if any of them fits the pattern.
     */
    @Query(
        "SELECT * FROM gs1_response WHERE sstt LIKE :keyword OR " +
            "sstid LIKE :keyword OR refBarcode LIKE :keyword"
    )
    fun getGS1ResponsesByKeyword(keyword: String): List<GS1Response>

    @Query("DELETE FROM gs1_response")
    suspend fun clearTable()
}
