/*
 * Tells Room's 21-to-22 auto-migration to drop the logo column from taxpayer.
 */
package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn.Entries(
    DeleteColumn(
        tableName = "taxpayer",
        columnName = "logo"
    )
)
class AutoMigrationSpec_21_22 : AutoMigrationSpec
