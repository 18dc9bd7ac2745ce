/*
 * Implements CarePlanDao against the careplan table of PassforcareDatabase_Impl, wrapping each
 * suspend call in a Callable that CoroutinesRoom.execute runs away from the caller's thread.
 * Writes pass true so they go through Room's transaction path, and they also open an explicit
 * begin, setTransactionSuccessful and end sequence. Reads pass false together with a
 * CancellationSignal, so cancelling the coroutine can abort the query. Reads map cursor rows to
 * DbCareplan by column name. The two shared statements built in init are acquired and released on
 * each call, so one compiled statement is reused, and cursors, statements and transactions are
 * closed or released in finally blocks.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbCareplan
import java.util.concurrent.Callable

class CarePlanDaoImpl(@JvmField val database: PassforcareDatabase_Impl) : CarePlanDao {
  /**
   * Writes DbCareplan rows for insert; how it handles conflicts is set inside
   * CarePlanInsertionAdapter.
   */
  private val insertAdapter: CarePlanInsertionAdapter

  /**
   * Shared statement with one string argument, bound by deleteByCustomerUuid. A
   * SharedSQLiteStatement hands out the same compiled statement while it is not in use, so each
   * acquire must be matched by a release.
   */
  private val deleteByBidStatement: SharedSQLiteStatement

  /**
   * Shared statement with no arguments, run by deleteAll, which returns its changed-row count.
   */
  private val deleteAllStatement: SharedSQLiteStatement

  init {
    this.insertAdapter = CarePlanInsertionAdapter(database)
    CarePlanDeletionAdapter(database)
    CarePlanCustomerTaskWriter(database, 0)
    this.deleteByBidStatement = CleanupStatement(database, 0)
    this.deleteAllStatement = MultiQueryStatement(database, 0)
  }

  /**
   * Inserts one care plan inside an explicit transaction. If the adapter throws,
   * setTransactionSuccessful is skipped, so endTransaction rolls the insert back and the exception
   * reaches the caller.
   */
  public override suspend fun insert(carePlanEntity: DbCareplan) {
    CoroutinesRoom.execute(database, true, object : Callable<Unit> {
      override fun call() {
        database.beginTransaction()
        try {
          insertAdapter.insert(carePlanEntity)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }

      }
    })
  }

  /**
   * Builds the IN list at run time because its length varies. For three uuids the SQL becomes
   * DELETE FROM careplan WHERE customerUuid in (?,?,?), and the uuids are bound to indexes 1, 2
   * and 3 in list order.
   */
  public override suspend fun deleteByCustomerUuids(customerUuids: List<String>) {
    CoroutinesRoom.execute(database, true, object : Callable<Unit> {
      override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM careplan WHERE customerUuid in (")
        val _inputSize: Int = customerUuids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled fresh on each call because the SQL text changes with the list size, so it
        // cannot be a shared statement and is closed rather than released.
        val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
        // SQLite bind indexes start at 1, not 0.
        var _argIndex: Int = 1
        for (_item: String in customerUuids) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }

        database.beginTransaction()
        try {
          // Rows whose customerUuid matches no list entry are left alone, and a duplicate uuid in
          // the list just fills one more placeholder.
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
          // Closed after the transaction ends, whether the delete succeeded or threw.
          _stmt.close()
        }

      }
    })
  }

  /**
   * Returns the first careplan row whose customerBid equals the argument, or null when none does.
   * LIMIT 1 drops any further matches, and with no ORDER BY, SQLite decides which match comes
   * first.
   */
  public override suspend fun findByCustomerBid(customerBid: String): DbCareplan? {
    // The second argument is the bind-argument count, 1 here; the query object is released only
    // after the cursor has been closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM careplan WHERE customerBid =? LIMIT 1",
        1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, customerBid)
    // Handed to execute so that cancelling the calling coroutine can cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object :
        Callable<DbCareplan?> {
      override fun call(): DbCareplan? {
        try {
          val _cursor: Cursor = query(database, _statement, false, null)
          try {
            // Columns are looked up by name, so the mapping does not depend on column order, but
            // it throws if any of these five names is missing.
            val _cursorIndexOfCustomerUuid: Int = getColumnIndexOrThrow(_cursor, "customerUuid")
            val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
            val _cursorIndexOfEtag: Int = getColumnIndexOrThrow(_cursor, "etag")
            val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
            val _cursorIndexOfCareplanReviewDate: Int = getColumnIndexOrThrow(_cursor, "careplanReviewDate")
            val _result: DbCareplan?
            if (_cursor.moveToFirst()) {
              // customerUuid is read with no null check, so it is treated as a non-null column;
              // the other four columns map SQL NULL to Kotlin null.
              val _tmpCustomerUuid: String = _cursor.getString(_cursorIndexOfCustomerUuid)
              val _tmpCustomerBid: String?
              if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
                _tmpCustomerBid = null
              } else {
                _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
              }
              val _tmpEtag: String?
              if (_cursor.isNull(_cursorIndexOfEtag)) {
                _tmpEtag = null
              } else {
                _tmpEtag = _cursor.getString(_cursorIndexOfEtag)
              }
              val _tmpJson: String?
              if (_cursor.isNull(_cursorIndexOfJson)) {
                _tmpJson = null
              } else {
                _tmpJson = _cursor.getString(_cursorIndexOfJson)
              }
              val _tmpCareplanReviewDate: String?
              if (_cursor.isNull(_cursorIndexOfCareplanReviewDate)) {
                _tmpCareplanReviewDate = null
              } else {
                _tmpCareplanReviewDate = _cursor.getString(_cursorIndexOfCareplanReviewDate)
              }
              _result = DbCareplan(_tmpCustomerUuid,_tmpCustomerBid,_tmpEtag,_tmpJson,_tmpCareplanReviewDate)
            } else {
              _result = null
            }
            // This return runs before both finally blocks, so the cursor is closed first and then
            // the statement is released.
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          _statement.release()
        }
      }
    })
  }

  /**
   * Does the same lookup and mapping as findByCustomerBid but matches on customerUuid. With no
   * matching row, moveToFirst returns false and the result is null.
   */
  public override suspend fun findByCustomerUuid(customerUuid: String): DbCareplan? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM careplan WHERE customerUuid =? LIMIT 1",
        1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, customerUuid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object :
        Callable<DbCareplan?> {
      override fun call(): DbCareplan? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfCustomerUuid: Int = getColumnIndexOrThrow(_cursor, "customerUuid")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfEtag: Int = getColumnIndexOrThrow(_cursor, "etag")
          val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
          val _cursorIndexOfCareplanReviewDate: Int = getColumnIndexOrThrow(_cursor, "careplanReviewDate")
          val _result: DbCareplan?
          if (_cursor.moveToFirst()) {
            val _tmpCustomerUuid: String = _cursor.getString(_cursorIndexOfCustomerUuid)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpEtag: String?
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag)
            }
            val _tmpJson: String?
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
            }
            val _tmpCareplanReviewDate: String?
            if (_cursor.isNull(_cursorIndexOfCareplanReviewDate)) {
              _tmpCareplanReviewDate = null
            } else {
              _tmpCareplanReviewDate = _cursor.getString(_cursorIndexOfCareplanReviewDate)
            }
            _result = DbCareplan(_tmpCustomerUuid,_tmpCustomerBid,_tmpEtag,_tmpJson,_tmpCareplanReviewDate)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The cursor and the query object are freed together once mapping has finished or
          // failed.
          _statement.release()
        }
      }
    })
  }

  /**
   * Binds customerUuid to the single argument of the shared statement and runs it in a
   * transaction. The outer finally releases the statement even if begin or execute throws.
   */
  public override suspend fun deleteByCustomerUuid(customerUuid: String) {
    CoroutinesRoom.execute(database, true, object : Callable<Unit> {
      override fun call() {
        val _stmt: SupportSQLiteStatement = deleteByBidStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, customerUuid)
        try {
          database.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
          } finally {
            database.endTransaction()
          }
        } finally {
          deleteByBidStatement.release(_stmt)
        }
      }
    })
  }

  /**
   * Returns the number of rows that executeUpdateDelete reports as changed by the shared
   * statement; for example, it returns 4 when four rows were removed.
   */
  public override suspend fun deleteAll(): Int {
    return CoroutinesRoom.execute(database, true, object : Callable<Int> {
      override fun call(): Int {
        val _stmt: SupportSQLiteStatement = deleteAllStatement.acquire()
        try {
          database.beginTransaction()
          try {
            val _result: Int = _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            // Returning inside try still runs both finally blocks: endTransaction commits because
            // setTransactionSuccessful was already called, and then the statement is released.
            return _result
          } finally {
            database.endTransaction()
          }
        } finally {
          deleteAllStatement.release(_stmt)
        }
      }
    })
  }

  /**
   * Reads every careplan row in the order SQLite returns them, since there is no ORDER BY; an
   * empty table gives an empty list.
   */
  public override suspend fun list(): List<DbCareplan> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM careplan", 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object :
        Callable<List<DbCareplan>> {
      override fun call(): List<DbCareplan> {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfCustomerUuid: Int = getColumnIndexOrThrow(_cursor, "customerUuid")
          val _cursorIndexOfCustomerBid: Int = getColumnIndexOrThrow(_cursor, "customerBid")
          val _cursorIndexOfEtag: Int = getColumnIndexOrThrow(_cursor, "etag")
          val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
          val _cursorIndexOfCareplanReviewDate: Int = getColumnIndexOrThrow(_cursor, "careplanReviewDate")
          // Sized from getCount so the list does not have to grow while rows are appended.
          val _result: MutableList<DbCareplan> = ArrayList<DbCareplan>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // the first included.
          while (_cursor.moveToNext()) {
            val _item: DbCareplan
            val _tmpCustomerUuid: String = _cursor.getString(_cursorIndexOfCustomerUuid)
            val _tmpCustomerBid: String?
            if (_cursor.isNull(_cursorIndexOfCustomerBid)) {
              _tmpCustomerBid = null
            } else {
              _tmpCustomerBid = _cursor.getString(_cursorIndexOfCustomerBid)
            }
            val _tmpEtag: String?
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag)
            }
            val _tmpJson: String?
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson)
            }
            val _tmpCareplanReviewDate: String?
            if (_cursor.isNull(_cursorIndexOfCareplanReviewDate)) {
              _tmpCareplanReviewDate = null
            } else {
              _tmpCareplanReviewDate = _cursor.getString(_cursorIndexOfCareplanReviewDate)
            }
            _item = DbCareplan(_tmpCustomerUuid,_tmpCustomerBid,_tmpEtag,_tmpJson,_tmpCareplanReviewDate)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Released only after the cursor has been closed, the same order as in the single-row
          // finders.
          _statement.release()
        }
      }
    })
  }
}
