/*
 * Stores and reads favourite-stuff categories in a Room database and links them to favourite stuff
 * through a cross-reference table that holds pairs of stuff id and category id. Writes go through
 * entity adapters or reusable shared statements, and each write runs inside its own explicit
 * transaction through CoroutinesRoom.execute, so a failure part way rolls the whole call back.
 * Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor by column index and
 * build model objects, returning null or an empty list when nothing matches. getAllCategories
 * alone returns a Flow that re-runs its query whenever the category table changes.
 * getFavoriteStuff alone loads the related categories and stock in extra batched queries inside
 * one transaction.
 */
package ir.tordarex.tsp.data.local.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.tordarex.tsp.data.local.db.ErrorsItemListConverter;
import ir.tordarex.tsp.data.model.BeiItem;
import ir.tordarex.tsp.data.model.CategoryFavoriteStuffCrossRef;
import ir.tordarex.tsp.data.model.ErrorsItem;
import ir.tordarex.tsp.data.model.FavoriteStuff;
import ir.tordarex.tsp.data.model.FavoriteStuffCategory;
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta;
import ir.tordarex.tsp.data.model.Stock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements FavoriteStuffCategoryDao on top of one RoomDatabase. The constructor binds every
 * adapter and shared statement to that database, so an instance serves only the database it was
 * built with.
 */
@SuppressWarnings("unchecked")
public final class FavoriteStuffCategoryDao_Impl implements FavoriteStuffCategoryDao {
  /**
   * Database that every query, statement and transaction in this class runs against. The begin,
   * mark-successful and end calls in each write method all act on this handle.
   */
  private final RoomDatabase __db;

  /**
   * Turns the stored errors text column into a List<ErrorsItem> whenever a BeiItem is rebuilt from
   * a row. Only the reading direction, fromString, is used in this class. One instance is built
   * per DAO and shared by both queries that read that column.
   */
  private final ErrorsItemListConverter __errorsItemListConverter = new ErrorsItemListConverter();

  /**
   * Writes one category row, or each row of a list, with INSERT OR REPLACE.
   * insertFavoriteStuffCategory and insertCategories use it.
   */
  private final EntityInsertionAdapter<FavoriteStuffCategory> __insertionAdapterOfFavoriteStuffCategory;

  /**
   * Writes one link row, or each row of a list, between a stuff id and a category id with INSERT
   * OR REPLACE. Both insertCategoryFavoriteStuffCrossRef overloads use it.
   */
  private final EntityInsertionAdapter<CategoryFavoriteStuffCrossRef> __insertionAdapterOfCategoryFavoriteStuffCrossRef;

  /**
   * Deletes a category row matched by the entity's id alone.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteStuffCategory> __deletionAdapterOfFavoriteStuffCategory;

  /**
   * Deletes a link row matched by both its stuff id and its category id.
   */
  private final EntityDeletionOrUpdateAdapter<CategoryFavoriteStuffCrossRef> __deletionAdapterOfCategoryFavoriteStuffCrossRef;

