/*
 * Lets Room's 26-to-27 auto-migration treat temporaryInvoiceItem as renamed to temporaryInvoice.
 */
package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

@RenameTable(fromTableName = "temporaryInvoiceItem", toTableName = "temporaryInvoice")
class AutoMigrationSpec_26_27 : AutoMigrationSpec
