/*
 * Stores preference key/value pairs as rows of the Room table shared_preferences: one row per file
 * name and key, with a nullable value and an id. insert and get suspend and run through
 * CoroutinesRoom. remove, clear, the prefix delete and getAll block the caller and refuse to run
 * inside a suspending transaction. getFlow reads a value again whenever the table changes. The
 * three delete statements are built once in the constructor and then shared, so each call acquires
 * one and releases it in a finally block.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of SharedPrefsSourceDao over the shared_preferences table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedPrefsSourceDao_Impl extends SharedPrefsSourceDao {
  // The database that every statement and query in this class runs against.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row that clashes with an existing row on a unique
  // constraint replaces that row instead of failing.
  private final EntityInsertionAdapter<SharedPreferencesStorageEntity> __insertionAdapterOfSharedPreferencesStorageEntity;

  // Shared delete statements, one per delete method. Each is acquired, bound, run and released
  // within a single call.
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRemovePreferenceWhereFilenameStartsWith;

  public SharedPrefsSourceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedPreferencesStorageEntity = new EntityInsertionAdapter<SharedPreferencesStorageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here sets bind indexes 1 to 4 in bind below: filename, key, value, id.
        return "INSERT OR REPLACE INTO `shared_preferences` (`filename`,`key`,`value`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SharedPreferencesStorageEntity entity) {
        // filename, key and id are bound with bindString, so they must be non-null. Only value may
        // be null.
        statement.bindString(1, entity.getFileName());
        statement.bindString(2, entity.getKey());
        // A null value is stored as SQL NULL. get and getFlow then read it back as null, just as
        // they do for a missing row.
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        statement.bindString(4, entity.getId());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM shared_preferences WHERE filename =? AND `key` =?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM shared_preferences WHERE filename =?";
      }
    };
    this.__preparedStmtOfRemovePreferenceWhereFilenameStartsWith = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches every file name that begins with the bound prefix. For example, "user" matches
        // "user" and "user_2". The characters '%' and '_' in the prefix act as LIKE wildcards, and
        // SQLite's LIKE ignores ASCII case by default.
        return "DELETE FROM shared_preferences WHERE filename LIKE ? || '%'";
      }
    };
  }

  @Override
  public Object insert(final SharedPreferencesStorageEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction executor. The explicit
    // transaction inside ends in finally, so a failed insert rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSharedPreferencesStorageEntity.insert(entity);
          // Marking the transaction successful before endTransaction commits it. Without this
          // call, endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void remove(final String preferenceFileName, final String key) {
    // This method blocks. The assertion stops it from being called from within a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a new one while the shared one is in use. The
    // outer finally hands it back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    _stmt.bindString(1, preferenceFileName);
    _stmt.bindString(2, key);
    try {
      __db.beginTransaction();
      try {
        // A delete that matches no row is not an error, so removing a missing key does nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public void clear(final String preferenceFileName) {
    // Deletes every key stored under this file name, and no rows of other files.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    _stmt.bindString(1, preferenceFileName);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void removePreferenceWhereFilenameStartsWith(final String prefix) {
    // The same blocking and transaction guard as remove. Here the bound value is the prefix for
    // the LIKE pattern.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePreferenceWhereFilenameStartsWith.acquire();
    _stmt.bindString(1, prefix);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemovePreferenceWhereFilenameStartsWith.release(_stmt);
    }
  }

  @Override
  public Object get(final String preferenceFileName, final String key,
      final Continuation<? super String> $completion) {
    // The first matching row's value, found by file name and key.
    final String _sql = "\n        SELECT value FROM shared_preferences\n        WHERE filename =? AND `key` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, preferenceFileName);
    _statement.bindString(2, key);
    // This signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Gives null both when no row matches and when the row holds a NULL value. Callers
          // cannot tell these two cases apart.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // get runs its query once, so the statement is released right after that single read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<String> getFlow(final String preferenceFileName, final String key) {
    final String _sql = "\n        SELECT value FROM shared_preferences\n        WHERE filename =? AND `key` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, preferenceFileName);
    _statement.bindString(2, key);
    // The flow is tied to the whole shared_preferences table. Any change to the table, even to
    // another file or key, runs call again, so the same value can be emitted more than once.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"shared_preferences"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. Each run of call reuses the bound statement, and
          // finalize releases it once the callable is collected.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SharedPreferencesStorageEntity> getAll(final String preferenceFileName) {
    // This method blocks. It returns one entity per key stored under the file name, in the order
    // SQLite returns the rows.
    final String _sql = "SELECT * FROM shared_preferences WHERE filename =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, preferenceFileName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name, and the lookup throws if the table has no such
      // column.
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the row count, so it does not need to grow while rows are added.
      final List<SharedPreferencesStorageEntity> _result = new ArrayList<SharedPreferencesStorageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.add(new SharedPreferencesStorageEntity(_tmpFileName, _tmpKey, _tmpValue, _tmpId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column is read and written as a String.
    return Collections.emptyList();
  }
}
