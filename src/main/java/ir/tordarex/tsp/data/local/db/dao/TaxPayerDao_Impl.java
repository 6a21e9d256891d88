/*
 * Persists and reads application configuration rows in the SQLite table user_config through Room,
 * implementing TaxPayerDao. The constructor prepares three reusable statements: insert-or-replace,
 * update by id, and delete-all. The two bind callbacks flatten a UserConfig and its nested
 * ConfigMeta into 20 positional columns. The two readers reverse that mapping, rebuilding Booleans
 * from stored integers and a string list from one text column through the shared
 * StringListConverter. Writes run inside explicit transactions through CoroutinesRoom.execute as
 * suspend calls. getUserConfig streams the newest row as a Flow that re-queries when the table
 * changes, while getUserConfigById runs a single query for one id.
 */
package ir.tordarex.tsp.data.local.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.tordarex.tsp.data.local.db.StringListConverter;
import ir.tordarex.tsp.data.model.ConfigMeta;
import ir.tordarex.tsp.data.model.UserConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Binds every statement and query to the one RoomDatabase given to the constructor, so all reads,
 * writes and transactions here go through that database's connection handling.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaxPayerDao_Impl implements TaxPayerDao {
  // Database used to compile the adapters, open cursors and begin or end every transaction in the
  // write methods.
  private final RoomDatabase __db;

  // A single converter instance is used by both bind callbacks and both readers, so the list
  // encoding written to userFiscalIds is the same one parsed back when rows are read.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Compiled insert statement, reused by insertUserConfig; its bind callback defines the
  // column-to-placeholder order that the readers must mirror.
  private final EntityInsertionAdapter<UserConfig> __insertionAdapterOfUserConfig;

  // Compiled update statement used by updateUserConfig; it binds the same 20 values as the insert
  // plus the id for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<UserConfig> __updateAdapterOfUserConfig;

  // Shared delete-all statement; it must be acquired before use and released afterwards so the
  // compiled statement can be reused safely.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserConfig;

  public TaxPayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert uses OR REPLACE, so writing a UserConfig whose id already exists replaces the
    // stored row instead of failing on the key constraint.
    this.__insertionAdapterOfUserConfig = new EntityInsertionAdapter<UserConfig>(__db) {
      @Override
      protected String createQuery() {
        // The 20 column names here map in order to placeholders 1 to 20 in bind below. Adding or
        // moving a column means changing this list, the update statement, both bind callbacks and
        // both cursor readers together.
        return "INSERT OR REPLACE INTO `user_config` (`id`,`backendUserInty`,`backendUserInp`,`userFiscalIds`,`userFiscalId`,`userFt`,`userBillid`,`userCrn`,`showFavoriteStuffsInCart`,`showCategorizedStuffsInCart`,`inventoryManagementEnabled`,`userBros`,`userConsfee`,`userSpro`,`sendToIntaApproval`,`printerDpi`,`printerWidthMM`,`printerIpAddr`,`printerPort`,`printFromExternal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserConfig value) {
        // Each nullable boxed field is checked before binding. A null becomes SQL NULL through
        // bindNull, because unboxing a null Integer for bindLong would throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBackendUserInty() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBackendUserInty());
        }
        if (value.getBackendUserInp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackendUserInp());
        }
        // The nested ConfigMeta is dereferenced with no null check, so this insert requires a
        // non-null ConfigMeta; its 17 fields fill placeholders 4 to 20.
        final ConfigMeta _tmpConfigMeta = value.getConfigMeta();
        // The fiscal id list is stored as one text column. The converter turns the list into a
        // String, and a null result from the converter is written as NULL.
        final String _tmp = __stringListConverter.fromType(_tmpConfigMeta.getUserFiscalIds());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (_tmpConfigMeta.getUserFiscalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpConfigMeta.getUserFiscalId());
        }
        if (_tmpConfigMeta.getUserFt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpConfigMeta.getUserFt());
        }
        if (_tmpConfigMeta.getUserBillid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpConfigMeta.getUserBillid());
        }
        if (_tmpConfigMeta.getUserCrn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpConfigMeta.getUserCrn());
        }
        // Booleans are stored as integers with three possible states: TRUE binds 1, FALSE binds 0,
        // and null stays NULL. The readers map these back the same way.
        final Integer _tmp_1;
        if (_tmpConfigMeta.getShowFavoriteStuffsInCart() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpConfigMeta.getShowFavoriteStuffsInCart() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        if (_tmpConfigMeta.getShowCategorizedStuffsInCart() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmpConfigMeta.getShowCategorizedStuffsInCart() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Integer _tmp_3;
        if (_tmpConfigMeta.getInventoryManagementEnabled() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmpConfigMeta.getInventoryManagementEnabled() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        // Double fields bind as SQLite REAL values and are read back with getDouble, so their
        // precision is kept on the way back.
        if (_tmpConfigMeta.getUserBros() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, _tmpConfigMeta.getUserBros());
        }
        if (_tmpConfigMeta.getUserConsfee() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmpConfigMeta.getUserConsfee());
        }
        if (_tmpConfigMeta.getUserSpro() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmpConfigMeta.getUserSpro());
        }
        final Integer _tmp_4;
        if (_tmpConfigMeta.getSendToIntaApproval() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmpConfigMeta.getSendToIntaApproval() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (_tmpConfigMeta.getPrinterDpi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmpConfigMeta.getPrinterDpi());
        }
        // printerWidthMM is a float widened to double for binding. It is read back with getFloat,
        // so a stored value round-trips at float precision.
        if (_tmpConfigMeta.getPrinterWidthMM() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, _tmpConfigMeta.getPrinterWidthMM());
        }
        if (_tmpConfigMeta.getPrinterIpAddr() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpConfigMeta.getPrinterIpAddr());
        }
        if (_tmpConfigMeta.getPrinterPort() == null) {
          stmt.bindNull(19);
        } else {
          // The port is bound with bindLong, which accepts the full int range; any range check on
          // the port value has to happen before this DAO is called.
          stmt.bindLong(19, _tmpConfigMeta.getPrinterPort());
        }
        final Integer _tmp_5;
        if (_tmpConfigMeta.getPrintFromExternal() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmpConfigMeta.getPrintFromExternal() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
      }
    };
    // The update uses OR ABORT: a constraint violation aborts this statement and throws, and the
    // enclosing transaction in updateUserConfig then rolls back.
    this.__updateAdapterOfUserConfig = new EntityDeletionOrUpdateAdapter<UserConfig>(__db) {
      @Override
      protected String createQuery() {
        // This statement has 21 placeholders. Positions 1 to 20 set the columns in the same order
        // as the insert, and position 21 is the id in the WHERE clause.
        return "UPDATE OR ABORT `user_config` SET `id` = ?,`backendUserInty` = ?,`backendUserInp` = ?,`userFiscalIds` = ?,`userFiscalId` = ?,`userFt` = ?,`userBillid` = ?,`userCrn` = ?,`showFavoriteStuffsInCart` = ?,`showCategorizedStuffsInCart` = ?,`inventoryManagementEnabled` = ?,`userBros` = ?,`userConsfee` = ?,`userSpro` = ?,`sendToIntaApproval` = ?,`printerDpi` = ?,`printerWidthMM` = ?,`printerIpAddr` = ?,`printerPort` = ?,`printFromExternal` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserConfig value) {
        // Positions 1 to 20 are bound exactly as in the insertion adapter. Position 1 rewrites id
        // with the same value that position 21 uses to select the row, so the key itself does not
        // change.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBackendUserInty() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBackendUserInty());
        }
        if (value.getBackendUserInp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBackendUserInp());
        }
        // As with the insert, ConfigMeta must be non-null or binding throws NullPointerException
        // before any row is touched.
        final ConfigMeta _tmpConfigMeta = value.getConfigMeta();
        final String _tmp = __stringListConverter.fromType(_tmpConfigMeta.getUserFiscalIds());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (_tmpConfigMeta.getUserFiscalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpConfigMeta.getUserFiscalId());
        }
        if (_tmpConfigMeta.getUserFt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpConfigMeta.getUserFt());
        }
        if (_tmpConfigMeta.getUserBillid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpConfigMeta.getUserBillid());
        }
        if (_tmpConfigMeta.getUserCrn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpConfigMeta.getUserCrn());
        }
        final Integer _tmp_1;
        if (_tmpConfigMeta.getShowFavoriteStuffsInCart() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpConfigMeta.getShowFavoriteStuffsInCart() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        if (_tmpConfigMeta.getShowCategorizedStuffsInCart() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmpConfigMeta.getShowCategorizedStuffsInCart() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Integer _tmp_3;
        if (_tmpConfigMeta.getInventoryManagementEnabled() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmpConfigMeta.getInventoryManagementEnabled() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (_tmpConfigMeta.getUserBros() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, _tmpConfigMeta.getUserBros());
        }
        if (_tmpConfigMeta.getUserConsfee() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmpConfigMeta.getUserConsfee());
        }
        if (_tmpConfigMeta.getUserSpro() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmpConfigMeta.getUserSpro());
        }
        final Integer _tmp_4;
        if (_tmpConfigMeta.getSendToIntaApproval() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmpConfigMeta.getSendToIntaApproval() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (_tmpConfigMeta.getPrinterDpi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmpConfigMeta.getPrinterDpi());
        }
        if (_tmpConfigMeta.getPrinterWidthMM() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, _tmpConfigMeta.getPrinterWidthMM());
        }
        if (_tmpConfigMeta.getPrinterIpAddr() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpConfigMeta.getPrinterIpAddr());
        }
        if (_tmpConfigMeta.getPrinterPort() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmpConfigMeta.getPrinterPort());
        }
        final Integer _tmp_5;
        if (_tmpConfigMeta.getPrintFromExternal() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmpConfigMeta.getPrintFromExternal() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
        // The WHERE id is bound last. When the id is null the clause becomes id = NULL, which is
        // never true in SQL, so the update matches no row and changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getId());
        }
      }
    };
    // The delete statement is compiled once and handed out through acquire and release, rather
    // than being rebuilt on each call.
    this.__preparedStmtOfDeleteUserConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every row in user_config, however many
        // configs were inserted.
        final String _query = "DELETE FROM user_config";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes on Room's query dispatcher; the true argument marks the
  // work as a transaction for dispatcher selection. The completion receives the row id from
  // insertAndReturnId. With OR REPLACE, that is the id of the newly written row even when an older
  // row was replaced.
  @Override
  public Object insertUserConfig(final UserConfig userConfig,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The begin, success and end steps are ordered so that setTransactionSuccessful is reached
        // only if the insert returns normally. An exception skips it, and endTransaction in
        // finally then rolls the write back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUserConfig.insertAndReturnId(userConfig);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Applies the update by id inside its own transaction and completes with Unit. The affected-row
  // count returned by handle is discarded, so callers cannot tell a zero-row update from a
  // successful one.
  @Override
  public Object updateUserConfig(final UserConfig userConfig,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter's bind callback and executes the
          // update once for this UserConfig.
          __updateAdapterOfUserConfig.handle(userConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default setUserConfig body with this DAO as its receiver, wrapped in
  // withTransaction. Every DAO call that body makes then shares one transaction and either commits
  // together or rolls back together.
  @Override
  public Object setUserConfig(final UserConfig userConfig, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TaxPayerDao.DefaultImpls.setUserConfig(TaxPayerDao_Impl.this, userConfig, __cont), $completion);
  }

  // Removes every stored config on the transaction dispatcher and completes with Unit. An open
  // getUserConfig flow then re-queries and emits null.
  @Override
  public Object deleteUserConfig(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts, and it is released in the outer
        // finally. That way it is returned for reuse even if beginTransaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserConfig.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteUserConfig.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow of the row with the highest id, or null when the table is empty. For example,
  // with ids 1 and 3 stored, it emits the row with id 3. Room re-runs the query and emits again
  // whenever user_config is written through this database.
  @Override
  public Flow<UserConfig> getUserConfig() {
    final String _sql = "SELECT * FROM user_config ORDER BY id DESC LIMIT 1";
    // The query takes no arguments, and it is acquired once for the whole life of the returned
    // Flow because the callable runs again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the reads run outside a transaction, and the string array names the
    // tables whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_config"}, new Callable<UserConfig>() {
      @Override
      public UserConfig call() throws Exception {
        // Each emission opens a fresh cursor over the single-row result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and the lookup throws if a column is missing.
          // A schema change that drops or renames a column therefore fails here instead of
          // silently reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendUserInty = CursorUtil.getColumnIndexOrThrow(_cursor, "backendUserInty");
          final int _cursorIndexOfBackendUserInp = CursorUtil.getColumnIndexOrThrow(_cursor, "backendUserInp");
          final int _cursorIndexOfUserFiscalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userFiscalIds");
          final int _cursorIndexOfUserFiscalId = CursorUtil.getColumnIndexOrThrow(_cursor, "userFiscalId");
          final int _cursorIndexOfUserFt = CursorUtil.getColumnIndexOrThrow(_cursor, "userFt");
          final int _cursorIndexOfUserBillid = CursorUtil.getColumnIndexOrThrow(_cursor, "userBillid");
          final int _cursorIndexOfUserCrn = CursorUtil.getColumnIndexOrThrow(_cursor, "userCrn");
          final int _cursorIndexOfShowFavoriteStuffsInCart = CursorUtil.getColumnIndexOrThrow(_cursor, "showFavoriteStuffsInCart");
          final int _cursorIndexOfShowCategorizedStuffsInCart = CursorUtil.getColumnIndexOrThrow(_cursor, "showCategorizedStuffsInCart");
          final int _cursorIndexOfInventoryManagementEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryManagementEnabled");
          final int _cursorIndexOfUserBros = CursorUtil.getColumnIndexOrThrow(_cursor, "userBros");
          final int _cursorIndexOfUserConsfee = CursorUtil.getColumnIndexOrThrow(_cursor, "userConsfee");
          final int _cursorIndexOfUserSpro = CursorUtil.getColumnIndexOrThrow(_cursor, "userSpro");
          final int _cursorIndexOfSendToIntaApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "sendToIntaApproval");
          final int _cursorIndexOfPrinterDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "printerDpi");
          final int _cursorIndexOfPrinterWidthMM = CursorUtil.getColumnIndexOrThrow(_cursor, "printerWidthMM");
          final int _cursorIndexOfPrinterIpAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "printerIpAddr");
          final int _cursorIndexOfPrinterPort = CursorUtil.getColumnIndexOrThrow(_cursor, "printerPort");
          final int _cursorIndexOfPrintFromExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "printFromExternal");
          final UserConfig _result;
          // moveToFirst returns false when the table is empty, and the result is then null rather
          // than a UserConfig with empty fields.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // The id is read with getInt into an Integer, while insertUserConfig reports ids as
              // Long. Values beyond the int range would not survive this read intact.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpBackendUserInty;
            if (_cursor.isNull(_cursorIndexOfBackendUserInty)) {
              _tmpBackendUserInty = null;
            } else {
              _tmpBackendUserInty = _cursor.getInt(_cursorIndexOfBackendUserInty);
            }
            final Integer _tmpBackendUserInp;
            if (_cursor.isNull(_cursorIndexOfBackendUserInp)) {
              _tmpBackendUserInp = null;
            } else {
              _tmpBackendUserInp = _cursor.getInt(_cursorIndexOfBackendUserInp);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUserFiscalIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUserFiscalIds);
            }
            // The converter is called even when the column is NULL, passing null, so whatever
            // fromString returns for null becomes the list stored in ConfigMeta.
            final List<String> _tmpUserFiscalIds = __stringListConverter.fromString(_tmp);
            final String _tmpUserFiscalId;
            if (_cursor.isNull(_cursorIndexOfUserFiscalId)) {
              _tmpUserFiscalId = null;
            } else {
              _tmpUserFiscalId = _cursor.getString(_cursorIndexOfUserFiscalId);
            }
            final Integer _tmpUserFt;
            if (_cursor.isNull(_cursorIndexOfUserFt)) {
              _tmpUserFt = null;
            } else {
              _tmpUserFt = _cursor.getInt(_cursorIndexOfUserFt);
            }
            final String _tmpUserBillid;
            if (_cursor.isNull(_cursorIndexOfUserBillid)) {
              _tmpUserBillid = null;
            } else {
              _tmpUserBillid = _cursor.getString(_cursorIndexOfUserBillid);
            }
            final String _tmpUserCrn;
            if (_cursor.isNull(_cursorIndexOfUserCrn)) {
              _tmpUserCrn = null;
            } else {
              _tmpUserCrn = _cursor.getString(_cursorIndexOfUserCrn);
            }
            final Boolean _tmpShowFavoriteStuffsInCart;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowFavoriteStuffsInCart)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFavoriteStuffsInCart);
            }
            if (_tmp_1 == null) {
              _tmpShowFavoriteStuffsInCart = null;
            } else {
              // Any nonzero stored integer reads as true. For example, 1 or 2 gives true, 0 gives
              // false, and NULL gives null.
              _tmpShowFavoriteStuffsInCart = _tmp_1 != 0;
            }
            final Boolean _tmpShowCategorizedStuffsInCart;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfShowCategorizedStuffsInCart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfShowCategorizedStuffsInCart);
            }
            if (_tmp_2 == null) {
              _tmpShowCategorizedStuffsInCart = null;
            } else {
              _tmpShowCategorizedStuffsInCart = _tmp_2 != 0;
            }
            final Boolean _tmpInventoryManagementEnabled;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInventoryManagementEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInventoryManagementEnabled);
            }
            if (_tmp_3 == null) {
              _tmpInventoryManagementEnabled = null;
            } else {
              _tmpInventoryManagementEnabled = _tmp_3 != 0;
            }
            final Double _tmpUserBros;
            if (_cursor.isNull(_cursorIndexOfUserBros)) {
              _tmpUserBros = null;
            } else {
              _tmpUserBros = _cursor.getDouble(_cursorIndexOfUserBros);
            }
            final Double _tmpUserConsfee;
            if (_cursor.isNull(_cursorIndexOfUserConsfee)) {
              _tmpUserConsfee = null;
            } else {
              _tmpUserConsfee = _cursor.getDouble(_cursorIndexOfUserConsfee);
            }
            final Double _tmpUserSpro;
            if (_cursor.isNull(_cursorIndexOfUserSpro)) {
              _tmpUserSpro = null;
            } else {
              _tmpUserSpro = _cursor.getDouble(_cursorIndexOfUserSpro);
            }
            final Boolean _tmpSendToIntaApproval;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSendToIntaApproval)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSendToIntaApproval);
            }
            if (_tmp_4 == null) {
              _tmpSendToIntaApproval = null;
            } else {
              _tmpSendToIntaApproval = _tmp_4 != 0;
            }
            final Integer _tmpPrinterDpi;
            if (_cursor.isNull(_cursorIndexOfPrinterDpi)) {
              _tmpPrinterDpi = null;
            } else {
              _tmpPrinterDpi = _cursor.getInt(_cursorIndexOfPrinterDpi);
            }
            final Float _tmpPrinterWidthMM;
            if (_cursor.isNull(_cursorIndexOfPrinterWidthMM)) {
              _tmpPrinterWidthMM = null;
            } else {
              // getFloat narrows the stored REAL back to float, matching the widening done when
              // the value was bound.
              _tmpPrinterWidthMM = _cursor.getFloat(_cursorIndexOfPrinterWidthMM);
            }
            final String _tmpPrinterIpAddr;
            if (_cursor.isNull(_cursorIndexOfPrinterIpAddr)) {
              _tmpPrinterIpAddr = null;
            } else {
              _tmpPrinterIpAddr = _cursor.getString(_cursorIndexOfPrinterIpAddr);
            }
            final Integer _tmpPrinterPort;
            if (_cursor.isNull(_cursorIndexOfPrinterPort)) {
              _tmpPrinterPort = null;
            } else {
              _tmpPrinterPort = _cursor.getInt(_cursorIndexOfPrinterPort);
            }
            final Boolean _tmpPrintFromExternal;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPrintFromExternal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfPrintFromExternal);
            }
            if (_tmp_5 == null) {
              _tmpPrintFromExternal = null;
            } else {
              _tmpPrintFromExternal = _tmp_5 != 0;
            }
            // The 17 arguments must follow ConfigMeta's constructor parameter order. Swapping two
            // values of the same type, such as the three Doubles, would compile but misassign
            // fields.
            final ConfigMeta _tmpConfigMeta = new ConfigMeta(_tmpUserFiscalIds,_tmpUserFiscalId,_tmpUserFt,_tmpUserBillid,_tmpUserCrn,_tmpShowFavoriteStuffsInCart,_tmpShowCategorizedStuffsInCart,_tmpInventoryManagementEnabled,_tmpUserBros,_tmpUserConsfee,_tmpUserSpro,_tmpSendToIntaApproval,_tmpPrinterDpi,_tmpPrinterWidthMM,_tmpPrinterIpAddr,_tmpPrinterPort,_tmpPrintFromExternal);
            // The outer entity takes the three top-level columns plus the ConfigMeta assembled
            // from the remaining 17 columns.
            _result = new UserConfig(_tmpId,_tmpBackendUserInty,_tmpBackendUserInp,_tmpConfigMeta);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays alive because later
          // invalidations run the same callable again.
          _cursor.close();
        }
      }

      // The shared query object is released only when this callable is finalized, after the Flow
      // and its callable are no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends while reading the row whose id equals the argument. It completes with null when no
  // such row exists. Unlike getUserConfig, it reads once and does not observe later changes.
  @Override
  public Object getUserConfigById(final int id, final Continuation<? super UserConfig> $completion) {
    final String _sql = "SELECT * FROM user_config WHERE id = ? LIMIT 1";
    // The single placeholder is the id, bound at index 1 before the callable is created, so every
    // run of this query uses the id captured here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled while the query is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserConfig>() {
      @Override
      public UserConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendUserInty = CursorUtil.getColumnIndexOrThrow(_cursor, "backendUserInty");
          final int _cursorIndexOfBackendUserInp = CursorUtil.getColumnIndexOrThrow(_cursor, "backendUserInp");
          final int _cursorIndexOfUserFiscalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "userFiscalIds");
          final int _cursorIndexOfUserFiscalId = CursorUtil.getColumnIndexOrThrow(_cursor, "userFiscalId");
          final int _cursorIndexOfUserFt = CursorUtil.getColumnIndexOrThrow(_cursor, "userFt");
          final int _cursorIndexOfUserBillid = CursorUtil.getColumnIndexOrThrow(_cursor, "userBillid");
          final int _cursorIndexOfUserCrn = CursorUtil.getColumnIndexOrThrow(_cursor, "userCrn");
          final int _cursorIndexOfShowFavoriteStuffsInCart = CursorUtil.getColumnIndexOrThrow(_cursor, "showFavoriteStuffsInCart");
          final int _cursorIndexOfShowCategorizedStuffsInCart = CursorUtil.getColumnIndexOrThrow(_cursor, "showCategorizedStuffsInCart");
          final int _cursorIndexOfInventoryManagementEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "inventoryManagementEnabled");
          final int _cursorIndexOfUserBros = CursorUtil.getColumnIndexOrThrow(_cursor, "userBros");
          final int _cursorIndexOfUserConsfee = CursorUtil.getColumnIndexOrThrow(_cursor, "userConsfee");
          final int _cursorIndexOfUserSpro = CursorUtil.getColumnIndexOrThrow(_cursor, "userSpro");
          final int _cursorIndexOfSendToIntaApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "sendToIntaApproval");
          final int _cursorIndexOfPrinterDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "printerDpi");
          final int _cursorIndexOfPrinterWidthMM = CursorUtil.getColumnIndexOrThrow(_cursor, "printerWidthMM");
          final int _cursorIndexOfPrinterIpAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "printerIpAddr");
          final int _cursorIndexOfPrinterPort = CursorUtil.getColumnIndexOrThrow(_cursor, "printerPort");
          final int _cursorIndexOfPrintFromExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "printFromExternal");
          final UserConfig _result;
          // No matching id leaves the cursor empty, so the result is null. A matching row is
          // mapped column by column exactly as in getUserConfig.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpBackendUserInty;
            if (_cursor.isNull(_cursorIndexOfBackendUserInty)) {
              _tmpBackendUserInty = null;
            } else {
              _tmpBackendUserInty = _cursor.getInt(_cursorIndexOfBackendUserInty);
            }
            final Integer _tmpBackendUserInp;
            if (_cursor.isNull(_cursorIndexOfBackendUserInp)) {
              _tmpBackendUserInp = null;
            } else {
              _tmpBackendUserInp = _cursor.getInt(_cursorIndexOfBackendUserInp);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUserFiscalIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUserFiscalIds);
            }
            final List<String> _tmpUserFiscalIds = __stringListConverter.fromString(_tmp);
            final String _tmpUserFiscalId;
            if (_cursor.isNull(_cursorIndexOfUserFiscalId)) {
              _tmpUserFiscalId = null;
            } else {
              _tmpUserFiscalId = _cursor.getString(_cursorIndexOfUserFiscalId);
            }
            final Integer _tmpUserFt;
            if (_cursor.isNull(_cursorIndexOfUserFt)) {
              _tmpUserFt = null;
            } else {
              _tmpUserFt = _cursor.getInt(_cursorIndexOfUserFt);
            }
            final String _tmpUserBillid;
            if (_cursor.isNull(_cursorIndexOfUserBillid)) {
              _tmpUserBillid = null;
            } else {
              _tmpUserBillid = _cursor.getString(_cursorIndexOfUserBillid);
            }
            final String _tmpUserCrn;
            if (_cursor.isNull(_cursorIndexOfUserCrn)) {
              _tmpUserCrn = null;
            } else {
              _tmpUserCrn = _cursor.getString(_cursorIndexOfUserCrn);
            }
            final Boolean _tmpShowFavoriteStuffsInCart;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowFavoriteStuffsInCart)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowFavoriteStuffsInCart);
            }
            if (_tmp_1 == null) {
              _tmpShowFavoriteStuffsInCart = null;
            } else {
              _tmpShowFavoriteStuffsInCart = _tmp_1 != 0;
            }
            final Boolean _tmpShowCategorizedStuffsInCart;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfShowCategorizedStuffsInCart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfShowCategorizedStuffsInCart);
            }
            if (_tmp_2 == null) {
              _tmpShowCategorizedStuffsInCart = null;
            } else {
              _tmpShowCategorizedStuffsInCart = _tmp_2 != 0;
            }
            final Boolean _tmpInventoryManagementEnabled;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInventoryManagementEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInventoryManagementEnabled);
            }
            if (_tmp_3 == null) {
              _tmpInventoryManagementEnabled = null;
            } else {
              _tmpInventoryManagementEnabled = _tmp_3 != 0;
            }
            final Double _tmpUserBros;
            if (_cursor.isNull(_cursorIndexOfUserBros)) {
              _tmpUserBros = null;
            } else {
              _tmpUserBros = _cursor.getDouble(_cursorIndexOfUserBros);
            }
            final Double _tmpUserConsfee;
            if (_cursor.isNull(_cursorIndexOfUserConsfee)) {
              _tmpUserConsfee = null;
            } else {
              _tmpUserConsfee = _cursor.getDouble(_cursorIndexOfUserConsfee);
            }
            final Double _tmpUserSpro;
            if (_cursor.isNull(_cursorIndexOfUserSpro)) {
              _tmpUserSpro = null;
            } else {
              _tmpUserSpro = _cursor.getDouble(_cursorIndexOfUserSpro);
            }
            final Boolean _tmpSendToIntaApproval;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSendToIntaApproval)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSendToIntaApproval);
            }
            if (_tmp_4 == null) {
              _tmpSendToIntaApproval = null;
            } else {
              _tmpSendToIntaApproval = _tmp_4 != 0;
            }
            final Integer _tmpPrinterDpi;
            if (_cursor.isNull(_cursorIndexOfPrinterDpi)) {
              _tmpPrinterDpi = null;
            } else {
              _tmpPrinterDpi = _cursor.getInt(_cursorIndexOfPrinterDpi);
            }
            final Float _tmpPrinterWidthMM;
            if (_cursor.isNull(_cursorIndexOfPrinterWidthMM)) {
              _tmpPrinterWidthMM = null;
            } else {
              _tmpPrinterWidthMM = _cursor.getFloat(_cursorIndexOfPrinterWidthMM);
            }
            final String _tmpPrinterIpAddr;
            if (_cursor.isNull(_cursorIndexOfPrinterIpAddr)) {
              _tmpPrinterIpAddr = null;
            } else {
              _tmpPrinterIpAddr = _cursor.getString(_cursorIndexOfPrinterIpAddr);
            }
            final Integer _tmpPrinterPort;
            if (_cursor.isNull(_cursorIndexOfPrinterPort)) {
              _tmpPrinterPort = null;
            } else {
              _tmpPrinterPort = _cursor.getInt(_cursorIndexOfPrinterPort);
            }
            final Boolean _tmpPrintFromExternal;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPrintFromExternal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfPrintFromExternal);
            }
            if (_tmp_5 == null) {
              _tmpPrintFromExternal = null;
            } else {
              // As in getUserConfig, any nonzero value maps to true and NULL maps to null, so all
              // three flag states survive the read.
              _tmpPrintFromExternal = _tmp_5 != 0;
            }
            // The argument order must match ConfigMeta's constructor; this line and its twin in
            // getUserConfig have to be changed together.
            final ConfigMeta _tmpConfigMeta = new ConfigMeta(_tmpUserFiscalIds,_tmpUserFiscalId,_tmpUserFt,_tmpUserBillid,_tmpUserCrn,_tmpShowFavoriteStuffsInCart,_tmpShowCategorizedStuffsInCart,_tmpInventoryManagementEnabled,_tmpUserBros,_tmpUserConsfee,_tmpUserSpro,_tmpSendToIntaApproval,_tmpPrinterDpi,_tmpPrinterWidthMM,_tmpPrinterIpAddr,_tmpPrinterPort,_tmpPrintFromExternal);
            _result = new UserConfig(_tmpId,_tmpBackendUserInty,_tmpBackendUserInp,_tmpConfigMeta);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released after a single run. This query is
          // never re-executed, unlike the Flow variant, which keeps its statement alive.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so no type converters need to be supplied by the database builder. The
  // StringListConverter this DAO uses is created directly in its field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
