/*
 * Moves the Room schema from version 23 to 24 by adding five printer-related columns to
 * user_config, then calls the supplied spec's onPostMigrate. Each column defaults to NULL, so
 * existing config rows read NULL there until written.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_23_24_Impl extends Migration {
  private final AutoMigrationSpec callback;

  public Database_AutoMigration_23_24_Impl(final AutoMigrationSpec callback) {
    super(23, 24);
    this.callback = callback;
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `printerDpi` INTEGER DEFAULT NULL");
    // Unlike the integer columns around it, this column is REAL, so a fractional width is stored
    // as given.
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `printerWidthMM` REAL DEFAULT NULL");
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `printerIpAddr` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `printerPort` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `printFromExternal` INTEGER DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
