/*
 * Moves the Room schema from version 22 to 23 by adding one nullable integer column to the drafted
 * invoice table, then calls the supplied spec's post-migrate hook on the same database.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_22_23_Impl extends Migration {
  private final AutoMigrationSpec callback;

  public Database_AutoMigration_22_23_Impl(final AutoMigrationSpec callback) {
    super(22, 23);
    this.callback = callback;
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `drafted_submit_invoice_request_item` ADD COLUMN `invoiceCounter` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
