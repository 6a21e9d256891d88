/*
 * Room migration from schema 25 to 26 that rebuilds the drafts table by copy, drop and rename,
 * then runs AutoMigrationSpec_25_26's post-migrate hook on the result.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.tordarex.tsp.data.local.db.migrations.AutoMigrationSpec_25_26;

@SuppressWarnings({"unchecked", "deprecation"})
final class Database_AutoMigration_25_26_Impl extends Migration {
  private final AutoMigrationSpec callback = new AutoMigrationSpec_25_26();

  public Database_AutoMigration_25_26_Impl() {
    super(25, 26);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // isFastPayment (added by 21 to 22) is gone from version 27, so the drafts table is rebuilt
    // without it; every other column is copied by name.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_drafted_submit_invoice_request_item` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT, `temporaryId` INTEGER, `invoiceCounter` INTEGER, `abandonedStep` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `dontAskAgain` INTEGER NOT NULL, `draftIdentifier` INTEGER, `encryptedPayload` TEXT, `intaStatus` TEXT, `id` TEXT, `status` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT, `pei` TEXT)");
    // Both column lists share one order, so each value lands in its namesake; draftId is copied
    // too, so existing primary keys and the drafts that refer to them stay valid.
    db.execSQL("INSERT INTO `_new_drafted_submit_invoice_request_item` (`draftId`,`temporaryId`,`invoiceCounter`,`abandonedStep`,`isPinned`,`dontAskAgain`,`draftIdentifier`,`encryptedPayload`,`intaStatus`,`id`,`status`,`bei`,`eei`,`hei`,`pei`) SELECT `draftId`,`temporaryId`,`invoiceCounter`,`abandonedStep`,`isPinned`,`dontAskAgain`,`draftIdentifier`,`encryptedPayload`,`intaStatus`,`id`,`status`,`bei`,`eei`,`hei`,`pei` FROM `drafted_submit_invoice_request_item`");
    // The old table must go before the rename, since the new table takes over its name.
    db.execSQL("DROP TABLE `drafted_submit_invoice_request_item`");
    db.execSQL("ALTER TABLE `_new_drafted_submit_invoice_request_item` RENAME TO `drafted_submit_invoice_request_item`");
    // Called last so the hook sees the rebuilt table.
    callback.onPostMigrate(db);
  }
}
