/*
 * Defines the Room table stock, which keeps a count for each favorite stuff id.
 */
package ir.tordarex.tsp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per favorite_stuff_id, and a stockId of 0 lets Room
 * generate the key on insert.
 */
@Entity(tableName = "stock", indices = [Index(value = ["favorite_stuff_id"], unique = true)])
data class Stock(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "stock_id") val stockId: Int = 0,
    @ColumnInfo(name = "stock_count") var stockCount: Int? = null,
    @ColumnInfo(name = "favorite_stuff_id") var favoriteStuffId: Int? = null
)