  /**
   * Rewrites a category row's name, matched by the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteStuffCategory> __updateAdapterOfFavoriteStuffCategory;

  /**
   * Reusable compiled DELETE for one category id. acquire hands out the statement for binding, and
   * release must follow in a finally block so later calls can reuse it. The other shared
   * statements below follow the same acquire and release rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteStuffCategoryById;

  /**
   * Reusable DELETE for one link given as a category id and a stuff id, in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryFavoriteStuffCrossRefById;

  /**
   * Reusable DELETE for every link that names one stuff id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefsByStuffId;

  /**
   * Reusable DELETE of every row in the category table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCategories;

  public FavoriteStuffCategoryDao_Impl(RoomDatabase __db) {
    // The handle is stored first. Each adapter and shared statement built below is constructed
    // with this same database.
    this.__db = __db;
    this.__insertionAdapterOfFavoriteStuffCategory = new EntityInsertionAdapter<FavoriteStuffCategory>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so the database supplies the key. Any
        // other id is written as given. If that id clashes with an existing row's key, OR REPLACE
        // deletes the old row instead of failing. Example: id 0 with name "Tools" inserts a new
        // row, while id 4 with name "Tools" overwrites whatever row 4 held.
        return "INSERT OR REPLACE INTO `category` (`category_id`,`categoryName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FavoriteStuffCategory entity) {
        // getId fills the nullif placeholder. A category built with id 0 therefore gets a
        // database-chosen key, and insertAndReturnId reports the new row id to the caller.
        statement.bindLong(1, entity.getId());
        // The name is bound with bindString and no null check, so callers are expected to pass a
        // category whose name is present.
        statement.bindString(2, entity.getName());
      }
    };
    this.__insertionAdapterOfCategoryFavoriteStuffCrossRef = new EntityInsertionAdapter<CategoryFavoriteStuffCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // There is no nullif here, so both ids are stored exactly as given, including 0. If the
        // pair clashes with a uniqueness rule on the table, OR REPLACE swaps the old row out
        // rather than raising an error.
        return "INSERT OR REPLACE INTO `category_favorite_stuff_cross_ref` (`stuff_id`,`category_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CategoryFavoriteStuffCrossRef entity) {
        // Binding order follows the column list: stuff id at position 1 and category id at
        // position 2. The shared cross-reference delete further down binds in the opposite order.
        statement.bindLong(1, entity.getStuffId());
        statement.bindLong(2, entity.getCategoryId());
      }
    };
    this.__deletionAdapterOfFavoriteStuffCategory = new EntityDeletionOrUpdateAdapter<FavoriteStuffCategory>(__db) {
      @Override
      protected String createQuery() {
        // The DELETE matches the key only. The category's name plays no part in choosing the row.
        return "DELETE FROM `category` WHERE `category_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FavoriteStuffCategory entity) {
        // Only the id is bound. A category object with an outdated name still deletes the row that
        // holds its id.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__deletionAdapterOfCategoryFavoriteStuffCrossRef = new EntityDeletionOrUpdateAdapter<CategoryFavoriteStuffCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Both columns must match, so one call removes exactly one link and leaves the stuff's
        // other categories alone.
        return "DELETE FROM `category_favorite_stuff_cross_ref` WHERE `stuff_id` = ? AND `category_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CategoryFavoriteStuffCrossRef entity) {
        statement.bindLong(1, entity.getStuffId());
        statement.bindLong(2, entity.getCategoryId());
      }
    };
    this.__updateAdapterOfFavoriteStuffCategory = new EntityDeletionOrUpdateAdapter<FavoriteStuffCategory>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound both in SET and in WHERE, so the key never changes and only categoryName
        // is rewritten. If no row has that id, no row changes and no error is raised. A constraint
        // conflict aborts the statement, and the exception then stops the surrounding transaction
        // from being marked successful.
        return "UPDATE OR ABORT `category` SET `category_id` = ?,`categoryName` = ? WHERE `category_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, FavoriteStuffCategory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        // Position 3 repeats the id for the WHERE clause. An update therefore cannot move a
        // category to a different key.
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteFavoriteStuffCategoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This does the same as the deletion adapter, but it takes a raw int id, so callers need
        // no category object.
        final String _query = "DELETE FROM category WHERE category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoryFavoriteStuffCrossRefById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run category_id first and stuff_id second, and
        // deleteCategoryFavoriteStuffCrossRefById binds its arguments in that same order.
        final String _query = "DELETE FROM category_favorite_stuff_cross_ref WHERE category_id = ? AND stuff_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefsByStuffId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every category link of one stuff in one statement. The category rows
        // themselves stay in place.
        final String _query = "DELETE FROM category_favorite_stuff_cross_ref WHERE stuff_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The surrounding newlines and spaces are only layout. The statement has no WHERE clause
        // and deletes every category row.
        final String _query = "\n"
                + "        DELETE FROM category\n"
                + "        ";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one category and suspends until done. The continuation receives the row id
   * the insert produced, which is the new database-chosen key when the category's id was 0.
   */
  @Override
  public Object insertFavoriteStuffCategory(final FavoriteStuffCategory category,
      Continuation<? super Long> continuation) {
    // true makes CoroutinesRoom.execute run the callable on Room's transaction dispatcher, off the
    // calling coroutine's thread, and resume the caller with the callable's result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the OR REPLACE insert and returns the row id SQLite reports,
          // boxed as a Long.
          final Long _result = __insertionAdapterOfFavoriteStuffCategory.insertAndReturnId(category);
          // The transaction is marked successful only after the insert returns. If the insert
          // throws, this line is skipped, and endTransaction in the finally block rolls the write
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts or replaces each category in the list inside one transaction. Either every row
   * commits, or an exception part way undoes all of them. An empty list commits a transaction that
   * changed nothing.
   */
  @Override
  public Object insertCategories(final List<FavoriteStuffCategory> categories,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and runs the same insert once per element, in list order. When two
          // elements carry the same non-zero id, the later element's row is the one that stays.
          __insertionAdapterOfFavoriteStuffCategory.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts or replaces a single link between a stuff and a category.
   */
  @Override
  public Object insertCategoryFavoriteStuffCrossRef(final CategoryFavoriteStuffCrossRef crossRef,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The exception path matches the other writes: nothing is committed if the insert
          // throws.
          __insertionAdapterOfCategoryFavoriteStuffCrossRef.insert(crossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * List overload: stores many links in one transaction. Example: [(stuff 3, category 1), (stuff
   * 3, category 2)] writes two rows, or writes none if either insert fails.
   */
  @Override
  public Object insertCategoryFavoriteStuffCrossRef(
      final List<CategoryFavoriteStuffCrossRef> crossRefs, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element reuses the one compiled insert, in list order.
          __insertionAdapterOfCategoryFavoriteStuffCrossRef.insert(crossRefs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes a category by the id inside the given object. Link rows that name it are not touched
   * by this method.
   */
  @Override
  public Object deleteFavoriteStuffCategory(final FavoriteStuffCategory category,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the count of deleted rows, and this method ignores it. Deleting an id
          // that does not exist completes without error.
          __deletionAdapterOfFavoriteStuffCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the one link whose stuff id and category id both match the given object.
   */
  @Override
  public Object deleteCategoryFavoriteStuffCrossRef(final CategoryFavoriteStuffCrossRef crossRef,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A pair with no matching row deletes nothing and raises no error.
          __deletionAdapterOfCategoryFavoriteStuffCrossRef.handle(crossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Renames the category that has the given object's id.
   */
  @Override
  public Object updateFavoriteStuffCategory(final FavoriteStuffCategory category,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so callers cannot tell from this method whether a
          // row with that id existed.
          __updateAdapterOfFavoriteStuffCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes a category by raw id through the reusable shared statement rather than an entity
   * adapter.
   */
  @Override
  public Object deleteFavoriteStuffCategoryById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement, ready for fresh bindings. It must be
        // handed back through release in the outer finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteStuffCategoryById.acquire();
        int _argIndex = 1;
        // The int id widens to long for bindLong. Position 1 is the single placeholder in
        // category_id = ?.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of removed rows, which this method drops. Zero
            // matches is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits outside the transaction's try, so it runs whether the delete committed or
          // rolled back, and the statement goes back to the shared slot either way.
          __preparedStmtOfDeleteFavoriteStuffCategoryById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Removes one link given its category id and stuff id. Note the argument order: category first,
   * then stuff.
   */
  @Override
  public Object deleteCategoryFavoriteStuffCrossRefById(final int categoryId,
      final int favoriteStuffId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoryFavoriteStuffCrossRefById.acquire();
        int _argIndex = 1;
        // categoryId fills the first placeholder because the SQL lists category_id before
        // stuff_id. Swapping these two binds would delete a different pair, or nothing at all.
        _stmt.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, favoriteStuffId);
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
          __preparedStmtOfDeleteCategoryFavoriteStuffCrossRefById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Drops every category link of one stuff, for example before its links are written afresh.
   */
  @Override
  public Object deleteAllCrossRefsByStuffId(final int stuffId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossRefsByStuffId.acquire();
        int _argIndex = 1;
        // The one placeholder is stuff_id. Every link row holding this id matches, whatever its
        // category.
        _stmt.bindLong(_argIndex, stuffId);
        try {
          __db.beginTransaction();
          try {
            // A stuff with no links deletes zero rows and the call still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCrossRefsByStuffId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties the category table in one transaction.
   */
  @Override
  public Object clearCategories(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is nothing to bind. The statement is still acquired and released like the others,
        // so concurrent callers do not share it mid-use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
        try {
          __db.beginTransaction();
          try {
            // Every category row goes. Link rows are not deleted by this statement.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCategories.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that emits the full category list on collection and again each time the
   * category table changes.
   */
  @Override
  public Flow<List<FavoriteStuffCategory>> getAllCategories() {
    final String _sql = "SELECT * FROM category";
    // The query is acquired once per Flow, not once per emission, because the callable below runs
    // again on every invalidation and reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table array names only category, so
    // writes to the cross-reference table do not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"category"}, new Callable<List<FavoriteStuffCategory>>() {
      @Override
      public List<FavoriteStuffCategory> call() throws Exception {
        // The cursor is neither copied nor given a cancellation signal. It is closed in the
        // finally block after every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, before the loop.
          // getColumnIndexOrThrow throws if the table has no such column, instead of silently
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          // The list is presized to the cursor's row count, so for example 12 rows fill a list of
          // capacity 12 with no regrowth.
          final List<FavoriteStuffCategory> _result = new ArrayList<FavoriteStuffCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteStuffCategory _item;
            final int _tmpId;
            // category_id is read as a plain int with no null check. categoryName is likewise read
            // directly as a string.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new FavoriteStuffCategory(_tmpId,_tmpName);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is finalized. It cannot be
        // released after a single run, because the Flow may call the callable again later.
        _statement.release();
      }
    });
  }

  /**
   * Looks up one category by id and hands the caller null when none exists.
   */
  @Override
  public Object findFavoriteStuffCategoryById(final int id,
      Continuation<? super FavoriteStuffCategory> continuation) {
    // There is no LIMIT here, but only the first row the cursor returns is read.
    final String _sql = "SELECT * FROM category WHERE category_id = ?";
    // The second argument declares one bind slot, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FavoriteStuffCategory>() {
      @Override
      public FavoriteStuffCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final FavoriteStuffCategory _result;
          // moveToFirst is false on an empty result, which leads to the null branch.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new FavoriteStuffCategory(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the pooled statement is released right after the cursor
          // closes, whichever branch ran.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds a category by its exact name and returns null when none matches.
   */
  @Override
  public Object findFavoriteStuffCategoryByName(final String name,
      Continuation<? super FavoriteStuffCategory> continuation) {
    // LIMIT 1 returns a single row. If several categories share a name, one of them comes back,
    // and without an ORDER BY which one it is is not fixed.
    final String _sql = "SELECT * FROM category WHERE categoryName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The name is compared with = against the stored text. bindString receives the name with no
    // null check, so the name is expected to be present.
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FavoriteStuffCategory>() {
      @Override
      public FavoriteStuffCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final FavoriteStuffCategory _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new FavoriteStuffCategory(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Checks for one link and returns the row, or null, so callers can tell whether a stuff already
   * sits in a category.
   */
  @Override
  public Object findCategoryFavoriteStuffCrossRef(final int categoryId, final int favoriteStuffId,
      Continuation<? super CategoryFavoriteStuffCrossRef> continuation) {
    final String _sql = "SELECT * FROM category_favorite_stuff_cross_ref WHERE category_id = ? AND stuff_id = ?";
    // There are two bind slots: category id at position 1, then stuff id at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, favoriteStuffId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryFavoriteStuffCrossRef>() {
      @Override
      public CategoryFavoriteStuffCrossRef call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "stuff_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final CategoryFavoriteStuffCrossRef _result;
          // Only the first row matters. Any further rows with the same pair are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpStuffId;
            _tmpStuffId = _cursor.getInt(_cursorIndexOfStuffId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            // The constructor takes stuff id first and category id second, the reverse of the
            // binding order above.
            _result = new CategoryFavoriteStuffCrossRef(_tmpStuffId,_tmpCategoryId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the favourite stuff linked to one category, with each item's nested BeiItem rebuilt from
   * the same row.
   */
  @Override
  public Object getFavoriteStuffByCategoryId(final int categoryId,
      Continuation<? super List<FavoriteStuff>> continuation) {
    // The JOIN keeps only favourite_stuff rows that have a link to the given category, and
    // favorite_stuff.* returns only that table's columns. One FavoriteStuff is produced per
    // matching link row.
    final String _sql = "\n"
            + "            SELECT favorite_stuff.*\n"
            + "            FROM favorite_stuff\n"
            + "            JOIN category_favorite_stuff_cross_ref\n"
            + "            ON category_favorite_stuff_cross_ref.stuff_id = favorite_stuff.fav_id\n"
            + "            WHERE category_favorite_stuff_cross_ref.category_id = ?\n"
            + "            ";
    // There is one bind slot, for the category id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavoriteStuff>>() {
      @Override
      public List<FavoriteStuff> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The fav_-prefixed and similar columns feed FavoriteStuff's own setters. The unprefixed
          // block from stuff_id onward feeds the nested BeiItem. Names ending in _1 keep apart the
          // two fields that share a base name, such as fav_fee and fee.
          final int _cursorIndexOfFavSstt = CursorUtil.getColumnIndexOrThrow(_cursor, "favSstt");
          final int _cursorIndexOfFavSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "favSstid");
          final int _cursorIndexOfRefSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "refSstid");
          final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_fee");
          final int _cursorIndexOfDis = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_dis");
          final int _cursorIndexOfMu = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_mu");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_id");
          final int _cursorIndexOfFavImage = CursorUtil.getColumnIndexOrThrow(_cursor, "favImage");
          final int _cursorIndexOfVra = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_vra");
          // stock_id is a favourite-stuff column that holds the key of a stock row. This query
          // only copies it into setStockId and loads no Stock.
          final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
          // Because only favorite_stuff.* is selected, this stuff_id is the favourite-stuff
          // table's own column, not the link table's column of the same name.
          final int _cursorIndexOfStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "stuff_id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAm = CursorUtil.getColumnIndexOrThrow(_cursor, "am");
          final int _cursorIndexOfPrdis = CursorUtil.getColumnIndexOrThrow(_cursor, "prdis");
          final int _cursorIndexOfDis_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dis");
          final int _cursorIndexOfAdis = CursorUtil.getColumnIndexOrThrow(_cursor, "adis");
          final int _cursorIndexOfVra_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vra");
          final int _cursorIndexOfVam = CursorUtil.getColumnIndexOrThrow(_cursor, "vam");
          final int _cursorIndexOfTsstam = CursorUtil.getColumnIndexOrThrow(_cursor, "tsstam");
          final int _cursorIndexOfFee_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fee");
          final int _cursorIndexOfSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "sstid");
          final int _cursorIndexOfSstt = CursorUtil.getColumnIndexOrThrow(_cursor, "sstt");
          final int _cursorIndexOfMu_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mu");
          final int _cursorIndexOfCfee = CursorUtil.getColumnIndexOrThrow(_cursor, "cfee");
          final int _cursorIndexOfCut = CursorUtil.getColumnIndexOrThrow(_cursor, "cut");
          final int _cursorIndexOfExr = CursorUtil.getColumnIndexOrThrow(_cursor, "exr");
          final int _cursorIndexOfOdt = CursorUtil.getColumnIndexOrThrow(_cursor, "odt");
          final int _cursorIndexOfOdr = CursorUtil.getColumnIndexOrThrow(_cursor, "odr");
          final int _cursorIndexOfOdam = CursorUtil.getColumnIndexOrThrow(_cursor, "odam");
          final int _cursorIndexOfOlt = CursorUtil.getColumnIndexOrThrow(_cursor, "olt");
          final int _cursorIndexOfOlr = CursorUtil.getColumnIndexOrThrow(_cursor, "olr");
          final int _cursorIndexOfOlam = CursorUtil.getColumnIndexOrThrow(_cursor, "olam");
          final int _cursorIndexOfConsfee = CursorUtil.getColumnIndexOrThrow(_cursor, "consfee");
          final int _cursorIndexOfSpro = CursorUtil.getColumnIndexOrThrow(_cursor, "spro");
          final int _cursorIndexOfBros = CursorUtil.getColumnIndexOrThrow(_cursor, "bros");
          final int _cursorIndexOfTcpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "tcpbs");
          final int _cursorIndexOfCop = CursorUtil.getColumnIndexOrThrow(_cursor, "cop");
          final int _cursorIndexOfBsrn = CursorUtil.getColumnIndexOrThrow(_cursor, "bsrn");
          final int _cursorIndexOfVop = CursorUtil.getColumnIndexOrThrow(_cursor, "vop");
          final int _cursorIndexOfNw = CursorUtil.getColumnIndexOrThrow(_cursor, "nw");
          final int _cursorIndexOfSsrv = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrv");
          final int _cursorIndexOfSscv = CursorUtil.getColumnIndexOrThrow(_cursor, "sscv");
          final int _cursorIndexOfCpr = CursorUtil.getColumnIndexOrThrow(_cursor, "cpr");
          final int _cursorIndexOfCui = CursorUtil.getColumnIndexOrThrow(_cursor, "cui");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTaxableOrFree = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableOrFree");
          final int _cursorIndexOfSpecialOrGeneral = CursorUtil.getColumnIndexOrThrow(_cursor, "specialOrGeneral");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfVatCustomPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "vatCustomPurposes");
          final int _cursorIndexOfRunDate = CursorUtil.getColumnIndexOrThrow(_cursor, "runDate");
          final int _cursorIndexOfAmMax = CursorUtil.getColumnIndexOrThrow(_cursor, "amMax");
          final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
          final int _cursorIndexOfFavoriteStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteStuffId");
          // The list is presized to the row count, and each loop pass adds exactly one
          // FavoriteStuff.
          final List<FavoriteStuff> _result = new ArrayList<FavoriteStuff>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteStuff _item;
            // FavoriteStuff is built empty and then filled through setters, unlike BeiItem, which
            // needs every value passed to its constructor.
            _item = new FavoriteStuff();
            final String _tmpFavSstt;
            // Every nullable column is tested with isNull before reading, so an SQL NULL becomes a
            // Java null rather than 0 or an empty value.
            if (_cursor.isNull(_cursorIndexOfFavSstt)) {
              _tmpFavSstt = null;
            } else {
              _tmpFavSstt = _cursor.getString(_cursorIndexOfFavSstt);
            }
            _item.setFavSstt(_tmpFavSstt);
            final String _tmpFavSstid;
            if (_cursor.isNull(_cursorIndexOfFavSstid)) {
              _tmpFavSstid = null;
            } else {
              _tmpFavSstid = _cursor.getString(_cursorIndexOfFavSstid);
            }
            _item.setFavSstid(_tmpFavSstid);
            final String _tmpRefSstid;
            if (_cursor.isNull(_cursorIndexOfRefSstid)) {
              _tmpRefSstid = null;
            } else {
              _tmpRefSstid = _cursor.getString(_cursorIndexOfRefSstid);
            }
            _item.setRefSstid(_tmpRefSstid);
            final Double _tmpFee;
            if (_cursor.isNull(_cursorIndexOfFee)) {
              _tmpFee = null;
            } else {
              _tmpFee = _cursor.getDouble(_cursorIndexOfFee);
            }
            _item.setFee(_tmpFee);
            final Double _tmpDis;
            if (_cursor.isNull(_cursorIndexOfDis)) {
              _tmpDis = null;
            } else {
              _tmpDis = _cursor.getDouble(_cursorIndexOfDis);
            }
            _item.setDis(_tmpDis);
            final String _tmpMu;
            if (_cursor.isNull(_cursorIndexOfMu)) {
              _tmpMu = null;
            } else {
              _tmpMu = _cursor.getString(_cursorIndexOfMu);
            }
            _item.setMu(_tmpMu);
            // fav_id maps to a boxed Integer, so a NULL key reaches setId as null.
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpFavImage;
            if (_cursor.isNull(_cursorIndexOfFavImage)) {
              _tmpFavImage = null;
            } else {
              _tmpFavImage = _cursor.getString(_cursorIndexOfFavImage);
            }
            _item.setFavImage(_tmpFavImage);
            final Double _tmpVra;
            if (_cursor.isNull(_cursorIndexOfVra)) {
              _tmpVra = null;
            } else {
              _tmpVra = _cursor.getDouble(_cursorIndexOfVra);
            }
            _item.setVra(_tmpVra);
            final Integer _tmpStockId;
            if (_cursor.isNull(_cursorIndexOfStockId)) {
              _tmpStockId = null;
            } else {
              _tmpStockId = _cursor.getInt(_cursorIndexOfStockId);
            }
            _item.setStockId(_tmpStockId);
            final BeiItem _tmpRefStuff;
            // BeiItem is built only if at least one of its columns is non-null. A row whose
            // embedded columns are all NULL gets refStuff null instead of an object full of empty
            // fields.
            if (!(_cursor.isNull(_cursorIndexOfStuffId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAm) && _cursor.isNull(_cursorIndexOfPrdis) && _cursor.isNull(_cursorIndexOfDis_1) && _cursor.isNull(_cursorIndexOfAdis) && _cursor.isNull(_cursorIndexOfVra_1) && _cursor.isNull(_cursorIndexOfVam) && _cursor.isNull(_cursorIndexOfTsstam) && _cursor.isNull(_cursorIndexOfFee_1) && _cursor.isNull(_cursorIndexOfSstid) && _cursor.isNull(_cursorIndexOfSstt) && _cursor.isNull(_cursorIndexOfMu_1) && _cursor.isNull(_cursorIndexOfCfee) && _cursor.isNull(_cursorIndexOfCut) && _cursor.isNull(_cursorIndexOfExr) && _cursor.isNull(_cursorIndexOfOdt) && _cursor.isNull(_cursorIndexOfOdr) && _cursor.isNull(_cursorIndexOfOdam) && _cursor.isNull(_cursorIndexOfOlt) && _cursor.isNull(_cursorIndexOfOlr) && _cursor.isNull(_cursorIndexOfOlam) && _cursor.isNull(_cursorIndexOfConsfee) && _cursor.isNull(_cursorIndexOfSpro) && _cursor.isNull(_cursorIndexOfBros) && _cursor.isNull(_cursorIndexOfTcpbs) && _cursor.isNull(_cursorIndexOfCop) && _cursor.isNull(_cursorIndexOfBsrn) && _cursor.isNull(_cursorIndexOfVop) && _cursor.isNull(_cursorIndexOfNw) && _cursor.isNull(_cursorIndexOfSsrv) && _cursor.isNull(_cursorIndexOfSscv) && _cursor.isNull(_cursorIndexOfCpr) && _cursor.isNull(_cursorIndexOfCui) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxableOrFree) && _cursor.isNull(_cursorIndexOfSpecialOrGeneral) && _cursor.isNull(_cursorIndexOfVat) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfVatCustomPurposes) && _cursor.isNull(_cursorIndexOfRunDate) && _cursor.isNull(_cursorIndexOfAmMax) && _cursor.isNull(_cursorIndexOfErrors) && _cursor.isNull(_cursorIndexOfFavoriteStuffId))) {
              final int _tmpStuffId;
              // stuff_id is read as a primitive int with no null check. This branch runs whenever
              // any embedded column has a value, so stuff_id itself is taken as present.
              _tmpStuffId = _cursor.getInt(_cursorIndexOfStuffId);
              final String _tmpId_1;
              // The id column is read straight to a String, with no isNull test, unlike the
              // nullable columns that follow.
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final Double _tmpAm;
              if (_cursor.isNull(_cursorIndexOfAm)) {
                _tmpAm = null;
              } else {
                _tmpAm = _cursor.getDouble(_cursorIndexOfAm);
              }
              final Double _tmpPrdis;
              if (_cursor.isNull(_cursorIndexOfPrdis)) {
                _tmpPrdis = null;
              } else {
                _tmpPrdis = _cursor.getDouble(_cursorIndexOfPrdis);
              }
              final Double _tmpDis_1;
              if (_cursor.isNull(_cursorIndexOfDis_1)) {
                _tmpDis_1 = null;
              } else {
                _tmpDis_1 = _cursor.getDouble(_cursorIndexOfDis_1);
              }
              final Double _tmpAdis;
              if (_cursor.isNull(_cursorIndexOfAdis)) {
                _tmpAdis = null;
              } else {
                _tmpAdis = _cursor.getDouble(_cursorIndexOfAdis);
              }
              final Double _tmpVra_1;
              if (_cursor.isNull(_cursorIndexOfVra_1)) {
                _tmpVra_1 = null;
              } else {
                _tmpVra_1 = _cursor.getDouble(_cursorIndexOfVra_1);
              }
              final Double _tmpVam;
              if (_cursor.isNull(_cursorIndexOfVam)) {
                _tmpVam = null;
              } else {
                _tmpVam = _cursor.getDouble(_cursorIndexOfVam);
              }
              final Double _tmpTsstam;
              if (_cursor.isNull(_cursorIndexOfTsstam)) {
                _tmpTsstam = null;
              } else {
                _tmpTsstam = _cursor.getDouble(_cursorIndexOfTsstam);
              }
              final Double _tmpFee_1;
              if (_cursor.isNull(_cursorIndexOfFee_1)) {
                _tmpFee_1 = null;
              } else {
                _tmpFee_1 = _cursor.getDouble(_cursorIndexOfFee_1);
              }
              final String _tmpSstid;
              if (_cursor.isNull(_cursorIndexOfSstid)) {
                _tmpSstid = null;
              } else {
                _tmpSstid = _cursor.getString(_cursorIndexOfSstid);
              }
              final String _tmpSstt;
              if (_cursor.isNull(_cursorIndexOfSstt)) {
                _tmpSstt = null;
              } else {
                _tmpSstt = _cursor.getString(_cursorIndexOfSstt);
              }
              final String _tmpMu_1;
              if (_cursor.isNull(_cursorIndexOfMu_1)) {
                _tmpMu_1 = null;
              } else {
                _tmpMu_1 = _cursor.getString(_cursorIndexOfMu_1);
              }
              final Double _tmpCfee;
              if (_cursor.isNull(_cursorIndexOfCfee)) {
                _tmpCfee = null;
              } else {
                _tmpCfee = _cursor.getDouble(_cursorIndexOfCfee);
              }
              final String _tmpCut;
              if (_cursor.isNull(_cursorIndexOfCut)) {
                _tmpCut = null;
              } else {
                _tmpCut = _cursor.getString(_cursorIndexOfCut);
              }
              final Double _tmpExr;
              if (_cursor.isNull(_cursorIndexOfExr)) {
                _tmpExr = null;
              } else {
                _tmpExr = _cursor.getDouble(_cursorIndexOfExr);
              }
              final String _tmpOdt;
              if (_cursor.isNull(_cursorIndexOfOdt)) {
                _tmpOdt = null;
              } else {
                _tmpOdt = _cursor.getString(_cursorIndexOfOdt);
              }
              final int _tmpOdr;
              // odr and, below, olr and amMax are primitives and are read without a null check.
              // Each of the other numeric fields is boxed and keeps its NULLs.
              _tmpOdr = _cursor.getInt(_cursorIndexOfOdr);
              final Double _tmpOdam;
              if (_cursor.isNull(_cursorIndexOfOdam)) {
                _tmpOdam = null;
              } else {
                _tmpOdam = _cursor.getDouble(_cursorIndexOfOdam);
              }
              final String _tmpOlt;
              if (_cursor.isNull(_cursorIndexOfOlt)) {
                _tmpOlt = null;
              } else {
                _tmpOlt = _cursor.getString(_cursorIndexOfOlt);
              }
              final int _tmpOlr;
              _tmpOlr = _cursor.getInt(_cursorIndexOfOlr);
              final Double _tmpOlam;
              if (_cursor.isNull(_cursorIndexOfOlam)) {
                _tmpOlam = null;
              } else {
                _tmpOlam = _cursor.getDouble(_cursorIndexOfOlam);
              }
              final Double _tmpConsfee;
              if (_cursor.isNull(_cursorIndexOfConsfee)) {
                _tmpConsfee = null;
              } else {
                _tmpConsfee = _cursor.getDouble(_cursorIndexOfConsfee);
              }
              final Double _tmpSpro;
              if (_cursor.isNull(_cursorIndexOfSpro)) {
                _tmpSpro = null;
              } else {
                _tmpSpro = _cursor.getDouble(_cursorIndexOfSpro);
              }
              final Double _tmpBros;
              if (_cursor.isNull(_cursorIndexOfBros)) {
                _tmpBros = null;
              } else {
                _tmpBros = _cursor.getDouble(_cursorIndexOfBros);
              }
              final Double _tmpTcpbs;
              if (_cursor.isNull(_cursorIndexOfTcpbs)) {
                _tmpTcpbs = null;
              } else {
                _tmpTcpbs = _cursor.getDouble(_cursorIndexOfTcpbs);
              }
              final Double _tmpCop;
              if (_cursor.isNull(_cursorIndexOfCop)) {
                _tmpCop = null;
              } else {
                _tmpCop = _cursor.getDouble(_cursorIndexOfCop);
              }
              final String _tmpBsrn;
              if (_cursor.isNull(_cursorIndexOfBsrn)) {
                _tmpBsrn = null;
              } else {
                _tmpBsrn = _cursor.getString(_cursorIndexOfBsrn);
              }
              final Double _tmpVop;
              if (_cursor.isNull(_cursorIndexOfVop)) {
                _tmpVop = null;
              } else {
                _tmpVop = _cursor.getDouble(_cursorIndexOfVop);
              }
              final Double _tmpNw;
              if (_cursor.isNull(_cursorIndexOfNw)) {
                _tmpNw = null;
              } else {
                _tmpNw = _cursor.getDouble(_cursorIndexOfNw);
              }
              final Double _tmpSsrv;
              if (_cursor.isNull(_cursorIndexOfSsrv)) {
                _tmpSsrv = null;
              } else {
                _tmpSsrv = _cursor.getDouble(_cursorIndexOfSsrv);
              }
              final Double _tmpSscv;
              if (_cursor.isNull(_cursorIndexOfSscv)) {
                _tmpSscv = null;
              } else {
                _tmpSscv = _cursor.getDouble(_cursorIndexOfSscv);
              }
              final Double _tmpCpr;
              if (_cursor.isNull(_cursorIndexOfCpr)) {
                _tmpCpr = null;
              } else {
                _tmpCpr = _cursor.getDouble(_cursorIndexOfCpr);
              }
              final Double _tmpCui;
              if (_cursor.isNull(_cursorIndexOfCui)) {
                _tmpCui = null;
              } else {
                _tmpCui = _cursor.getDouble(_cursorIndexOfCui);
              }
              final String _tmpDate;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpTaxableOrFree;
              if (_cursor.isNull(_cursorIndexOfTaxableOrFree)) {
                _tmpTaxableOrFree = null;
              } else {
                _tmpTaxableOrFree = _cursor.getString(_cursorIndexOfTaxableOrFree);
              }
              final String _tmpSpecialOrGeneral;
              if (_cursor.isNull(_cursorIndexOfSpecialOrGeneral)) {
                _tmpSpecialOrGeneral = null;
              } else {
                _tmpSpecialOrGeneral = _cursor.getString(_cursorIndexOfSpecialOrGeneral);
              }
              final Integer _tmpVat;
              if (_cursor.isNull(_cursorIndexOfVat)) {
                _tmpVat = null;
              } else {
                _tmpVat = _cursor.getInt(_cursorIndexOfVat);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpExpirationDate;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmpExpirationDate = null;
              } else {
                _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
              }
              final Integer _tmpVatCustomPurposes;
              if (_cursor.isNull(_cursorIndexOfVatCustomPurposes)) {
                _tmpVatCustomPurposes = null;
              } else {
                _tmpVatCustomPurposes = _cursor.getInt(_cursorIndexOfVatCustomPurposes);
              }
              final String _tmpRunDate;
              if (_cursor.isNull(_cursorIndexOfRunDate)) {
                _tmpRunDate = null;
              } else {
                _tmpRunDate = _cursor.getString(_cursorIndexOfRunDate);
              }
              final double _tmpAmMax;
              _tmpAmMax = _cursor.getDouble(_cursorIndexOfAmMax);
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfErrors)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfErrors);
              }
              final List<ErrorsItem> _tmpErrors;
              // The converter is called even when the stored text is null, so it decides what
              // list, if any, a missing errors value becomes.
              _tmpErrors = __errorsItemListConverter.fromString(_tmp);
              final Integer _tmpFavoriteStuffId;
              if (_cursor.isNull(_cursorIndexOfFavoriteStuffId)) {
                _tmpFavoriteStuffId = null;
              } else {
                _tmpFavoriteStuffId = _cursor.getInt(_cursorIndexOfFavoriteStuffId);
              }
              // The BeiItem constructor arguments are positional. Their order must follow that
              // class's constructor exactly, and a swap between two Doubles would compile but put
              // values in the wrong fields.
              _tmpRefStuff = new BeiItem(_tmpStuffId,_tmpId_1,_tmpAm,_tmpPrdis,_tmpDis_1,_tmpAdis,_tmpVra_1,_tmpVam,_tmpTsstam,_tmpFee_1,_tmpSstid,_tmpSstt,_tmpMu_1,_tmpCfee,_tmpCut,_tmpExr,_tmpOdt,_tmpOdr,_tmpOdam,_tmpOlt,_tmpOlr,_tmpOlam,_tmpConsfee,_tmpSpro,_tmpBros,_tmpTcpbs,_tmpCop,_tmpBsrn,_tmpVop,_tmpNw,_tmpSsrv,_tmpSscv,_tmpCpr,_tmpCui,_tmpDate,_tmpTaxableOrFree,_tmpSpecialOrGeneral,_tmpVat,_tmpType,_tmpExpirationDate,_tmpVatCustomPurposes,_tmpRunDate,_tmpAmMax,_tmpErrors,_tmpFavoriteStuffId);
            } else {
              _tmpRefStuff = null;
            }
            // refStuff is set in both branches, so an item whose embedded columns are all NULL
            // carries an explicit null.
            _item.setRefStuff(_tmpRefStuff);
            _result.add(_item);
          }
          // When no stuff is linked to the category, the result is an empty list.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the categories that one stuff belongs to.
   */
  @Override
  public Object getCategoriesByStuffId(final int stuffId,
      Continuation<? super List<FavoriteStuffCategory>> continuation) {
    // The INNER JOIN drops link rows whose category_id has no category row, so the result holds
    // only categories that exist. One entry is produced per matching link row.
    final String _sql = "\n"
            + "        SELECT category.* \n"
            + "        FROM category \n"
            + "        INNER JOIN category_favorite_stuff_cross_ref \n"
            + "        ON category.category_id = category_favorite_stuff_cross_ref.category_id \n"
            + "        WHERE category_favorite_stuff_cross_ref.stuff_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The stuff id fills the single placeholder, the link table's stuff_id.
    _statement.bindLong(_argIndex, stuffId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavoriteStuffCategory>>() {
      @Override
      public List<FavoriteStuffCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          // A stuff with no links yields an empty list, never null.
          final List<FavoriteStuffCategory> _result = new ArrayList<FavoriteStuffCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteStuffCategory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new FavoriteStuffCategory(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Loads one favourite stuff together with all its categories and its Stock row, wrapped in
   * FavoriteStuffWithMeta.
   */
  @Override
  public Object getFavoriteStuff(final int favoriteStuffId,
      Continuation<? super FavoriteStuffWithMeta> continuation) {
    // The query filters on fav_id, the favourite-stuff key. A missing id gives an empty cursor and
    // a null result.
    final String _sql = "\n"
            + "        SELECT * FROM favorite_stuff\n"
            + "        WHERE fav_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favoriteStuffId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true runs this read in a transaction. It issues three queries, the main row plus two
    // relation fetches, and they must see the same data.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<FavoriteStuffWithMeta>() {
      @Override
      public FavoriteStuffWithMeta call() throws Exception {
        // The explicit transaction here wraps all three queries. It is marked successful even when
        // no row is found.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfFavSstt = CursorUtil.getColumnIndexOrThrow(_cursor, "favSstt");
            final int _cursorIndexOfFavSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "favSstid");
            final int _cursorIndexOfRefSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "refSstid");
            final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_fee");
            final int _cursorIndexOfDis = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_dis");
            final int _cursorIndexOfMu = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_mu");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_id");
            final int _cursorIndexOfFavImage = CursorUtil.getColumnIndexOrThrow(_cursor, "favImage");
            final int _cursorIndexOfVra = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_vra");
            final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_id");
            final int _cursorIndexOfStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "stuff_id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAm = CursorUtil.getColumnIndexOrThrow(_cursor, "am");
            final int _cursorIndexOfPrdis = CursorUtil.getColumnIndexOrThrow(_cursor, "prdis");
            final int _cursorIndexOfDis_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dis");
            final int _cursorIndexOfAdis = CursorUtil.getColumnIndexOrThrow(_cursor, "adis");
            final int _cursorIndexOfVra_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vra");
            final int _cursorIndexOfVam = CursorUtil.getColumnIndexOrThrow(_cursor, "vam");
            final int _cursorIndexOfTsstam = CursorUtil.getColumnIndexOrThrow(_cursor, "tsstam");
            final int _cursorIndexOfFee_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fee");
            final int _cursorIndexOfSstid = CursorUtil.getColumnIndexOrThrow(_cursor, "sstid");
            final int _cursorIndexOfSstt = CursorUtil.getColumnIndexOrThrow(_cursor, "sstt");
            final int _cursorIndexOfMu_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mu");
            final int _cursorIndexOfCfee = CursorUtil.getColumnIndexOrThrow(_cursor, "cfee");
            final int _cursorIndexOfCut = CursorUtil.getColumnIndexOrThrow(_cursor, "cut");
            final int _cursorIndexOfExr = CursorUtil.getColumnIndexOrThrow(_cursor, "exr");
            final int _cursorIndexOfOdt = CursorUtil.getColumnIndexOrThrow(_cursor, "odt");
            final int _cursorIndexOfOdr = CursorUtil.getColumnIndexOrThrow(_cursor, "odr");
            final int _cursorIndexOfOdam = CursorUtil.getColumnIndexOrThrow(_cursor, "odam");
            final int _cursorIndexOfOlt = CursorUtil.getColumnIndexOrThrow(_cursor, "olt");
            final int _cursorIndexOfOlr = CursorUtil.getColumnIndexOrThrow(_cursor, "olr");
            final int _cursorIndexOfOlam = CursorUtil.getColumnIndexOrThrow(_cursor, "olam");
            final int _cursorIndexOfConsfee = CursorUtil.getColumnIndexOrThrow(_cursor, "consfee");
            final int _cursorIndexOfSpro = CursorUtil.getColumnIndexOrThrow(_cursor, "spro");
            final int _cursorIndexOfBros = CursorUtil.getColumnIndexOrThrow(_cursor, "bros");
            final int _cursorIndexOfTcpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "tcpbs");
            final int _cursorIndexOfCop = CursorUtil.getColumnIndexOrThrow(_cursor, "cop");
            final int _cursorIndexOfBsrn = CursorUtil.getColumnIndexOrThrow(_cursor, "bsrn");
            final int _cursorIndexOfVop = CursorUtil.getColumnIndexOrThrow(_cursor, "vop");
            final int _cursorIndexOfNw = CursorUtil.getColumnIndexOrThrow(_cursor, "nw");
            final int _cursorIndexOfSsrv = CursorUtil.getColumnIndexOrThrow(_cursor, "ssrv");
            final int _cursorIndexOfSscv = CursorUtil.getColumnIndexOrThrow(_cursor, "sscv");
            final int _cursorIndexOfCpr = CursorUtil.getColumnIndexOrThrow(_cursor, "cpr");
            final int _cursorIndexOfCui = CursorUtil.getColumnIndexOrThrow(_cursor, "cui");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTaxableOrFree = CursorUtil.getColumnIndexOrThrow(_cursor, "taxableOrFree");
            final int _cursorIndexOfSpecialOrGeneral = CursorUtil.getColumnIndexOrThrow(_cursor, "specialOrGeneral");
            final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfVatCustomPurposes = CursorUtil.getColumnIndexOrThrow(_cursor, "vatCustomPurposes");
            final int _cursorIndexOfRunDate = CursorUtil.getColumnIndexOrThrow(_cursor, "runDate");
            final int _cursorIndexOfAmMax = CursorUtil.getColumnIndexOrThrow(_cursor, "amMax");
            final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
            final int _cursorIndexOfFavoriteStuffId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteStuffId");
            // Maps each fav_id to the list of categories filled in by the category relation fetch.
            // It starts with an empty list per id.
            final LongSparseArray<ArrayList<FavoriteStuffCategory>> _collectionCategories = new LongSparseArray<ArrayList<FavoriteStuffCategory>>();
            // Maps each stock_id to a Stock. It starts with null placeholders that the stock
            // relation fetch replaces.
            final LongSparseArray<Stock> _collectionStock = new LongSparseArray<Stock>();
            // The first pass over the rows only collects keys for the relation fetches. Objects
            // are built in a later pass.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
              }
              // A NULL fav_id adds no key. That row later receives a fresh empty category list
              // instead.
              if (_tmpKey != null) {
                // The containsKey check stops a repeated id from replacing a list that was already
                // registered for it.
                if (!_collectionCategories.containsKey(_tmpKey)) {
                  _collectionCategories.put(_tmpKey, new ArrayList<FavoriteStuffCategory>());
                }
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfStockId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfStockId);
              }
              if (_tmpKey_1 != null) {
                // The null value is a placeholder. It stays null if no stock row with this id is
                // found.
                _collectionStock.put(_tmpKey_1, null);
              }
            }
            // The cursor is rewound after the key-collecting pass so it can be walked again.
            _cursor.moveToPosition(-1);
            // Runs the category fetch, which appends to the lists in _collectionCategories. Then
            // the stock fetch replaces the placeholders in _collectionStock. Both must finish
            // before the result object reads from these maps below.
            __fetchRelationshipcategoryAsirTordarexTspDataModelFavoriteStuffCategory(_collectionCategories);
            __fetchRelationshipstockAsirTordarexTspDataModelStock(_collectionStock);
            final FavoriteStuffWithMeta _result;
            // Only the first row is turned into a result, since one fav_id is expected to match at
            // most one row.
            if(_cursor.moveToFirst()) {
              final FavoriteStuff _tmpFavoriteStuff;
              _tmpFavoriteStuff = new FavoriteStuff();
              final String _tmpFavSstt;
              if (_cursor.isNull(_cursorIndexOfFavSstt)) {
                _tmpFavSstt = null;
              } else {
                _tmpFavSstt = _cursor.getString(_cursorIndexOfFavSstt);
              }
              _tmpFavoriteStuff.setFavSstt(_tmpFavSstt);
              final String _tmpFavSstid;
              if (_cursor.isNull(_cursorIndexOfFavSstid)) {
                _tmpFavSstid = null;
              } else {
                _tmpFavSstid = _cursor.getString(_cursorIndexOfFavSstid);
              }
              _tmpFavoriteStuff.setFavSstid(_tmpFavSstid);
              final String _tmpRefSstid;
              if (_cursor.isNull(_cursorIndexOfRefSstid)) {
                _tmpRefSstid = null;
              } else {
                _tmpRefSstid = _cursor.getString(_cursorIndexOfRefSstid);
              }
              _tmpFavoriteStuff.setRefSstid(_tmpRefSstid);
              final Double _tmpFee;
              if (_cursor.isNull(_cursorIndexOfFee)) {
                _tmpFee = null;
              } else {
                _tmpFee = _cursor.getDouble(_cursorIndexOfFee);
              }
              _tmpFavoriteStuff.setFee(_tmpFee);
              final Double _tmpDis;
              if (_cursor.isNull(_cursorIndexOfDis)) {
                _tmpDis = null;
              } else {
                _tmpDis = _cursor.getDouble(_cursorIndexOfDis);
              }
              _tmpFavoriteStuff.setDis(_tmpDis);
              final String _tmpMu;
              if (_cursor.isNull(_cursorIndexOfMu)) {
                _tmpMu = null;
              } else {
                _tmpMu = _cursor.getString(_cursorIndexOfMu);
              }
              _tmpFavoriteStuff.setMu(_tmpMu);
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              _tmpFavoriteStuff.setId(_tmpId);
              final String _tmpFavImage;
              if (_cursor.isNull(_cursorIndexOfFavImage)) {
                _tmpFavImage = null;
              } else {
                _tmpFavImage = _cursor.getString(_cursorIndexOfFavImage);
              }
              _tmpFavoriteStuff.setFavImage(_tmpFavImage);
              final Double _tmpVra;
              if (_cursor.isNull(_cursorIndexOfVra)) {
                _tmpVra = null;
              } else {
                _tmpVra = _cursor.getDouble(_cursorIndexOfVra);
              }
              _tmpFavoriteStuff.setVra(_tmpVra);
              final Integer _tmpStockId;
              if (_cursor.isNull(_cursorIndexOfStockId)) {
                _tmpStockId = null;
              } else {
                _tmpStockId = _cursor.getInt(_cursorIndexOfStockId);
              }
              _tmpFavoriteStuff.setStockId(_tmpStockId);
              final BeiItem _tmpRefStuff;
              // As in getFavoriteStuffByCategoryId, BeiItem is built only when at least one
              // embedded column is non-null. The same unchecked primitive reads apply inside the
              // branch.
              if (!(_cursor.isNull(_cursorIndexOfStuffId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAm) && _cursor.isNull(_cursorIndexOfPrdis) && _cursor.isNull(_cursorIndexOfDis_1) && _cursor.isNull(_cursorIndexOfAdis) && _cursor.isNull(_cursorIndexOfVra_1) && _cursor.isNull(_cursorIndexOfVam) && _cursor.isNull(_cursorIndexOfTsstam) && _cursor.isNull(_cursorIndexOfFee_1) && _cursor.isNull(_cursorIndexOfSstid) && _cursor.isNull(_cursorIndexOfSstt) && _cursor.isNull(_cursorIndexOfMu_1) && _cursor.isNull(_cursorIndexOfCfee) && _cursor.isNull(_cursorIndexOfCut) && _cursor.isNull(_cursorIndexOfExr) && _cursor.isNull(_cursorIndexOfOdt) && _cursor.isNull(_cursorIndexOfOdr) && _cursor.isNull(_cursorIndexOfOdam) && _cursor.isNull(_cursorIndexOfOlt) && _cursor.isNull(_cursorIndexOfOlr) && _cursor.isNull(_cursorIndexOfOlam) && _cursor.isNull(_cursorIndexOfConsfee) && _cursor.isNull(_cursorIndexOfSpro) && _cursor.isNull(_cursorIndexOfBros) && _cursor.isNull(_cursorIndexOfTcpbs) && _cursor.isNull(_cursorIndexOfCop) && _cursor.isNull(_cursorIndexOfBsrn) && _cursor.isNull(_cursorIndexOfVop) && _cursor.isNull(_cursorIndexOfNw) && _cursor.isNull(_cursorIndexOfSsrv) && _cursor.isNull(_cursorIndexOfSscv) && _cursor.isNull(_cursorIndexOfCpr) && _cursor.isNull(_cursorIndexOfCui) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxableOrFree) && _cursor.isNull(_cursorIndexOfSpecialOrGeneral) && _cursor.isNull(_cursorIndexOfVat) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfVatCustomPurposes) && _cursor.isNull(_cursorIndexOfRunDate) && _cursor.isNull(_cursorIndexOfAmMax) && _cursor.isNull(_cursorIndexOfErrors) && _cursor.isNull(_cursorIndexOfFavoriteStuffId))) {
                final int _tmpStuffId;
                _tmpStuffId = _cursor.getInt(_cursorIndexOfStuffId);
                final String _tmpId_1;
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                final Double _tmpAm;
                if (_cursor.isNull(_cursorIndexOfAm)) {
                  _tmpAm = null;
                } else {
                  _tmpAm = _cursor.getDouble(_cursorIndexOfAm);
                }
                final Double _tmpPrdis;
                if (_cursor.isNull(_cursorIndexOfPrdis)) {
                  _tmpPrdis = null;
                } else {
                  _tmpPrdis = _cursor.getDouble(_cursorIndexOfPrdis);
                }
                final Double _tmpDis_1;
                if (_cursor.isNull(_cursorIndexOfDis_1)) {
                  _tmpDis_1 = null;
                } else {
                  _tmpDis_1 = _cursor.getDouble(_cursorIndexOfDis_1);
                }
                final Double _tmpAdis;
                if (_cursor.isNull(_cursorIndexOfAdis)) {
                  _tmpAdis = null;
                } else {
                  _tmpAdis = _cursor.getDouble(_cursorIndexOfAdis);
                }
                final Double _tmpVra_1;
                if (_cursor.isNull(_cursorIndexOfVra_1)) {
                  _tmpVra_1 = null;
                } else {
                  _tmpVra_1 = _cursor.getDouble(_cursorIndexOfVra_1);
                }
                final Double _tmpVam;
                if (_cursor.isNull(_cursorIndexOfVam)) {
                  _tmpVam = null;
                } else {
                  _tmpVam = _cursor.getDouble(_cursorIndexOfVam);
                }
                final Double _tmpTsstam;
                if (_cursor.isNull(_cursorIndexOfTsstam)) {
                  _tmpTsstam = null;
                } else {
                  _tmpTsstam = _cursor.getDouble(_cursorIndexOfTsstam);
                }
                final Double _tmpFee_1;
                if (_cursor.isNull(_cursorIndexOfFee_1)) {
                  _tmpFee_1 = null;
                } else {
                  _tmpFee_1 = _cursor.getDouble(_cursorIndexOfFee_1);
                }
                final String _tmpSstid;
                if (_cursor.isNull(_cursorIndexOfSstid)) {
                  _tmpSstid = null;
                } else {
                  _tmpSstid = _cursor.getString(_cursorIndexOfSstid);
                }
                final String _tmpSstt;
                if (_cursor.isNull(_cursorIndexOfSstt)) {
                  _tmpSstt = null;
                } else {
                  _tmpSstt = _cursor.getString(_cursorIndexOfSstt);
                }
                final String _tmpMu_1;
                if (_cursor.isNull(_cursorIndexOfMu_1)) {
                  _tmpMu_1 = null;
                } else {
                  _tmpMu_1 = _cursor.getString(_cursorIndexOfMu_1);
                }
                final Double _tmpCfee;
                if (_cursor.isNull(_cursorIndexOfCfee)) {
                  _tmpCfee = null;
                } else {
                  _tmpCfee = _cursor.getDouble(_cursorIndexOfCfee);
                }
                final String _tmpCut;
                if (_cursor.isNull(_cursorIndexOfCut)) {
                  _tmpCut = null;
                } else {
                  _tmpCut = _cursor.getString(_cursorIndexOfCut);
                }
                final Double _tmpExr;
                if (_cursor.isNull(_cursorIndexOfExr)) {
                  _tmpExr = null;
                } else {
                  _tmpExr = _cursor.getDouble(_cursorIndexOfExr);
                }
                final String _tmpOdt;
                if (_cursor.isNull(_cursorIndexOfOdt)) {
                  _tmpOdt = null;
                } else {
                  _tmpOdt = _cursor.getString(_cursorIndexOfOdt);
                }
                final int _tmpOdr;
                _tmpOdr = _cursor.getInt(_cursorIndexOfOdr);
                final Double _tmpOdam;
                if (_cursor.isNull(_cursorIndexOfOdam)) {
                  _tmpOdam = null;
                } else {
                  _tmpOdam = _cursor.getDouble(_cursorIndexOfOdam);
                }
                final String _tmpOlt;
                if (_cursor.isNull(_cursorIndexOfOlt)) {
                  _tmpOlt = null;
                } else {
                  _tmpOlt = _cursor.getString(_cursorIndexOfOlt);
                }
                final int _tmpOlr;
                _tmpOlr = _cursor.getInt(_cursorIndexOfOlr);
                final Double _tmpOlam;
                if (_cursor.isNull(_cursorIndexOfOlam)) {
                  _tmpOlam = null;
                } else {
                  _tmpOlam = _cursor.getDouble(_cursorIndexOfOlam);
                }
                final Double _tmpConsfee;
                if (_cursor.isNull(_cursorIndexOfConsfee)) {
                  _tmpConsfee = null;
                } else {
                  _tmpConsfee = _cursor.getDouble(_cursorIndexOfConsfee);
                }
                final Double _tmpSpro;
                if (_cursor.isNull(_cursorIndexOfSpro)) {
                  _tmpSpro = null;
                } else {
                  _tmpSpro = _cursor.getDouble(_cursorIndexOfSpro);
                }
                final Double _tmpBros;
                if (_cursor.isNull(_cursorIndexOfBros)) {
                  _tmpBros = null;
                } else {
                  _tmpBros = _cursor.getDouble(_cursorIndexOfBros);
                }
                final Double _tmpTcpbs;
                if (_cursor.isNull(_cursorIndexOfTcpbs)) {
                  _tmpTcpbs = null;
                } else {
                  _tmpTcpbs = _cursor.getDouble(_cursorIndexOfTcpbs);
                }
                final Double _tmpCop;
                if (_cursor.isNull(_cursorIndexOfCop)) {
                  _tmpCop = null;
                } else {
                  _tmpCop = _cursor.getDouble(_cursorIndexOfCop);
                }
                final String _tmpBsrn;
                if (_cursor.isNull(_cursorIndexOfBsrn)) {
                  _tmpBsrn = null;
                } else {
                  _tmpBsrn = _cursor.getString(_cursorIndexOfBsrn);
                }
                final Double _tmpVop;
                if (_cursor.isNull(_cursorIndexOfVop)) {
                  _tmpVop = null;
                } else {
                  _tmpVop = _cursor.getDouble(_cursorIndexOfVop);
                }
                final Double _tmpNw;
                if (_cursor.isNull(_cursorIndexOfNw)) {
                  _tmpNw = null;
                } else {
                  _tmpNw = _cursor.getDouble(_cursorIndexOfNw);
                }
                final Double _tmpSsrv;
                if (_cursor.isNull(_cursorIndexOfSsrv)) {
                  _tmpSsrv = null;
                } else {
                  _tmpSsrv = _cursor.getDouble(_cursorIndexOfSsrv);
                }
                final Double _tmpSscv;
                if (_cursor.isNull(_cursorIndexOfSscv)) {
                  _tmpSscv = null;
                } else {
                  _tmpSscv = _cursor.getDouble(_cursorIndexOfSscv);
                }
                final Double _tmpCpr;
                if (_cursor.isNull(_cursorIndexOfCpr)) {
                  _tmpCpr = null;
                } else {
                  _tmpCpr = _cursor.getDouble(_cursorIndexOfCpr);
                }
                final Double _tmpCui;
                if (_cursor.isNull(_cursorIndexOfCui)) {
                  _tmpCui = null;
                } else {
                  _tmpCui = _cursor.getDouble(_cursorIndexOfCui);
                }
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmpDate = null;
                } else {
                  _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpTaxableOrFree;
                if (_cursor.isNull(_cursorIndexOfTaxableOrFree)) {
                  _tmpTaxableOrFree = null;
                } else {
                  _tmpTaxableOrFree = _cursor.getString(_cursorIndexOfTaxableOrFree);
                }
                final String _tmpSpecialOrGeneral;
                if (_cursor.isNull(_cursorIndexOfSpecialOrGeneral)) {
                  _tmpSpecialOrGeneral = null;
                } else {
                  _tmpSpecialOrGeneral = _cursor.getString(_cursorIndexOfSpecialOrGeneral);
                }
                final Integer _tmpVat;
                if (_cursor.isNull(_cursorIndexOfVat)) {
                  _tmpVat = null;
                } else {
                  _tmpVat = _cursor.getInt(_cursorIndexOfVat);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpExpirationDate;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmpExpirationDate = null;
                } else {
                  _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                }
                final Integer _tmpVatCustomPurposes;
                if (_cursor.isNull(_cursorIndexOfVatCustomPurposes)) {
                  _tmpVatCustomPurposes = null;
                } else {
                  _tmpVatCustomPurposes = _cursor.getInt(_cursorIndexOfVatCustomPurposes);
                }
                final String _tmpRunDate;
                if (_cursor.isNull(_cursorIndexOfRunDate)) {
                  _tmpRunDate = null;
                } else {
                  _tmpRunDate = _cursor.getString(_cursorIndexOfRunDate);
                }
                final double _tmpAmMax;
                _tmpAmMax = _cursor.getDouble(_cursorIndexOfAmMax);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfErrors)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfErrors);
                }
                final List<ErrorsItem> _tmpErrors;
                _tmpErrors = __errorsItemListConverter.fromString(_tmp);
                final Integer _tmpFavoriteStuffId;
                if (_cursor.isNull(_cursorIndexOfFavoriteStuffId)) {
                  _tmpFavoriteStuffId = null;
                } else {
                  _tmpFavoriteStuffId = _cursor.getInt(_cursorIndexOfFavoriteStuffId);
                }
                // The constructor arguments are positional and must follow BeiItem's constructor
                // order.
                _tmpRefStuff = new BeiItem(_tmpStuffId,_tmpId_1,_tmpAm,_tmpPrdis,_tmpDis_1,_tmpAdis,_tmpVra_1,_tmpVam,_tmpTsstam,_tmpFee_1,_tmpSstid,_tmpSstt,_tmpMu_1,_tmpCfee,_tmpCut,_tmpExr,_tmpOdt,_tmpOdr,_tmpOdam,_tmpOlt,_tmpOlr,_tmpOlam,_tmpConsfee,_tmpSpro,_tmpBros,_tmpTcpbs,_tmpCop,_tmpBsrn,_tmpVop,_tmpNw,_tmpSsrv,_tmpSscv,_tmpCpr,_tmpCui,_tmpDate,_tmpTaxableOrFree,_tmpSpecialOrGeneral,_tmpVat,_tmpType,_tmpExpirationDate,_tmpVatCustomPurposes,_tmpRunDate,_tmpAmMax,_tmpErrors,_tmpFavoriteStuffId);
              } else {
                _tmpRefStuff = null;
              }
              _tmpFavoriteStuff.setRefStuff(_tmpRefStuff);
              final ArrayList<FavoriteStuffCategory> _tmpCategoriesCollection;
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              }
              if (_tmpKey_2 != null) {
                // Example: favourite stuff 7 linked to categories 2 and 5 finds the list
                // registered for key 7 in the first pass. The category fetch has already filled it
                // with those two categories.
                _tmpCategoriesCollection = _collectionCategories.get(_tmpKey_2);
              } else {
                // When fav_id is NULL, no fetch could have keyed on it, so a new empty list stands
                // in and the result's category list is never null.
                _tmpCategoriesCollection = new ArrayList<FavoriteStuffCategory>();
              }
              final Stock _tmpStock;
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfStockId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfStockId);
              }
              if (_tmpKey_3 != null) {
                // get returns the Stock the fetch stored. It returns null when no stock row
                // matched, or when the fetch found no stock_id column.
                _tmpStock = _collectionStock.get(_tmpKey_3);
              } else {
                _tmpStock = null;
              }
              // Bundles the favourite stuff, its category list and its Stock, which may be null.
              _result = new FavoriteStuffWithMeta(_tmpFavoriteStuff,_tmpCategoriesCollection,_tmpStock);
            } else {
              // When no row has the given fav_id, the result is null. The transaction below is
              // still marked successful, because nothing was written.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction closes the read transaction on every path, including an exception
          // thrown while building the result.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list, so no converter class is requested from the database for this DAO. The
   * errors converter is the field built at construction.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each stuff id's category list in _map with the categories linked to that stuff, using
   * one IN query.
   */
  private void __fetchRelationshipcategoryAsirTordarexTspDataModelFavoriteStuffCategory(
      final LongSparseArray<ArrayList<FavoriteStuffCategory>> _map) {
    // An empty map means there are no keys to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // If there are more keys than one statement may bind, the work is handed to RelationUtil,
    // which splits the map into smaller maps and calls this method on each.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The flag passed here is true, and false in the stock fetch. It marks whether each map
      // value is a collection of related rows or a single related row.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcategoryAsirTordarexTspDataModelFavoriteStuffCategory(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's stuff_id is selected as the third column, position 2, so each category row
    // can be routed back to the stuff it belongs to.
    _stringBuilder.append("SELECT `category`.`category_id` AS `category_id`,`category`.`categoryName` AS `categoryName`,_junction.`stuff_id` FROM `category_favorite_stuff_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`category_id`) WHERE _junction.`stuff_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder is added per key. For example, three stuff ids produce IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no bind arguments besides the keys, so the count is simply the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order. Position i + 1 receives keyAt(i).
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // The stuff id from column 2 selects which list receives this category.
        final long _tmpKey = _cursor.getLong(2);
        final ArrayList<FavoriteStuffCategory> _tmpRelation = _map.get(_tmpKey);
        // A row whose stuff id is not a key in the map is skipped.
        if (_tmpRelation != null) {
          final FavoriteStuffCategory _item_1;
          final int _tmpId;
          // Columns 0 and 1 are read by position, in the select list's order: category_id, then
          // categoryName.
          _tmpId = _cursor.getInt(0);
          final String _tmpName;
          _tmpName = _cursor.getString(1);
          _item_1 = new FavoriteStuffCategory(_tmpId,_tmpName);
          // A category linked to several of the requested stuff ids is added once to each of their
          // lists.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each null placeholder in _map with the Stock row that has that stock_id, using one IN
   * query.
   */
  private void __fetchRelationshipstockAsirTordarexTspDataModelStock(
      final LongSparseArray<Stock> _map) {
    // With no stock ids there is nothing to load, and the map stays empty.
    if (_map.isEmpty()) {
      return;
    }
    // Oversized key sets are split and fetched in pieces, as in the category fetch.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipstockAsirTordarexTspDataModelStock(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the positions read below: stock_id at 0, stock_count at 1 and
    // favorite_stuff_id at 2.
    _stringBuilder.append("SELECT `stock_id`,`stock_count`,`favorite_stuff_id` FROM `stock` WHERE `stock_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent, the method returns at once and every
      // placeholder stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stock_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids that were requested are stored. An id that matches no row keeps its null
        // placeholder.
        if (_map.containsKey(_tmpKey)) {
          final Stock _item_1;
          final int _tmpStockId;
          // stock_id is read as a plain int. stock_count and favorite_stuff_id are boxed, so their
          // NULLs stay null.
          _tmpStockId = _cursor.getInt(0);
          final Integer _tmpStockCount;
          if (_cursor.isNull(1)) {
            _tmpStockCount = null;
          } else {
            _tmpStockCount = _cursor.getInt(1);
          }
          final Integer _tmpFavoriteStuffId;
          if (_cursor.isNull(2)) {
            _tmpFavoriteStuffId = null;
          } else {
            _tmpFavoriteStuffId = _cursor.getInt(2);
          }
          _item_1 = new Stock(_tmpStockId,_tmpStockCount,_tmpFavoriteStuffId);
          // put overwrites the null placeholder for this key with the built Stock.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
