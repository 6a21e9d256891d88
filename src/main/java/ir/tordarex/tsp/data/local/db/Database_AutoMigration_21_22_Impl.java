/*
 * Moves the Room schema from version 21 to 22. It adds four nullable columns, then rebuilds the
 * drafted invoice table by copying its rows into a new table and renaming that table. Last, it
 * runs the post-migrate hook of a spec it creates itself rather than receives.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.tordarex.tsp.data.local.db.migrations.AutoMigrationSpec_21_22;

final class Database_AutoMigration_21_22_Impl extends Migration {
  private final AutoMigrationSpec callback;

  public Database_AutoMigration_21_22_Impl() {
    super(21, 22);
    this.callback = new AutoMigrationSpec_21_22();
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `drafted_submit_invoice_request_item` ADD COLUMN `encryptedPayload` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `drafted_submit_invoice_request_item` ADD COLUMN `intaStatus` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `backendUserInty` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `user_config` ADD COLUMN `backendUserInp` INTEGER DEFAULT NULL");
    // The rebuilt table declares draftId as an autoincrementing primary key. SQLite's ALTER TABLE
    // cannot express every schema change, so the table is rebuilt and its rows are copied.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_drafted_submit_invoice_request_item` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT, `temporaryId` INTEGER, `abandonedStep` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `dontAskAgain` INTEGER NOT NULL, `isFastPayment` INTEGER, `draftIdentifier` INTEGER, `encryptedPayload` TEXT, `intaStatus` TEXT, `id` TEXT, `status` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT, `pei` TEXT)");
    // encryptedPayload and intaStatus are left out of the column list, so every copied row gets
    // NULL in them. That matches what the two ALTER statements above had stored there.
    db.execSQL("INSERT INTO `_new_drafted_submit_invoice_request_item` (`draftId`,`temporaryId`,`abandonedStep`,`isPinned`,`dontAskAgain`,`isFastPayment`,`draftIdentifier`,`id`,`status`,`bei`,`eei`,`hei`,`pei`) SELECT `draftId`,`temporaryId`,`abandonedStep`,`isPinned`,`dontAskAgain`,`isFastPayment`,`draftIdentifier`,`id`,`status`,`bei`,`eei`,`hei`,`pei` FROM `drafted_submit_invoice_request_item`");
    // The old table is dropped only after its rows are copied. Doing these steps in the other
    // order would lose every drafted item.
    db.execSQL("DROP TABLE `drafted_submit_invoice_request_item`");
    // The rename gives the rebuilt table the name the earlier statements and the column list used.
    db.execSQL("ALTER TABLE `_new_drafted_submit_invoice_request_item` RENAME TO `drafted_submit_invoice_request_item`");
    callback.onPostMigrate(db);
  }
}
