/*
 * Moves a Room database from schema version 27 to 28 by rebuilding the user_config table: it
 * creates a new table, copies the rows across, drops the old table and renames the new one into
 * its place. Then it hands the database to the version-specific spec hook.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.tordarex.tsp.data.local.db.migrations.AutoMigrationSpec_27_28;

@SuppressWarnings({"unchecked", "deprecation"})
final class Database_AutoMigration_27_28_Impl extends Migration {
  // The spec's onPostMigrate runs only after the rebuilt table already carries the user_config
  // name.
  private final AutoMigrationSpec callback = new AutoMigrationSpec_27_28();

  public Database_AutoMigration_27_28_Impl() {
    // Room uses this migration only for the step from version 27 to 28.
    super(27, 28);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_user_config` (`id` INTEGER, `backendUserInty` INTEGER, `backendUserInp` INTEGER, `userFt` INTEGER, `userBillid` TEXT, `userCrn` TEXT, `showFavoriteStuffsInCart` INTEGER, `showCategorizedStuffsInCart` INTEGER, `inventoryManagementEnabled` INTEGER, `userBros` REAL, `userConsfee` REAL, `userSpro` REAL, `sendToIntaApproval` INTEGER, `printerDpi` INTEGER, `printerWidthMM` REAL, `printerIpAddr` TEXT, `printerPort` INTEGER, `printFromExternal` INTEGER, PRIMARY KEY(`id`))");
    // Only the listed columns are copied, and this statement fails if the old table lacks any of
    // them.
    db.execSQL("INSERT INTO `_new_user_config` (`id`,`backendUserInty`,`backendUserInp`,`userFt`,`userBillid`,`userCrn`,`showFavoriteStuffsInCart`,`showCategorizedStuffsInCart`,`inventoryManagementEnabled`,`userBros`,`userConsfee`,`userSpro`,`sendToIntaApproval`,`printerDpi`,`printerWidthMM`,`printerIpAddr`,`printerPort`,`printFromExternal`) SELECT `id`,`backendUserInty`,`backendUserInp`,`userFt`,`userBillid`,`userCrn`,`showFavoriteStuffsInCart`,`showCategorizedStuffsInCart`,`inventoryManagementEnabled`,`userBros`,`userConsfee`,`userSpro`,`sendToIntaApproval`,`printerDpi`,`printerWidthMM`,`printerIpAddr`,`printerPort`,`printFromExternal` FROM `user_config`");
    db.execSQL("DROP TABLE `user_config`");
    // The drop must come first, or the rename would clash with the existing user_config name.
    db.execSQL("ALTER TABLE `_new_user_config` RENAME TO `user_config`");
    callback.onPostMigrate(db);
  }
}
