/*
 * Moves the Room schema from version 24 to 25 by rebuilding two tables, favorite_stuff and its
 * category cross-reference. Each table is copied, dropped and renamed, then its indexes are
 * recreated and its foreign keys are checked. The cross-reference is rebuilt second, so its new
 * foreign key on fav_id points at the favorite_stuff table that now exists. The supplied spec's
 * onPostMigrate runs last.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_24_25_Impl extends Migration {
  private final AutoMigrationSpec callback;

  public Database_AutoMigration_24_25_Impl(final AutoMigrationSpec callback) {
    super(24, 25);
    this.callback = callback;
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // In the new table fav_id is the primary key, and stock_id references stock with ON DELETE SET
    // NULL. Deleting a stock row therefore clears the link instead of removing the favorite.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorite_stuff` (`favSstt` TEXT, `favSstid` TEXT, `refSstid` TEXT, `fav_fee` REAL, `fav_dis` REAL, `fav_mu` TEXT, `fav_id` INTEGER, `favImage` TEXT, `fav_vra` REAL, `stock_id` INTEGER, `stuff_id` INTEGER, `id` TEXT, `am` REAL, `prdis` REAL, `dis` REAL, `adis` REAL, `vra` REAL, `vam` REAL, `tsstam` REAL, `fee` REAL, `sstid` TEXT, `sstt` TEXT, `mu` TEXT, `cfee` REAL, `cut` TEXT, `exr` REAL, `odt` TEXT, `odr` INTEGER, `odam` REAL, `olt` TEXT, `olr` INTEGER, `olam` REAL, `consfee` REAL, `spro` REAL, `bros` REAL, `tcpbs` REAL, `cop` REAL, `bsrn` TEXT, `vop` REAL, `nw` REAL, `ssrv` REAL, `sscv` REAL, `cpr` REAL, `cui` REAL, `date` TEXT, `taxableOrFree` TEXT, `specialOrGeneral` TEXT, `vat` INTEGER, `type` TEXT, `expirationDate` TEXT, `vatCustomPurposes` INTEGER, `runDate` TEXT, `amMax` REAL, `errors` TEXT, `favoriteStuffId` INTEGER, PRIMARY KEY(`fav_id`), FOREIGN KEY(`stock_id`) REFERENCES `stock`(`stock_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
    // Every column is copied by name, so the old table must already hold each listed column or the
    // statement fails.
    db.execSQL("INSERT INTO `_new_favorite_stuff` (`favSstt`,`favSstid`,`refSstid`,`fav_fee`,`fav_dis`,`fav_mu`,`fav_id`,`favImage`,`fav_vra`,`stock_id`,`stuff_id`,`id`,`am`,`prdis`,`dis`,`adis`,`vra`,`vam`,`tsstam`,`fee`,`sstid`,`sstt`,`mu`,`cfee`,`cut`,`exr`,`odt`,`odr`,`odam`,`olt`,`olr`,`olam`,`consfee`,`spro`,`bros`,`tcpbs`,`cop`,`bsrn`,`vop`,`nw`,`ssrv`,`sscv`,`cpr`,`cui`,`date`,`taxableOrFree`,`specialOrGeneral`,`vat`,`type`,`expirationDate`,`vatCustomPurposes`,`runDate`,`amMax`,`errors`,`favoriteStuffId`) SELECT `favSstt`,`favSstid`,`refSstid`,`fav_fee`,`fav_dis`,`fav_mu`,`fav_id`,`favImage`,`fav_vra`,`stock_id`,`stuff_id`,`id`,`am`,`prdis`,`dis`,`adis`,`vra`,`vam`,`tsstam`,`fee`,`sstid`,`sstt`,`mu`,`cfee`,`cut`,`exr`,`odt`,`odr`,`odam`,`olt`,`olr`,`olam`,`consfee`,`spro`,`bros`,`tcpbs`,`cop`,`bsrn`,`vop`,`nw`,`ssrv`,`sscv`,`cpr`,`cui`,`date`,`taxableOrFree`,`specialOrGeneral`,`vat`,`type`,`expirationDate`,`vatCustomPurposes`,`runDate`,`amMax`,`errors`,`favoriteStuffId` FROM `favorite_stuff`");
    db.execSQL("DROP TABLE `favorite_stuff`");
    db.execSQL("ALTER TABLE `_new_favorite_stuff` RENAME TO `favorite_stuff`");
    // Indexes belong to the table they were built on and vanish when it is dropped, so they are
    // recreated on the renamed table.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_stuff_fav_id` ON `favorite_stuff` (`fav_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_stuff_stock_id` ON `favorite_stuff` (`stock_id`)");
    // DBUtil.foreignKeyCheck throws if any copied row breaks a foreign key. That stops the
    // migration before a database with broken links is kept.
    DBUtil.foreignKeyCheck(db, "favorite_stuff");
    // Both foreign keys cascade on delete, so removing a category or a favorite also removes the
    // link rows that point at it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_category_favorite_stuff_cross_ref` (`stuff_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`stuff_id`, `category_id`), FOREIGN KEY(`category_id`) REFERENCES `category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stuff_id`) REFERENCES `favorite_stuff`(`fav_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_category_favorite_stuff_cross_ref` (`stuff_id`,`category_id`) SELECT `stuff_id`,`category_id` FROM `category_favorite_stuff_cross_ref`");
    db.execSQL("DROP TABLE `category_favorite_stuff_cross_ref`");
    db.execSQL("ALTER TABLE `_new_category_favorite_stuff_cross_ref` RENAME TO `category_favorite_stuff_cross_ref`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_favorite_stuff_cross_ref_stuff_id` ON `category_favorite_stuff_cross_ref` (`stuff_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_favorite_stuff_cross_ref_category_id` ON `category_favorite_stuff_cross_ref` (`category_id`)");
    // The same check runs on the cross-reference, whose rows may name favorites or categories that
    // no longer exist.
    DBUtil.foreignKeyCheck(db, "category_favorite_stuff_cross_ref");
    callback.onPostMigrate(db);
  }
}
