/*
 * Persists string settings in key_value_store as key/value rows. Inserts replace an existing key.
 * A value is read once with getValue or watched with observeValue, which emits null while the key
 * is absent.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.tordarex.tsp.data.model.KeyValue
import kotlinx.coroutines.flow.Flow

@Dao
interface KeyValueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keyValue: KeyValue)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(keyValues: List<KeyValue>)

    /**
     * `key` is backquoted because KEY is an SQL keyword.
     */
    @Query("SELECT value FROM key_value_store WHERE `key` = :key LIMIT 1")
    suspend fun getValue(key: String): String?

    @Query("SELECT value FROM key_value_store WHERE `key` = :key LIMIT 1")
    fun observeValue(key: String): Flow<String?>

    @Query("SELECT * FROM key_value_store")
    suspend fun getAllKeyValues(): List<KeyValue>

    @Query("DELETE FROM key_value_store WHERE `key` = :key")
    suspend fun delete(key: String)

    @Query("DELETE FROM key_value_store")
    suspend fun deleteAll()
}
