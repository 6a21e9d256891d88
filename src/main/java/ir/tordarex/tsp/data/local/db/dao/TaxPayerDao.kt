/*
 * Room access to the user_config table: callers watch the newest row as a Flow and write through
 * plain insert, update, delete or the setUserConfig upsert. setUserConfig runs getUserConfigById
 * and then one write inside a single transaction, so the lookup and the write see the same table
 * state.
 */
package ir.tordarex.tsp.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ir.tordarex.tsp.data.model.UserConfig

import kotlinx.coroutines.flow.Flow

@Dao
@JvmDefaultWithCompatibility
interface TaxPayerDao {
    /**
     * Picks the row with the highest id and emits null while the table is empty.
     */
    @Query("SELECT * FROM user_config ORDER BY id DESC LIMIT 1")
    fun getUserConfig(): Flow<UserConfig?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserConfig(userConfig: UserConfig): Long

    @Update
    suspend fun updateUserConfig(userConfig: UserConfig)

    @Transaction
    suspend fun setUserConfig(userConfig: UserConfig) {
        // A config without an id is always treated as new
        val oldData = userConfig.id?.let { getUserConfigById(it) }

        if (oldData == null) {
            // An id with no matching row also lands here, and the insert keeps that id.
            insertUserConfig(userConfig)
        } else {
            updateUserConfig(userConfig)
        }
    }

    @Query("DELETE FROM user_config")
    suspend fun deleteUserConfig()

    @Query("SELECT * FROM user_config WHERE id = :id LIMIT 1")
    suspend fun getUserConfigById(id: Int): UserConfig?
}
