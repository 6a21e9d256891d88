/*
 * Room row caching one Forminator, keyed by the pair of inty and inp together.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Entity
import ir.tordarex.tsp.forminator.model.Forminator

@Entity(tableName = "forminator_cache", primaryKeys = ["inty", "inp"])
data class ForminatorCache(
    val inty: Int,
    val inp: Int,
    val form: Forminator
)
