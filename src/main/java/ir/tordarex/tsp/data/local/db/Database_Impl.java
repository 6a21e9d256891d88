/*
 * Implements the abstract Database as a SQLite store of fourteen tables and hands out one lazily
 * built DAO object per DAO interface. createOpenHelper wraps a schema delegate in a RoomOpenHelper
 * at version 27 and passes it to the configured open-helper factory, and the delegate creates,
 * drops, opens and checks the tables. Auto-migrations cover versions 20 up to 27 and come from
 * getAutoMigrations. Each table name is repeated in the create script, the drop script, the schema
 * check, the invalidation tracker and clearAllTables, and all five lists must stay in step. The
 * DAO getters share this object's monitor and their volatile fields, so each DAO is built at most
 * once per database instance.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.tordarex.tsp.data.local.db.dao.DraftedInvoiceRequestsDao;
import ir.tordarex.tsp.data.local.db.dao.DraftedInvoiceRequestsDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.FavoriteBuyerDao;
import ir.tordarex.tsp.data.local.db.dao.FavoriteBuyerDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffCategoryDao;
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffCategoryDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffDao;
import ir.tordarex.tsp.data.local.db.dao.FavoriteStuffDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.ForminatorCacheDao;
import ir.tordarex.tsp.data.local.db.dao.ForminatorCacheDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.GS1ResponseDao;
import ir.tordarex.tsp.data.local.db.dao.GS1ResponseDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.KeyValueDao;
import ir.tordarex.tsp.data.local.db.dao.KeyValueDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.QueuedInvoiceRequestsDao;
import ir.tordarex.tsp.data.local.db.dao.QueuedInvoiceRequestsDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.StockDao;
import ir.tordarex.tsp.data.local.db.dao.StockDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.StuffItemDao;
import ir.tordarex.tsp.data.local.db.dao.StuffItemDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.TaxPayerDao;
import ir.tordarex.tsp.data.local.db.dao.TaxPayerDao_Impl;
import ir.tordarex.tsp.data.local.db.dao.TemporaryInvoiceDao;
import ir.tordarex.tsp.data.local.db.dao.TemporaryInvoiceDao_Impl;
import ir.tordarex.tsp.data.local.db.migrations.DefaultAutoMigrationSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in the hooks RoomDatabase calls during setup: the open helper, the invalidation tracker,
 * the converter and auto-migration requirements, and one cached DAO for each abstract getter of
 * Database. Warnings about unchecked casts and deprecated API use are silenced for the whole
 * class, which covers the raw callback lists and the older helper calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Each DAO field starts null and is written once, under this object's lock, by its getter.
  // volatile lets other threads see the finished object without taking the lock. This field backs
  // temporaryInvoicesDao().
  private volatile TemporaryInvoiceDao _temporaryInvoiceDao;

  // Backs stuffDao() and is set on its first call.
  private volatile StuffItemDao _stuffItemDao;

  // Backs favoriteStuffDao(); it stays null until that getter runs.
  private volatile FavoriteStuffDao _favoriteStuffDao;

  // Backs queuedInvoiceRequestsDao().
  private volatile QueuedInvoiceRequestsDao _queuedInvoiceRequestsDao;

  // Backs draftedInvoiceRequestsDao().
  private volatile DraftedInvoiceRequestsDao _draftedInvoiceRequestsDao;

  // Backs favoriteBuyerDao().
  private volatile FavoriteBuyerDao _favoriteBuyerDao;

  // Backs taxPayerDao().
  private volatile TaxPayerDao _taxPayerDao;

  // Backs forminatorCacheDao().
  private volatile ForminatorCacheDao _forminatorCacheDao;

  // Backs categoryDao(), whose return type is FavoriteStuffCategoryDao.
  private volatile FavoriteStuffCategoryDao _favoriteStuffCategoryDao;

  // Backs stockDao().
  private volatile StockDao _stockDao;

  // Backs gS1ResponseDao().
  private volatile GS1ResponseDao _gS1ResponseDao;

  // Backs the getter named KeyValueDao(), which starts with a capital letter and shares the name
  // of its return type.
  private volatile KeyValueDao _keyValueDao;

  // RoomDatabase calls this once during init with the builder's configuration. It wraps the schema
  // delegate in a RoomOpenHelper and returns a helper built by the configured factory. On each
  // open, RoomOpenHelper compares the stored version and identity hash, then creates, migrates or
  // checks the schema. No database file is opened here; the callbacks below run when a database
  // object is first requested from the helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 27 is the schema version. A database on disk at a lower version is brought up through
    // migrations, which must form a path that ends at 27, as the 26-to-27 step below does. The two
    // strings after the delegate are the identity hash and the legacy hash. The identity hash must
    // equal the value createAllTables stores in room_master_table, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(27) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is a single-column INTEGER primary key declared as a table constraint, so SQLite
        // makes it the rowid alias, and an insert with a null id gets a fresh rowid. The check
        // below expects this column with notNull false at key position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `temporary_invoices_cache` (`id` INTEGER, `pei` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT, PRIMARY KEY(`id`))");
        // key is a TEXT primary key that is also NOT NULL, so each key has at most one row. value
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_value_store` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // stuff_id is AUTOINCREMENT, so SQLite never hands out an id lower than one it already
        // used, even after rows are deleted. Apart from stuff_id, only id, odr, olr and amMax are
        // NOT NULL, so an insert that leaves any of them null fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stuff_item` (`stuff_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `am` REAL, `prdis` REAL, `dis` REAL, `adis` REAL, `vra` REAL, `vam` REAL, `tsstam` REAL, `fee` REAL, `sstid` TEXT, `sstt` TEXT, `mu` TEXT, `cfee` REAL, `cut` TEXT, `exr` REAL, `odt` TEXT, `odr` INTEGER NOT NULL, `odam` REAL, `olt` TEXT, `olr` INTEGER NOT NULL, `olam` REAL, `consfee` REAL, `spro` REAL, `bros` REAL, `tcpbs` REAL, `cop` REAL, `bsrn` TEXT, `vop` REAL, `nw` REAL, `ssrv` REAL, `sscv` REAL, `cpr` REAL, `cui` REAL, `date` TEXT, `taxableOrFree` TEXT, `specialOrGeneral` TEXT, `vat` INTEGER, `type` TEXT, `expirationDate` TEXT, `vatCustomPurposes` INTEGER, `runDate` TEXT, `amMax` REAL NOT NULL, `errors` TEXT, `favoriteStuffId` INTEGER)");
        // Repeats the stuff_item column names and adds fav-prefixed columns of its own, but here
        // every column is nullable, including odr, olr and amMax. stock_id points at stock.
        // Because of ON DELETE SET NULL, deleting a stock row clears stock_id in the rows that
        // referenced it and keeps those rows, though only while foreign keys are switched on, as
        // onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_stuff` (`favSstt` TEXT, `favSstid` TEXT, `refSstid` TEXT, `fav_fee` REAL, `fav_dis` REAL, `fav_mu` TEXT, `fav_id` INTEGER, `favImage` TEXT, `fav_vra` REAL, `stock_id` INTEGER, `stuff_id` INTEGER, `id` TEXT, `am` REAL, `prdis` REAL, `dis` REAL, `adis` REAL, `vra` REAL, `vam` REAL, `tsstam` REAL, `fee` REAL, `sstid` TEXT, `sstt` TEXT, `mu` TEXT, `cfee` REAL, `cut` TEXT, `exr` REAL, `odt` TEXT, `odr` INTEGER, `odam` REAL, `olt` TEXT, `olr` INTEGER, `olam` REAL, `consfee` REAL, `spro` REAL, `bros` REAL, `tcpbs` REAL, `cop` REAL, `bsrn` TEXT, `vop` REAL, `nw` REAL, `ssrv` REAL, `sscv` REAL, `cpr` REAL, `cui` REAL, `date` TEXT, `taxableOrFree` TEXT, `specialOrGeneral` TEXT, `vat` INTEGER, `type` TEXT, `expirationDate` TEXT, `vatCustomPurposes` INTEGER, `runDate` TEXT, `amMax` REAL, `errors` TEXT, `favoriteStuffId` INTEGER, PRIMARY KEY(`fav_id`), FOREIGN KEY(`stock_id`) REFERENCES `stock`(`stock_id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Unique index on the key column fav_id. The check below expects it under exactly this
        // name, unique and in ascending order.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_stuff_fav_id` ON `favorite_stuff` (`fav_id`)");
        // Non-unique index on the child column stock_id. It lets SQLite find the referencing rows
        // without a full scan when a stock row is deleted and SET NULL has to run.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_stuff_stock_id` ON `favorite_stuff` (`stock_id`)");
        // draftId is AUTOINCREMENT but has no NOT NULL, so an insert with a null draftId gets a
        // new id. abandonedStep, isPinned and dontAskAgain are the only NOT NULL columns, so every
        // insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drafted_submit_invoice_request_item` (`draftId` INTEGER PRIMARY KEY AUTOINCREMENT, `temporaryId` INTEGER, `invoiceCounter` INTEGER, `abandonedStep` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `dontAskAgain` INTEGER NOT NULL, `draftIdentifier` INTEGER, `encryptedPayload` TEXT, `intaStatus` TEXT, `id` TEXT, `status` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT, `pei` TEXT)");
        // id is NOT NULL AUTOINCREMENT. invoiceId is a plain nullable INTEGER with no foreign key
        // and no index, so SQLite does not tie it to any other table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queued_submit_invoice_request_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceId` INTEGER, `pei` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT)");
        // invoiceId is the AUTOINCREMENT key and, like draftId above, has no NOT NULL. The other
        // four text columns are optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubmitInvoiceRequestItem` (`invoiceId` INTEGER PRIMARY KEY AUTOINCREMENT, `pei` TEXT, `bei` TEXT, `eei` TEXT, `hei` TEXT)");
        // id is a nullable single-column INTEGER primary key. Every other column is optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_buyer` (`id` INTEGER, `favName` TEXT, `favPhone` TEXT, `bpn` TEXT, `bbc` TEXT, `bpc` TEXT, `tob` INTEGER, `bid` TEXT, `tinb` TEXT, PRIMARY KEY(`id`))");
        // Twenty columns, all nullable, keyed by id. The schema itself does not limit this table
        // to one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_config` (`id` INTEGER, `backendUserInty` INTEGER, `backendUserInp` INTEGER, `userFiscalIds` TEXT, `userFiscalId` TEXT, `userFt` INTEGER, `userBillid` TEXT, `userCrn` TEXT, `showFavoriteStuffsInCart` INTEGER, `showCategorizedStuffsInCart` INTEGER, `inventoryManagementEnabled` INTEGER, `userBros` REAL, `userConsfee` REAL, `userSpro` REAL, `sendToIntaApproval` INTEGER, `printerDpi` INTEGER, `printerWidthMM` REAL, `printerIpAddr` TEXT, `printerPort` INTEGER, `printFromExternal` INTEGER, PRIMARY KEY(`id`))");
        // The composite primary key (inty, inp) allows one row per pair, and inserting the same
        // pair again is a conflict. The order inty then inp becomes key positions 1 and 2 in the
        // check below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `forminator_cache` (`inty` INTEGER NOT NULL, `inp` INTEGER NOT NULL, `form` TEXT NOT NULL, PRIMARY KEY(`inty`, `inp`))");
        // category_id is a NOT NULL AUTOINCREMENT key, and categoryName must be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT NOT NULL)");
        // The unique index makes categoryName unique, so adding a second category with the same
        // name fails under the default conflict rule. SQLite compares text in binary form by
        // default, so "Food" and "food" both fit.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_categoryName` ON `category` (`categoryName`)");
        // Join table between favorite_stuff and category. Its stuff_id refers to
        // favorite_stuff.fav_id, not to stuff_item.stuff_id. The pair is the primary key, so a
        // link is stored only once, and both foreign keys cascade: deleting a category or a
        // favorite_stuff row removes its links. For example, with links (5, 1) and (5, 2),
        // deleting category 1 leaves only (5, 2).
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_favorite_stuff_cross_ref` (`stuff_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`stuff_id`, `category_id`), FOREIGN KEY(`category_id`) REFERENCES `category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stuff_id`) REFERENCES `favorite_stuff`(`fav_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the stuff_id side of the link. The check below expects both of these named
        // indexes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_favorite_stuff_cross_ref_stuff_id` ON `category_favorite_stuff_cross_ref` (`stuff_id`)");
        // Index on the category_id side, so a cascade from a category delete can find its links
        // without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_favorite_stuff_cross_ref_category_id` ON `category_favorite_stuff_cross_ref` (`category_id`)");
        // stock_count and favorite_stuff_id are nullable. favorite_stuff_id has no foreign key, so
        // SQLite does not enforce this link back to favorite_stuff, while the opposite link,
        // favorite_stuff.stock_id, is enforced.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stock` (`stock_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stock_count` INTEGER, `favorite_stuff_id` INTEGER)");
        // The unique index allows at most one stock row for each non-null favorite_stuff_id.
        // SQLite treats NULLs as distinct here, so many rows may have none.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stock_favorite_stuff_id` ON `stock` (`favorite_stuff_id`)");
        // id is the NOT NULL AUTOINCREMENT key, even though it is declared near the end of the
        // column list. sstid is INTEGER in this table, while stuff_item and favorite_stuff declare
        // it TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gs1_response` (`vra` REAL, `sstid` INTEGER, `sstt` TEXT, `remoteId` INTEGER, `stuffOrService` TEXT, `type` TEXT, `editDate` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `refBarcode` TEXT)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on each open to
        // confirm the schema on disk.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 is replaced each time, so this statement keeps a single hash row. The
        // string must equal the identity hash passed to RoomOpenHelper below, or opening fails
        // with an integrity error.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34dffa4a8f70247403562d792c5c3b12')");
      }

      // Used when Room wipes the schema for a destructive migration. It drops the same fourteen
      // tables that createAllTables makes, and SQLite removes each table's indexes with it.
      // Afterwards, each registered callback is told through onDestructiveMigration that the data
      // is gone.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `temporary_invoices_cache`");
        db.execSQL("DROP TABLE IF EXISTS `key_value_store`");
        db.execSQL("DROP TABLE IF EXISTS `stuff_item`");
        db.execSQL("DROP TABLE IF EXISTS `favorite_stuff`");
        db.execSQL("DROP TABLE IF EXISTS `drafted_submit_invoice_request_item`");
        db.execSQL("DROP TABLE IF EXISTS `queued_submit_invoice_request_item`");
        db.execSQL("DROP TABLE IF EXISTS `SubmitInvoiceRequestItem`");
        db.execSQL("DROP TABLE IF EXISTS `favorite_buyer`");
        db.execSQL("DROP TABLE IF EXISTS `user_config`");
        db.execSQL("DROP TABLE IF EXISTS `forminator_cache`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `category_favorite_stuff_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `stock`");
        db.execSQL("DROP TABLE IF EXISTS `gs1_response`");
        // mCallbacks is null when the builder registered no callbacks, hence the check. Reading it
        // into a local means the null check and the loop use the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file, so callbacks already find
      // every table present.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that anything using the database through RoomDatabase,
        // including the callbacks below, finds the open connection.
        mDatabase = db;
        // SQLite starts each connection with foreign keys off. Without this line, the SET NULL and
        // CASCADE actions on favorite_stuff and the cross-ref table would not run, and ids
        // pointing at deleted rows could be stored.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the triggers and tracking table that the invalidation tracker uses to notice
        // writes to the tables listed in createInvalidationTracker. Observers get no change signal
        // before this runs.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Drops the FTS content-sync triggers that Room manages before any migration step runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // RoomOpenHelper calls this to check the live schema one table at a time. Each block builds
      // the expected TableInfo from columns, foreign keys and indexes, reads the real one with
      // TableInfo.read, and compares the two. At the first mismatch it returns a failed result
      // naming the table, its entity class and both descriptions, which makes RoomOpenHelper
      // throw. It returns success only when all fourteen tables match, so this method must mirror
      // createAllTables and the end state of every migration.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are name, SQL type, notNull, primary key position (0 for none, 1
        // and up for key order), default value and origin. A difference in any of them fails the
        // comparison. The capacity 5 is the column count.
        final HashMap<String, TableInfo.Column> _columnsTemporaryInvoicesCache = new HashMap<String, TableInfo.Column>(5);
        _columnsTemporaryInvoicesCache.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryInvoicesCache.put("pei", new TableInfo.Column("pei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryInvoicesCache.put("bei", new TableInfo.Column("bei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryInvoicesCache.put("eei", new TableInfo.Column("eei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryInvoicesCache.put("hei", new TableInfo.Column("hei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the table must have no foreign keys at all. A migration that adds one
        // without listing it here fails this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryInvoicesCache = new HashSet<TableInfo.ForeignKey>(0);
        // Likewise, no index may exist on this table.
        final HashSet<TableInfo.Index> _indicesTemporaryInvoicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryInvoicesCache = new TableInfo("temporary_invoices_cache", _columnsTemporaryInvoicesCache, _foreignKeysTemporaryInvoicesCache, _indicesTemporaryInvoicesCache);
        final TableInfo _existingTemporaryInvoicesCache = TableInfo.read(db, "temporary_invoices_cache");
        if (!_infoTemporaryInvoicesCache.equals(_existingTemporaryInvoicesCache)) {
          // The message prints the expected description, then the one found, so the differing
          // column, key or index can be read from the exception text.
          return new RoomOpenHelper.ValidationResult(false, "temporary_invoices_cache(ir.tordarex.tsp.data.model.TemporaryInvoice).\n"
                  + " Expected:\n" + _infoTemporaryInvoicesCache + "\n"
                  + " Found:\n" + _existingTemporaryInvoicesCache);
        }
        final HashMap<String, TableInfo.Column> _columnsKeyValueStore = new HashMap<String, TableInfo.Column>(2);
        // key is the only notNull column in this block, matching TEXT NOT NULL in the create
        // script.
        _columnsKeyValueStore.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyValueStore.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyValueStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyValueStore = new TableInfo("key_value_store", _columnsKeyValueStore, _foreignKeysKeyValueStore, _indicesKeyValueStore);
        final TableInfo _existingKeyValueStore = TableInfo.read(db, "key_value_store");
        if (!_infoKeyValueStore.equals(_existingKeyValueStore)) {
          return new RoomOpenHelper.ValidationResult(false, "key_value_store(ir.tordarex.tsp.data.model.KeyValue).\n"
                  + " Expected:\n" + _infoKeyValueStore + "\n"
                  + " Found:\n" + _existingKeyValueStore);
        }
        // 45 columns. stuff_id is primary key position 1 with notNull true, mirroring INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsStuffItem = new HashMap<String, TableInfo.Column>(45);
        _columnsStuffItem.put("stuff_id", new TableInfo.Column("stuff_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // id is notNull true here. The same name in favorite_stuff is notNull false.
        _columnsStuffItem.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("am", new TableInfo.Column("am", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("prdis", new TableInfo.Column("prdis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("dis", new TableInfo.Column("dis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("adis", new TableInfo.Column("adis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("vra", new TableInfo.Column("vra", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("vam", new TableInfo.Column("vam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("tsstam", new TableInfo.Column("tsstam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("fee", new TableInfo.Column("fee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("sstid", new TableInfo.Column("sstid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("sstt", new TableInfo.Column("sstt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("mu", new TableInfo.Column("mu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("cfee", new TableInfo.Column("cfee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("cut", new TableInfo.Column("cut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("exr", new TableInfo.Column("exr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("odt", new TableInfo.Column("odt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // odr, olr and amMax are notNull true, matching their NOT NULL in stuff_item. The same
        // names in favorite_stuff expect notNull false, so each table's expectations follow its
        // own create statement.
        _columnsStuffItem.put("odr", new TableInfo.Column("odr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("odam", new TableInfo.Column("odam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("olt", new TableInfo.Column("olt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("olr", new TableInfo.Column("olr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("olam", new TableInfo.Column("olam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("consfee", new TableInfo.Column("consfee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("spro", new TableInfo.Column("spro", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("bros", new TableInfo.Column("bros", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("tcpbs", new TableInfo.Column("tcpbs", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("cop", new TableInfo.Column("cop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("bsrn", new TableInfo.Column("bsrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("vop", new TableInfo.Column("vop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("nw", new TableInfo.Column("nw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("ssrv", new TableInfo.Column("ssrv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("sscv", new TableInfo.Column("sscv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("cpr", new TableInfo.Column("cpr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("cui", new TableInfo.Column("cui", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("taxableOrFree", new TableInfo.Column("taxableOrFree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("specialOrGeneral", new TableInfo.Column("specialOrGeneral", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("vat", new TableInfo.Column("vat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("vatCustomPurposes", new TableInfo.Column("vatCustomPurposes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("runDate", new TableInfo.Column("runDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("amMax", new TableInfo.Column("amMax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("errors", new TableInfo.Column("errors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStuffItem.put("favoriteStuffId", new TableInfo.Column("favoriteStuffId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stuff_item declares no foreign keys and no indexes. favoriteStuffId is a plain column,
        // not a declared reference.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStuffItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStuffItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStuffItem = new TableInfo("stuff_item", _columnsStuffItem, _foreignKeysStuffItem, _indicesStuffItem);
        final TableInfo _existingStuffItem = TableInfo.read(db, "stuff_item");
        if (!_infoStuffItem.equals(_existingStuffItem)) {
          return new RoomOpenHelper.ValidationResult(false, "stuff_item(ir.tordarex.tsp.data.model.BeiItem).\n"
                  + " Expected:\n" + _infoStuffItem + "\n"
                  + " Found:\n" + _existingStuffItem);
        }
        // 55 columns: the eleven favorite-specific columns from favSstt to stuff_id, plus the 44
        // stuff_item columns that follow stuff_id, since 11 + 44 = 55.
        final HashMap<String, TableInfo.Column> _columnsFavoriteStuff = new HashMap<String, TableInfo.Column>(55);
        _columnsFavoriteStuff.put("favSstt", new TableInfo.Column("favSstt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("favSstid", new TableInfo.Column("favSstid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("refSstid", new TableInfo.Column("refSstid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("fav_fee", new TableInfo.Column("fav_fee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("fav_dis", new TableInfo.Column("fav_dis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("fav_mu", new TableInfo.Column("fav_mu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fav_id is primary key position 1 but notNull false, because the create script declares
        // it INTEGER without NOT NULL and names it in a table-level PRIMARY KEY.
        _columnsFavoriteStuff.put("fav_id", new TableInfo.Column("fav_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("favImage", new TableInfo.Column("favImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("fav_vra", new TableInfo.Column("fav_vra", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stock_id is the local column of the foreign key listed below.
        _columnsFavoriteStuff.put("stock_id", new TableInfo.Column("stock_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("stuff_id", new TableInfo.Column("stuff_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("am", new TableInfo.Column("am", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("prdis", new TableInfo.Column("prdis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("dis", new TableInfo.Column("dis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("adis", new TableInfo.Column("adis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("vra", new TableInfo.Column("vra", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("vam", new TableInfo.Column("vam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("tsstam", new TableInfo.Column("tsstam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("fee", new TableInfo.Column("fee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("sstid", new TableInfo.Column("sstid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("sstt", new TableInfo.Column("sstt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("mu", new TableInfo.Column("mu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("cfee", new TableInfo.Column("cfee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("cut", new TableInfo.Column("cut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("exr", new TableInfo.Column("exr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("odt", new TableInfo.Column("odt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("odr", new TableInfo.Column("odr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("odam", new TableInfo.Column("odam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("olt", new TableInfo.Column("olt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("olr", new TableInfo.Column("olr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("olam", new TableInfo.Column("olam", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("consfee", new TableInfo.Column("consfee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("spro", new TableInfo.Column("spro", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("bros", new TableInfo.Column("bros", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("tcpbs", new TableInfo.Column("tcpbs", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("cop", new TableInfo.Column("cop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("bsrn", new TableInfo.Column("bsrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("vop", new TableInfo.Column("vop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("nw", new TableInfo.Column("nw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("ssrv", new TableInfo.Column("ssrv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("sscv", new TableInfo.Column("sscv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("cpr", new TableInfo.Column("cpr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("cui", new TableInfo.Column("cui", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("taxableOrFree", new TableInfo.Column("taxableOrFree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("specialOrGeneral", new TableInfo.Column("specialOrGeneral", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("vat", new TableInfo.Column("vat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("vatCustomPurposes", new TableInfo.Column("vatCustomPurposes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("runDate", new TableInfo.Column("runDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("amMax", new TableInfo.Column("amMax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("errors", new TableInfo.Column("errors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteStuff.put("favoriteStuffId", new TableInfo.Column("favoriteStuffId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key is expected; any other key on this table fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteStuff = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Here stock_id points at
        // stock.stock_id with SET NULL on delete and NO ACTION on update.
        _foreignKeysFavoriteStuff.add(new TableInfo.ForeignKey("stock", "SET NULL", "NO ACTION", Arrays.asList("stock_id"), Arrays.asList("stock_id")));
        // Two indexes are expected, one unique and one not.
        final HashSet<TableInfo.Index> _indicesFavoriteStuff = new HashSet<TableInfo.Index>(2);
        // Each index is checked by name, uniqueness, column list and ASC order.
        _indicesFavoriteStuff.add(new TableInfo.Index("index_favorite_stuff_fav_id", true, Arrays.asList("fav_id"), Arrays.asList("ASC")));
        _indicesFavoriteStuff.add(new TableInfo.Index("index_favorite_stuff_stock_id", false, Arrays.asList("stock_id"), Arrays.asList("ASC")));
        final TableInfo _infoFavoriteStuff = new TableInfo("favorite_stuff", _columnsFavoriteStuff, _foreignKeysFavoriteStuff, _indicesFavoriteStuff);
        final TableInfo _existingFavoriteStuff = TableInfo.read(db, "favorite_stuff");
        if (!_infoFavoriteStuff.equals(_existingFavoriteStuff)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_stuff(ir.tordarex.tsp.data.model.FavoriteStuff).\n"
                  + " Expected:\n" + _infoFavoriteStuff + "\n"
                  + " Found:\n" + _existingFavoriteStuff);
        }
        // draftId is key position 1 with notNull false.
        final HashMap<String, TableInfo.Column> _columnsDraftedSubmitInvoiceRequestItem = new HashMap<String, TableInfo.Column>(15);
        _columnsDraftedSubmitInvoiceRequestItem.put("draftId", new TableInfo.Column("draftId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("temporaryId", new TableInfo.Column("temporaryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("invoiceCounter", new TableInfo.Column("invoiceCounter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // abandonedStep, isPinned and dontAskAgain are the three notNull columns, matching their
        // NOT NULL in the create script.
        _columnsDraftedSubmitInvoiceRequestItem.put("abandonedStep", new TableInfo.Column("abandonedStep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("dontAskAgain", new TableInfo.Column("dontAskAgain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("draftIdentifier", new TableInfo.Column("draftIdentifier", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // encryptedPayload is checked only as an optional TEXT column.
        _columnsDraftedSubmitInvoiceRequestItem.put("encryptedPayload", new TableInfo.Column("encryptedPayload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("intaStatus", new TableInfo.Column("intaStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("bei", new TableInfo.Column("bei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("eei", new TableInfo.Column("eei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("hei", new TableInfo.Column("hei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftedSubmitInvoiceRequestItem.put("pei", new TableInfo.Column("pei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftedSubmitInvoiceRequestItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftedSubmitInvoiceRequestItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftedSubmitInvoiceRequestItem = new TableInfo("drafted_submit_invoice_request_item", _columnsDraftedSubmitInvoiceRequestItem, _foreignKeysDraftedSubmitInvoiceRequestItem, _indicesDraftedSubmitInvoiceRequestItem);
        final TableInfo _existingDraftedSubmitInvoiceRequestItem = TableInfo.read(db, "drafted_submit_invoice_request_item");
        if (!_infoDraftedSubmitInvoiceRequestItem.equals(_existingDraftedSubmitInvoiceRequestItem)) {
          return new RoomOpenHelper.ValidationResult(false, "drafted_submit_invoice_request_item(ir.tordarex.tsp.data.model.DraftableSubmitInvoice).\n"
                  + " Expected:\n" + _infoDraftedSubmitInvoiceRequestItem + "\n"
                  + " Found:\n" + _existingDraftedSubmitInvoiceRequestItem);
        }
        // Here the key id is notNull true, unlike draftId and invoiceId in the neighbouring
        // tables, because its create statement says NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQueuedSubmitInvoiceRequestItem = new HashMap<String, TableInfo.Column>(6);
        _columnsQueuedSubmitInvoiceRequestItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueuedSubmitInvoiceRequestItem.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueuedSubmitInvoiceRequestItem.put("pei", new TableInfo.Column("pei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueuedSubmitInvoiceRequestItem.put("bei", new TableInfo.Column("bei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueuedSubmitInvoiceRequestItem.put("eei", new TableInfo.Column("eei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueuedSubmitInvoiceRequestItem.put("hei", new TableInfo.Column("hei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueuedSubmitInvoiceRequestItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueuedSubmitInvoiceRequestItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueuedSubmitInvoiceRequestItem = new TableInfo("queued_submit_invoice_request_item", _columnsQueuedSubmitInvoiceRequestItem, _foreignKeysQueuedSubmitInvoiceRequestItem, _indicesQueuedSubmitInvoiceRequestItem);
        final TableInfo _existingQueuedSubmitInvoiceRequestItem = TableInfo.read(db, "queued_submit_invoice_request_item");
        if (!_infoQueuedSubmitInvoiceRequestItem.equals(_existingQueuedSubmitInvoiceRequestItem)) {
          return new RoomOpenHelper.ValidationResult(false, "queued_submit_invoice_request_item(ir.tordarex.tsp.data.model.QueuedSubmitInvoiceRequest).\n"
                  + " Expected:\n" + _infoQueuedSubmitInvoiceRequestItem + "\n"
                  + " Found:\n" + _existingQueuedSubmitInvoiceRequestItem);
        }
        // invoiceId is key position 1 with notNull false, following the create statement that
        // omits NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSubmitInvoiceRequestItem = new HashMap<String, TableInfo.Column>(5);
        _columnsSubmitInvoiceRequestItem.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmitInvoiceRequestItem.put("pei", new TableInfo.Column("pei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmitInvoiceRequestItem.put("bei", new TableInfo.Column("bei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmitInvoiceRequestItem.put("eei", new TableInfo.Column("eei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubmitInvoiceRequestItem.put("hei", new TableInfo.Column("hei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubmitInvoiceRequestItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubmitInvoiceRequestItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubmitInvoiceRequestItem = new TableInfo("SubmitInvoiceRequestItem", _columnsSubmitInvoiceRequestItem, _foreignKeysSubmitInvoiceRequestItem, _indicesSubmitInvoiceRequestItem);
        final TableInfo _existingSubmitInvoiceRequestItem = TableInfo.read(db, "SubmitInvoiceRequestItem");
        if (!_infoSubmitInvoiceRequestItem.equals(_existingSubmitInvoiceRequestItem)) {
          return new RoomOpenHelper.ValidationResult(false, "SubmitInvoiceRequestItem(ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem).\n"
                  + " Expected:\n" + _infoSubmitInvoiceRequestItem + "\n"
                  + " Found:\n" + _existingSubmitInvoiceRequestItem);
        }
        // id is key position 1. All nine columns expect notNull false.
        final HashMap<String, TableInfo.Column> _columnsFavoriteBuyer = new HashMap<String, TableInfo.Column>(9);
        _columnsFavoriteBuyer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("favName", new TableInfo.Column("favName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("favPhone", new TableInfo.Column("favPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("bpn", new TableInfo.Column("bpn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("bbc", new TableInfo.Column("bbc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("bpc", new TableInfo.Column("bpc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("tob", new TableInfo.Column("tob", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("bid", new TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteBuyer.put("tinb", new TableInfo.Column("tinb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteBuyer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteBuyer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteBuyer = new TableInfo("favorite_buyer", _columnsFavoriteBuyer, _foreignKeysFavoriteBuyer, _indicesFavoriteBuyer);
        final TableInfo _existingFavoriteBuyer = TableInfo.read(db, "favorite_buyer");
        if (!_infoFavoriteBuyer.equals(_existingFavoriteBuyer)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_buyer(ir.tordarex.tsp.data.model.FavoriteBuyer).\n"
                  + " Expected:\n" + _infoFavoriteBuyer + "\n"
                  + " Found:\n" + _existingFavoriteBuyer);
        }
        // Twenty nullable columns. The capacity hint equals the column count.
        final HashMap<String, TableInfo.Column> _columnsUserConfig = new HashMap<String, TableInfo.Column>(20);
        _columnsUserConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("backendUserInty", new TableInfo.Column("backendUserInty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("backendUserInp", new TableInfo.Column("backendUserInp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userFiscalIds", new TableInfo.Column("userFiscalIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userFiscalId", new TableInfo.Column("userFiscalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userFt", new TableInfo.Column("userFt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userBillid", new TableInfo.Column("userBillid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userCrn", new TableInfo.Column("userCrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("showFavoriteStuffsInCart", new TableInfo.Column("showFavoriteStuffsInCart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("showCategorizedStuffsInCart", new TableInfo.Column("showCategorizedStuffsInCart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("inventoryManagementEnabled", new TableInfo.Column("inventoryManagementEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userBros", new TableInfo.Column("userBros", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userConsfee", new TableInfo.Column("userConsfee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("userSpro", new TableInfo.Column("userSpro", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("sendToIntaApproval", new TableInfo.Column("sendToIntaApproval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("printerDpi", new TableInfo.Column("printerDpi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("printerWidthMM", new TableInfo.Column("printerWidthMM", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("printerIpAddr", new TableInfo.Column("printerIpAddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("printerPort", new TableInfo.Column("printerPort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("printFromExternal", new TableInfo.Column("printFromExternal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserConfig = new TableInfo("user_config", _columnsUserConfig, _foreignKeysUserConfig, _indicesUserConfig);
        final TableInfo _existingUserConfig = TableInfo.read(db, "user_config");
        if (!_infoUserConfig.equals(_existingUserConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "user_config(ir.tordarex.tsp.data.model.UserConfig).\n"
                  + " Expected:\n" + _infoUserConfig + "\n"
                  + " Found:\n" + _existingUserConfig);
        }
        // Three columns, all notNull, with a two-part key.
        final HashMap<String, TableInfo.Column> _columnsForminatorCache = new HashMap<String, TableInfo.Column>(3);
        // inty is key position 1 and inp below is position 2. Swapping their order in PRIMARY
        // KEY(...) would swap these positions and fail the check.
        _columnsForminatorCache.put("inty", new TableInfo.Column("inty", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForminatorCache.put("inp", new TableInfo.Column("inp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForminatorCache.put("form", new TableInfo.Column("form", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForminatorCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForminatorCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForminatorCache = new TableInfo("forminator_cache", _columnsForminatorCache, _foreignKeysForminatorCache, _indicesForminatorCache);
        final TableInfo _existingForminatorCache = TableInfo.read(db, "forminator_cache");
        if (!_infoForminatorCache.equals(_existingForminatorCache)) {
          return new RoomOpenHelper.ValidationResult(false, "forminator_cache(ir.tordarex.tsp.data.model.ForminatorCache).\n"
                  + " Expected:\n" + _infoForminatorCache + "\n"
                  + " Found:\n" + _existingForminatorCache);
        }
        // Two columns. category_id is key position 1 and categoryName is notNull.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        // The unique categoryName index is part of the expected schema, so a migration that drops
        // it fails the check.
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        _indicesCategory.add(new TableInfo.Index("index_category_categoryName", true, Arrays.asList("categoryName"), Arrays.asList("ASC")));
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(ir.tordarex.tsp.data.model.FavoriteStuffCategory).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Both columns are notNull and together form the key at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsCategoryFavoriteStuffCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsCategoryFavoriteStuffCrossRef.put("stuff_id", new TableInfo.Column("stuff_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFavoriteStuffCrossRef.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading foreign keys, one for each side of the link.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryFavoriteStuffCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCategoryFavoriteStuffCrossRef.add(new TableInfo.ForeignKey("category", "CASCADE", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("category_id")));
        // The local stuff_id maps to fav_id in favorite_stuff, matching the create statement.
        _foreignKeysCategoryFavoriteStuffCrossRef.add(new TableInfo.ForeignKey("favorite_stuff", "CASCADE", "NO ACTION", Arrays.asList("stuff_id"), Arrays.asList("fav_id")));
        final HashSet<TableInfo.Index> _indicesCategoryFavoriteStuffCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesCategoryFavoriteStuffCrossRef.add(new TableInfo.Index("index_category_favorite_stuff_cross_ref_stuff_id", false, Arrays.asList("stuff_id"), Arrays.asList("ASC")));
        _indicesCategoryFavoriteStuffCrossRef.add(new TableInfo.Index("index_category_favorite_stuff_cross_ref_category_id", false, Arrays.asList("category_id"), Arrays.asList("ASC")));
        final TableInfo _infoCategoryFavoriteStuffCrossRef = new TableInfo("category_favorite_stuff_cross_ref", _columnsCategoryFavoriteStuffCrossRef, _foreignKeysCategoryFavoriteStuffCrossRef, _indicesCategoryFavoriteStuffCrossRef);
        final TableInfo _existingCategoryFavoriteStuffCrossRef = TableInfo.read(db, "category_favorite_stuff_cross_ref");
        if (!_infoCategoryFavoriteStuffCrossRef.equals(_existingCategoryFavoriteStuffCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "category_favorite_stuff_cross_ref(ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef).\n"
                  + " Expected:\n" + _infoCategoryFavoriteStuffCrossRef + "\n"
                  + " Found:\n" + _existingCategoryFavoriteStuffCrossRef);
        }
        // Three columns. stock_id is the notNull key and the other two are optional.
        final HashMap<String, TableInfo.Column> _columnsStock = new HashMap<String, TableInfo.Column>(3);
        _columnsStock.put("stock_id", new TableInfo.Column("stock_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStock.put("stock_count", new TableInfo.Column("stock_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStock.put("favorite_stuff_id", new TableInfo.Column("favorite_stuff_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStock = new HashSet<TableInfo.ForeignKey>(0);
        // The favorite_stuff_id index is expected to be unique, as in the create script.
        final HashSet<TableInfo.Index> _indicesStock = new HashSet<TableInfo.Index>(1);
        _indicesStock.add(new TableInfo.Index("index_stock_favorite_stuff_id", true, Arrays.asList("favorite_stuff_id"), Arrays.asList("ASC")));
        final TableInfo _infoStock = new TableInfo("stock", _columnsStock, _foreignKeysStock, _indicesStock);
        final TableInfo _existingStock = TableInfo.read(db, "stock");
        if (!_infoStock.equals(_existingStock)) {
          return new RoomOpenHelper.ValidationResult(false, "stock(ir.tordarex.tsp.data.model.Stock).\n"
                  + " Expected:\n" + _infoStock + "\n"
                  + " Found:\n" + _existingStock);
        }
        // Nine columns. Since the columns are compared as a map, their order in the create
        // statement does not matter to this check.
        final HashMap<String, TableInfo.Column> _columnsGs1Response = new HashMap<String, TableInfo.Column>(9);
        _columnsGs1Response.put("vra", new TableInfo.Column("vra", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sstid is INTEGER here, so this table fails the check if a migration turns the column
        // into TEXT.
        _columnsGs1Response.put("sstid", new TableInfo.Column("sstid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("sstt", new TableInfo.Column("sstt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("stuffOrService", new TableInfo.Column("stuffOrService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("editDate", new TableInfo.Column("editDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the notNull key at position 1, even though it is listed eighth.
        _columnsGs1Response.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGs1Response.put("refBarcode", new TableInfo.Column("refBarcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGs1Response = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGs1Response = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGs1Response = new TableInfo("gs1_response", _columnsGs1Response, _foreignKeysGs1Response, _indicesGs1Response);
        final TableInfo _existingGs1Response = TableInfo.read(db, "gs1_response");
        if (!_infoGs1Response.equals(_existingGs1Response)) {
          return new RoomOpenHelper.ValidationResult(false, "gs1_response(ir.tordarex.tsp.data.model.GS1Response).\n"
                  + " Expected:\n" + _infoGs1Response + "\n"
                  + " Found:\n" + _existingGs1Response);
        }
        // Reached only when all fourteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34dffa4a8f70247403562d792c5c3b12", "6ca1d06111feedc6c4534e6900a2825d");
    // The SQLite configuration carries the app context, the file name from the builder and the
    // callback above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chosen in the builder creates the helper. The database opens later, on the first
    // request for a readable or writable connection.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers can watch. A table missing from this list would not
  // signal invalidation to observable queries that read it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same fourteen names, in the same order, as in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "temporary_invoices_cache","key_value_store","stuff_item","favorite_stuff","drafted_submit_invoice_request_item","queued_submit_invoice_request_item","SubmitInvoiceRequestItem","favorite_buyer","user_config","forminator_cache","category","category_favorite_stuff_cross_ref","stock","gs1_response");
  }

  // Empties all fourteen tables in one transaction and keeps the schema, the indexes and the
  // stored version. assertNotMainThread throws if this runs on the main thread, unless the builder
  // allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, which runs any create, migration or check
    // step first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // The transaction goes through RoomDatabase so the invalidation tracker learns of the writes
      // when it ends.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `temporary_invoices_cache`");
      _db.execSQL("DELETE FROM `key_value_store`");
      _db.execSQL("DELETE FROM `stuff_item`");
      // favorite_stuff is emptied before stock, so later deleting stock rows finds no stock_id
      // left to set to null.
      _db.execSQL("DELETE FROM `favorite_stuff`");
      _db.execSQL("DELETE FROM `drafted_submit_invoice_request_item`");
      _db.execSQL("DELETE FROM `queued_submit_invoice_request_item`");
      _db.execSQL("DELETE FROM `SubmitInvoiceRequestItem`");
      _db.execSQL("DELETE FROM `favorite_buyer`");
      _db.execSQL("DELETE FROM `user_config`");
      _db.execSQL("DELETE FROM `forminator_cache`");
      // Deleting categories cascades to their links at once, so the cross-ref DELETE that follows
      // may find fewer rows. The table ends empty either way.
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `category_favorite_stuff_cross_ref`");
      _db.execSQL("DELETE FROM `stock`");
      _db.execSQL("DELETE FROM `gs1_response`");
      // Without this call, endTransaction rolls back, so an exception from any DELETE leaves every
      // table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, closing the transaction so the connection is not left inside
      // it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages into the main file. The returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // open. It rebuilds the file and gives back the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the twelve DAO interfaces to the converter classes its implementation needs.
  // RoomDatabase reads this at init to set up and check type converters against those supplied by
  // the builder. A new DAO needs its own entry here.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TemporaryInvoiceDao.class, TemporaryInvoiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StuffItemDao.class, StuffItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteStuffDao.class, FavoriteStuffDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QueuedInvoiceRequestsDao.class, QueuedInvoiceRequestsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DraftedInvoiceRequestsDao.class, DraftedInvoiceRequestsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteBuyerDao.class, FavoriteBuyerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaxPayerDao.class, TaxPayerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ForminatorCacheDao.class, ForminatorCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteStuffCategoryDao.class, FavoriteStuffCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StockDao.class, StockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GS1ResponseDao.class, GS1ResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyValueDao.class, KeyValueDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // DefaultAutoMigrationSpec is added four times, but a HashSet keeps one entry, so the set holds
  // a single class. The map passed to getAutoMigrations therefore has at most one instance for it.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    _autoMigrationSpecsSet.add(DefaultAutoMigrationSpec.class);
    _autoMigrationSpecsSet.add(DefaultAutoMigrationSpec.class);
    _autoMigrationSpecsSet.add(DefaultAutoMigrationSpec.class);
    _autoMigrationSpecsSet.add(DefaultAutoMigrationSpec.class);
    return _autoMigrationSpecsSet;
  }

  // Returns the seven one-step auto-migrations from version 20 to 27, in order. Room chains steps
  // that follow one another into a path, so a database at version 23 runs 23-24, 24-25, 25-26 and
  // 26-27 in turn. Four steps receive the shared spec instance looked up by class, and the other
  // three take none.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // get returns the instance the map holds for that class, or null if there is none. The
    // migration receives it for the spec's hooks.
    _autoMigrations.add(new Database_AutoMigration_20_21_Impl(autoMigrationSpecs.get(DefaultAutoMigrationSpec.class)));
    // This step is built without a spec.
    _autoMigrations.add(new Database_AutoMigration_21_22_Impl());
    _autoMigrations.add(new Database_AutoMigration_22_23_Impl(autoMigrationSpecs.get(DefaultAutoMigrationSpec.class)));
    _autoMigrations.add(new Database_AutoMigration_23_24_Impl(autoMigrationSpecs.get(DefaultAutoMigrationSpec.class)));
    _autoMigrations.add(new Database_AutoMigration_24_25_Impl(autoMigrationSpecs.get(DefaultAutoMigrationSpec.class)));
    _autoMigrations.add(new Database_AutoMigration_25_26_Impl());
    // The last step ends at 27, the version given to RoomOpenHelper above.
    _autoMigrations.add(new Database_AutoMigration_26_27_Impl());
    return _autoMigrations;
  }

  // Double-checked lazy init. The unlocked read returns quickly once the field is set, and the
  // recheck inside the lock stops two threads that both saw null from building two instances. The
  // DAO receives this database and works against it.
  @Override
  public TemporaryInvoiceDao temporaryInvoicesDao() {
    if (_temporaryInvoiceDao != null) {
      return _temporaryInvoiceDao;
    } else {
      // The lock is this database object, which every DAO getter shares, so first calls to
      // different getters briefly wait for each other.
      synchronized(this) {
        if(_temporaryInvoiceDao == null) {
          // The volatile write publishes the fully built object, so a thread on the unlocked path
          // never sees it half made.
          _temporaryInvoiceDao = new TemporaryInvoiceDao_Impl(this);
        }
        return _temporaryInvoiceDao;
      }
    }
  }

  // Same lazy pattern as above. The StuffItemDao_Impl returned is reused for as long as this
  // object lives.
  @Override
  public StuffItemDao stuffDao() {
    if (_stuffItemDao != null) {
      return _stuffItemDao;
    } else {
      synchronized(this) {
        if(_stuffItemDao == null) {
          _stuffItemDao = new StuffItemDao_Impl(this);
        }
        return _stuffItemDao;
      }
    }
  }

  // Later calls return the same instance without locking.
  @Override
  public FavoriteStuffDao favoriteStuffDao() {
    if (_favoriteStuffDao != null) {
      return _favoriteStuffDao;
    } else {
      synchronized(this) {
        if(_favoriteStuffDao == null) {
          _favoriteStuffDao = new FavoriteStuffDao_Impl(this);
        }
        return _favoriteStuffDao;
      }
    }
  }

  // Builds QueuedInvoiceRequestsDao_Impl on the first call only.
  @Override
  public QueuedInvoiceRequestsDao queuedInvoiceRequestsDao() {
    if (_queuedInvoiceRequestsDao != null) {
      return _queuedInvoiceRequestsDao;
    } else {
      synchronized(this) {
        if(_queuedInvoiceRequestsDao == null) {
          _queuedInvoiceRequestsDao = new QueuedInvoiceRequestsDao_Impl(this);
        }
        return _queuedInvoiceRequestsDao;
      }
    }
  }

  // The first call builds the drafted-request DAO inside the shared lock, and later calls skip it.
  @Override
  public DraftedInvoiceRequestsDao draftedInvoiceRequestsDao() {
    if (_draftedInvoiceRequestsDao != null) {
      return _draftedInvoiceRequestsDao;
    } else {
      synchronized(this) {
        if(_draftedInvoiceRequestsDao == null) {
          _draftedInvoiceRequestsDao = new DraftedInvoiceRequestsDao_Impl(this);
        }
        return _draftedInvoiceRequestsDao;
      }
    }
  }

  // Returns the single FavoriteBuyerDao_Impl tied to this database.
  @Override
  public FavoriteBuyerDao favoriteBuyerDao() {
    if (_favoriteBuyerDao != null) {
      return _favoriteBuyerDao;
    } else {
      synchronized(this) {
        if(_favoriteBuyerDao == null) {
          _favoriteBuyerDao = new FavoriteBuyerDao_Impl(this);
        }
        return _favoriteBuyerDao;
      }
    }
  }

  // Lazily builds TaxPayerDao_Impl using the same locked recheck.
  @Override
  public TaxPayerDao taxPayerDao() {
    if (_taxPayerDao != null) {
      return _taxPayerDao;
    } else {
      synchronized(this) {
        if(_taxPayerDao == null) {
          _taxPayerDao = new TaxPayerDao_Impl(this);
        }
        return _taxPayerDao;
      }
    }
  }

  // The first caller builds ForminatorCacheDao_Impl, and threads racing it get that same object.
  @Override
  public ForminatorCacheDao forminatorCacheDao() {
    if (_forminatorCacheDao != null) {
      return _forminatorCacheDao;
    } else {
      synchronized(this) {
        if(_forminatorCacheDao == null) {
          _forminatorCacheDao = new ForminatorCacheDao_Impl(this);
        }
        return _forminatorCacheDao;
      }
    }
  }

  // categoryDao() returns a FavoriteStuffCategoryDao, built once and cached in
  // _favoriteStuffCategoryDao.
  @Override
  public FavoriteStuffCategoryDao categoryDao() {
    if (_favoriteStuffCategoryDao != null) {
      return _favoriteStuffCategoryDao;
    } else {
      synchronized(this) {
        if(_favoriteStuffCategoryDao == null) {
          _favoriteStuffCategoryDao = new FavoriteStuffCategoryDao_Impl(this);
        }
        return _favoriteStuffCategoryDao;
      }
    }
  }

  // Lazily builds StockDao_Impl and caches it in _stockDao.
  @Override
  public StockDao stockDao() {
    if (_stockDao != null) {
      return _stockDao;
    } else {
      synchronized(this) {
        if(_stockDao == null) {
          _stockDao = new StockDao_Impl(this);
        }
        return _stockDao;
      }
    }
  }

  // Builds GS1ResponseDao_Impl once, then returns the cached object.
  @Override
  public GS1ResponseDao gS1ResponseDao() {
    if (_gS1ResponseDao != null) {
      return _gS1ResponseDao;
    } else {
      synchronized(this) {
        if(_gS1ResponseDao == null) {
          _gS1ResponseDao = new GS1ResponseDao_Impl(this);
        }
        return _gS1ResponseDao;
      }
    }
  }

  // The getter's name matches its return type, KeyValueDao. It follows the same locked, build-once
  // pattern.
  @Override
  public KeyValueDao KeyValueDao() {
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }
}
