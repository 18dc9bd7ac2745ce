/*
 * Implements PendingTaskUploadDao on the Room database. An insertion adapter and two shared delete
 * statements are built once in init and reused. Reads map cursor rows to DbPendingTaskUpload by
 * column name, with isUploading stored as 0 or 1. Each write runs through CoroutinesRoom.execute
 * inside an explicit transaction. One-shot reads pass a cancellation signal, and observeAll
 * returns a Flow tied to the pendingTaskUpload table.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbPendingTaskUpload
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class PendingTaskUploadDao_Impl(
  __db: PassforcareDatabase_Impl,
) : PendingTaskUploadDao {
  @JvmField val __db: PassforcareDatabase_Impl

  @JvmField val __insertionAdapterOfDbPendingTaskUpload_1: EntityInsertionAdapter<DbPendingTaskUpload>

  /**
   * A shared statement compiles its SQL once and hands the same SupportSQLiteStatement out again.
   * While that statement is in use, acquire compiles a new one, so every acquire must be paired
   * with a release.
   */
  @JvmField val __preparedStmtOfDeleteByTaskId: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfDbPendingTaskUpload_1 = object :
        EntityInsertionAdapter<DbPendingTaskUpload>(__db) {
      // INSERT OR REPLACE carries out the REPLACE conflict strategy declared on the interface.
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pendingTaskUpload` (`taskId`,`isUploading`) VALUES (?,?)"

      // Bind indexes 1 and 2 follow the column order of the INSERT, so changing that list means
      // changing these indexes too.
      public override fun bind(statement: SupportSQLiteStatement, entity: DbPendingTaskUpload) {
        statement.bindString(1, entity.taskId)
        // The flag is stored as an integer: true becomes 1 and false becomes 0. Reads turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isUploading) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__preparedStmtOfDeleteByTaskId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "delete from pendingTaskUpload where taskId =?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "delete FROM pendingTaskUpload"
        return _query
      }
    }
  }

  /**
   * The write-mode execute plus an explicit transaction makes the insert atomic.
   * setTransactionSuccessful commits at endTransaction; if the insert throws, that call is skipped
   * and endTransaction rolls back.
   */
  override suspend fun insert(item: DbPendingTaskUpload): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfDbPendingTaskUpload_1.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  override suspend fun getAll(): List<DbPendingTaskUpload> {
    val _sql: String = "SELECT * FROM pendingTaskUpload"
    // No arguments to bind. The pooled query object goes back to its pool in the finally, after
    // the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<List<DbPendingTaskUpload>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // Columns are looked up by name, so their position in the table doesn't matter. A missing
        // column throws IllegalArgumentException.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "taskId")
        val _columnIndexOfIsUploading: Int = getColumnIndexOrThrow(_cursor, "isUploading")
        // An empty table gives an empty list, not null.
        val _result: MutableList<DbPendingTaskUpload> = mutableListOf()
        while (_cursor.moveToNext()) {
          val _item: DbPendingTaskUpload
          val _tmpTaskId: String
          _tmpTaskId = _cursor.getString(_columnIndexOfTaskId)
          val _tmpIsUploading: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_columnIndexOfIsUploading)
          _tmpIsUploading = _tmp != 0
          _item = DbPendingTaskUpload(_tmpTaskId,_tmpIsUploading)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  override fun observeAll(): Flow<List<DbPendingTaskUpload>> {
    val _sql: String = "SELECT * FROM pendingTaskUpload"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The query runs again and emits each time a write invalidates pendingTaskUpload. The same
    // statement is reused for every run.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("pendingTaskUpload"),
        object : Callable<List<DbPendingTaskUpload>> {
      override fun call(): List<DbPendingTaskUpload> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "taskId")
          val _columnIndexOfIsUploading: Int = getColumnIndexOrThrow(_cursor, "isUploading")
          val _result: MutableList<DbPendingTaskUpload> = mutableListOf()
          while (_cursor.moveToNext()) {
            val _item: DbPendingTaskUpload
            val _tmpTaskId: String
            _tmpTaskId = _cursor.getString(_columnIndexOfTaskId)
            val _tmpIsUploading: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_columnIndexOfIsUploading)
            _tmpIsUploading = _tmp != 0
            _item = DbPendingTaskUpload(_tmpTaskId,_tmpIsUploading)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is released only when this Callable is garbage collected, because the Flow
      // may run the query again at any time until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  override suspend fun deleteByTaskId(taskId: String): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    // The statement is acquired and bound before the transaction starts. The outer finally
    // releases it even if the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByTaskId.acquire()
    _stmt.bindString(1, taskId)
    try {
      __db.beginTransaction()
      try {
        // A taskId that isn't present affects zero rows and raises no error.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByTaskId.release(_stmt)
    }
  })

  override suspend fun getByTaskId(taskId: String): DbPendingTaskUpload? {
    val _sql: String = "SELECT * FROM pendingTaskUpload WHERE taskId =?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, taskId)
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<DbPendingTaskUpload?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "taskId")
        val _columnIndexOfIsUploading: Int = getColumnIndexOrThrow(_cursor, "isUploading")
        val _result: DbPendingTaskUpload?
        if (_cursor.moveToFirst()) {
          val _tmpTaskId: String
          _tmpTaskId = _cursor.getString(_columnIndexOfTaskId)
          val _tmpIsUploading: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_columnIndexOfIsUploading)
          _tmpIsUploading = _tmp != 0
          _result = DbPendingTaskUpload(_tmpTaskId,_tmpIsUploading)
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Follows the same acquire, transaction and release steps as deleteByTaskId, with nothing to
   * bind.
   */
  override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  })
}
