/*
 * Declares an empty Room AutoMigrationSpec that overrides nothing, so the auto-migration keeps
 * Room's default behaviour.
 */
package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.migration.AutoMigrationSpec

class AutoMigrationSpec_27_28 : AutoMigrationSpec
