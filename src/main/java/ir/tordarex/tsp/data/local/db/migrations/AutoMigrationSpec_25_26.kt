package ir.tordarex.tsp.data.local.db.migrations

import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Both columns and the taxpayerDetails table are removed when upgrading from 25 to 26.
 */
@DeleteColumn.Entries(
    DeleteColumn(
        tableName = "temporaryInvoice",
        columnName = "balanceId"
    ),
    DeleteColumn(
        tableName = "temporaryInvoice",
        columnName = "billId"
    )
)

@DeleteTable.Entries(
    DeleteTable(tableName = "taxpayerDetails")
)
class AutoMigrationSpec_25_26 : AutoMigrationSpec
