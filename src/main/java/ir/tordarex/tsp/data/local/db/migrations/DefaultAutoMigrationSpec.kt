/*
 * Adds no schema changes, and the app must pass its instance to the database builder.
 */
package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.ProvidedAutoMigrationSpec
import androidx.room.migration.AutoMigrationSpec

@ProvidedAutoMigrationSpec
class DefaultAutoMigrationSpec : AutoMigrationSpec
