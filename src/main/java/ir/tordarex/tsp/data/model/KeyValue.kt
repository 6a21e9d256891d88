/*
 * Stores one optional string value per unique key in a Room table.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "key_value_store")
data class KeyValue(@PrimaryKey val key: String, val value: String? = null)
