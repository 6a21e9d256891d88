package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Both columns and the taxpayerDetails table are removed when upgrading from 25 to 26. The table
 * is named as it stands at 25; the 26-to-27 rename gives it its later name.
 */
@DeleteColumn.Entries(
    DeleteColumn(
        tableName = "temporaryInvoiceItem",
        columnName = "balanceId"
    ),
    DeleteColumn(
        tableName = "temporaryInvoiceItem",
        columnName = "billId"
    )
)

@DeleteTable.Entries(
    DeleteTable(tableName = "taxpayerDetails")
)
class AutoMigrationSpec_25_26 : AutoMigrationSpec
