/*
 * Implements StockDao over a RoomDatabase for the `stock` table, whose rows hold an int id, an
 * optional count and an optional favorite-stuff id. The constructor builds the write adapters and
 * a shared delete statement once, and the write methods reuse them, each inside its own
 * transaction. Read methods acquire a RoomSQLiteQuery, run it on a cursor, map rows to Stock
 * objects by column name, then close the cursor and release the query. Every public method hands
 * its result back through the given Continuation via CoroutinesRoom.execute, so callers invoke
 * them from coroutines.
 */
package ir.tordarex.tsp.data.local.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.tordarex.tsp.data.model.Stock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDao_Impl implements StockDao {
  private final RoomDatabase db;

  // Holds the insert SQL and binding rules that insertStock and insertStocks share.
  private final EntityInsertionAdapter<Stock> __insertionAdapterOfStock;

  // Deletes by primary key only, so the count and favorite id of the passed Stock play no part in
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<Stock> __deletionAdapterOfStock;

  private final EntityDeletionOrUpdateAdapter<Stock> __updateAdapterOfStock;

  // One compiled statement is shared by every deleteStockById call, so each call must acquire it
  // and release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStockById;

  public StockDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfStock = new EntityInsertionAdapter<Stock>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE overwrites a row whose stock_id already exists instead of failing, and
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; e.g. Stock(0,
        // 5, 7) gets a new id while Stock(3, 5, 7) replaces row 3.
        return "INSERT OR REPLACE INTO `stock` (`stock_id`,`stock_count`,`favorite_stuff_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getStockId());
        // Nullable Integer fields are bound as SQL NULL rather than unboxed, since unboxing a null
        // would throw NullPointerException.
        if (value.getStockCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStockCount());
        }
        if (value.getFavoriteStuffId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFavoriteStuffId());
        }
      }
    };
    this.__deletionAdapterOfStock = new EntityDeletionOrUpdateAdapter<Stock>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `stock` WHERE `stock_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getStockId());
      }
    };
    this.__updateAdapterOfStock = new EntityDeletionOrUpdateAdapter<Stock>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // updateStock and so rolls the transaction back.
        return "UPDATE OR ABORT `stock` SET `stock_id` = ?,`stock_count` = ?,`favorite_stuff_id` = ? WHERE `stock_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getStockId());
        if (value.getStockCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStockCount());
        }
        if (value.getFavoriteStuffId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFavoriteStuffId());
        }
        // The fourth parameter is the WHERE key; the same id is also written back to column 1, so
        // the row keeps its key.
        stmt.bindLong(4, value.getStockId());
      }
    };
    this.__preparedStmtOfDeleteStockById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stock WHERE stock_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertStock(final Stock stock, final Continuation<? super Long> $completion) {
    // Passing true makes CoroutinesRoom run the callable on the database's transaction executor,
    // off the caller's thread.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the written row, which for an id of 0 is the
          // newly assigned one.
          Long _result = __insertionAdapterOfStock.insertAndReturnId(stock);
          // Marking success before returning lets the finally block commit; any exception skips
          // this line and endTransaction rolls back.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertStocks(final List<Stock> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list goes in one transaction, so a failure partway through commits none of
          // it; an empty list writes nothing.
          __insertionAdapterOfStock.insert(list);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteStock(final Stock stock, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // A Stock whose id matches no row deletes nothing and raises no error.
          __deletionAdapterOfStock.handle(stock);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStock(final Stock stock, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The row is located by stockId; if none matches, nothing changes and no error is
          // raised.
          __updateAdapterOfStock.handle(stock);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteStockById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction starts, and the outer finally
        // returns it even when the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStockById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          db.beginTransaction();
          try {
            // The number of deleted rows is discarded, so deleting an absent id completes
            // silently.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteStockById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllStocks(final Continuation<? super List<Stock>> $completion) {
    final String _sql = "SELECT * FROM stock";
    // Zero bind arguments are declared, matching the parameter-free SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the pending query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Stock>>() {
      @Override
      public List<Stock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up by name once per query, so column order in the table does not
          // matter; a missing column throws.
          final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_count");
          final int _cursorIndexOfFavoriteStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_stuff_id");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<Stock> _result = new ArrayList<Stock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stock _item;
            final int _tmpStockId;
            _tmpStockId = _cursor.getInt(_cursorIndexOfStockId);
            final Integer _tmpStockCount;
            // Cursor.getInt gives 0 for a NULL column, so the isNull check is what keeps a missing
            // count apart from a stored count of 0.
            if (_cursor.isNull(_cursorIndexOfStockCount)) {
              _tmpStockCount = null;
            } else {
              _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            }
            final Integer _tmpFavoriteStuffId;
            if (_cursor.isNull(_cursorIndexOfFavoriteStuffId)) {
              _tmpFavoriteStuffId = null;
            } else {
              _tmpFavoriteStuffId = _cursor.getInt(_cursorIndexOfFavoriteStuffId);
            }
            _item = new Stock(_tmpStockId,_tmpStockCount,_tmpFavoriteStuffId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both are freed in finally so that a mapping exception leaks neither the cursor nor the
          // pooled query; the statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findStockById(final int id, final Continuation<? super Stock> $completion) {
    final String _sql = "SELECT * FROM stock WHERE stock_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; SQLite compares it to the integer stock_id
    // column.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Stock>() {
      @Override
      public Stock call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_count");
          final int _cursorIndexOfFavoriteStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_stuff_id");
          final Stock _result;
          // Only the first row is mapped; an empty result returns null rather than throwing.
          if(_cursor.moveToFirst()) {
            final int _tmpStockId;
            _tmpStockId = _cursor.getInt(_cursorIndexOfStockId);
            final Integer _tmpStockCount;
            if (_cursor.isNull(_cursorIndexOfStockCount)) {
              _tmpStockCount = null;
            } else {
              _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            }
            final Integer _tmpFavoriteStuffId;
            if (_cursor.isNull(_cursorIndexOfFavoriteStuffId)) {
              _tmpFavoriteStuffId = null;
            } else {
              _tmpFavoriteStuffId = _cursor.getInt(_cursorIndexOfFavoriteStuffId);
            }
            _result = new Stock(_tmpStockId,_tmpStockCount,_tmpFavoriteStuffId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findStockByFavoriteStuffId(final Integer favoriteStuffId,
      final Continuation<? super Stock> $completion) {
    final String _sql = "SELECT * FROM stock WHERE favorite_stuff_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition `favorite_stuff_id = NULL`, which SQL never treats as true,
    // so a null argument always finds no row and returns null.
    if (favoriteStuffId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, favoriteStuffId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Stock>() {
      @Override
      public Stock call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_count");
          final int _cursorIndexOfFavoriteStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_stuff_id");
          final Stock _result;
          // If several rows share the favorite id, only the first row in the cursor's order is
          // returned.
          if(_cursor.moveToFirst()) {
            final int _tmpStockId;
            _tmpStockId = _cursor.getInt(_cursorIndexOfStockId);
            final Integer _tmpStockCount;
            if (_cursor.isNull(_cursorIndexOfStockCount)) {
              _tmpStockCount = null;
            } else {
              _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            }
            final Integer _tmpFavoriteStuffId;
            if (_cursor.isNull(_cursorIndexOfFavoriteStuffId)) {
              _tmpFavoriteStuffId = null;
            } else {
              _tmpFavoriteStuffId = _cursor.getInt(_cursorIndexOfFavoriteStuffId);
            }
            _result = new Stock(_tmpStockId,_tmpStockCount,_tmpFavoriteStuffId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Every column maps to an int or Integer, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
